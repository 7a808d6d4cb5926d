package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.Comment;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a comment (or a reply to replyTarget) on the dynamic at position of
 * DynamicManageFragment's current list. On success the returned comment is added to the row's
 * views and to the cached DynamicBean, and the comment button shows the new count.
 */
final class PostCommentTask2 extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	private int position;
	private String content;
	private Comment replyTarget;
	private LinearLayout commentLayout;
	private Button replyButton;
	private EditText inputField;

	PostCommentTask2(DynamicManageFragment fragment, int pos, String cont, Comment target,
			LinearLayout ll, Button rBtn, EditText et) {
		this.fragment = fragment;
		position = pos;
		content = cont;
		replyTarget = target;
		commentLayout = ll;
		replyButton = rBtn;
		inputField = et;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}

	@Override
	protected Object doInBackground(Object... params) {
		Map<String, String> jsonMap = new HashMap<String, String>();
		jsonMap.put("token", AppContext.token);
		jsonMap.put("content", content);
		jsonMap.put("dt_id", fragment.currentList.get(position).getId());
		if (replyTarget != null) {
			if ("parent".equals(replyTarget.getType())) {
				jsonMap.put("toimpact", replyTarget.getFrom_impact() + "");
				jsonMap.put("type", "parent");
			} else {
				jsonMap.put("type", "teacher");
			}
			jsonMap.put("bid", AppContext.userid);
			jsonMap.put("toid", replyTarget.getFrom_id());
		}
		String[] ff = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null,
				ApiUrls.addDynamicCommentUrl, jsonMap, true);
		if ("1002".equals(ff[0])) {
			try {
				String cc = new JSONObject(ff[1]).getJSONArray("data").getString(0);
				return JSON.parseObject(cc, Comment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showLongToastOnUiThread(fragment.hostActivity, ff[1]);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Comment c = (Comment) result;
		super.onPostExecute(c);
		if (c != null && position < fragment.currentList.size()) {
			fragment.addCommentView(commentLayout, c, inputField, position, replyButton);
			DynamicBean bean = fragment.currentList.get(position);
			if (bean.getComment() == null)
				bean.setComment(new ArrayList<Comment>());
			bean.getComment().add(c);
			int s = bean.getComment().size();
			bean.setComment_count(s);
			replyButton.setText("快乐点评（" + s + "）");
		}
		fragment.hideLoading();
	}
}
