/*
 * Background task that refetches the comment list of one news item and redraws it. doInBackground
 * posts the token, the item's dt_id and the comment id, then parses the comment array from the
 * reply. onPostExecute stores the list on the item at position, updates the count on the comment
 * button and asks the adapter to render the comments into the given layout.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载评论列表
 */
final class LoadCommentsTask extends CompatAsyncTask {
	final BabyNewsAdapter controller;

	private Comment comment;
	// 回复评论EditText
	private EditText replyInput;
	// view索引
	private int position;
	// 评论布局
	private LinearLayout commentLayout;
	// 评论按钮
	private Button commentButton;

	@Override
	protected final Object doInBackground(Object... args) {
		return loadComments();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Comment> comments = (List<Comment>) result;
		super.onPostExecute(comments);
		// The bounds check skips the update when position falls outside the list as it is now, and
		// a null result leaves the row untouched.
		if (comments != null && position >= 0
				&& position < controller.newsList.size()) {
			((BabyNews) controller.newsList.get(position)).setComment(comments);
			commentButton.setText("快乐点评（" + comments.size() + "）");
			controller.renderComments(position, commentLayout, replyInput,
					commentButton);
		}
	}

	public LoadCommentsTask(BabyNewsAdapter controller, Comment comment,
			LinearLayout commentLayout, EditText replyInput, int pos,
			Button commentButton) {
		this.controller = controller;
		this.comment = comment;
		this.replyInput = replyInput;
		position = pos;
		this.commentLayout = commentLayout;
		this.commentButton = commentButton;
	}

	/**
	 * 加载评论列表
	 */
	private List<Comment> loadComments() {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppContext.token);
		params.put("dt_id", comment.getDt_id());
		final Object cid;
		cid = comment.getId();
		params.put("cid", cid);
		final String result[] = NetUtil2.postMultipartAsync(
				controller.activity.activity, null, null,
				ApiUrls.saveDynamicCommentUrl, params, true);
		// Only a "1002" reply is parsed; any other reply shows its message in a tip dialog and
		// returns null.
		if ("1002".equals(result[0])) {
			List<Comment> comments = null;
			try {
				JSONObject json = new JSONObject(result[1]);
				JSONArray array = json.getJSONArray("data").getJSONObject(0)
						.getJSONArray("comment");
				// The list is created only once the array is found, so a parse error before this
				// line returns null, while one inside the loop returns the comments parsed so far.
				comments = new ArrayList<Comment>();
				if (array != null && array.length() > 0) {
					String commentJson = null;
					for (int i = 0; i < array.length(); i++) {
						commentJson = array.getString(i);
						comments.add(JSON.parseObject(commentJson, Comment.class));
					}
				}
				return comments;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return comments;
		} else {
			ToastUtil.showMessageDialogIfActive(
					controller.activity.activity, R.string.tip, result[1]);
		}
		return null;
	}
}
