/*
 * Submits a nursery notification in the background, either creating a new one or editing one. A
 * request map arrives as the first parameter, and its "id" key decides the mode: absent means
 * publish, present means edit. The token is added to the map. When "imgPath" is set, the image
 * goes to Upyun first, and its path goes into the map as "url" before the notification is posted.
 * While the request runs, the submit button is disabled and a loading Crouton shows. Afterwards
 * the reply text decides whether the activity finishes with result 406 or an alert Crouton shows.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.upyun.SignException;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.Map;

/**
 * 异步提交保育通知
 */
final class PublishNurseryNotifyTask extends CompatAsyncTask implements ProgressListener {

	final NewNurseryNotificationActivity activity;

	/**
	 * Reached only through the constructor below, whose byte argument is not read.
	 */
	PublishNurseryNotifyTask(NewNurseryNotificationActivity activity) {
		this.activity = activity;
	}

	// 供外部类创建实例
	PublishNurseryNotifyTask(NewNurseryNotificationActivity activity, byte unused) {
		this(activity);
	}

	private Map requestParams;

	/**
	 * 在doInBackground之前运行
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.submitButton.setEnabled(false);
		View layout = LayoutInflater.from(activity.activity)
				.inflate(R.layout.new_event_toast,
						null);
		activity.loadingCrouton = Crouton.make(activity.activity, layout, R.id.activity_new_notify_main_container);
		activity.loadingCrouton.show();
	}

	protected Object doInBackground(Object... params) {

		Map map = ((Map[]) params)[0];
		// Kept for onPostExecute; this is the same map uploadImage later adds "url" to, so the
		// edit branch reads the stored image path from it.
		requestParams = map;
		String[] result = { "1001", "发送失败~" };
		map.put("token", AppContext.token);
		// 照片
		String imgPath = ((String) map.get("imgPath"));

		
		if (!StringUtils.isEmpty(imgPath)) {
			//上传图片后提交保育通知
			result = uploadImage(imgPath, map);
		} else {
			//直接提交保育通知
			result = NetUtil2.postMultipartAsync(activity.activity, null, null,
					ApiUrls.upYuanMessageUrl, map, true);
		}
		 
		return result[1];
	}

	protected void onPostExecute(Object result) {
		String resultStr = (String) result;
		if (activity.loadingCrouton != null) {
			activity.loadingCrouton.hide();
			activity.loadingCrouton = null;
		}
		// Re-enabled on every outcome, so a failed send can be retried.
		activity.submitButton.setEnabled(true);
		super.onPostExecute(resultStr);
		if (!StringUtils.isEmpty(resultStr)) { // 请求服务器数据成功

			// No "id" in the request means a new notification, and an "id" means an edit of
			// activity.notification.
			if (requestParams.get("id") == null) {// 发布通知
				if (resultStr.contains("成功")) { // 发布通知成功
					Intent resultData = new Intent();
					resultData.putExtra("result", true);
					activity.setResult(406, resultData);
					activity.finish();
				} else if (resultStr.contains("失败")) {
					// 发布通知失败
					Crouton.cancelAllCroutons();
					Crouton.showText(activity.activity, "发布通知失败~",
							Style.ALERT, R.id.activity_new_notify_main_container);
				} else {
					Crouton.cancelAllCroutons();
					Crouton.showText(activity.activity, resultStr,
							Style.ALERT, R.id.activity_new_notify_main_container);
				}
			} else {// 修改通知
				if (resultStr.contains("成功")) {
					activity.notification.setTitle((String)requestParams.get("title"));
					activity.notification.setContent((String)requestParams.get("content"));
					// The bean gets the full image address: imageUrl plus the stored path. With no
					// path its url is cleared.
					if (!StringUtils.isEmpty((String)requestParams.get("url")))
						activity.notification.setUrl(ApiUrls.imageUrl +(String) requestParams.get("url"));
					else
						activity.notification.setUrl(null);
					activity.notification.setTeacherids((String)requestParams.get("teacherids"));
										
					Intent resultData = new Intent();
					// The edited bean goes back to the caller together with the result flag, under
					// result code 406.
					resultData.putExtra("bean", activity.notification);
					resultData.putExtra("result", true);
					activity.setResult(406, resultData);
					activity.finish();
				} else if (resultStr.contains("失败")) {
					Crouton.cancelAllCroutons();
					Crouton.showText(activity.activity, "修改通知失败~",
							Style.ALERT, R.id.activity_new_notify_main_container);
				} else {
					Crouton.cancelAllCroutons();
					Crouton.showText(activity.activity, resultStr,
							Style.ALERT, R.id.activity_new_notify_main_container);
				}
			}
		} else {
			// An empty or null reply counts as a failure in either mode.
			if (requestParams.get("id") == null) {
				Crouton.cancelAllCroutons();
				Crouton.showText(activity.activity, "发布通知失败~",
						Style.ALERT, R.id.activity_new_notify_main_container);
			} else {
				Crouton.cancelAllCroutons();
				Crouton.showText(activity.activity, "修改通知失败~",
						Style.ALERT, R.id.activity_new_notify_main_container);
			}
		}
	}
	
	private String[] uploadImage(String imagePath, Map... params) {
		String[] result = { "1001", "网络连接异常~" };
		String ps = "";
		try {
			// The expiry is in seconds: now plus 5,000,000 s, about 57.9 days.
			long expiration = System.currentTimeMillis() / 1000 + 5000000;
			// If signing throws, ps stays empty and the upload still runs with it.
			ps = RequestSigner.sign(StringUtils.getImagePath(1), expiration, "childyun-img");
		} catch (SignException e) {
			e.printStackTrace();
		}
		String sig = RequestSigner.sign(ps + "&YOUR_FORM_API_SECRET");
		result = NetUtil2.uploadToUpyun(ps,sig,
				"childyun-img", imagePath, this);
		// The notification is posted only after a successful upload; otherwise the upload's own
		// result goes back to doInBackground.
		if ("1002".equals(result[0])
				&& !StringUtils.isEmpty(result[1])) { // 请求服务器数据成功
			// The first character of the returned path is dropped before it is stored as "url".
			params[0].put("url", result[1].substring(1));
			result = NetUtil2.postMultipartAsync(activity.activity, null, null,
					ApiUrls.upYuanMessageUrl, params[0], true);
		}
		return result;
	}

	@Override
	public void transferred(long num) {
	}
}
