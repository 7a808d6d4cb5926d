/*
 * Finishes the avatar progress bar of TeacherHomeActivity after UploadThumbTask starts displaying
 * the uploaded avatar. Cancel, completion and failure each run the same ending. Load start leaves
 * the bar to ThumbProgressListener.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ThumbLoadingListener
  implements ImageLoadingListener
{
  final UploadThumbTask task;

  ThumbLoadingListener(UploadThumbTask task)
  {
    this.task = task;
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view)
  {
    // Every end state sets 99, then 100, then hides the bar, skipping a destroyed activity.
    if (!this.task.activity.destroyed)
    {
      // ThumbProgressListener stops at 98, so these calls carry the bar through 99 to 100 before
      // it is hidden.
      this.task.activity.progressBar.setProgressValue(99);
      this.task.activity.progressBar.setProgressValue(100);
      this.task.activity.progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    if (!this.task.activity.destroyed)
    {
      this.task.activity.progressBar.setProgressValue(99);
      this.task.activity.progressBar.setProgressValue(100);
      this.task.activity.progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    if (!this.task.activity.destroyed)
    {
      this.task.activity.progressBar.setProgressValue(99);
      this.task.activity.progressBar.setProgressValue(100);
      this.task.activity.progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Nothing happens at load start; the bar keeps the last value the upload set.
   */
  @Override
  public final void onLoadingStarted(String imageUri, View view)
  {
  }
}
