package com.calvera.child.ui;

import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Tracks an audio download in FileDownloadDAO, keyed by url. The row is deleted on failure or when
 * no file arrives.
 */
final class AudioDownloadCallback
  extends AjaxCallBack<File>
{
  final DynamicManageEditActivity activity;
  private final String url;

  AudioDownloadCallback(DynamicManageEditActivity paramNewMsgActivity, String paramString)
  {
    this.activity = paramNewMsgActivity;
    this.url = paramString;
  }
  
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString)
  {
    super.onFailure(paramThrowable, paramInt, paramString);
    Logger.log("<NewMsgActivity>", "strMsg----->" + paramString);
    // The play icon is restored so the audio can be tried again.
    this.activity.showPlayIcon();
    ToastUtil.showLongToastOnUiThread(this.activity.host, "抱歉，音频下载失败，请重试！");
    FileDownloadDAO.getInstance().deleteData(this.url);
  }
  
  public final void onLoading(long paramLong1, long paramLong2)
  {
    // paramLong2 is the bytes received so far, saved with state 1. The state is 0 at start and 2
    // when done.
    FileDownloadDAO.getInstance().updateData(this.url, paramLong2, 0, 1);
  }
  
  public final void onStart()
  {
    FileDownloadDAO.getInstance().insertData(this.url, 0.0D, 0, 0);
  }
  
  public final void onSuccess(File paramFile)
  {
    super.onSuccess(paramFile);
    Logger.log("<NewMsgActivity>", "音频下载成功----->");
    // A null or missing file only deletes the row, with no toast and no icon change.
    if ((paramFile != null) && (paramFile.exists()))
    {
      FileDownloadDAO.getInstance().updateData(this.url, paramFile.length(), paramFile.hashCode(), 2);
      this.activity.showPlayIcon();
      this.activity.playAudio(paramFile.getAbsolutePath());
      return;
    }
    FileDownloadDAO.getInstance().deleteData(this.url);
  }
}
