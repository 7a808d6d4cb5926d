package com.calvera.child.ui;

import android.content.DialogInterface;

/**
 * 视频来源：0 打开相机录像，1 选择本地视频。
 */
final class VideoSourceListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	VideoSourceListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.openVideoCamera();
		} else {
			this.activity.pickLocalVideo();
		}
	}
}
