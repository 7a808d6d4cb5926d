/*
 * Scroll listener for the news list that hides the soft keyboard and clears focus when the user
 * starts a touch scroll. If the focused view is a comment EditText, it also resets the input to
 * its default hint, drops any reply target, and takes the news item at the tagged position out of
 * reply mode.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;

import java.util.List;

final class KeyboardHideScrollListener implements AbsListView.OnScrollListener {
	final BabyNewsAdapter controller;

	/** 列表数据 */
	private final List<BabyNews> newsList;

	KeyboardHideScrollListener(BabyNewsAdapter controller,
			List<BabyNews> newsList) {
		this.controller = controller;
		this.newsList = newsList;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the start of a finger-driven scroll acts here; flings and the idle state are
		// ignored.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			final InputMethodManager imm = (InputMethodManager) controller.activity.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			final View currentFocusView = controller.activity.activity
					.getWindow().getCurrentFocus();
			// 如果有焦点
			if (currentFocusView != null) {
				// 隐藏键盘
				imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
						0);
				// 清除焦点
				currentFocusView.clearFocus();
				if (currentFocusView instanceof EditText) {
					final EditText currentEditText = (EditText) currentFocusView;
					currentEditText.setText("");
					currentEditText.setHint("我也要说一句...");
					// 清除回复的留言
					currentEditText.setTag(R.id.tag_second, null);

					Object tag = currentEditText
							.getTag(R.id.tag_first);
					// tag_first holds the list position of the row that owns this input; without
					// an Integer tag the news data is left unchanged.
					if (tag != null && tag instanceof Integer) {
						final int position = (Integer) tag;
						newsList.get(position).setReplyComment(null);
						newsList.get(position).setClick(false);
					}
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
