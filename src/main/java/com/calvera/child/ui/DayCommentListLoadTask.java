/*
 * Fetches one child's day-comment list in the background and applies it to DayCommentListActivity.
 * It posts the activity's babyid, plus a time value in mode 3. Code "1002" yields a parsed list;
 * any other code yields a toast. onPostExecute replaces items in mode 2 and appends to them in
 * other modes, sets the adapter's has-more flag, and ends the pull-to-refresh in mode 2.
 */
package com.calvera.child.ui;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayCommentList;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.JsonListParser;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

final class DayCommentListLoadTask extends CompatAsyncTask {
	final DayCommentListActivity activity;
	private int mode;
	private long time;

	public DayCommentListLoadTask(DayCommentListActivity activity, int mode, long time) {
		this.activity = activity;
		this.mode = mode;
		this.time = time;
	}

	protected final Object doInBackground(Object[] params) {
		Object comments = null;
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", AppContext.token);
		requestParams.put("babyid", activity.babyId);
		// Only mode 3 sends time; other modes request without it.
		if (mode == 3) {
			requestParams.put("time", Long.toString(time));
		}
		String[] response = NetUtil2.postMultipartAsync(activity, null, null, ApiUrls.bDayInfoUrl, requestParams, true);
		// "1002" 表示请求成功
		if ("1002".equals(response[0])) {
			comments = JsonListParser.parseList(response[1], DayCommentList.class);
		} else {
			ToastUtil.showToastOnUiThread(activity, response[1]);
		}
		return comments;
	}

	protected final void onPostExecute(Object object) {
		List result=(List)object;
		super.onPostExecute(result);
		// A non-empty result sets has-more true in both branches. A null or empty result sets it
		// false and, in mode 2 only, empties items.
		if ((result != null) && (result.size() != 0)) {
			activity.listView.setFooterDividersEnabled(true);
			if (mode == 2) {
				if (activity.items != null) {
					activity.items.clear();
					activity.items.addAll(result);
				}
				if (activity.adapter != null) {
					activity.adapter.setHasMore(true);
				}
			} else {
				if (activity.items != null) {
					activity.items.addAll(result);
				}
				if (activity.adapter != null) {
					activity.adapter.setHasMore(true);
				}
			}
		} else {
			if ((mode == 2) && (activity.items != null)) {
				activity.items.clear();
			}
			if (activity.adapter != null) {
				activity.adapter.setHasMore(false);
			}
		}
		// Mode 2 ends the refresh whether or not data came back.
		if (mode == 2) {
			activity.listView.onRefreshComplete();
		}
	}
}
