/*
 * Holder for the views of one dynamic item in LookDynamicFragment: header texts and avatar, the
 * like, comment, share and more controls with their counts, a photo row with its image array, a
 * progress bar, and a comment input with a send button. The constructor only stores the fragment,
 * so every view field stays null until it is assigned.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DynamicViewHolder2 {
	public TextView titleView;
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public ImageView avatarView;
	public ImageView likeIcon;
	public Button likeButton;
	public TextView praiseCountView;
	public ImageView commentIcon;
	public Button commentButton;
	public TextView commentCountView;
	public ImageView shareIcon;
	public ImageView moreIcon;
	public TextView viewCountView;
	public ImageView playIcon;
	public LinearLayout photoRow;
	public ImageView[] photos;
	public ProgressBar progressBar;
	public View likeArea;
	public View commentArea;
	public View shareArea;
	public View moreArea;
	public LinearLayout actionRow;
	public LinearLayout commentRow;
	public EditText inputField;
	public Button sendButton;

	final LookDynamicFragment fragment;

	DynamicViewHolder2(LookDynamicFragment fragment) {
		this.fragment = fragment;
	}
}
