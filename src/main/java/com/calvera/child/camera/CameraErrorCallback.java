package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Forwards every camera error to the record callback without the code; with no callback it does
 * nothing.
 */
final class CameraErrorCallback implements Camera.ErrorCallback {
	final MediaRecorderManager	manager;

	CameraErrorCallback(MediaRecorderManager manager) {
		this.manager = manager;
	}

	public final void onError(int error, Camera camera) {
		if (manager.callback != null) {
			manager.callback.onCameraError();
		}
	}
}
