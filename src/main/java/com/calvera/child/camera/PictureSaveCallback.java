package com.calvera.child.camera;

import android.hardware.Camera;

/**
 * Passes the JPEG bytes on, then sets state 0 because startPreview only runs from 0.
 */
final class PictureSaveCallback implements Camera.PictureCallback {
	final MediaRecorderManager	manager;

	PictureSaveCallback(MediaRecorderManager manager) {
		this.manager = manager;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		if (manager.listener != null) {
			manager.listener.onPictureTaken(data);
		}
		manager.state = 0;
		manager.startPreview();
	}
}
