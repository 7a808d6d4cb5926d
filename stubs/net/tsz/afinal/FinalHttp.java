// Stand-in for afinal's net.tsz.afinal.FinalHttp (library not served): download() fetches a URL into a file
// with HttpClient 4.5 on a worker thread (resume by a Range request) and reports to the AjaxCallBack on the main thread.
// Plain http only: android-all's own org.apache.http.conn.ssl classes break HttpClient's SSL factory.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		download(url, null, target, isResume, callBack);
	}

	/** Sends the params as the query string; with isResume an existing target file is continued, else rewritten. */
	public void download(String url, AjaxParams params, String target, boolean isResume, AjaxCallBack<File> callBack) {
		if (params != null && params.getParamString().length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + params.getParamString();
		}
		callBack.onStart();
		final String fullUrl = url;
		final File file = new File(target);
		final boolean resume = isResume;
		final AjaxCallBack<File> cb = callBack;
		new Thread(new Runnable() {
			public void run() {
				fetch(fullUrl, file, resume, cb);
			}
		}, "FinalHttp-download").start();
	}

	private void fetch(String url, final File file, boolean resume, final AjaxCallBack<File> cb) {
		long have = resume && file.exists() ? file.length() : 0;
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(schemes))
				.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(15000).build()).build();
		try {
			HttpGet get = new HttpGet(url);
			if (have > 0) {
				get.addHeader("Range", "bytes=" + have + "-");
			}
			CloseableHttpResponse response = client.execute(get);
			try {
				final int status = response.getStatusLine().getStatusCode();
				if (status == 416 && have > 0) {
					// The file already holds everything the server has.
					loading(cb, have, have);
					success(cb, file);
					return;
				}
				if (status >= 300) {
					failure(cb, null, status, response.getStatusLine().getReasonPhrase());
					return;
				}
				HttpEntity entity = response.getEntity();
				boolean append = have > 0 && status == 206;
				long current = append ? have : 0;
				long total = entity == null || entity.getContentLength() < 0 ? 0 : entity.getContentLength() + current;
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file, append);
				try {
					if (entity != null) {
						InputStream in = entity.getContent();
						byte[] buf = new byte[8192];
						long lastReport = 0;
						for (int n; (n = in.read(buf)) != -1; ) {
							out.write(buf, 0, n);
							current += n;
							if (System.currentTimeMillis() - lastReport > 200) {
								lastReport = System.currentTimeMillis();
								loading(cb, total, current);
							}
						}
						in.close();
					}
				} finally {
					out.close();
				}
				loading(cb, total, current);
				success(cb, file);
			} finally {
				response.close();
			}
		} catch (IOException e) {
			failure(cb, e, 0, String.valueOf(e.getMessage()));
		} finally {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void loading(final AjaxCallBack<File> cb, final long total, final long current) {
		handler.post(new Runnable() {
			public void run() {
				cb.onLoading(total, current);
			}
		});
	}

	private void success(final AjaxCallBack<File> cb, final File file) {
		handler.post(new Runnable() {
			public void run() {
				cb.onSuccess(file);
			}
		});
	}

	private void failure(final AjaxCallBack<File> cb, final Throwable t, final int status, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				cb.onFailure(t, status, msg);
			}
		});
	}
}
