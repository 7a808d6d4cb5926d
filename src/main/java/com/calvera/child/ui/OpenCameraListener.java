/*
 * Dialog button handler in NewMsgActivity that resets the current photo selection and hides its
 * layout, then opens CameraActivity for a result with request code 11.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calvera.child.camera.CameraActivity;

final class OpenCameraListener implements DialogInterface.OnClickListener {
  final NewMsgActivity activity;
  
  OpenCameraListener(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.clearPhotoPaths();
    this.activity.clearPhotoViews();
    this.activity.photoLayout.setVisibility(View.GONE);
    Intent intent = new Intent(this.activity.hostActivity, CameraActivity.class);
    // The list is sent after the clear calls above, so the camera screen gets it as
    // clearPhotoPaths left it.
    intent.putStringArrayListExtra("photos", this.activity.photoPaths);
    intent.putExtra("needReturnData", true);
    this.activity.startActivityForResult(intent, 11);
  }
}
