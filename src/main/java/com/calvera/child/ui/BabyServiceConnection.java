package com.calvera.child.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;

/**
 * 下载服务绑定监听器: keeps the connected DownloadBinder at index 0 of BabyHomeActivity.services.
 */
final class BabyServiceConnection implements ServiceConnection {
    final BabyHomeActivity activity;

    BabyServiceConnection(BabyHomeActivity activity) {
        this.activity = activity;
    }

    public final void onServiceDisconnected(ComponentName name) {
        Logger.log("<BabyHomeActivity>", "onServiceDisconnected=====>" + name);
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log("<BabyHomeActivity>", "onServiceConnected----->" + service);
        activity.services.add(0, (DownloadBinder) service);
    }
}
