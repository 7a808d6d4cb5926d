/*
 * Handles a MediaRecorder error. It tells the user, then resets and releases the activity's
 * recorder and clears the reference to it. It then deletes any partly written voice file, empties
 * voicePath and closes the record dialog.
 */
package com.calvera.child.ui;

import android.media.MediaRecorder;

import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;

final class RecorderErrorListener implements android.media.MediaRecorder.OnErrorListener {
	final ChatActivity activity;

	RecorderErrorListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MediaRecorder recorder, int what, int extra) {
		ToastUtil.showShortToast(activity.hostActivity, "抱歉，音频录制出错！");
		activity.recorder.reset();
		activity.recorder.release();
		ChatActivity.clearRecorder(activity);
		if(!StringUtils.isEmpty(activity.voicePath) && (new File(activity.voicePath)).exists())
			(new File(activity.voicePath)).delete();
		activity.voicePath = "";
		if(activity.recordDialog != null)
			activity.recordDialog.dismiss();
	}
}
