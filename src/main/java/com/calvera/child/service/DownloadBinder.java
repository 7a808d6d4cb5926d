/*
 * Binder that bound clients of BindDownloadVideoService use to read the service's per-URL status
 * map, attach a progress bar and an optional status text to a URL, and drop all attached views at
 * once.
 */
package com.calvera.child.service;

import android.os.Binder;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

public final class DownloadBinder extends Binder {
	
	final BindDownloadVideoService service;

	public DownloadBinder(BindDownloadVideoService service) {
		this.service = service;
	}

	public final Map<String, Integer> getTaskMap() {
		return service.downloadStatus;
	}

	public final void registerViews(String url, ProgressBar progress, TextView status) {
		service.progressBars.put(url, progress);
		if(status != null) {
			service.textViews.put(url, status);
		}
	}

	public final void clearViews() {
		service.progressBars.clear();
		service.textViews.clear();
	}
}
