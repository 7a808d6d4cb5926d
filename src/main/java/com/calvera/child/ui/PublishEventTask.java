package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.LayoutInflater;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Posts a new or edited event (the "url" entry of the form says which). Success closes the screen
 * with code 403 and "result" true; an edit also hands back the changed bean as "bean".
 */
final class PublishEventTask extends CompatAsyncTask {
	final NewEventActivity activity;

	private Map params;

	private String url = "";

	PublishEventTask(NewEventActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		Map[] maps = (Map[]) args;
		this.params = maps[0];
		maps[0].put("token", AppContext.token);
		this.url = (String) maps[0].get("url");
		maps[0].remove("url");
		String[] result = NetUtil2.postMultipartAsync(this.activity, this, null, this.url, maps[0], true);
		if (result[1] != null && !result[1].contains("成功") && !result[1].contains("失败"))
			ToastUtil.showToastOnUiThread(this.activity.activity, result[1]);
		return result[1];
	}

	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		if (this.activity.loadingCrouton != null) {
			this.activity.loadingCrouton.hide();
			this.activity.loadingCrouton = null;
		}
		super.onPostExecute(message);
		if (StringUtils.isEmpty(message))
			return;
		boolean add = this.url.equals(ApiUrls.addActivityUrl);
		if (message.contains("成功")) {
			ToastUtil.showShortToast(this.activity.activity, add ? "发布活动成功！" : "修改活动成功！");
			Intent intent = new Intent();
			if (!add && this.activity.event != null) {
				this.activity.event.setTitle((String) this.params.get("title"));
				this.activity.event.setDescription((String) this.params.get("context"));
				this.activity.event.setType((String) this.params.get("need"));
				this.activity.event.setStime((String) this.params.get("stime"));
				this.activity.event.setMtime((String) this.params.get("mtime"));
				this.activity.event.setLinkman((String) this.params.get("name"));
				this.activity.event.setTel((String) this.params.get("phone"));
				this.activity.event.setIds(this.activity.classesText.getText().toString());
				intent.putExtra("bean", this.activity.event);
			}
			intent.putExtra("result", true);
			this.activity.setResult(403, intent);
			this.activity.finish();
		} else if (message.contains("失败")) {
			ToastUtil.showShortToast(this.activity.activity, add ? "发布活动失败！" : "修改活动失败！");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.loadingCrouton = Crouton.make(this.activity.activity,
				LayoutInflater.from(this.activity.activity).inflate(R.layout.new_event_toast, null), R.id.activity_new_notify_main_container);
		this.activity.loadingCrouton.show();
	}
}
