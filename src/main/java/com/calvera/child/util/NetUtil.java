/*
 * Sends form posts and turns the JSON replies into a three-slot String array: slot 0 is the status
 * code and slot 1 holds either a message or the raw reply. The reply is parsed by parseResponse.
 * Errors run through cancelAndDismiss, which cancels the caller's AsyncTask and closes its
 * progress dialog. A failed request also makes ApiUrls switch servers.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.ui.ChatActivity;
import com.calvera.child.ui.ParentsMessageActivity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接
 *
 */
public final class NetUtil {

	private static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 判断网络连接
	 * 
	 * @param act
	 * @return
	 */
	public static boolean isNetworkAvailable(Context act) {
		// Mobile is checked before wifi. A link that is still connecting counts as available. When
		// the manager returns null for both types, the result is false.
		boolean isConnected = false;
		ConnectivityManager manager = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net_mobile = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo net_wifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (net_mobile != null && net_mobile.isConnectedOrConnecting()) {
			isConnected = true;
		} else if (net_wifi != null && net_wifi.isConnectedOrConnecting()) {
			isConnected = true;
		} else {
			isConnected = false;
		}
		return isConnected;
	}

	/**
	 * HttpPost方法提交 参数
	 * 
	 * @param act
	 * @param task
	 * @param dialog
	 * @param url
	 * @param values
	 * @return
	 */
	public static String[] post(Activity act, AsyncTask task, Dialog dialog,
			String url, Map<String, String> values) {

		String[] rst = new String[3];
		// The default is failure; only parseResponse sets "1002" for success, and slot 2 is never
		// filled here.
		rst[0] = "1001";// 1001为操作有错误

		// 判断网络连接
		if (act != null && !isNetworkAvailable(act)) {
			rst[1] = "网络不可用，请检查网络设置！";
			return rst;
		}
		// 设置一些基本参数
		HttpParams httpParameters = new BasicHttpParams(); // Set the timeout in
															// milliseconds
															// until a
															// connection is
															// established.
		int timeoutConnection = 10000;
		// Ten seconds to connect, fifty seconds of socket inactivity before a read fails.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection); // Set the default socket timeout
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		client.getParams().setParameter("http.socket.timeout",
				Integer.valueOf(50000));
		HttpPost post = new HttpPost(url);
		Logger.log("<NetUtil>", "url----->" + url);
		HttpParams params = new BasicHttpParams();

		params.setParameter("charset", HTTP.UTF_8);
		post.setParams(params);
		// 添加请求参数
		UploadProgressListener listener = new SilentProgressListener();

		ProgressMultipartEntity entity = new ProgressMultipartEntity(listener);
		// With null or empty values no entity is attached and the post goes out with no body.
		if (values != null && values.size() > 0) {
			for (Iterator<Map.Entry<String, String>> it = values.entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				try {
					Logger.log("<NetUtil>", entry.getKey() + "---"
							+ entry.getValue());
					// Empty values are left out of the multipart body entirely rather than sent as
					// blank parts.
					if (!StringUtils.isEmpty(entry.getValue()))
						entity.addPart(entry.getKey(), new StringBody(
								entry.getValue(), Charset.forName("utf-8")));// 解决中文乱码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			AppStorage.density = entity.getContentLength();
			post.setEntity(entity);
		}

		try {
			HttpResponse response = client.execute(post);
			if (response != null) {
				String jsonString = EntityUtils.toString(response.getEntity());
				Logger.log("<NetUtil>", "jsonString----->" + jsonString);
				rst = parseResponse(jsonString, act, task, dialog);
			} else {
				rst[1] = "服务器无响应，请重试！";
				cancelAndDismiss(act, task, dialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, timeout or not, switches the server before the message is chosen, so
			// the next call goes to the other server.
			ApiUrls.switchServer();
			String msg = e.toString();
			// Timeouts are recognised only by text: an exception whose string contains "Timeout",
			// such as a SocketTimeoutException, gets the slow-network message.
			if (msg != null && msg.contains("Timeout")) {
				rst[1] = "亲，网络不给力哦！";
			} else {
				rst[1] = "网络连接异常，请重试！";

			}
			cancelAndDismiss(act, task, dialog);
		} finally {
			// The client is created for each call, so its connection manager is shut down after
			// success and after failure alike.
			client.getConnectionManager().shutdown();
		}
		return rst;
	}

	/**
	 * 解析返回
	 * 
	 * @param jsonString
	 * @param act
	 * @param task
	 * @param dialog
	 * @return
	 */
	private static String[] parseResponse(String jsonString, Activity act,
			AsyncTask task, Dialog dialog) {

		String[] rst = new String[3];
		rst[0] = "1001";
		if (StringUtils.isEmpty(jsonString)) {
			rst[1] = "亲，没有数据哦！";
			cancelAndDismiss(act, task, dialog);
			return rst;
		}
		// This is only a shape check: a body like "[...]" passes, but the JSONObject constructor
		// then throws and the parse-error message is returned.
		if ((jsonString.startsWith("{") && jsonString.endsWith("}"))
				|| (jsonString.startsWith("[") && jsonString.endsWith("]"))) {
			try {
				// "data" is tried first as an object and then as an array; if neither is found,
				// the data-error message is returned.
				JSONObject json = new JSONObject(jsonString).optJSONObject("data");
				String msg = "";
				if (json == null) {
					JSONArray jarray = new JSONObject(jsonString)
							.optJSONArray("data");
					if (jarray != null) {
						// Only the first array element is read, and getJSONObject throws on an
						// empty array, which leads to the parse-error path.
						int responseStatus = jarray.getJSONObject(0).getInt("responseStatus");
						if (responseStatus == 1001) {
							// On array-form success the caller gets "1002" and the whole raw reply
							// in slot 1 to parse itself.
							rst[0] = "1002";
							rst[1] = jsonString;
						} else if (responseStatus == 1002) {
							msg = jarray.getJSONObject(0).getString("responseMsg");
							rst[1] = msg;
							Logger.log("<NetUtil>", "错误提示----->" + msg);
							// Messages with the no-data prefix leave the task and dialog alone, so
							// the caller can still show an empty result.
							if (!msg.startsWith("没有数据"))
								cancelAndDismiss(act, task, dialog);
						}
					} else {
						rst[1] = "糟糕，数据出错了！";
						cancelAndDismiss(act, task, dialog);
					}
				} else {
					int responseStatus = json.getInt("responseStatus");
					if (responseStatus == 1001) {
						// Object-form success keeps "1001" and returns only the server's message,
						// unlike the array form.
						rst[0] = "1001";
						rst[1] = json.getString("responseMsg");
					} else if (responseStatus == 1002) {
						msg = json.getString("responseMsg");
						Logger.log("<NetUtil>", "错误提示----->" + msg);
						// The re-login message leaves slot 1 null. The expiry alert is shown on
						// every screen except ParentsMessageActivity and ChatActivity. The task is
						// still cancelled below.
						if (act != null
								&& msg.equals("标识错误,请重新登录！")) {
							if (!(act instanceof ParentsMessageActivity)
									&& !(act instanceof ChatActivity)) {
								act.runOnUiThread(new LoginExpiredRunnable(act));
							}
						} else {
							rst[1] = msg;
						}
						if (!msg.startsWith("没有数据"))
							cancelAndDismiss(act, task, dialog);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				rst[1] = "糟糕，数据解析出错了！";
				cancelAndDismiss(act, task, dialog);
			}
		} else {
			rst[1] = "糟糕，数据出错了！";
			cancelAndDismiss(act, task, dialog);
		}
		return rst;
	}

	private static void cancelAndDismiss(Activity act, AsyncTask task,
			Dialog dialog) {
		if (task != null && !task.isCancelled()) {
			// cancel(false) does not interrupt a running worker; it only marks the task, so
			// AsyncTask calls onCancelled instead of onPostExecute.
			boolean b = task.cancel(false);
			Logger.log("<NetUtil>", "task取消>>>>>>>" + b);
		}
		// Dismissal is skipped once the activity is finishing, because its window may be gone.
		if (act != null && !act.isFinishing() && dialog != null
				&& dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
