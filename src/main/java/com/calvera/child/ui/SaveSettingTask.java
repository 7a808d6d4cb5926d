package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves whether the dynamics teachers post need review: start("1") = 需要, start("0") = 不需要.
 * On success fragment.reviewSetting follows, so the settings dialog preselects the new choice.
 */
final class SaveSettingTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	private String being;

	SaveSettingTask(DynamicManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		being = (String) params[0];
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("being", being);
		String[] response = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, ApiUrls.updateBeingUrl, map, true);
		if (!StringUtils.isEmpty(response[1]))
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_dynamic_manage_fl, response[1]);
		return response[1] != null && response[1].contains("成功");
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (Boolean.TRUE.equals(result))
			fragment.reviewSetting = Integer.parseInt(being);
		fragment.hideLoading();
	}
}
