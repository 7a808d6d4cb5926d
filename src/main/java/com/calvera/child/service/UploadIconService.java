/*
 * Started service that uploads a thumbnail: each start with a non-empty b_thumb extra launches a
 * new IconUploadThread for that path. Null intents and empty values are only logged.
 */
package com.calvera.child.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

public class UploadIconService extends Service {
    String logTag = "<UploadIconService>";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.log(logTag, "开启上传服务----->");
        if (intent != null) {
            String url = intent.getStringExtra("b_thumb");
            if (!StringUtils.isEmpty(url)) {
                new IconUploadThread(this, url).start();
            }
        }

    }
}
