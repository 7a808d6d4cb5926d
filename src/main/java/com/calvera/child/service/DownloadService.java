/*
 * Started service that fetches an APK named by the MD5 of the url extra into AppStorage.fileDir.
 * When that file already exists, the status returned by FileDownloadDAO decides what happens: 0
 * downloads again, 1 does nothing because a download is in progress, and 2 hands the file to
 * DownloadHandler through notifyFileReady. A missing file always triggers a download, and
 * DownloadCallback receives the result and the canCancel flag.
 */
package com.calvera.child.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calvera.child.api.AppStorage;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;

public class DownloadService extends Service {
    ProgressDialog progressDialog;

    private Handler handler = new DownloadHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, final int startId) {
        super.onStart(intent, startId);

        // A null intent, as after a system restart, carries nothing to download, so the service
        // stops itself.
        if (intent == null) {
            stopSelf();
        } else {
            final String url = intent.getStringExtra("url");
            final boolean canCancel = intent.getBooleanExtra("canCancel", false);
            Logger.log("<DownloadService>", "url----->" + url);
            if (!StringUtils.isEmpty(url)) {
                File file = new File(AppStorage.fileDir, Md5Util.md5(url) + ".apk");
                if (file.exists()) {
                    int status = FileDownloadDAO.getInstance().queryData(url, file.hashCode());
                    switch (status) {
                        case 0:
                            Logger.log("<DownloadService>", "文件不存在下载----->");
                            startDownload(url, canCancel);

                            break;
                        case 1:
                            Logger.log("<DownloadService>", "文件当前正在下载----->");
                            break;
                        case 2:
                            Logger.log("<DownloadService>", "文件已经存在本地----->");
                            notifyFileReady(file);
                            break;
                        default:
                            break;
                    }
                } else {
                    Logger.log("<DownloadService>", "文件不存在下载----->");
                    startDownload(url, canCancel);

                }
            }
        }
    }

    final void notifyFileReady(File file) {
        Message msg = new Message();
        // Message code 1 carries the ready File in obj to DownloadHandler.
        msg.what = 1;
        msg.obj = file;
        handler.sendMessage(msg);
    }

    private void startDownload(final String url, final boolean canCancel) {
        // The target path uses the same MD5-based name that onStart checks, so a later start finds
        // this file.
        new FinalHttp().download(url, AppStorage.fileDir + File.separator
                + Md5Util.md5(url) + ".apk", false, new DownloadCallback(this, url, canCancel));


    }
}
