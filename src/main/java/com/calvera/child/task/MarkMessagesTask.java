package com.calvera.child.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.ParentMessageBean;
import com.calvera.child.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * "Reply all": posts every message of the list that is not yet answered (workshop "1") to
 * ApiUrls.workshopUrl, as MessageSendTask does for one. Each message gets workshop "1" or "-1";
 * the handler then gets what 1 when all succeeded, else what -1, with arg1 the number that
 * succeeded.
 */
public final class MarkMessagesTask extends AsyncTask<Object, Void, Integer> {

	private final Activity activity;
	private final Handler handler;
	private final List messages;
	private ProgressDialog dialog;
	private int failed;

	public MarkMessagesTask(Activity activity, Handler handler, List messages) {
		this.activity = activity;
		this.handler = handler;
		this.messages = messages;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!activity.isFinishing()) {
			dialog = ProgressDialog.show(activity, null, "正在提交，请稍后...", true, false);
		}
	}

	@Override
	protected Integer doInBackground(Object... params) {
		int done = 0;
		for (Object item : new ArrayList(messages)) {
			ParentMessageBean message = (ParentMessageBean) item;
			if ("1".equals(message.getWorkshop())) {
				continue;
			}
			if (post(message)) {
				message.setWorkshop("1");
				done++;
			} else {
				message.setWorkshop("-1");
				failed++;
			}
		}
		return done;
	}

	@Override
	protected void onPostExecute(Integer done) {
		super.onPostExecute(done);
		if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
			dialog.dismiss();
		}
		handler.obtainMessage(failed == 0 ? 1 : -1, done, failed).sendToTarget();
	}

	/** True when the server answers responseStatus 1001 for the message id. */
	private boolean post(ParentMessageBean message) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(ApiUrls.workshopUrl);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("token", AppStorage.currentTeacher.getToken()));
			pairs.add(new BasicNameValuePair("id", message.getId()));
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			String body = EntityUtils.toString(response.getEntity());
			Logger.log("<MarkMessagesTask>", "回复结果----->" + body);
			String data = body.substring(body.indexOf(":") + 1, body.lastIndexOf("}"));
			if (data.startsWith("[")) {
				return false;
			}
			JSONObject obj = JSON.parseObject(data);
			return obj != null && "1001".equals(obj.getString("responseStatus"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
