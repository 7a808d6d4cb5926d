package com.calvera.child.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * "录制视频"（已有录音或照片时）: 删除原录音和照片，再选择录像或本地视频。
 */
final class RecordVideoConfirmListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	RecordVideoConfirmListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteAudioListener.deleteAudio(this.activity);
		this.activity.clearPhotoPaths();
		this.activity.clearPhotoViews();
		this.activity.photoLayout.setVisibility(View.GONE);
		this.activity.showVideoSourceDialog();
	}
}
