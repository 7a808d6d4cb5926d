/*
 * Loads the home feed in the background. On a refresh (first argument 1), it first shows the
 * per-user cached JSON file if one exists. It then always requests fresh content, writes a
 * successful reply to that file and passes the parsed list to onPostExecute. onPostExecute puts
 * the list into the fragment, creates the adapter or notifies the existing one, and turns off
 * loading more.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadHomeTask extends CompatAsyncTask {
	/**
	 * Per-user cache path, built in loadHome from AppContext.PATH_Home and the user id.
	 */
	private String cacheFile;
	final FirstPageFragment fragment;
	private int pageType;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.loadHome((Integer[])params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		List contents = (List)result;
		super.onPostExecute(contents);
		fragment.listView.onRefreshComplete();
		// A null or empty result leaves the current list on screen, including any cached items
		// shown earlier.
		if (contents != null && contents.size() > 0) {
			if (fragment.listAdapter == null) {
				fragment.items = contents;
				fragment.listAdapter = new HomeListAdapter(fragment, (byte) 0);
				fragment.listView.setAdapter(fragment.listAdapter);
			} else {
				fragment.items = contents;
				fragment.listAdapter.notifyDataSetChanged();
			}
			fragment.listAdapter.setHasMore(false);
		}
	}
	
	LoadHomeTask(FirstPageFragment firstPageFragment) {
		super();
		this.fragment = firstPageFragment;
	}
	
	LoadHomeTask(FirstPageFragment firstPageFragment, byte unused) {
		this(firstPageFragment);
	}
	
	private List loadHome(Integer...params) {
		List list = null;
		String[] result = null;
		pageType = params[0];
		cacheFile = AppContext.PATH_Home + AppContext.userid + ".json";
		
		// The cache is read only on a refresh; if reading or parsing fails, the exception is
		// logged and the network request still runs.
		if (pageType == 1 && new File(cacheFile).exists()) {
			try {
				String json = FileUtil.readFile(cacheFile, "UTF-8");//从本地读取文件
				if(!StringUtils.isEmpty(json)) {
					fragment.items = fragment.parseNews(json);
					if (fragment.items != null && fragment.items.size() > 0) {
						Logger.log("<HomeFragment>", "从本地加载数据=====>");
						fragment.listAdapter = new HomeListAdapter(fragment, (byte) 0);
						// The adapter is built here, but it is attached on the UI thread because
						// views may only be changed from that thread.
						fragment.hostActivity.runOnUiThread(new SetAdapterRunnable(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", AppContext.token);
		result = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, ApiUrls.blendContentUrl, requestParams, true);
		
		if ("1002".equals(result[0])) {
			Logger.log("<HomeFragment>", "从网络加载数据=====>");
			list = fragment.parseNews(result[1]);
			// The raw reply is cached so the next refresh can show it before the network answers.
			FileUtil.writeFile(new File(cacheFile), result[1]);
		} else {
			// On failure the server's message is shown and the method returns null.
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_list_rl_top, result[1]);
		}
		
		return list;
	}
}
