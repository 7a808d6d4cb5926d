package com.calvera.child.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.calvera.child.util.Logger;

final class CameraOrientationListener extends OrientationEventListener {
	final CameraActivity	activity;

	CameraOrientationListener(CameraActivity paramCameraActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramCameraActivity;
	}

	public final void onOrientationChanged(int paramInt) {
		// -1 is OrientationEventListener.ORIENTATION_UNKNOWN (device lying flat); it is skipped,
		// so the last rotation stays.
		if (paramInt != -1) {
			int rotation;

			// Camera id 0 and all other ids use different compensation formulas.
			if (this.activity.cameraController.getCameraId() == 0) {
				rotation = CameraActivity.computeRotationCompensation(paramInt, this.activity.rotation);
			} else {
				rotation = CameraActivity.computeRotationCompensationAlt(paramInt, this.activity.rotation);
			}
			Logger.log("<CameraActivity>", "orientation----->" + rotation);
			// The controller is only written when the value actually changes.
			if (rotation != this.activity.cameraController.getOrientation()) {
				this.activity.cameraController.setOrientation(rotation);
			}
		}
	}
}
