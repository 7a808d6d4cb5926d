/*
 * Submits one draft to the server on a worker thread and reports back through the fragment's
 * handler. Form fields come from the draft, including a summary sentence built from the mood,
 * meal, water, sleep, temperature and bowel codes. A clean success marks the draft as sent in the
 * local store and returns it in the message; duplicates, server errors and failures append the
 * baby names or server text to the fragment's shared dup and err buffers.
 */
package com.calvera.child.ui;

import android.os.Message;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：提交日评任务
 */
final class DraftUploadTask implements Runnable {
	final DayCommentDraftsFragment fragment;
	private DayCommentLocal draft;
	/**
	 * Sent as Message.what; the handler shows the collected results once it equals the fragment's
	 * submitCount.
	 */
	private int messageWhat;
	
	public DraftUploadTask(final DayCommentDraftsFragment fragment, DayCommentLocal draft, int messageWhat) {
		this.fragment = fragment;
		this.draft = draft;
		this.messageWhat = messageWhat;
	}
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		// The first and last characters are stripped, so a value such as "[3,5]" becomes "3,5";
		// values of two characters or fewer are not sent.
		if (!StringUtils.isEmpty(this.draft.getBabyids())
		&& this.draft.getBabyids().length() > 2) {
			params.put("babyid", this.draft.getBabyids().substring(1, this.draft.getBabyids().length() - 1));
		}
		params.put("dinner", Integer.toString(this.draft.getDinner()));
		params.put("water", Integer.toString(this.draft.getWater()));
		params.put("sleep", Integer.toString(this.draft.getSleep()));
		params.put("shit", Integer.toString(this.draft.getShit()));
		params.put("tw", Integer.toString(this.draft.getTw()));
		params.put("mood", Integer.toString(this.draft.getMood()));
		
		params.put("tea_info", this.draft.getTea_info());
		StringBuilder content = new StringBuilder("宝宝今天一天");
		// A code with no case adds no phrase; the temperature switch has cases only for 1 and 2.
		switch (this.draft.getMood()) {
		case 1:
			content.append("很开心");
			break;
		case 2:
			content.append("有些低落");
			break;
		case 3:
			content.append("有些烦躁");
			break;
		}
		switch (this.draft.getDinner()) {
		case 1:
			content.append("，吃饭吃的很多");
			break;
		case 2:
			content.append("，吃饭吃的很好");
			break;
		case 3:
			content.append("，吃饭吃的较少");
			break;
		}
		switch (this.draft.getWater()) {
		case 1:
			content.append("，爱喝水");
			break;
		case 2:
			content.append("，饮水正常量");
			break;
		case 3:
			content.append("，喝水较少");
			break;
		}
		switch (this.draft.getSleep()) {
		case 1:
			content.append("，睡的很好");
			break;
		case 2:
			content.append("，没有睡觉");
			break;
		case 3:
			content.append("，睡的较少");
			break;
		}
		switch (this.draft.getTw()) {
		case 1:
			content.append("，体温正常");
			break;
		case 2:
			content.append("，体温有一点高");
			break;
		
		}
		switch (this.draft.getShit()) {
		case 1:
			content.append("，大便正常。");
			break;
		case 2:
			content.append("，没有大便。");
			break;
		case 3:
			content.append("，拉肚子啦。");
			break;
		}
		params.put("content", new String(content));
		
		
		params.put("class_id", this.draft.getClass_id());
		params.put("token", AppContext.token);
		// Divided by 1000 with truncation, so an input time of 1999 is sent as "1".
		params.put("time", Long.toString(this.draft.getInputtime() / 1000));
		
		
		String[] result = NetUtil2.postUrlEncoded(fragment.hostActivity, ApiUrls.addTodayInfoOneUrl, params);

		// arg1 becomes 1 only on a clean success, with the draft in obj.
		Message msg = new Message();
		msg.arg1 = 0;
		// Any status other than "1002" counts as a failure, and the baby names go into err.
		if ("1002".equals(result[0])) {
			try {
				JSONObject json = new JSONObject(result[1]);
				JSONObject jObj = json.getJSONObject("data");
				String dup = jObj.getString("dup");
				String err = jObj.getString("err");
				// A non-empty dup or err means the server did not take the draft: the store is not
				// updated and arg1 stays 0.
				if (!StringUtils.isEmpty(dup) || !StringUtils.isEmpty(err)) {
					Logger.log("<DayCommentDraftsFragment>", "重复=====>"+this.draft.getBabynames());
					if (!StringUtils.isEmpty(dup) && fragment.sendResults.get("dup") != null) {
						// A comma goes in only when the buffer already has text, so "A" then "B"
						// gives "A,B".
						if (fragment.sendResults.get("dup").length() > 0) {
							fragment.sendResults.get("dup").append(",");
						}
						fragment.sendResults.get("dup").append(dup);
					}
					if (!StringUtils.isEmpty(err) && fragment.sendResults.get("err") != null) {
						if (fragment.sendResults.get("err").length() > 0) {
							fragment.sendResults.get("err").append(",");
						}
						fragment.sendResults.get("err").append(err);
					}
				} else {
					Logger.log("<DayCommentDraftsFragment>", "成功=====>"+this.draft.getBabynames());
					// 更新草稿箱
					DayCommentDAO.getInstance().update(this.draft.get_id(), 1);
					msg.arg1 = 1;
					msg.obj = this.draft;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Logger.log("<DayCommentDraftsFragment>", "解析失败=====>"+this.draft.getBabynames());
				if (fragment.sendResults.get("err") != null) {
					if (fragment.sendResults.get("err").length() > 0) {
						fragment.sendResults.get("err").append(",");
					}
					fragment.sendResults.get("err").append(this.draft.getBabynames());
				}
			}
		} else {
			Logger.log("<DayCommentDraftsFragment>", "失败=====>"+this.draft.getBabynames());
			if (fragment.sendResults.get("err") != null) {
				if (fragment.sendResults.get("err").length() > 0) {
					fragment.sendResults.get("err").append(",");
				}
				fragment.sendResults.get("err").append(this.draft.getBabynames());
			}
		}
		msg.what = this.messageWhat;
		fragment.handler.sendMessage(msg);
	}
}
