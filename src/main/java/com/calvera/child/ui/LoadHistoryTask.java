package com.calvera.child.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calvera.child.adapter.ParentMessageAdapter;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ParentMessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载一页家长留言（第 1 页替换列表，之后追加），成功后页码加一。
 */
final class LoadHistoryTask extends AsyncTask<Integer, Void, List> {
	final MessageHistoryActivity activity;
	private int page;

	LoadHistoryTask(MessageHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		if (!this.activity.isFinishing()) {
			this.activity.progressDialog = ProgressDialog.show(this.activity, null, "正在加载，请稍后...", true, true);
		}
	}

	@Override
	protected final List doInBackground(Integer... params) {
		this.page = params[0];
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("page", String.valueOf(this.page));
		String[] result = NetUtil2.postMultipart(this.activity, ApiUrls.msgUrl, map);
		// "1001" with the body in [2] is the object-form reply, e.g. "没有数据"
		String body = result[1] != null && result[1].startsWith("{") ? result[1] : result[2];
		List list = ParentMessageParser.parseParentMessages(this.activity, body);
		return list == null ? new ArrayList() : list;
	}

	@Override
	protected final void onPostExecute(List list) {
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
			this.activity.progressDialog.dismiss();
		}
		if (this.page == 1 || this.activity.messages == null) {
			this.activity.messages = list;
			this.activity.adapter = new ParentMessageAdapter(this.activity, this.activity.handler, list);
			this.activity.listView.setAdapter(this.activity.adapter);
		} else {
			this.activity.messages.addAll(list);
			this.activity.adapter.notifyDataSetChanged();
		}
		this.activity.page = this.page + 1;
	}
}
