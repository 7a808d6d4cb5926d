/*
 * Receives the download service's binder for the edit screen and sets the progress bar and status
 * label from the state of the current video URL. The binder goes to index 0 of babyList, where
 * MediaDownloadDialogListener later reads it. States 1 and 2 also register both views with the
 * binder under the URL. States 3 and 4 show a finished or failed label. A URL absent from the task
 * map shows "未下载".
 */
package com.calvera.child.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.calvera.child.R;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;

final class DownloadServiceConnection implements ServiceConnection {
	final DynamicManageEditActivity activity;

	DownloadServiceConnection(DynamicManageEditActivity activity) {
		this.activity = activity;
	}

	public final void onServiceDisconnected(ComponentName name) {
		Logger.log("<NewMsgActivity>", "onServiceDisconnected=====>" + name);
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		Logger.log("<NewMsgActivity>", "onServiceConnected----->" + service);
		// The cast expects the service to return a DownloadBinder. add(0, …) puts the newest
		// binder first, so a later reconnect pushes earlier ones down the list.
		activity.babyList.add(0, (DownloadBinder) service);
		if ((activity.babyList.size() > 0) && (activity.babyList.get(0) != null)) {
			// Both views are tagged with the video URL, the same key used for the task map and
			// registerViews.
			activity.downloadProgress.setTag(activity.dynamicBean.getMove());
			activity.downloadStatusText.setTag(activity.dynamicBean.getMove());
			// getTaskMap maps a URL to an Integer state. A state outside 1 to 4 leaves the views
			// as they were.
			if (((DownloadBinder) activity.babyList.get(0)).getTaskMap().containsKey(activity.dynamicBean.getMove())) {
				switch (((DownloadBinder) activity.babyList.get(0)).getTaskMap().get(activity.dynamicBean.getMove()).intValue()) {
				case 1:
					activity.downloadProgress.setVisibility(View.GONE);
					activity.downloadStatusText.setText("等待下载...");
					activity.downloadStatusText.setBackgroundColor(activity.host.getResources().getColor(R.color.tab_gray));
					activity.downloadStatusText.setVisibility(View.VISIBLE);
					((DownloadBinder) activity.babyList.get(0)).registerViews(activity.dynamicBean.getMove(), activity.downloadProgress,
							activity.downloadStatusText);
					return;
				case 2:
					activity.downloadProgress.setVisibility(View.VISIBLE);
					activity.downloadStatusText.setVisibility(View.GONE);
					((DownloadBinder) activity.babyList.get(0)).registerViews(activity.dynamicBean.getMove(), activity.downloadProgress,
							activity.downloadStatusText);
					return;
				case 3:
					activity.downloadProgress.setVisibility(View.GONE);
					activity.downloadStatusText.setText("已下载");
					activity.downloadStatusText.setBackgroundColor(activity.host.getResources().getColor(
							R.color.tab_green));
					activity.downloadStatusText.setVisibility(View.VISIBLE);
					return;
				case 4:
					activity.downloadProgress.setVisibility(View.GONE);
					activity.downloadStatusText.setText("下载失败");
					activity.downloadStatusText.setBackgroundColor(activity.host.getResources().getColor(R.color.tab_gray));
					activity.downloadStatusText.setVisibility(View.VISIBLE);
					return;
				}
				return;
			}
			activity.downloadProgress.setVisibility(View.GONE);
			activity.downloadStatusText.setText("未下载");
			activity.downloadStatusText.setBackgroundColor(activity.host.getResources().getColor(R.color.tab_gray));
			activity.downloadStatusText.setVisibility(View.VISIBLE);
			return;
		}
		// Reached only when the binder at index 0 is null, since the add above makes the size at
		// least 1.
		Logger.log("<NewMsgActivity>", "binder=====>");
		activity.downloadProgress.setVisibility(View.GONE);
		activity.downloadStatusText.setText("未下载");
		activity.downloadStatusText.setBackgroundColor(activity.host.getResources().getColor(R.color.tab_gray));
		activity.downloadStatusText.setVisibility(View.VISIBLE);
	}
}
