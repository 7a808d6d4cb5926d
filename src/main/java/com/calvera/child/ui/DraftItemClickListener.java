package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/** 
 * 类描述：单击事件监听<br>
 */
final class DraftItemClickListener implements AdapterView.OnItemClickListener {
	final DayCommentDraftsFragment fragment;
	
	DraftItemClickListener(final DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside drafts, or a null drafts, are ignored.
		if (position < 0 || fragment.drafts == null || position >= fragment.drafts.size()) {
			return;
		}
		fragment.selectedPosition = position;
		Intent intent = new Intent(fragment.hostActivity, DayCommentActivity.class);
		intent.putExtra("data", (Serializable) fragment.drafts.get(position));
		// The draft goes as a Serializable extra under "data". The result returns to hostActivity
		// with request code 408.
		fragment.hostActivity.startActivityForResult(intent, 408);
	}
}
