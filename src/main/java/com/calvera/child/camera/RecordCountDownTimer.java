package com.calvera.child.camera;

import android.os.CountDownTimer;

/**
 * Limits recording to 60 s, ticking every second; onFinish stops the controller's recording.
 */
final class RecordCountDownTimer extends CountDownTimer {
	final CameraActivity	activity;
	private long			totalMillis	= 60000L;

	public RecordCountDownTimer(CameraActivity activity) {
		super(60000L, 1000L);
		this.activity = activity;
		activity.hintText.setText("还能录制60''");
	}

	public final void onFinish() {
		this.activity.hintText.setText("录像完毕");
		this.activity.cameraController.stopRecord();
	}

	public final void onTick(long millisUntilFinished) {
		// Elapsed whole seconds; e.g. 42,300 ms left gives 60 - 42 = 18.
		this.activity.videoDuration = (int) (this.totalMillis / 1000L - millisUntilFinished / 1000L);
		this.activity.hintText.setText("还能录制" + millisUntilFinished / 1000L + "''");
	}
}
