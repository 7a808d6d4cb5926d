/*
 * Holds the views of one draft row so DraftsAdapter looks them up only once per inflated row. The
 * adapter fills the public fields and stores the holder as the row's tag.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DraftsViewHolder {
	final DraftsAdapter adapter;
	public TextView descriptionText;
	public ImageView iconImage;
	public View headerView;
	public ImageView mediaImage;
	public View mediaLayout;
	public Button resendButton;
	public Button editButton;
	public Button downloadButton;
	public Button deleteButton;
	public TextView statusText;
	public TextView voiceDuration;
	public View voiceLayout;
	public LinearLayout statusLayout;

	public DraftsViewHolder(DraftsAdapter adapter) {
		this.adapter = adapter;
	}

}
