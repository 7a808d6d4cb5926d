package com.calvera.child.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one tab's dynamics for DynamicManageFragment (tab 0 the teachers', 1 the parents'). Mode 0
 * is a first load with the loading view, 1 a pull refresh that ends with onRefreshComplete, and 2
 * appends the page after refreshTime (the last item's inputtime) to the tab's list.
 */
final class LoadDynamicsTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	private int loadType;
	private int tab;
	private String refreshTime;
	private String url;

	LoadDynamicsTask(DynamicManageFragment fragment, int type, int tab, String refresh, String url) {
		this.fragment = fragment;
		this.loadType = type;
		this.tab = tab;
		this.refreshTime = refresh;
		this.url = url;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (loadType == 0)
			fragment.showLoading();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<DynamicBean> dynamics = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		if (!StringUtils.isEmpty(refreshTime))
			map.put("refreshTime", refreshTime);
		String[] response = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, url, map, true);
		if ("1002".equals(response[0])) {
			try {
				// Items are objects keyed "0" to counts-1 inside data[0].
				JSONObject o = JSON.parseObject(response[1]).getJSONArray("data").getJSONObject(0);
				int ln = o.getIntValue("counts");
				Logger.info("<DynamicManageFragment>", "counts=====>" + ln);
				dynamics = new ArrayList<DynamicBean>();
				for (int i = 0; i < ln; ++i) {
					DynamicBean dynamic = o.getObject(i + "", DynamicBean.class);
					if (dynamic != null)
						dynamics.add(dynamic);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLongToastOnUiThread(fragment.hostActivity, "解析数据错误~");
			}
		} else if (!StringUtils.isEmpty(response[1])) {
			// "没有数据" in the reply means an empty list, not a failure.
			if (response[1].contains("没有数据"))
				dynamics = new ArrayList<DynamicBean>();
			else
				ToastUtil.showLongToastOnUiThread(fragment.hostActivity, response[1]);
		}
		return dynamics;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<DynamicBean> response = (List<DynamicBean>) result;
		super.onPostExecute(response);
		if (fragment.isAdded()) {
			if (response != null) {
				List<DynamicBean> list = tab == 0 ? fragment.teacherList : fragment.parentList;
				if (loadType == 2 && list != null)
					list.addAll(response);
				else
					list = response;
				if (tab == 0)
					fragment.teacherList = list;
				else
					fragment.parentList = list;
				if (fragment.currentTab == tab)
					fragment.currentList = list;
				if (loadType == 2)
					fragment.adapter.setHasMore(response.size() >= 30);
				else
					fragment.refreshEmptyState();
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.adapter.showLoadButtonNow();
			}
			if (loadType == 0)
				fragment.hideLoading();
			else if (loadType == 1)
				fragment.listView.onRefreshComplete();
		}
	}
}
