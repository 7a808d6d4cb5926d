package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Passes the JPEG bytes on, then sets state 0 because startPreview only runs from 0.
 */
final class PictureSaveCallback implements Camera.PictureCallback {
	final MediaRecorderManager	manager;

	PictureSaveCallback(MediaRecorderManager paramCameraController) {
		this.manager = paramCameraController;
	}

	public final void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera) {
		if (manager.listener != null) {
			manager.listener.onPictureTaken(paramArrayOfByte);
		}
		manager.state = 0;
		manager.startPreview();
	}
}
