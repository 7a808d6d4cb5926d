package com.calvera.child.ui;

import android.content.DialogInterface;
import android.view.View;

import com.calvera.child.util.StringUtils;

import java.io.File;

/**
 * "删除录音": 停止播放并删除已录的音频。
 */
final class DeleteAudioListener implements DialogInterface.OnClickListener {
	final NewMsgActivity activity;

	DeleteAudioListener(NewMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		deleteAudio(this.activity);
	}

	/** 删除录音文件并清空录音的显示 */
	static void deleteAudio(NewMsgActivity activity) {
		activity.stopPlayback();
		if (!StringUtils.isEmpty(activity.audioPath)) {
			new File(activity.audioPath).delete();
		}
		activity.audioPath = "";
		activity.audioLength = 0;
		activity.audioDurationView.setText("");
		activity.hintView.setVisibility(View.GONE);
		activity.audioPlayButton.setVisibility(View.GONE);
	}
}
