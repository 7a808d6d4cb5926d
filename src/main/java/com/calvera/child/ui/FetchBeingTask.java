package com.calvera.child.ui;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads whether the dynamics teachers post need review ("being" 1 = 需要, 0 = 不需要) into
 * fragment.reviewSetting, which preselects the choice of the settings dialog.
 */
final class FetchBeingTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;

	FetchBeingTask(DynamicManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		String[] response = NetUtil2.postMultipartAsync(fragment.hostActivity, this, null, ApiUrls.getBeingUrl, map, false);
		if ("1002".equals(response[0])) {
			try {
				JSONObject data = new JSONObject(response[1]).getJSONArray("data").getJSONObject(0);
				return data.getInt("being");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			fragment.reviewSetting = (Integer) result;
			Logger.log("<DynamicManageFragment>", "审核设置=====>" + result);
		}
	}
}
