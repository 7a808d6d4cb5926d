package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 考勤详情：按班级加载当天的签到、签退人数，显示在 summaryView；失败时显示重试按钮。
 * Reply: {"data":[{"counts":n,"0":{"title":..,"babycount":..,"sgin_in":..,"sgin_out":..},…}]}.
 */
final class RefreshDetailTask extends CompatAsyncTask {
	final AttendanceDetailActivity activity;
	private String errorMessage;

	RefreshDetailTask(AttendanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.retryButton.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		// The server takes seconds.
		map.put("time", activity.timeMillis / 1000 + "");
		String[] result = NetUtil2.postMultipartAsync(activity.activity, null, null, ApiUrls.getClassSumUrl, map, true);
		if (!"1002".equals(result[0])) {
			errorMessage = result[1];
			return null;
		}
		try {
			JSONArray data = JSON.parseObject(result[1]).getJSONArray("data");
			JSONObject sums = data.getJSONObject(0);
			StringBuilder text = new StringBuilder();
			int counts = sums.getIntValue("counts");
			for (int i = 0; i < counts; i++) {
				JSONObject item = sums.getJSONObject(String.valueOf(i));
				if (item == null)
					continue;
				if (text.length() > 0)
					text.append("\n");
				text.append(item.getString("title")).append("：共").append(item.getIntValue("babycount"))
						.append("人，签到").append(item.getIntValue("sgin_in")).append("人，签退")
						.append(item.getIntValue("sgin_out")).append("人");
			}
			return text.toString();
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "数据解析失败~";
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingBar.setVisibility(View.GONE);
		if (result == null) {
			activity.summaryView.setText(errorMessage);
			activity.retryButton.setVisibility(View.VISIBLE);
		} else {
			activity.summaryView.setText((String) result);
		}
	}
}
