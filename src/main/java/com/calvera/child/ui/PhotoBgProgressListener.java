/*
 * Feeds download progress of the uploaded background image into the upload dialog. Only values
 * above 90 and up to 100 are applied, continuing from the upload's 1 to 89 and the 90 set at load
 * start.
 */
package com.calvera.child.ui;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class PhotoBgProgressListener
  implements ImageLoadingProgressListener
{
  final PhotoUploadTask task;

  PhotoBgProgressListener(PhotoUploadTask task)
  {
    this.task = task;
  }

  @Override
  public final void onProgressUpdate(String imageUri, View view, int current, int total)
  {
    if ((current > 0) && (total > 0))
    {
      int percent = (int)(100.0F * (1.0F * current / total));
      if ((percent > 90) && (percent <= 100) && (!this.task.activity.destroyed) && (this.task.activity.uploadDialog.isShowing()))
        this.task.activity.uploadDialog.setUploadProgress(percent);
    }
  }
}
