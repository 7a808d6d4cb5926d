package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Discards picture data; the manager only keeps it as emptyPictureCallback.
 */
final class NoopPictureCallback implements Camera.PictureCallback {
	final MediaRecorderManager	manager;

	NoopPictureCallback(MediaRecorderManager paramCameraController) {
		this.manager = paramCameraController;
	}

	public final void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera) {
	}
}
