/*
 * Loads one page of a child's news feed and merges it into the activity's list. doInBackground
 * takes the uid and the page as args[0] and args[1] and posts them with the token. On page "1" it
 * also writes the raw reply to a per-child JSON file, or deletes that file when the server reports
 * no data. onPostExecute then replaces or appends to the activity's newsList, advances the
 * activity's page counter and sets whether the adapter can load more.
 */
package com.calvera.child.ui;

import android.os.AsyncTask;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadNewsTask extends AsyncTask<String, Integer, List<BabyNews>> {
	final BabyHomeActivity activity;

	/**
	 * 请求的页码："1"为第一次加载（下拉刷新、页面加载），其余为上拉加载更多
	 */
	private String pageType = "";

	@Override
	protected final List<BabyNews> doInBackground(String... args) {
		return loadNews(args);
	}

	@Override
	protected final void onPostExecute(List<BabyNews> result) {
		super.onPostExecute(result);
		List<BabyNews> news = result;
		// There are three outcomes: a non-empty page fills the list, null from an error reply
		// shows the manual load button, and an empty list from a no-data reply ends paging.
		if (news != null && news.size() > 0) {
			activity.page += 1;
			activity.listView.onRefreshComplete();
			// 第一次加载，清空数据重新加载
			if ("1".equals(pageType)) {
				activity.newsList.clear();
				activity.newsList.addAll(news);
				// 只有当一页满30条数据才继续加载
				if (result.size() >= 30) {
					activity.adapter.setHasMore(true);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// 加载更多，在尾部追加数据
				activity.adapter.resetLoading();
				activity.newsList.addAll(news);
			}
		} else if (news == null) {
			activity.listView.onRefreshComplete();
			// 加载失败，显示手动加载按钮
			activity.adapter.showLoadButtonNow();
		} else {
			// 第一次加载，清空数据重新加载
			if ("1".equals(pageType)) {
				activity.newsList.clear();
			}
			activity.listView.onRefreshComplete();
			activity.adapter.setHasMore(false);
		}
	}

	LoadNewsTask(BabyHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载班级动态列表
	 */
	private List<BabyNews> loadNews(String... args) {
		List<BabyNews> result = null;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppContext.token);
		params.put("uid", args[0]);
		// pageType is kept in a field because onPostExecute needs it to choose between replacing
		// and appending.
		pageType = args[1];
		params.put("page", pageType);
		final String response[] = NetUtil2.postMultipartAsync(activity.activity,
				this, null, ApiUrls.oneShowDynamicUrl, params, true);
		// 1.请求成功
		if ("1002".equals(response[0])) {
			// 第一次加载，保存数据到本地
			if ("1".equals(pageType)) {
				final String filePath = AppContext.PATH_BabyNews
						+ activity.baby.getId() + ".json";
				final File babyNewsFile = new File(filePath);
				FileUtil.writeFile(babyNewsFile, response[1]);
			}
			result = BabyHomeActivity.parseNews(response[1]);
		} else if (!StringUtils.isEmpty(response[1]) && response[1]
						.contains("没有数据")) {
			// 第一次加载，删除本地文件
			if ("1".equals(pageType)) {
				final String filePath = AppContext.PATH_BabyNews
						+ activity.baby.getId() + ".json";
				FileUtil.deleteFile(filePath);
			}
			result = new ArrayList<BabyNews>();
		} else {
			ToastUtil.showMessageDialogIfActive(activity.activity,
					R.string.tip, response[1]);
		}
		return result;
	}

}
