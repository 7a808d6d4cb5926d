package com.calvera.child.ui;

import android.view.View;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the names of everyone who gave flowers to a dynamic of DynamicManageFragment and shows
 * them, comma separated, in the row's tag view.
 */
final class LoadDynamicTagsTask extends CompatAsyncTask {
	final DynamicManageFragment fragment;
	private TextView tagView;
	private BabyNews news;

	LoadDynamicTagsTask(DynamicManageFragment fragment, TextView tagView, BabyNews news) {
		this.fragment = fragment;
		this.tagView = tagView;
		this.news = news;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		String result = null;
		final Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.token);
		params.put("dy_id", news.getId());
		final String response[] = NetUtil2.postMultipartAsync(fragment.hostActivity,
				this, null, ApiUrls.flowerListUrl, params, true);
		if ("1002".equals(response[0])) {
			result = parseNames(response[1]);
		} else if (!StringUtils.isEmpty(response[1])) {
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_dynamic_manage_fl, response[1]);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		final String names = (String) result;
		super.onPostExecute(names);
		if (!StringUtils.isEmpty(names)) {
			// The view may show another dynamic by now: the names go only to the one they belong to.
			final Object newsTag = tagView.getTag();
			if (newsTag instanceof String && news.getId().equals(newsTag)) {
				tagView.setText(names.substring(1));
				tagView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Each name is prefixed with a comma, e.g. ",A,B". */
	private String parseNames(String response) {
		String result = "";
		try {
			final JSONObject jsonData = new JSONObject(response).getJSONArray("data").getJSONObject(0);
			final int counts = jsonData.getInt("counts");
			for (int n = 0; n < counts; n++) {
				JSONObject jsonChild = jsonData.getJSONObject(String.valueOf(n));
				result += "," + fragment.appendRoleSuffix(jsonChild.getString("title"), jsonChild.getInt("impact"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
