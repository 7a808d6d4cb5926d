/*
 * Deletes one activity on the server in the background while the fragment shows its loading state.
 * When the reply text contains "成功", it removes the registration from the fragment's list and
 * refreshes the adapter. The activity id comes from the first execute argument; the registration
 * passed to the constructor is the entry removed from the list.
 */
package com.calvera.child.ui;

import android.os.AsyncTask;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.util.NetUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除活动
 */
final class DeleteEventTask extends AsyncTask<String, Void, String> {
	/**
	 * List entry removed from fragment.events after a successful delete.
	 */
	private EventRegistration registration;
	final EventFragment fragment;
	
	/**
	 * @param registration 要删除的活动
	 */
	public DeleteEventTask(EventFragment fragment, EventRegistration registration) {
		super();
		this.fragment = fragment;
		this.registration = registration;
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}
	@Override
	protected final String doInBackground(String... params) {
		String[] result = null;
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", AppContext.token);
		// params[0] is the activity id, so execute must be called with at least one string.
		requestParams.put("id", params[0]);
		result = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, ApiUrls.delActivityUrl, requestParams, true);
		// A reply that mentions neither success nor failure is shown here as a message, and
		// onPostExecute shows the same text again in its last branch.
		if(!result[1].contains("成功") && !result[1].contains("失败")) {
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, result[1]);
		}
		return result[1];
	}
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		fragment.hideLoading();
		// A null or empty result shows nothing and leaves the list unchanged.
		if (!StringUtils.isEmpty(result)) {
			if (result.contains("成功")) {
				ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, "删除活动成功~");
				fragment.events.remove(registration);
				fragment.adapter.notifyDataSetChanged();
			} else if (result.contains("失败")) {
				ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, "删除活动失败~");
			} else {
				ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, result);
			}
		}
	}
}
