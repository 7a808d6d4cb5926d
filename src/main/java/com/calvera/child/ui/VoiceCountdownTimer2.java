/*
 * Counts down a voice clip's length in a TextView once per second, then restores the full length
 * when done.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoiceCountdownTimer2 extends CountDownTimer {
	final ChatActivity activity;
	private TextView textView;
	private int seconds;

	public VoiceCountdownTimer2(ChatActivity activity, long millisInFuture, TextView textView, int seconds) {
		super(millisInFuture, 1000L);
		this.activity = activity;
		this.textView = textView;
		this.seconds = seconds;
	}

	@Override
	public final void onFinish() {
		// Restores the clip length given at construction, for example 5''.
		textView.setText((new StringBuilder(String.valueOf(seconds))).append("''").toString());
		Logger.log("<ChatActivity>", "倒计时完毕------>");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Shows whole seconds left, truncated: 4999 ms left shows 4''.
		textView.setText((new StringBuilder(String.valueOf(millisUntilFinished / 1000L))).append("''").toString());
	}
}
