/*
 * Image-source dialog handler for NewNewsActivity: button index 0 starts the camera, and any other
 * index opens the gallery picker, each for a result.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calvera.child.api.AppStorage;

import java.io.File;

final class PickImageClickListener implements DialogInterface.OnClickListener {
  final NewNewsActivity activity;
  
  PickImageClickListener(NewNewsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The camera writes to a new file in AppStorage.imageDir named from the current millisecond
      // time plus "_thumb". The file is kept on the activity because the image lands there;
      // capture uses request code 2 and picks use code 1.
      this.activity.cameraFile = new File(AppStorage.imageDir, new StringBuilder(String.valueOf(System.currentTimeMillis())).append("_thumb").toString());
      intent.putExtra("output", Uri.fromFile(this.activity.cameraFile));
      this.activity.startActivityForResult(intent, 2);
    } else {
      Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      this.activity.startActivityForResult(intent, 1);
    } 
  }
}
