/*
 * Handles the two choices of a video dialog for one url: item 0 downloads the video and item 1
 * plays it through the fragment. A download needs external storage in the "mounted" state;
 * otherwise a dialog asks the user to check the SD card.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.service.BindDownloadVideoService;

final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	private final String url;
	private final ProgressBar progressBar;
	final DynamicManageFragment fragment;

	DownloadDialogClickListener(DynamicManageFragment fragment, TextView textView, String url,
			ProgressBar progressBar) {
	    this.fragment=fragment;
		this.textView = textView;
		this.url = url;
		this.progressBar = progressBar;
	}
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 下载
			if (!"mounted".equals(Environment.getExternalStorageState())) {
				com.calvera.child.util.ToastUtil
						.showMessageDialog(fragment.hostActivity, R.id.fragment_dynamic_manage_fl,
								"请检查SDcard是否存在或安装是否正确~");
			} else {
				textView.setText("等待下载...");
				// Progress views are registered with the DownloadBinder only if the service is
				// already connected (VoiceServiceConnection puts it at index 0). The service is
				// started either way, with the url as the downloadUrl extra.
				if (fragment.serviceHolder.size() > 0
						&& fragment.serviceHolder.get(0) != null) {
					fragment.serviceHolder.get(0)
							.registerViews(url, this.progressBar, textView);
				}
				Intent intent = new Intent(fragment.hostActivity,
						BindDownloadVideoService.class);
				intent.putExtra("downloadUrl", url);
				fragment.hostActivity.startService(intent);
			}
			break;
		case 1:
			fragment.playVideo(url);
			break;
		default:
			break;
		}
	}
}
