/*
 * Handles the two-item menu for the current video. Item 0 starts a download through
 * BindDownloadVideoService, item 1 plays the local copy, and other indexes do nothing.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.ToastUtil;

  final class MediaDownloadDialogListener
  implements DialogInterface.OnClickListener
{
  final DynamicManageEditActivity activity;

  MediaDownloadDialogListener(DynamicManageEditActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default: 
    	return;
    case 0://下载
      // Downloading needs external storage in the "mounted" state; otherwise a toast is shown and
      // nothing starts.
      if (!"mounted".equals(Environment.getExternalStorageState()))
      {
        ToastUtil.showToastMessage(this.activity.host, "请检查SDcard是否存在或安装是否正确~");
        return;
      }
      this.activity.downloadStatusText.setText("等待下载...");
      // When a binder is present at index 0, the views are registered under the video URL before
      // the service starts. Without one, the download still starts, but only the status text is
      // changed here.
      if ((this.activity.babyList.size() > 0) && (this.activity.babyList.get(0) != null)) {
        ((DownloadBinder)this.activity.babyList.get(0)).registerViews(this.activity.dynamicBean.getMove(), this.activity.downloadProgress, this.activity.downloadStatusText);
      }
      Intent intent = new Intent(this.activity.host, BindDownloadVideoService.class);
      intent.putExtra("downloadUrl", this.activity.dynamicBean.getMove());
      this.activity.host.startService(intent);
      return;
    case 1://播放本地
      this.activity.playLocalVideo(this.activity.dynamicBean.getMove());
      return;
      
    }

  }
}
