/*
 * Loads one page of news for NewsFragment and applies it to the list. A pageType of 1 means the
 * first page; any other value sends the fragment's lastId as "time", so the server continues after
 * the last item already loaded. A first page that parses to items is cached as JSON under the
 * user's name. A "没有数据" (no data) reply yields an empty list and, on the first page, deletes that
 * cache. Other errors yield null and keep their message. onPostExecute tells these three outcomes
 * apart: empty list, null and non-empty list.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;

import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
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

final class LoadNewsTask2 extends CompatAsyncTask {

	final NewsFragment fragment;

	private LoadNewsTask2(NewsFragment fragment) {
		this.fragment = fragment;
	}

	// 供外部类创建实例
	LoadNewsTask2(NewsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadNews((Integer[])params);
	}

	/**
	 * 页面类型，1 为第一页
	 */
	private int pageType;
	private String errorMessage;
	
	private List loadNews(Integer... params){
		List newsList = null;
		// Set here in the background and read again in onPostExecute, which runs afterwards.
		pageType = params[0];
		
		Map<String, Object> loadParams = new HashMap<String, Object>();
		loadParams.put("token", AppContext.token);
		if (pageType != 1) {
			loadParams.put("time", fragment.lastId);
		}

		String result[] = NetUtil2.postMultipartAsync(
				fragment.hostActivity, null, null, ApiUrls.newsListUrl, loadParams,
				true);
		// Only a first element of "1002" is parsed; any other code falls through to the message
		// checks below.
		if("1002".equals(result[0])){
			// 写入文件 		
			newsList = NewsFragment.parseNews(result[1]);
			
			if(pageType == 1
					&& newsList != null
					&& newsList.size() > 0){
				// The cache path is PATH_News plus the username plus ".json", so each user has one
				// file that a later first-page load replaces.
				String userPath = AppContext.PATH_News + AppContext.username;
				File file = new File(userPath + ".json");
				FileUtil.writeFile(file, result[1]);
			}
		}else if(!StringUtils.isEmpty(result[1])){
			if(result[1].contains("没有数据")){
				if (pageType == 1) {
					// 删除此用户的缓存数据
					String userPath = AppContext.PATH_News + AppContext.username;
					String filePath = userPath + ".json";
					FileUtil.deleteFile(filePath);
				}
				
				newsList = new ArrayList();
			}else{
				ToastUtil.showMessageDialogIfActive(fragment.hostActivity,
						R.id.fragment_list_listview_fl_prompt, result[1]);
				
				// Kept so onPostExecute can show the server's text instead of the generic network
				// message.
				errorMessage = result[1];
			}
		}
		
		return newsList;		
	}

	@Override
	protected void onPostExecute(Object object) {
		List list = (List) object;
		super.onPostExecute(list);
		// A null list means the request failed, and an empty list means the server has no (more)
		// news.
		if (list == null || list.size() <= 0) {
			if (list != null) {
				if (pageType == 1) {
					fragment.newsList.clear();
					fragment.emptyText.setText("还没有发布新闻~");
					fragment.emptyView.setVisibility(View.VISIBLE);
				}

				fragment.listView.onRefreshComplete();
				// Stops further paging once a page comes back empty.
				fragment.adapter.setHasMore(false);
			} else { // 请求失败
				fragment.listView.onRefreshComplete();
				fragment.adapter.showLoadButtonNow();
				// 列表条数
				int adapterSize = fragment.adapter.getCount();
				// The error text only replaces the list when nothing is shown yet, so rows already
				// loaded stay visible.
				if (adapterSize <= 0) {
					if(!StringUtils.isEmpty(errorMessage)){
						fragment.emptyText.setText(errorMessage);
					}else{
						fragment.emptyText
							.setText("网络错误，请检查网络连接~");
					}
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			// The last item's input time becomes the cursor that the next non-first page sends as
			// "time".
			fragment.lastId = ((NewsBean) list.get(list.size() - 1))
					.getInputtime();
			Logger.log("ClassNotifyFragment", "time----->"
					+ fragment.lastId);
			if (pageType == 1) {
				fragment.listView.onRefreshComplete();
				fragment.newsList.clear();
				fragment.newsList.addAll(list);
				// A page of 30 or more items turns on loading more; a shorter first page only
				// refreshes the adapter.
				if (list.size() >= 30) {
					fragment.adapter.setHasMore(true);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				fragment.newsList.addAll(list);
				fragment.adapter.resetLoading();
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
