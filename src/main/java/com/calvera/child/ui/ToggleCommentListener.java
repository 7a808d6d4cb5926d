/*
 * Opens or closes a row's comment thread when its comment button is tapped, using the position,
 * comment layout, reply field and send button from the button's tags. The open flag is flipped on
 * the BabyNews item so that newItemView shows the same state after the view is recycled. Closing
 * removes the comment lines and hides the three views; opening shows them and rebuilds the lines
 * through renderComments.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.util.Logger;

final class ToggleCommentListener implements View.OnClickListener {
	final BabyNewsAdapter adapter;

	ToggleCommentListener(BabyNewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Object positionTag = view.getTag(R.id.tag_first);
		Object layoutTag = view.getTag(R.id.tag_second);
		Object editTag = view.getTag(R.id.tag_third);
		Object buttonTag = view.getTag(R.id.tag_four);
		Logger.log("<BabyHomeActivity>", "展开评论列表=====>");
		
		// A missing tag leaves the thread as it was; the log line above is written either way.
		if ((positionTag != null) && (layoutTag != null) && (editTag != null) && (buttonTag != null)) {
			LinearLayout commentLayout = (LinearLayout) layoutTag;
			int position = ((Integer) positionTag).intValue();
			EditText commentEdit = (EditText) editTag;
			Button sendButton = (Button) buttonTag;
			
			if (((BabyNews) adapter.newsList.get(position)).isCommentIsOpened()) {
				// Lines are removed on close because opening always rebuilds them from the news
				// data.
				commentLayout.removeAllViews();
				commentLayout.setVisibility(View.GONE);
				commentEdit.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
				((BabyNews) adapter.newsList.get(position)).setCommentIsOpened(false);
			} else {
				commentLayout.setVisibility(View.VISIBLE);
				commentEdit.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.VISIBLE);
				((BabyNews) adapter.newsList.get(position)).setCommentIsOpened(true);
				// The clicked view is the comment button, so comment lines store it under
				// tag_five. sendButton here is the send button.
				adapter.renderComments(position, commentLayout, commentEdit, (Button) view);
			}
		}
	}
}
