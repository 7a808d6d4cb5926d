/*
 * Countdown that writes the remaining whole seconds into a TextView once per second, followed by
 * two apostrophes, and restores the given length text when it finishes.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class CountdownTextTimer extends CountDownTimer {
	final LookDynamicFragment fragment;
	private TextView label;
	private String lengthText;

	/**
	 * 
	 * @param millisInFuture 倒计时(毫秒)
	 * @param view 显示位置
	 */
	public CountdownTextTimer(LookDynamicFragment fragment, long millisInFuture, TextView view, String lengthText) {
		super(millisInFuture, 1000);
		this.fragment = fragment;
		label = view;
		this.lengthText = lengthText;
	}

	public void onFinish() {
		label.setText(lengthText + "''");
		Logger.info("<LookDynamicFragment>", "倒计时完毕------>");
	}

	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, e.g. 4500 ms left shows 4''.
		label.setText((millisUntilFinished / 1000) + "''");
	}

}
