/*
 * Bound and started service that downloads videos one at a time and keeps per-URL state shared
 * with BindDownloadListener. onStartCommand queues each new downloadUrl extra, records status 1
 * and submits a VideoDownloadThread to a single-thread executor. The listener then writes progress
 * and outcome back into the maps declared here, and clients reach this state by binding through
 * DownloadBinder. All maps are created in onCreate and nulled in onDestroy, so they are usable
 * only between those calls.
 */
package com.calvera.child.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BindDownloadVideoService extends Service {

    /**
     * A pool of one thread, so queued downloads run in submission order.
     */
    private static ExecutorService downloadExecutor;

    Map downloadStatus;
    Map<String, Long> downloadProgress;
    Map fileSizes;

    Map progressBars;
    Map textViews;
    Map<String, Integer> startIds;
    Stack pendingUrls;

    VideoDownloadDAO videoDao;

    DownloadListener callback = new BindDownloadListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("<NewDownloadService>", "onBind=====>");
        return new DownloadBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log("<NewDownloadService>", "onUnbind=====>");
        // The service stops only when no URL has been queued; unbinding while URLs are recorded
        // keeps it alive.
        if (pendingUrls.size() <= 0)
            stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("<NewDownloadService>", "onCreate=====>");
        downloadExecutor = Executors.newFixedThreadPool(1);
        downloadStatus = new HashMap();
        downloadProgress = new HashMap<String, Long>();
        fileSizes = new HashMap();
        progressBars = new HashMap();
        textViews = new HashMap();
        pendingUrls = new Stack();
        startIds = new HashMap<String, Integer>();
        videoDao = VideoDownloadDAO.getInstance();
        // On a fresh start no download is running. Records in the started (2) and queued (1)
        // states are therefore passed to the DAO with the failure code 4, before stored statuses
        // and sizes are loaded into the maps.
        videoDao.updateAllStatus(2, 4);
        videoDao.updateAllStatus(1, 4);
        videoDao.queryAllData(downloadStatus, fileSizes);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("<NewDownloadService>", "onStartCommand=====>"  + pendingUrls.size());
        if (intent != null) {
            String url = intent.getStringExtra("downloadUrl");
            // A URL already in pendingUrls is not queued again, which keeps a repeated request
            // from starting a duplicate download.
            if (!pendingUrls.contains(url)) {
                pendingUrls.add(url);
                startIds.put(url, startId);
                downloadStatus.put(url, 1);
                videoDao.insertData(url, 1);
                downloadExecutor.submit(new VideoDownloadThread(
                        this, url));
            } else {
                Logger.log("<NewDownloadService>", "该视频正在下载=====>" + url);
            }
            if (pendingUrls.size() <= 0) {
                stopSelf(startId);
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which is why the
        // intent is checked above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.log("<NewDownloadService>", "onDestroy=====>");
        downloadExecutor.shutdown();
        downloadExecutor = null;
        downloadStatus = null;
        downloadProgress = null;
        fileSizes = null;
        progressBars = null;
        textViews = null;
        startIds = null;
        pendingUrls = null;
        videoDao = null;
        super.onDestroy();
    }


}
