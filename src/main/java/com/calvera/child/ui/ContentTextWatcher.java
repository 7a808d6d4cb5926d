package com.calvera.child.ui;

import com.calvera.child.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 动态文字的字数提示：在清空按钮上显示还可以输入的字数（最多 140 字）。
 */
final class ContentTextWatcher implements TextWatcher {
	final NewMsgActivity activity;

	ContentTextWatcher(NewMsgActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.clearTextButton.setText("您还可以输入" + (140 - s.length()) + "字");
		if (s.length() == 140) {
			Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
			this.activity.contentEditText.startAnimation(shake);
			this.activity.clearTextButton.setTextColor(this.activity.getResources().getColor(R.color.text_red));
			this.activity.clearTextButton.startAnimation(shake);
			return;
		}
		this.activity.clearTextButton.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
	}
}
