/*
 * Downloads one video URL for BindDownloadVideoService into the video cache directory, named by
 * the MD5 of the URL plus ".mp4", and reports to the service's callback. The content length and
 * running byte total go into the shared fileSizes and downloadProgress maps. Each read reports
 * progress or, once the total equals the length, completion. However the run ends, the URL leaves
 * pendingUrls, and the service stops itself when none remain.
 */
package com.calvera.child.service;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class VideoDownloadThread extends Thread {

	final BindDownloadVideoService service;
	private String url;
	private DownloadListener listener;

	public VideoDownloadThread(BindDownloadVideoService service, String url) {
		this.service = service;
		this.url = url;
		// The listener is captured once here; a callback set on the service later is not seen by
		// this thread.
		this.listener = service.callback;
	}

	@Override
	public final void run() {
		setPriority(MAX_PRIORITY);

		if (listener != null) {
			listener.onStart(url);
		}

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpClient client = new DefaultHttpClient(httpParams);
		// Sets the socket timeout a second time through its parameter name, to the same 15 seconds
		// given above.
		client.getParams().setParameter("http.socket.timeout", 15000);
		FileOutputStream fos = null;
		try {
			// Adds an _upt query value that StringUtils.upt derives from the URL.
			HttpGet get = new HttpGet(url + "?_upt="
					+ StringUtils.upt(url));
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				// getContentLength is -1 when the server sends no length; the running total then
				// never equals it and onComplete is never called.
				long file_size = response.getEntity().getContentLength();
                service.fileSizes.put(url, file_size);
                Logger.log("<NewDownloadService>", url + "=====" + file_size);
				File filePath = null;
				AppStorage.initDirectories(service.getApplicationContext());
				// Naming by the URL's MD5 gives each URL one fixed file, so downloading it again
				// overwrites the earlier copy.
				filePath = new File(AppStorage.videoCacheDir, Md5Util.md5(url) + ".mp4");
				fos = new FileOutputStream(filePath);
				byte byte_data[] = new byte[512 * 1024];
				int temp = 0;
				while ((temp = is.read(byte_data)) != -1) {
					fos.write(byte_data, 0, temp);
					fos.flush();
					// The service must hold a starting value for this URL in downloadProgress
					// before the thread runs, since each read adds its byte count to it.
					service.downloadProgress.put(url, service.downloadProgress.get(url) + temp);
                    if(listener == null) {

                    } else {
                        // With a 1,000,000-byte file read in 524,288 and 475,712-byte chunks, the
                        // first read reports onProgress(524288) and the second, now equal to the
                        // size, reports onComplete.
                        if(!service.fileSizes.get(url).equals(service.downloadProgress.get(url))) {
                            listener.onProgress(url, service.downloadProgress.get(url));
                        } else {
                            listener.onComplete(url);
                        }
                    }
				}
				is.close();
				fos.close();
			} else {
				if (listener != null) {
					listener.onFailure(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the stream is closed and the connection manager shut down here,
			// then the listener hears onFailure; a message containing "space" also shows a
			// storage-space toast.
			try {
				if (fos != null) {
					fos.close();
				}
				if (client.getConnectionManager() != null) {
					client.getConnectionManager().shutdown();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			
			if(listener != null) {
				listener.onFailure(url);
			}
			if(!StringUtils.isEmpty(e.getMessage()) && e.getMessage().contains("space")) {
				if(ActivityStack.getInstance().getTopActivity() != null) {
					ToastUtil.showLongToastOnUiThread(ActivityStack.getInstance().getTopActivity(), "下载视频失败，存储卡空间不足~");					
				}
			}

		} finally {
			Logger.log("<NewDownloadService>", "移除下载任务=====>" + url);
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
			// Removal sits in finally so a failed download still counts toward stopping the
			// service.
			service.pendingUrls.remove(url);
			if(service.pendingUrls.size() <= 0) {
				Logger.log("<NewDownloadService>", "所有下载执行完毕=====>");
				// No download remains pending, so the service stops unconditionally.
				if(service.startIds.get(url) != null) {
					service.stopSelf();
				} else {
					service.stopSelf();
				}
			} else {
				Logger.log("<NewDownloadService>", "继续下载=====>" + service.pendingUrls.size());
			}
		}
	}
}
