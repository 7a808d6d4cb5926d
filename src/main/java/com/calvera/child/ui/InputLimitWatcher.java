package com.calvera.child.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvera.child.R;

final class InputLimitWatcher implements TextWatcher {
	final DynamicManageEditActivity activity;

	InputLimitWatcher(DynamicManageEditActivity paramNewMsgActivity) {
		this.activity = paramNewMsgActivity;
	}

	public final void afterTextChanged(Editable paramEditable) {
	}

	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		// The counter shows 140 minus the length, so 95 characters gives "您还可以输入45字".
		this.activity.clearButton.setText("您还可以输入" + (140 - paramCharSequence.length()) + "字");
		// Only a length of exactly 140 shakes both views and turns the counter red. Every other
		// length restores gray.
		if (paramCharSequence.length() == 140) {
			Animation localAnimation = AnimationUtils.loadAnimation(this.activity.host, R.anim.shake);
			this.activity.descriptionEdit.startAnimation(localAnimation);
			this.activity.clearButton.setTextColor(this.activity.getResources().getColor(R.color.text_red));
			this.activity.clearButton.startAnimation(localAnimation);
			return;
		}
		this.activity.clearButton.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
	}
}
