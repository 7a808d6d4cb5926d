/*
 * Updates a count of remaining characters out of 140 on each edit of the description. At exactly
 * 140 it shakes the field and the counter and turns the counter red.
 */
package com.calvera.child.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvera.child.R;

final class InputLimitWatcher implements TextWatcher {
	final DynamicManageEditActivity activity;

	InputLimitWatcher(DynamicManageEditActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The counter text goes on clearButton; for example, 100 typed characters show 40
		// remaining.
		this.activity.clearButton.setText("您还可以输入" + (140 - s.length()) + "字");
		if (s.length() == 140) {
			Animation shake = AnimationUtils.loadAnimation(this.activity.host, R.anim.shake);
			this.activity.descriptionEdit.startAnimation(shake);
			this.activity.clearButton.setTextColor(this.activity.getResources().getColor(R.color.text_red));
			this.activity.clearButton.startAnimation(shake);
			return;
		}
		// Any other length resets the colour to gray, which undoes the red once a character is
		// removed.
		this.activity.clearButton.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
	}
}
