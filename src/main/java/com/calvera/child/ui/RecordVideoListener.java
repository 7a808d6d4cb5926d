package com.calvera.child.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * "录制视频"（已有视频时）: 删除原视频，再选择录像或本地视频。
 */
final class RecordVideoListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	RecordVideoListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.videoPath = null;
		this.activity.videoLength = 0;
		this.activity.videoLayout.setVisibility(View.GONE);
		this.activity.showVideoSourceDialog();
	}
}
