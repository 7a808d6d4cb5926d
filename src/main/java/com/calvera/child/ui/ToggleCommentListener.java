package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.util.Logger;

/**
 * Opens or closes a card's comment area and stores the state on the model, so newItemView restores
 * it after recycling.
 */
final class ToggleCommentListener implements View.OnClickListener {
	final BabyNewsAdapter adapter;

	ToggleCommentListener(BabyNewsAdapter babynewsadapter) {
		adapter = babynewsadapter;
	}

	@Override
	public final void onClick(View view) {
		Object obj = view.getTag(R.id.tag_first);
		Object obj1 = view.getTag(R.id.tag_second);
		Object obj2 = view.getTag(R.id.tag_third);
		Object obj3 = view.getTag(R.id.tag_four);
		Logger.log("<BabyHomeActivity>", "展开评论列表=====>");
		
		if ((obj != null) && (obj1 != null) && (obj2 != null) && (obj3 != null)) {
			LinearLayout linearlayout = (LinearLayout) obj1;
			int i = ((Integer) obj).intValue();
			EditText edittext = (EditText) obj2;
			Button button = (Button) obj3;
			
			if (((BabyNews) adapter.newsList.get(i)).isCommentIsOpened()) {
				// The comment lines are removed on close, so reopening rebuilds them from the
				// current list.
				linearlayout.removeAllViews();
				linearlayout.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				((BabyNews) adapter.newsList.get(i)).setCommentIsOpened(false);
			} else {
				linearlayout.setVisibility(View.VISIBLE);
				edittext.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
				((BabyNews) adapter.newsList.get(i)).setCommentIsOpened(true);
				// The clicked view is the comment button, so comment lines store it under
				// tag_five. The button variable here is the send button.
				adapter.renderComments(i, linearlayout, edittext, (Button) view);
			}
		}
	}
}
