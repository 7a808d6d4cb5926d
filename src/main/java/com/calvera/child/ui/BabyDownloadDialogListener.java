/*
 * Handles the two choices of a video item dialog on the baby home screen. Choice 0 starts a
 * download through BindDownloadVideoService, and choice 1 hands the URL to the activity's
 * playLocalVideo. Before downloading, it checks that external storage is mounted. If the activity
 * already holds a first service, it gives that service the URL, progress bar and text view.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.util.ToastUtil;

final class BabyDownloadDialogListener
  implements DialogInterface.OnClickListener
{
  final BabyHomeActivity activity;
  private final TextView textView;
  private final String url;
  private final ProgressBar proBar;

  BabyDownloadDialogListener(BabyHomeActivity activity, TextView textView, String url, ProgressBar proBar)
  {
    this.activity = activity;
    this.textView = textView;
    this.url = url;
    this.proBar = proBar;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0:
      {
        // Environment reports "mounted" only when external storage is available; in any other
        // state a prompt is shown and nothing is started.
        if (!"mounted".equals(Environment.getExternalStorageState()))
        {
          ToastUtil.showMessageDialog(this.activity.activity, R.id.activity_babyhome_babyitem_fl_prompt, "请检查SDcard是否存在或安装是否正确~");
          break;
        }
        this.textView.setText("等待下载...");
        // Without a non-null service at index 0 the views are not attached to anything, but the
        // download service is still started below.
        if ((this.activity.services.size() > 0) && (this.activity.services.get(0) != null))
          this.activity.services.get(0).registerViews(this.url, this.proBar, this.textView);
        Intent intent = new Intent(this.activity.activity, BindDownloadVideoService.class);
        intent.putExtra("downloadUrl", this.url);
        this.activity.activity.startService(intent);
        break;
      }
    case 1:
      this.activity.playLocalVideo(this.url);
      break;
    default:
      break;
    }
  }
}
