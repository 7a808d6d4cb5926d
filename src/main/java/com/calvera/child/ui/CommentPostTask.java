/*
 * Background task that posts a comment on one dynamic item of LookDynamicFragment and, on success,
 * shows it and updates that item's comment list and count. onPreExecute shows the fragment's
 * loading view. doInBackground builds the request and parses the returned Comment off the UI
 * thread. onPostExecute adds the comment view, updates fragment.dynamics at the stored position
 * and then hides the loading view whatever the result. The position indexes fragment.dynamics both
 * in the background and on the UI thread.
 */
package com.calvera.child.ui;

import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.Comment;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CommentPostTask extends CompatAsyncTask {

	final LookDynamicFragment fragment;
	private int position;
	private String content;
	private LinearLayout commentLayout;
	private Button replyButton;
	private Comment replyTarget;
	private EditText inputField;

	public CommentPostTask(LookDynamicFragment fragment, int pos, String cont, Comment target,
			LinearLayout ll, Button rBtn, EditText et) {
		super();
		this.fragment = fragment;
		position = pos;
		content = cont;
		commentLayout = ll;
		replyButton = rBtn;
		inputField = et;
		replyTarget = target;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postComment();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}

	@Override
	protected void onPostExecute(Object result) {
		Comment c = (Comment) result;
		super.onPostExecute(c);
		// A null result means the post failed or its reply could not be parsed. The size check
		// skips the update if the list has shrunk below position while the request ran.
		if (c != null && position < fragment.dynamics.size()) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT;
			lp.setMargins(0, 0, 0, 10);

			fragment.addCommentView(commentLayout, c, inputField, position,
					replyButton);
			// An item with no comments yet gets an empty list first, so the new comment can be
			// appended.
			if (fragment.dynamics.get(position)
					.getComment() == null) {
				fragment.dynamics.get(position)
						.setComment(new ArrayList<Comment>());
			}
			fragment.dynamics.get(position)
					.getComment().add(c);
			// The count is the list size after appending, e.g. two existing comments give 3, and
			// the same number goes into the button label.
			int s = fragment.dynamics.get(position)
					.getComment().size();
			fragment.dynamics.get(position)
					.setComment_count(s);

			replyButton.setText("快乐点评（" + s + "）");
		}
		fragment.hideLoading();
	}

	/**
	 * 提交评论信息
	 */
	private Comment postComment() {
		Comment comment = null;
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("token", AppContext.token);
		jsonMap.put("content", this.content);
		jsonMap.put("dt_id",
				fragment.dynamics.get(position).getId());
		// Reply fields are sent only when answering an existing comment. A plain comment sends
		// just token, content and dt_id; toimpact is added only for a parent target.
		if (this.replyTarget != null) {
			if ("parent".equals(this.replyTarget.getType())) {
				jsonMap.put("toimpact",
						this.replyTarget.getFrom_impact() + "");
				jsonMap.put("type", "parent");
			} else {
				jsonMap.put("type", "teacher");
			}
			jsonMap.put("bid", AppContext.userid);
			jsonMap.put("toid", this.replyTarget.getFrom_id());
		}
		String[] ff = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null,
				ApiUrls.addDynamicCommentUrl, jsonMap, true);
		// ff[0] holds the status and ff[1] the body. On "1002" the first element of the data array
		// is parsed as the Comment, and a parse error returns null. Any other status shows ff[1]
		// as a toast and returns null.
		if ("1002".equals(ff[0])) {
			try {
				JSONObject bb = new JSONObject(ff[1]);
				String cc = bb.getJSONArray("data").getString(0);
				comment = JSON.parseObject(cc, Comment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return comment;
		} else {
			ToastUtil.showLongToastOnUiThread(fragment.hostActivity, ff[1]);
		}
		return null;
	}
}
