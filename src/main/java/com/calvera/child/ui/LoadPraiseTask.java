/*
 * Loads the names of those who sent flowers to one news item and shows them in that item's praise
 * TextView. doInBackground posts the news id and builds a string of relation names through the
 * activity's getRelationName. onPostExecute writes the string into the view only if the view's tag
 * still holds the same news id, so a view whose tag now names another item is left alone.
 */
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

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadPraiseTask extends CompatAsyncTask {
	final BabyHomeActivity activity;

	private TextView praiseView;

	private BabyNews news;

	@Override
	protected final Object doInBackground(Object... args) {
		String result = null;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppContext.token);
		params.put("dy_id", news.getId());
		final String response[] = NetUtil2.postMultipartAsync(activity.activity,
				this, null, ApiUrls.flowerListUrl, params, true);
		// 1.请求成功
		if ("1002".equals(response[0])) {
			result = parsePraiseNames(response[1]);
		} else if (!StringUtils.isEmpty(response[1])) {
			ToastUtil.showMessageDialogIfActive(activity.activity,
					R.string.tip, response[1]);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		final String praiseNames = (String) result;
		super.onPostExecute(praiseNames);
		if (!StringUtils.isEmpty(praiseNames)) {
			final Object newsTag = praiseView.getTag();
			if (newsTag == null || !(newsTag instanceof String)) {
				return;
			}
			final String newsId = (String) newsTag;
			// 数据对应
			if (news.getId().equals(newsId)) {
				// Each name is added with a leading comma, so substring(1) drops only the first
				// comma; for example, ",A,B" is shown as "A,B".
				praiseView.setText(praiseNames.substring(1));
				praiseView.setVisibility(View.VISIBLE);
			}
		}
	}

	public LoadPraiseTask(BabyHomeActivity activity, TextView praiseView,
			BabyNews news) {
		this.activity = activity;
		this.praiseView = praiseView;
		this.news = news;
	}

	/** 
	 * @方法名: parsePraiseNames
	 * @描述: 解析花花姓名列表
	 * @返回值参数: String
	 *
	 */
	private String parsePraiseNames(String response) {
		// The string starts empty, so zero counts or a parse failure before the loop give an empty
		// string, which onPostExecute ignores; a failure inside the loop keeps the names built so
		// far.
		String result = "";
		try {
			final JSONObject json = new JSONObject(response);
			final JSONArray data = json.getJSONArray("data");
			final JSONObject jsonData = data.getJSONObject(0);
			final int counts = jsonData.getInt("counts");
			if (counts > 0) {
				JSONObject jsonChild = null;
				String title = "";
				int impact = -1;
				for (int n = 0; n < counts; n++) {
					// Entries sit under keys "0" to counts-1, each with a title and an impact that
					// getRelationName turns into a display name.
					jsonChild = jsonData.getJSONObject(String.valueOf(n));
					title = jsonChild.getString("title");
					impact = jsonChild.getInt("impact");
					result += 
						","	+ activity.getRelationName(title, impact);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
