/*
 * Handles the two-item video dialog: item 0 starts a download through BindDownloadVideoService and
 * item 1 plays the URL through the fragment. Any other index does nothing.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.util.ToastUtil;

final class DownloadDialogListener implements DialogInterface.OnClickListener
{
	final LookDynamicFragment owner;
	private final TextView statusView;
	private final String url;
	private final ProgressBar bar;
	
	DownloadDialogListener(LookDynamicFragment master, TextView statusView, String url, ProgressBar bar)
	{
		this.owner = master;
		this.statusView = statusView;
		this.url = url;
		this.bar = bar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			//下载
			case 0:
			{
				// Downloads need mounted external storage; otherwise only a toast is shown and no
				// service is started.
				if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					ToastUtil.showToastMessage(owner.hostActivity, "请检查SDcard是否存在或安装是否正确~");
				}
				else
				{
					statusView.setText("等待下载...");
					// When a download binder is in the list, the progress bar and label are
					// registered with it for this URL before the service starts. The service is
					// started even if the list is empty.
					if(owner.services.size() > 0 && owner.services.get(0) != null)
					{
						owner.services.get(0).registerViews(url, bar, statusView);
					}
					
					Intent intent = new Intent(owner.hostActivity, BindDownloadVideoService.class);
					intent.putExtra("downloadUrl", url);
					owner.hostActivity.startService(intent);
				}
				break;
			}
			//播放
			case 1:
			{
				owner.playVideo(url);
				break;
			}
		}
	}
}
