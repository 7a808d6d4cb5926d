package com.calvera.child.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvera.child.util.Logger;

import java.io.File;

/**
 * Takes the downloaded update (what 1, obj the .apk File), opens the system installer for it and
 * stops the service.
 */
final class DownloadHandler extends Handler {

	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1 && msg.obj instanceof File && ((File) msg.obj).exists()) {
			File apk = (File) msg.obj;
			Logger.log("<DownloadService>", "安装文件----->" + apk.getAbsolutePath());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
		service.stopSelf();
	}
}
