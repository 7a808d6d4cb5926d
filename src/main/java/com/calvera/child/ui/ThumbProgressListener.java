/*
 * Moves the avatar progress bar through 91 to 98 while the uploaded avatar image downloads. Values
 * up to 89 are left to the upload, and 99 and 100 to ThumbLoadingListener.
 */
package com.calvera.child.ui;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ThumbProgressListener
  implements ImageLoadingProgressListener
{
  final UploadThumbTask task;

  ThumbProgressListener(UploadThumbTask task)
  {
    this.task = task;
  }

  @Override
  public final void onProgressUpdate(String imageUri, View view, int current, int total)
  {
    if ((current > 0) && (total > 0))
    {
      int percent = (int)(100.0F * (1.0F * current / total));
      if ((percent > 90) && (percent < 99) && (!this.task.activity.destroyed))
        this.task.activity.progressBar.setProgressValue(percent);
    }
  }
}
