/*
 * Loads the day-comment history for one class in the background and merges it into the fragment.
 * doInBackground posts the token and class id; on code "1002" it parses and sorts the list,
 * otherwise it toasts the server message. onPostExecute hides the loader, then either builds the
 * adapter on the first load or updates classList in place. The fragment's classList and adapter
 * are also used by the click listeners.
 */
package com.calvera.child.ui;

import com.calvera.child.adapter.HistoryAdapter;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayCommentHistory;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.JsonListParser;
import com.calvera.child.util.ListUtil;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DayCommentHistoryLoadTask extends CompatAsyncTask {
	final DayCommentHistoryFragment fragment;

	DayCommentHistoryLoadTask(DayCommentHistoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Same as the one-argument constructor; the byte is not read.
	 */
	DayCommentHistoryLoadTask(DayCommentHistoryFragment fragment, byte unused) {
		this(fragment);
	}

	protected final Object doInBackground(Object[] params) {
		// params must hold the class id at index 0, as ClassSwitchListener passes it.
		String[] strings = (String[]) params;
		List<DayCommentHistory> histories = null;
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", AppContext.token);
		requestParams.put("class", strings[0]);
		// The response is read as a status code at index 0 and a body or message at index 1.
		strings = NetUtil2.postMultipartAsync(this.fragment.hostActivity, null, null, ApiUrls.dayInfoListUrl,
				requestParams, true);
		// "1002" 表示请求成功
		if ("1002".equals(strings[0])) {
			histories = JsonListParser.parseList(strings[1], DayCommentHistory.class);
			ListUtil.sort(histories);
		} else {
			ToastUtil.showToastOnUiThread(this.fragment.hostActivity, strings[1]);
		}
		return histories;

	}

	protected final void onPostExecute(Object object) {
		List result=(List) object;
		super.onPostExecute(result);
		fragment.hideLoading();
		// On the first load the result list, or an empty list if it is null, becomes classList and
		// backs a new adapter.
		if (fragment.adapter == null) {
			fragment.classList = (result != null) ? result : new ArrayList<DayCommentHistory>();
			fragment.adapter = new HistoryAdapter(fragment.classList);
			fragment.listView.setAdapter(fragment.adapter);
			return;
		}
		if (fragment.classList == null) {
			fragment.classList = new ArrayList<DayCommentHistory>();
		}
		// Later loads change classList in place rather than replacing it. A non-empty result is
		// appended, so loads of 3 and then 4 items give 7 rows. A null or empty result clears the
		// list. After a class switch, the append starts from the list that ClassSwitchListener
		// cleared.
		if ((result != null) && (result.size() != 0)) {
			fragment.classList.addAll(result);
		} else {
			fragment.classList.clear();
		}
		fragment.adapter.notifyDataSetChanged();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}
}
