/*
 * Receives the per-URL download callbacks for BindDownloadVideoService and copies each state
 * change into the service's shared maps and the VideoDownloadDAO record. It also updates the
 * ProgressBar and TextView the service keeps for that URL, as long as they still belong to it.
 * Status codes follow the download: 2 on start, 3 on completion and 4 on failure, after the
 * service has set 1 when it queued the URL. View changes other than the progress value are posted
 * to the top activity's UI thread as small Runnable tasks. Each callback is synchronized on this
 * listener, so callbacks on one listener never run at the same time.
 */
package com.calvera.child.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;

import java.io.File;

final class BindDownloadListener implements DownloadListener {
    final BindDownloadVideoService service;

    BindDownloadListener(BindDownloadVideoService service) {
        this.service = service;
    }

    @Override
    public final synchronized void onComplete(String url) {
        Logger.log("<NewDownloadService>", "下载成功=====>" + url);
        // Status 3 marks completion. The partial progress count is dropped because a finished
        // download no longer needs it, and the size already held in fileSizes is stored with the
        // record.
        service.downloadStatus.put(url, 3);
        service.downloadProgress.remove(url);
        service.videoDao.updateData(url, 3, (Long)service.fileSizes.get(url));
        ProgressBar progressBar = (ProgressBar) service.progressBars.get(url);
        TextView viewStatus = (TextView) service.textViews.get(url);
        // Views are touched only when their tag still equals this URL, so a widget re-tagged for
        // another URL keeps its own state. Nothing is posted when no activity is on top.
        if (progressBar != null && url.equals(progressBar.getTag()) && viewStatus != null && url.equals(viewStatus.getTag())) {
            if (ActivityStack.getInstance().getTopActivity() != null)
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new DownloadDoneTask(this, progressBar, viewStatus));
        }
        // Register the downloaded video in the system media library
        ContentResolver contentResolver = service.getApplicationContext().getContentResolver();
        ContentValues newValues =new ContentValues();
        // The path is rebuilt from the MD5 of the URL, so it must match the name the download was
        // written under; a missing file gives a media entry of size 0.
        File file = new File(AppStorage.videoCacheDir, Md5Util.md5(url) + ".mp4");
        newValues.put(MediaStore.MediaColumns.DATA,file.getAbsolutePath());
        newValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        newValues.put(MediaStore.Video.Media.SIZE, file.length());
        Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, newValues);
        Logger.log("<NewDownloadService>", "插入系统图库视频insert=====>" + insert);
    }

    @Override
    public final synchronized void onFailure(String url) {
        Logger.log("<NewDownloadService>", "下载失败=====>" + url);
        service.downloadStatus.put(url, 4);
        // A failure resets the stored progress to 0 and records status 4 both in memory and in the
        // DAO.
        service.downloadProgress.put(url, 0l);
        service.videoDao.updateData(url, 4, 0l);
        ProgressBar progressBar = (ProgressBar) service.progressBars.get(url);
        TextView viewStatus = (TextView) service.textViews.get(url);
        if (progressBar != null && url.equals(progressBar.getTag()) && viewStatus != null && url.equals(viewStatus.getTag())) {
            if (ActivityStack.getInstance().getTopActivity() != null)
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new DownloadFailTask(this, progressBar, viewStatus));
        }
    }

    @Override
    public final synchronized void onProgress(String url, Long progress) {
        ProgressBar progressBar = (ProgressBar) service.progressBars.get(url);
        if (progressBar != null && url.equals(progressBar.getTag())) {
            Long fileLength = (Long) service.fileSizes.get(url);
            // The percentage is computed in float: 512 bytes of 2048 gives 0.25 * 100 = 25. The
            // length check avoids dividing by a zero size.
            if (progressBar != null && fileLength > 0) {
                progressBar.setProgress((int) ((progress * 1.0f / fileLength) * 100));
            }
        }
    }

    @Override
    public final synchronized void onStart(String url) {
        Logger.log("<NewDownloadService>", "开始下载=====>" + url);
        // Status 2 and progress 0 mark a fresh start and overwrite the queued state 1 set by the
        // service.
        service.downloadStatus.put(url, 2);
        service.downloadProgress.put(url, 0l);
        service.videoDao.updateData(url, 2, 0l);
        ProgressBar progressBar = (ProgressBar) service.progressBars.get(url);
        TextView viewStatus = (TextView) service.textViews.get(url);
        if (progressBar != null && url.equals(progressBar.getTag()) && viewStatus != null && url.equals(viewStatus.getTag())) {
            if (ActivityStack.getInstance().getTopActivity() != null)
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new ProgressResetTask(this, viewStatus, progressBar));
        }
    }
}
