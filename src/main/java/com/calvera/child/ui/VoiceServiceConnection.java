/*
 * Binding callback for the download service. On connect it casts the binder to DownloadBinder and
 * inserts it at index 0 of serviceHolder, where DownloadDialogClickListener reads it. On
 * disconnect it only logs.
 */
package com.calvera.child.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;

/**
 * 下载服务绑定监听器
 */
final class VoiceServiceConnection implements ServiceConnection {
    final DynamicManageFragment fragment;

    VoiceServiceConnection(DynamicManageFragment fragment) {
        this.fragment = fragment;
    }

    public final void onServiceDisconnected(ComponentName name) {
        Logger.log("<DynamicManageFragment>", "onServiceDisconnected=====>" + name);
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log("<DynamicManageFragment>", "onServiceConnected----->" + service);
        DownloadBinder downloadBinder = (DownloadBinder) service;
        // Inserting at 0 keeps the newest binder first; any earlier ones stay in the list behind
        // it.
        fragment.serviceHolder.add(0, downloadBinder);
    }

}
