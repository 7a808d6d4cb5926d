package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

/**
 * Counts a voice clip's length down in whole seconds, then restores the full length label. For
 * example, 4500 ms left shows 4''.
 */
final class VoiceCountdownTimer2 extends CountDownTimer {
	final ChatActivity activity;
	private TextView textView;
	private int seconds;

	public VoiceCountdownTimer2(ChatActivity chatactivity, long l, TextView textview, int i) {
		super(l, 1000L);
		activity = chatactivity;
		textView = textview;
		seconds = i;
	}

	@Override
	public final void onFinish() {
		textView.setText((new StringBuilder(String.valueOf(seconds))).append("''").toString());
		Logger.log("<ChatActivity>", "倒计时完毕------>");
	}

	@Override
	public final void onTick(long l) {
		textView.setText((new StringBuilder(String.valueOf(l / 1000L))).append("''").toString());
	}
}
