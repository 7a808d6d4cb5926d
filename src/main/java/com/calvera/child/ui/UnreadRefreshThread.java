package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.PollStatus;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新主菜单的未读数：读取未读的园务消息数和待审核的动态数，显示在菜单的提示气泡上。
 * Before that it reads the works state (getWorksState) into the preferences the parent-message
 * screens read, and into the menu's pollStatus.
 */
final class UnreadRefreshThread implements Runnable {

	final MainMenuActivity activity;

	UnreadRefreshThread(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.token);
		JSONObject state = firstRow(ApiUrls.worksStateUrl, params);
		if (state != null) {
			saveWorksState(state);
		}
		JSONObject data = firstRow(ApiUrls.noReadSumUrl, params);
		if (data == null || Thread.currentThread().isInterrupted()) {
			return;
		}
		final int messageCount = data.getIntValue("messagecount");
		final int dynamicCount = data.getIntValue("dynamiccount");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.messageCount = messageCount;
				activity.dynamicCount = dynamicCount;
				showCount(activity.messageTipView, messageCount);
				showCount(activity.dynamicTipView, dynamicCount);
			}
		});
	}

	/** The first row of the answer's "data", or null when the request or the answer failed. */
	private JSONObject firstRow(String url, Map<String, String> params) {
		String[] result = NetUtil2.postMultipart(activity, url, params);
		Logger.log("<MainMenuActivity>", url + "=====>" + result[1]);
		if (!"1002".equals(result[0])) {
			return null;
		}
		try {
			JSONObject data = JSON.parseObject(result[1]).getJSONArray("data").getJSONObject(0);
			return data.getIntValue("responseStatus") == 1001 ? data : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void saveWorksState(JSONObject state) {
		try {
			final PollStatus status = JSON.toJavaObject(state, PollStatus.class);
			SP sp = new SP(activity, "ChildCloudTeacher", 0);
			sp.commit("works_state", status.getWorks_state());
			sp.commit("unread_sum", status.getUnread_sum());
			sp.commit("poll", status.getPoll());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.pollStatus = status;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showCount(android.widget.TextView tipView, int count) {
		if (tipView == null) {
			return;
		}
		if (count > 0) {
			tipView.setText(count > 99 ? "99+" : String.valueOf(count));
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setText("");
			tipView.setVisibility(View.GONE);
		}
	}
}
