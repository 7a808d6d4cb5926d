/*
 * Loads pages of family homework for HomeWorkActivity: page type 1 refreshes from the start, and
 * any other value fetches the next page after the activity's cursor. loadHomeWorks returns a
 * parsed list on success, an empty list when the server reports no data, and null on any other
 * error. onPostExecute tells these three cases apart to fill the list, clear it or show an error.
 * A refresh that returns items also writes the raw response to a per-user JSON cache file, and a
 * no-data refresh clears that path.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.FamilyWork;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadHomeWorkTask extends CompatAsyncTask
{
	final HomeWorkActivity owner;
	/**
	 * Set from the first execute argument and read again in onPostExecute.
	 */
	private int pageType;
	/**
	 * Response text of a failed request, shown in the empty view when the list has no items.
	 */
	private String errorMessage;
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		return loadHomeWorks((Integer[])params);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		List newWorkList = (List)result;
		super.onPostExecute(newWorkList);
		
		if(newWorkList != null && newWorkList.size() > 0)
		{
			owner.emptyView.setVisibility(View.GONE);
			
			// The last item's input time becomes the cursor that the next non-refresh request
			// sends as "time".
			owner.cursor = ((FamilyWork)newWorkList.get(newWorkList.size() - 1)).getInputtime();
			if(pageType == 1)
			{
				owner.listView.onRefreshComplete();
				
				owner.works.clear();
				owner.works.addAll(newWorkList);
				// A refresh of fewer than 30 items only redraws the list. A page of 30 or more
				// turns on the load-more footer: 12 items just redraw, while 30 enable more.
				if(newWorkList.size() < 30)
				{
					owner.adapter.notifyDataSetChanged();
				}
				else
				{
					owner.adapter.setHasMore(true);
				}
			}
			else
			{
				// Further pages are appended, and the footer's loading state is reset.
				owner.works.addAll(newWorkList);
				owner.adapter.resetLoading();
			}
		}
		else if(newWorkList != null)
		{
			if(pageType == 1)
			{
				owner.works.clear();
				owner.emptyText.setText("还没有亲子作业~");
				owner.emptyView.setVisibility(View.VISIBLE);
			}
			
			owner.listView.onRefreshComplete();
			owner.adapter.setHasMore(false);
		}
		else
		{
			owner.listView.onRefreshComplete();
			owner.adapter.showLoadButtonNow();
			
			// The error text replaces the list only when no items are shown; otherwise only the
			// load button changes.
			if(owner.adapter.getCount() <= 0)
			{
				if(!StringUtils.isEmpty(errorMessage))
				{
					owner.emptyText.setText(errorMessage);
				}
				else
				{
					owner.emptyText.setText("网络错误，请检查网络连接~");
				}
				
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	LoadHomeWorkTask(HomeWorkActivity activity)
	{
		this.owner = activity;
	}
	
	LoadHomeWorkTask(HomeWorkActivity activity, byte unused)
	{
		// Delegates to the one-argument constructor; the byte is ignored.
		this(activity);
	}
	
	/**
	 * 加载亲子作业
	 */
	private List loadHomeWorks(Integer... params)
	{
		List newWorkList = null;
		pageType = params[0];
		
		Map<String, String> textParamMap = new HashMap<String, String>();
		textParamMap.put("token", AppContext.token);
		if(pageType != 1)
		{
			textParamMap.put("time", owner.cursor);
		}
		
		String[] resultArr = NetUtil2.postMultipartAsync(owner.activity, this, null, ApiUrls.lookTaskUrl, textParamMap, true);
		if("1002".equals(resultArr[0]))
		{
			newWorkList = owner.parseWorks(resultArr[1]);
			
			//将加载出来的数据存到缓存中
			if(pageType == 1)
			{
				if(newWorkList != null && newWorkList.size() > 0)
				{
					String dataPath = AppContext.PATH_FamilyWork + AppContext.username + ".json";
					File dataFile = new File(dataPath);
					FileUtil.writeFile(dataFile, resultArr[1]);
				}
			}
		}
		else if(!StringUtils.isEmpty(resultArr[1]) && resultArr[1].contains("没有数据"))
		{
			if(pageType == 1)
			{
				String cachePath = AppContext.PATH_FamilyWork + AppContext.username + ".json";
				FileUtil.clearDirectory(cachePath);
			}
			
			// An empty, non-null list lets onPostExecute treat this as the end of the data rather
			// than an error.
			newWorkList = new ArrayList();
		}
		else
		{
			errorMessage = resultArr[1];
			ToastUtil.showMessageDialogIfActive(owner.activity, R.id.fragment_homework_fl_prompt, resultArr[1]);
		}
		
		return newWorkList;
	}
}
