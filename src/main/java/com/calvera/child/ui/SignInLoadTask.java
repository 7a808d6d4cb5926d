/*
 * Background task that posts the token and activity.signTime, converted to seconds, to
 * activity.url and shows the returned records in the activity's grid. A non-empty list gets a new
 * SignInListAdapter. An empty list shows the no-data message. Null means the request or the parse
 * failed. Server error text, unless it is a no-data reply, is shown as an alert on the UI thread
 * through ServerMessageRunnable.
 */
package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calvera.child.bean.LookSignin;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads sign-in records for activity.signTime and binds them to the grid. Page 0 uses the
 * activity's loading indicator, and later pages call gridView.onRefreshComplete instead.
 */
final class SignInLoadTask extends CompatAsyncTask {

	final LookSignInActivity activity;

	private int pageIndex;

	public SignInLoadTask(LookSignInActivity signInActivity, int pageIndex) {
		super();
		this.activity = signInActivity;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSignIns();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (pageIndex == 0) {
			activity.showLoading();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		if (list != null) {
			if (list.size() > 0) {
				activity.emptyContainer.setVisibility(View.GONE);
				// Each successful load sets a new adapter with only this result, so a later page
				// replaces the grid's contents rather than adding to them.
				activity.gridView.setAdapter(new SignInListAdapter(activity, list));
			} else {
				// 显示空视图
				activity.emptyContainer.setVisibility(View.VISIBLE);
				activity.emptyView.setText("没有数据~");
			}
		} else {
			// 显示空视图
			activity.emptyContainer.setVisibility(View.VISIBLE);
			activity.emptyView.setText("网络错误，请重试~");
		}

		if (pageIndex == 0) {
			activity.hideLoading();
		} else {
			activity.gridView.onRefreshComplete();
		}
	}

	/**
	 * 获取签到记录数据
	 */
	private List fetchSignIns() {
		List list = null;
		int i = 0;
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("token", AppContext.token);
		// Integer division drops the milliseconds, e.g. 90500 becomes "90".
		String seconds = String.valueOf(activity.signTime / 1000);
		jsonMap.put("time", seconds);
		String[] response = NetUtil2.postMultipartAsync(activity.activity, null,
				null, activity.url, jsonMap, true);
		if ("1002".equals(response[0])) {
			com.alibaba.fastjson.JSONObject data;
			try {
				// The records sit in the first object of the data array under the keys "0", "1"
				// and so on, up to counts minus one.
				data = JSON.parseObject(response[1]).getJSONArray("data").getJSONObject(0);
				int count = data.getIntValue("counts");
				// A count of zero or less returns an empty list, which onPostExecute shows as no
				// data.
				if (count <= 0) {
					return new ArrayList();
				}
				// An exception after this point returns the records parsed so far, unsorted. An
				// exception before it returns null.
				list = new ArrayList();
				i = 0;
				while (i < count) {
					LookSignin info = JSON
							.parseObject(data.getString(String.valueOf(i)),
									LookSignin.class);
					list.add(info);
					++i;
				}
				// Sorting uses LookSignin's natural order. If the elements are not Comparable the
				// sort throws, the catch below handles it, and the list is returned unsorted.
				Collections.sort(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!StringUtils.isEmpty(response[1])) {
				// A body containing the no-data text counts as an empty result, not an error, so
				// no alert appears.
				if (response[1].contains("没有数据")) {
					return new ArrayList();
				}
				try {
					// The alert is posted to the UI thread because this runs in doInBackground.
					// list stays null, so the network error message is shown as well.
					activity.activity.runOnUiThread(new ServerMessageRunnable(
							this, response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
