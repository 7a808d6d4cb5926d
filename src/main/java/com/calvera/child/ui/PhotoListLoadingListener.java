/*
 * Closes the upload progress dialog of TeacherHomeActivity once a newly uploaded photo is shown in
 * its slot. Load start sets the dialog to 90, and cancel, completion or failure hide the uploading
 * view. Each callback is skipped after the activity is destroyed.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PhotoListLoadingListener
  implements ImageLoadingListener
{
  final PhotoUploadTask task;

  PhotoListLoadingListener(PhotoUploadTask task)
  {
    this.task = task;
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view)
  {
    if ((!this.task.activity.destroyed) && (this.task.activity.uploadDialog.isShowing()))
      this.task.activity.hideUploading();
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    if ((!this.task.activity.destroyed) && (this.task.activity.uploadDialog.isShowing()))
      this.task.activity.hideUploading();
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    // Failure hides the uploading view even when the dialog is no longer showing.
    if (!this.task.activity.destroyed)
      this.task.activity.hideUploading();
  }

  @Override
  public final void onLoadingStarted(String imageUri, View view)
  {
    if ((!this.task.activity.destroyed) && (this.task.activity.uploadDialog.isShowing()))
      this.task.activity.uploadDialog.setUploadProgress(90);
  }
}
