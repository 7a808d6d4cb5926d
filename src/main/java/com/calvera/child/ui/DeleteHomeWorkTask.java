/*
 * Deletes one family homework item on the server and updates HomeWorkActivity's list. The id
 * string is passed as the first execute argument, and the response text comes back from
 * doInBackground. onPostExecute uses that wording to choose a success, failure or raw-message
 * dialog. The FamilyWork given to the constructor is the object removed from activity.works on
 * success.
 */
package com.calvera.child.ui;

import android.os.AsyncTask;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.FamilyWork;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class DeleteHomeWorkTask extends AsyncTask
{
	final HomeWorkActivity activity;
	private FamilyWork work;
	
	public DeleteHomeWorkTask(HomeWorkActivity activity, FamilyWork work)
	{
		this.activity = activity;
		this.work = work;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.showLoading();
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		// The caller must pass String arguments; element 0 is the id of the item to delete.
		String[] args = (String[])params;
		String result = null;
		Map<String, String> map = null;
		
		map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("id", args[0]);
		
		String[] resultArr = NetUtil2.postMultipartAsync(activity.activity, null, null,ApiUrls.delTaskUrl, map, true);
		// Text that contains neither 成功 nor 失败 is treated as an error and shown at once, provided
		// the activity is still active.
		if(!resultArr[1].contains("成功") && !resultArr[1].contains("失败"))
		{
			ToastUtil.showMessageDialogIfActive(activity.activity, R.id.fragment_homework_fl_prompt, resultArr[1]);
		}
		result = resultArr[1];
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		String message = (String)result;
		super.onPostExecute(message);
		activity.hideLoading();
		
		if(!StringUtils.isEmpty(message))
		{
			if(message.contains("成功"))
			{
				ToastUtil.showMessageDialog(activity.activity, R.id.fragment_homework_fl_prompt, "删除亲子作业成功~");
				// Removal uses the same FamilyWork instance given to the constructor, and
				// notifyDataSetChanged then redraws the list.
				activity.works.remove(work);//移除要删除的亲子作业
				activity.adapter.notifyDataSetChanged();
			}
			else if(message.contains("失败"))
			{
				ToastUtil.showMessageDialog(activity.activity, R.id.fragment_homework_fl_prompt, "删除亲子作业失败~");
			}
			else
			{
				ToastUtil.showMessageDialog(activity.activity, R.id.fragment_homework_fl_prompt, message);
			}
		}
	}
}
