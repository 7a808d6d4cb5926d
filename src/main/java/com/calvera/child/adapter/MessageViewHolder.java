/*
 * Caches the views of one im_item row, ten for the left message layout and a matching ten for the
 * right, so MessageAdapter.getView looks them up only when it inflates a row and reuses them
 * through the row's tag.
 */
package com.calvera.child.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {

	final MessageAdapter adapter;
	
	MessageViewHolder(MessageAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	ImageView leftThumb;
	ImageView leftBadge;
	ImageView leftResendIcon;
	TextView leftNameText;
	TextView leftContentText;
	TextView leftTimeText;
	TextView leftSubText;
	RelativeLayout leftLayout;
	ProgressBar leftProgress;
	LinearLayout leftVoiceLayout;
	ImageView rightThumb;
	ImageView rightBadge;
	ImageView rightResendIcon;
	TextView rightNameText;
	TextView rightContentText;
	TextView rightTimeText;
	TextView rightSubText;
	RelativeLayout rightLayout;
	ProgressBar rightProgress;
	LinearLayout rightVoiceLayout;

}
