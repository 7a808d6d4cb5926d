package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Child views of one baby news card (BabyNewsAdapter), cached in the row view's tag.
 */
final class BabyNewsViewHolder {
	ImageView[] images;
	TextView description;
	ImageView teaThumb;
	TextView teaName;
	TextView timeText;
	TextView titleText;
	TextView countText;
	View teacherHeader;
	TextView teacherAction;
	TextView teacherName;
	ImageView teacherAvatar;
	View cardBackground;
	View mediaRow;
	ImageView moveThumb;
	Button playButton;
	Button commentButton;
	LinearLayout commentLayout;
	EditText replyInput;
	Button sendButton;
	LinearLayout musicLayout;
	TextView musicDuration;
	TextView flowerCount;
	ImageView flowerIcon;
	TextView classNameText;
	TextView idText;
	View rowView;
	TextView downloadStatus;
	ProgressBar downloadProgress;

	final BabyNewsAdapter adapter;

	BabyNewsViewHolder(BabyNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
