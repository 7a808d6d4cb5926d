package com.calvera.child.ui;

import android.view.View;
import android.widget.EditText;

import com.calvera.child.R;

final class ReplyFocusListener implements View.OnFocusChangeListener {

	final DynamicManageFragment fragment;

	ReplyFocusListener(DynamicManageFragment fragment) {
		this.fragment=fragment;
	}

	/**
	 * Marks a row as clicked when its reply box gains focus. The tag_position tag must be an in-range
	 * row index, or nothing happens.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v != null && v instanceof EditText) {
			Object tag = v.getTag(R.id.tag_position);
			if (tag != null && tag instanceof Integer && fragment.currentList != null) {
				int position = (Integer) tag;
				if (position >= 0 && position < fragment.currentList.size()) {
					fragment.currentList.get(position).setClick(true);

				}
			}
		}
	}

}
