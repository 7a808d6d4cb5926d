/*
 * Toggles voice recording on click. In record state 0 or 401 it shows the stop prompt, starts
 * recording and moves to 402. In 402 it releases the recorder.
 */
package com.calvera.child.ui;

import android.view.View;

final class RecordButtonClickListener implements android.view.View.OnClickListener {
	final ChatActivity activity;

	RecordButtonClickListener(ChatActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public final void onClick(View view) {
		// State 401 is what RecordCountdownTimer leaves after the time limit, so a new recording
		// can start from there.
		if(activity.recordState == 0
				|| activity.recordState == 401)
		{
			activity.countdownText.setText("按下停止录音");
			ChatActivity.startRecording(activity);
			activity.recordState = 402;
		} else
		if(activity.recordState == 402)
			ChatActivity.releaseRecorder(activity);
	}
}
