/*
 * Counts down a voice clip's playback time once per second on a TextView, then puts the full
 * length back when done.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoiceCountDownTimer extends CountDownTimer {
	final DraftsTActivity activity;
	private TextView timeText;
	private int seconds;

	public VoiceCountDownTimer(DraftsTActivity activity, long millisInFuture, TextView timeText,
			int seconds) {
		super(millisInFuture, 1000L);
		this.activity = activity;
		this.timeText = timeText;
		this.seconds = seconds;
	}

	public final void onFinish() {
		this.timeText.setText(this.seconds + "''");
		Logger.log("DraftsTActivity", "倒计时完毕------>");
	}

	public final void onTick(long millisUntilFinished) {
		// Integer division floors, so 4300 ms left shows 4''.
		this.timeText.setText(millisUntilFinished / 1000L + "''");
	}

}
