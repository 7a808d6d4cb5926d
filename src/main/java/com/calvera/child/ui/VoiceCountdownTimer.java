/*
 * Counts down in a TextView once per second, showing the seconds left with a '' suffix, and when
 * finished shows the given unit string with that suffix instead.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoiceCountdownTimer extends CountDownTimer {
	private TextView timeView;
	final BabyHomeActivity activity;

	private String unit;

	public VoiceCountdownTimer(BabyHomeActivity activity, long millisInFuture,
			TextView timeView, String unit) {
		super(millisInFuture, 1000);
		this.activity = activity;
		this.timeView = timeView;
		this.unit = unit;
	}

	@Override
	public final void onFinish() {
		timeView.setText(unit + "''");
		Logger.log("<BabyHomeActivity>", "倒计时完毕------>");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 4500 ms left shows as 4''.
		timeView.setText(millisUntilFinished / 1000 + "''");
	}
}
