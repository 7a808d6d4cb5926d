package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

/**
 * Counts down the seconds left while a draft's voice plays, ticking once per second.
 */
final class VoiceCountDownTimer extends CountDownTimer {
	final DraftsTActivity activity;
	private TextView timeText;
	private int seconds;

	public VoiceCountDownTimer(DraftsTActivity paramDraftsTActivity, long paramLong, TextView paramTextView,
			int paramInt) {
		super(paramLong, 1000L);
		this.activity = paramDraftsTActivity;
		this.timeText = paramTextView;
		this.seconds = paramInt;
	}

	public final void onFinish() {
		// When it finishes, the full length is shown again, ready for the next play.
		this.timeText.setText(this.seconds + "''");
		Logger.log("DraftsTActivity", "倒计时完毕------>");
	}

	public final void onTick(long paramLong) {
		// Whole seconds are shown, rounded down, so 11500 ms left shows as 11''.
		this.timeText.setText(paramLong / 1000L + "''");
	}

}
