/*
 * Deletes one news item on the server and mirrors the outcome in NewsFragment. The loading view
 * shows before the request and hides after it. The news id arrives as the first element of a
 * String array, and the token comes from AppContext. The reply text is sorted by whether it
 * contains "成功" (success) or "失败" (failure): success removes the bean from the fragment's list and
 * refreshes the adapter, failure shows a fixed message, and any other non-empty text is shown as
 * it stands.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class DeleteNewsTask extends CompatAsyncTask {

	final NewsFragment fragment;
	private NewsBean bean;

	public DeleteNewsTask(NewsFragment fragment,
			NewsBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params must really be a String[], as NewsDeleteConfirmListener passes, or this cast
		// fails.
		String nid = ((String[])params)[0];
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token",AppContext.token);
		map.put("nid", nid);
		String[] result = NetUtil2.postMultipartAsync(fragment.hostActivity, null,
				null, ApiUrls.delNewsUrl, map, true);
		// A reply with neither marker is shown here, while the task is still in the background.
		if(!result[1].contains("成功") && !result[1].contains("失败")){
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity,
					R.id.fragment_list_listview_fl_prompt, result[1]);
		}
		return result[1];
	}

	@Override
	protected void onPostExecute(Object object) {
		String result = (String) object;
		super.onPostExecute(result);
		fragment.hideLoading();
		if (!StringUtils.isEmpty(result)) { // 请求服务器数据成功
			if(result.contains("成功")){
				ToastUtil.showMessageDialog(fragment.hostActivity,
						R.id.fragment_list_listview_fl_prompt, "删除新闻成功~");
				
				// Removal uses the same bean object the delete was started for, so the row
				// disappears without reloading.
				fragment.newsList.remove(bean);
				fragment.adapter.notifyDataSetChanged();
			}else if(result.contains("失败")){
				ToastUtil.showMessageDialog(fragment.hostActivity,
						R.id.fragment_list_listview_fl_prompt, "删除新闻失败~");
			}else{
				ToastUtil.showMessageDialog(fragment.hostActivity,
						R.id.fragment_list_listview_fl_prompt, result);
			}
		}
	}
}
