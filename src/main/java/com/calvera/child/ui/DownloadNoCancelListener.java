/*
 * Dialog click handler that dismisses the dialog and starts DownloadService for the stored URL,
 * with canCancel set to false. Without a network it shows the default toast instead. An empty URL
 * shows a message and starts no service.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvera.child.service.DownloadService;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

final class DownloadNoCancelListener implements DialogInterface.OnClickListener {

	final MainMenuActivity activity;
	private final String downloadUrl;

	DownloadNoCancelListener(MainMenuActivity mainMenuActivity, String down) {
		super();
		activity = mainMenuActivity;
		downloadUrl = down;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!NetUtil2.isNetworkAvailable(activity.activity)) {
			ToastUtil.showDefaultToast(activity.activity);
		} else {
			if (!StringUtils.isEmpty(downloadUrl)) {
				Intent intent3 = new Intent(activity.activity,
						DownloadService.class);
				// This false value is the only difference from DownloadCancelListener.
				intent3.putExtra("canCancel", false);
				intent3.putExtra("url", downloadUrl);
				activity.activity.startService(intent3);
			} else {
				ToastUtil.showToastMessage(activity.activity,
						"该文件下载地址为空~");
			}
		}
	}
}
