package com.calvera.child.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.calvera.child.util.Logger;

final class CameraOrientationListener extends OrientationEventListener {
	final CameraActivity	activity;

	CameraOrientationListener(CameraActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public final void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN (device lying flat) is skipped, so the last rotation stays.
		if (orientation != ORIENTATION_UNKNOWN) {
			int rotation;

			// Camera id 0 and all other ids use different compensation formulas.
			if (this.activity.cameraController.getCameraId() == 0) {
				rotation = CameraActivity.computeRotationCompensation(orientation, this.activity.rotation);
			} else {
				rotation = CameraActivity.computeRotationCompensationAlt(orientation, this.activity.rotation);
			}
			Logger.log("<CameraActivity>", "orientation----->" + rotation);
			// The controller is only written when the value actually changes.
			if (rotation != this.activity.cameraController.getOrientation()) {
				this.activity.cameraController.setOrientation(rotation);
			}
		}
	}
}
