/*
 * Caps a voice recording at 60 seconds, showing the seconds left on each one-second tick. On
 * finish it stores the recorded length, swaps the record button for a play button, stops the
 * animation, releases the recorder and closes the dialog. The state 401 it sets lets
 * RecordButtonClickListener start again.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.calvera.child.R;
import com.calvera.child.util.Logger;

final class RecordCountdownTimer extends CountDownTimer {
	final ChatActivity activity;
	private int totalSeconds = 60;
	/**
	 * Holds the whole seconds remaining at the latest tick (millis / 1000, truncated).
	 */
	private int elapsedSeconds;
	
	public RecordCountdownTimer(ChatActivity activity) {
		super(60000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		// The length is 60 minus the seconds left at the last tick; if that tick saw 1 s left, the
		// length is 59.
		activity.voiceDuration = totalSeconds - elapsedSeconds;
		Logger.log("<ChatActivity>", (new StringBuilder("倒计时完毕------>")).append(activity.voiceDuration).toString());
		activity.hintText.setText("还能录制0\"");
		activity.recordState = 401;
		activity.durationText.setText((new StringBuilder(String.valueOf(activity.voiceDuration))).append("\"").toString());
		// The play button replaces the record button.
		activity.findViewById(R.id.voice_play).setVisibility(View.VISIBLE);
		activity.recordButton.setVisibility(View.GONE);
		if(activity.recordAnimation != null)
			activity.recordAnimation.stop();
		if(activity.recorder != null) {
			activity.recorder.reset();
			activity.recorder.release();
			ChatActivity.clearRecorder(activity);
		}
		if(activity.recordDialog != null)
			activity.recordDialog.dismiss();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		elapsedSeconds = (int)(millisUntilFinished / 1000L);
		activity.hintText.setText((new StringBuilder("还能录制")).append(elapsedSeconds).append("''").toString());
	}
}
