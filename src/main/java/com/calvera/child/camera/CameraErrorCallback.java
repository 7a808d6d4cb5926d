package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Forwards every camera error to the record callback without the code; with no callback it does
 * nothing.
 */
final class CameraErrorCallback implements Camera.ErrorCallback {
	final MediaRecorderManager	manager;

	CameraErrorCallback(MediaRecorderManager paramCameraController) {
		this.manager = paramCameraController;
	}

	public final void onError(int paramInt, Camera paramCamera) {
		if (manager.callback != null) {
			manager.callback.onCameraError();
		}
	}
}
