package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

/**
 * Voice playback countdown of DynamicManageFragment: one-second ticks write the whole seconds left
 * followed by two apostrophes into the label; at the end the given text stands there again.
 */
final class VoiceCountDownTimer3 extends CountDownTimer {
	final DynamicManageFragment fragment;
	private TextView label;
	private String suffix;

	public VoiceCountDownTimer3(DynamicManageFragment fragment, long millisInFuture, TextView view, String string) {
		super(millisInFuture, 1000);
		this.fragment = fragment;
		label = view;
		suffix = string;
	}

	public void onFinish() {
		label.setText(suffix + "''");
		Logger.info("<DynamicManageFragment>", "倒计时完毕------>");
	}

	public void onTick(long millisUntilFinished) {
		label.setText((millisUntilFinished / 1000) + "''");
	}
}
