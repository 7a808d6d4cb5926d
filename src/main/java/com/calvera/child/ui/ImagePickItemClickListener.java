/*
 * Handles a pick in the image-source option list of NewNurseryNotificationActivity: it closes the
 * option dialog, then launches either the camera or the gallery picker for a result.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.api.AppStorage;

import java.io.File;

final class ImagePickItemClickListener implements AdapterView.OnItemClickListener {
  final NewNurseryNotificationActivity activity;
  
  ImagePickItemClickListener(NewNurseryNotificationActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The dismiss is skipped while the activity is finishing, and any exception it throws is only
    // logged, so the chosen action still runs.
    try {
      if (!this.activity.isFinishing())
        this.activity.optionDialog.dismiss(); 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    switch (position) {
      case 0: {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture target is a new file in AppStorage.imageDir named from the current
        // millisecond time plus "_thumb". It is kept on the activity before launch because the
        // camera writes its image there; capture uses request code 2 and the gallery pick uses 1.
        this.activity.cameraFile = new File(AppStorage.imageDir, new StringBuilder(String.valueOf(System.currentTimeMillis())).append("_thumb").toString());
        intent.putExtra("output", Uri.fromFile(this.activity.cameraFile));
        this.activity.startActivityForResult(intent, 2);
        break;
      }
      case 1: {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 1);
        break;
      }
      default:
        break;
    } 
  }
}
