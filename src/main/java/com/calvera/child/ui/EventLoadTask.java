/*
 * Loads a page of the user's published activities in the background and merges it into
 * EventFragment's list. If the first execute argument is 1, it refreshes from the start and
 * replaces the list. Any other value sends the fragment's pageCursor as "time" to fetch the next
 * page, which is then appended. pageCursor is set to the inputtime of the last item received, so
 * pages must load in order. A successful first page is written to a per-user JSON file, and a
 * "没有数据" reply on refresh deletes that file.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EventLoadTask extends CompatAsyncTask {
	/**
	 * Server message from a failed request; it is shown in the empty view only if the list has
	 * nothing to display.
	 */
	private String errorMessage;
	private int pageType;
	final EventFragment fragment;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.loadEvents((Integer[]) params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		List events = (List)result;
		super.onPostExecute(events);
		// There are three outcomes: items received, an empty list (the server reported no data),
		// or null (the request failed or the reply was empty).
		if (events != null && events.size() > 0) {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.pageCursor = ((EventRegistration)events.get(events.size() - 1)).getInputtime();
			Logger.log("EventFragment", "time----->" + fragment.pageCursor);
			if (pageType == 1) {
				fragment.listView.onRefreshComplete();
				fragment.events.clear();
				fragment.events.addAll(events);
				// A refresh that returns 30 or more items turns on loading more; a shorter page
				// only refreshes the list.
				if (events.size() >= 30) {
					fragment.adapter.setHasMore(true);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				fragment.events.addAll(events);
				fragment.adapter.resetLoading();
			}
		} else {
			// An empty list stops further loading in both modes; only a refresh also clears the
			// list and shows the "nothing published" text.
			if (events != null) {
				if (pageType == 1) {
					fragment.events.clear();
					fragment.emptyText.setText("还没有发布活动~");
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
				fragment.listView.onRefreshComplete();
				fragment.adapter.setHasMore(false);
			} else {
				// On failure the load button comes back, and the error text appears only when the
				// list shows nothing.
				fragment.listView.onRefreshComplete();
				fragment.adapter.showLoadButtonNow();
				if (fragment.adapter.getCount() == 0) {
					if (!StringUtils.isEmpty(errorMessage)) {
						fragment.emptyText.setText(errorMessage);
					} else {
						fragment.emptyText.setText("网络错误，请检查网络连接~");
					}
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	EventLoadTask(EventFragment eventFragment) {
		super();
		this.fragment = eventFragment;
	}
	
	EventLoadTask(EventFragment eventFragment, byte unused) {
		this(eventFragment);
	}
	
	private List loadEvents(Integer...params) {
		String[] result = null;
		List events = null;
		pageType = params[0];
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", AppContext.token);
		// Only follow-up pages send the cursor; a refresh asks for the newest items.
		if(pageType != 1)
			requestParams.put("time", fragment.pageCursor);
		result = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, ApiUrls.lookActivityUrl, requestParams, true);
		// Only a first element equal to "1002" leads to parsing the reply; every other code falls
		// to the message branch.
		if ("1002".equals(result[0])) {
			events = EventFragment.parseEvents(result[1]);
			if (pageType == 1 && events != null && events.size() > 0) {
				String file = AppContext.PATH_EventRegistration + AppContext.userid + ".json";
				FileUtil.writeFile(new File(file), result[1]);
			}
		} else {
			if (!StringUtils.isEmpty(result[1])) {
				// This reply returns an empty list instead of null, so onPostExecute treats it as
				// the end of the data rather than as an error.
				if(result[1].contains("没有数据")) {
					if(pageType == 1) {
						String path = AppContext.PATH_EventRegistration + AppContext.userid + ".json";
						FileUtil.deleteFile(path);
					}
					events = new ArrayList();
				} else {
					ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, result[1]);
					errorMessage = result[1];
				}
			}
		}
		return events;
	}
}
