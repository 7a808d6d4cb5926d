package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Discards picture data; the manager only keeps it as emptyPictureCallback.
 */
final class NoopPictureCallback implements Camera.PictureCallback {
	final MediaRecorderManager	manager;

	NoopPictureCallback(MediaRecorderManager manager) {
		this.manager = manager;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
	}
}
