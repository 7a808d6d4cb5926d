package com.calvera.child.ui;

import android.content.DialogInterface;

/**
 * "重新录音": 删除原录音，再打开录音框。
 */
final class ReRecordAudioListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	ReRecordAudioListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteAudioListener.deleteAudio(this.activity);
		this.activity.showAudioDialog();
	}
}
