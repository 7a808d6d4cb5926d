package com.calvera.child.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * "立即录音"（已有视频时）: 删除原视频，再打开录音框。
 */
final class StartRecordAudioListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	StartRecordAudioListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.videoPath = null;
		this.activity.videoLength = 0;
		this.activity.videoLayout.setVisibility(View.GONE);
		this.activity.showAudioDialog();
	}
}
