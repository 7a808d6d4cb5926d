/*
 * Drives an audio download for the edit screen and tracks it in FileDownloadDAO, keyed by the URL.
 * onStart inserts a record and onLoading updates it. Success finishes the record and plays the
 * file; failure, or a missing file, deletes the record.
 */
package com.calvera.child.ui;

import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class AudioDownloadCallback
  extends AjaxCallBack<File>
{
  final DynamicManageEditActivity activity;
  private final String url;

  AudioDownloadCallback(DynamicManageEditActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }
  
  /**
   * On failure, the play icon comes back, a long toast is posted to the UI thread, and the URL's
   * record is removed.
   */
  public final void onFailure(Throwable t, int errorNo, String strMsg)
  {
    super.onFailure(t, errorNo, strMsg);
    Logger.log("<NewMsgActivity>", "strMsg----->" + strMsg);
    this.activity.showPlayIcon();
    ToastUtil.showLongToastOnUiThread(this.activity.host, "抱歉，音频下载失败，请重试！");
    FileDownloadDAO.getInstance().deleteData(this.url);
  }
  
  public final void onLoading(long count, long current)
  {
    // current is the bytes received so far, saved with state 1. The state is 0 at start and 2
    // when done.
    FileDownloadDAO.getInstance().updateData(this.url, current, 0, 1);
  }
  
  public final void onStart()
  {
    FileDownloadDAO.getInstance().insertData(this.url, 0.0D, 0, 0);
  }
  
  public final void onSuccess(File file)
  {
    super.onSuccess(file);
    Logger.log("<NewMsgActivity>", "音频下载成功----->");
    if ((file != null) && (file.exists()))
    {
      // The file's length and hashCode go into the record with state 2. A null or missing file
      // skips this and falls through to deleting the record.
      FileDownloadDAO.getInstance().updateData(this.url, file.length(), file.hashCode(), 2);
      this.activity.showPlayIcon();
      this.activity.playAudio(file.getAbsolutePath());
      return;
    }
    FileDownloadDAO.getInstance().deleteData(this.url);
  }
}
