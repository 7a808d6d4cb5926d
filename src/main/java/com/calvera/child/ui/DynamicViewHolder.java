package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one row of DynamicManageFragment's list (bound by DynamicListAdapter), so
 * they are found once per inflated row.
 */
final class DynamicViewHolder {
	public TextView titleText;
	public ImageView avatarView;
	public TextView moreText;
	public TextView timeText;
	public TextView nameText;
	public View topDivider;
	public View bottomDivider;
	public ImageView thumbView;
	public Button likeButton;
	public LinearLayout mediaContainer;
	public TextView contentText;
	public Button commentButton;
	public LinearLayout commentList;
	public EditText commentInput;
	public Button actionButton;
	public TextView countText;
	public ImageView iconView;
	public View headerView;
	public View footerView;
	public LinearLayout tagContainer;
	public ImageView playView;
	public ImageView moveView;
	public ImageView flowerView;
	public TextView statusText;
	public ProgressBar progressBar;
	public TextView dateText;
	public View spacerView;
	/** The nine photo slots of the row. */
	public ImageView[] imageViews;

	final DynamicManageFragment fragment;

	DynamicViewHolder(DynamicManageFragment fragment) {
		this.fragment = fragment;
	}
}
