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
	private String lengthText;

	public VoiceCountDownTimer3(DynamicManageFragment fragment, long millisInFuture, TextView label, String lengthText) {
		super(millisInFuture, 1000);
		this.fragment = fragment;
		this.label = label;
		this.lengthText = lengthText;
	}

	public void onFinish() {
		label.setText(lengthText + "''");
		Logger.info("<DynamicManageFragment>", "倒计时完毕------>");
	}

	public void onTick(long millisUntilFinished) {
		label.setText((millisUntilFinished / 1000) + "''");
	}
}
