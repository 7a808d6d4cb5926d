/*
 * Posts a new comment, or a reply to an existing comment, on one news item and adds the result to
 * its list row. doInBackground sends the text, the news id and, for a reply, the fields of the
 * reply target, then parses the comment returned in the reply. onPostExecute adds a view for it
 * through the adapter, appends it to the item's comment list, stores the new count and shows that
 * count on the button.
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加快乐点评
 */
final class PostCommentTask extends CompatAsyncTask {
	final BabyNewsAdapter controller;

	// 点击的index
	private int position;
	// 评论内容
	private String content;
	// 评论布局
	private LinearLayout commentLayout;
	// 留言按钮
	private Button btnMessage;
	// 评论输入框
	private EditText etMessage;
	private Comment comment;

	@Override
	protected final Object doInBackground(Object... args) {
		return postComment();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Comment comment = (Comment) result;
		super.onPostExecute(comment);
		// Only the upper bound is checked, so position must not be negative; a null result means
		// the post failed or the returned comment could not be parsed.
		if (comment == null || position >= controller.newsList.size())
			return;

		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = android.view.Gravity.LEFT;
		lp.setMargins(0, 0, 0, 10);
		controller.addCommentView(commentLayout, comment, etMessage, position,
				btnMessage);

		// The item's comment list may be null when the item has no comments, so one is created
		// before appending; the count then comes from the list size, so 2 existing comments make
		// the button show 3.
		if (((BabyNews) controller.newsList.get(position)).getComment() == null)
			((BabyNews) controller.newsList.get(position))
					.setComment(new ArrayList<Comment>());
		((BabyNews) controller.newsList.get(position)).getComment()
				.add(comment);
		final int commentCount = ((BabyNews) controller.newsList
				.get(position)).getComment().size();
		((BabyNews) controller.newsList.get(position))
				.setComment_count(commentCount);
		btnMessage.setText("快乐点评（" + commentCount + "）");
	}

	public PostCommentTask(BabyNewsAdapter controller, int position,
			String content, Comment comment, LinearLayout llComment,
			Button btnComment, EditText editText) {
		this.controller = controller;
		this.position = position;
		this.content = content;
		this.commentLayout = llComment;
		this.btnMessage = btnComment;
		this.etMessage = editText;
		this.comment = comment;
	}

	/**
	 * 添加快乐点评
	 */
	private Comment postComment() {
		Comment comment = null;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppContext.token);
		params.put("content", content);
		params.put("dt_id", ((BabyNews) controller.newsList.get(position))
				.getId());
		// A non-null comment makes this a reply: a reply to a parent also sends that parent's
		// from_impact, and both kinds send the current user as bid and the replied-to author as
		// toid.
		if (this.comment != null) {
			// 回复的父母
			if ("parent".equals(this.comment.getType())) {
				params.put("toimpact",
						String.valueOf(this.comment.getFrom_impact()));
				params.put("type", "parent");
			} else {
				// 回复的老师
				params.put("type", "teacher");
			}
			// 回复人的id
			params.put("bid", AppContext.userid);
			// 被回复人的id
			params.put("toid", this.comment.getFrom_id());
		}
		String result[] = NetUtil2.postMultipartAsync(controller.activity.activity,
				null, null, ApiUrls.addDynamicCommentUrl, params, true);
		if ("1002".equals(result[0])) {
			try {
				JSONObject json = new JSONObject(result[1]);
				JSONArray array = json.getJSONArray("data");
				// The new comment is the first element of the data array; a parse error leaves
				// comment null, so nothing is added.
				String commentJson = array.getString(0);
				comment = JSON.parseObject(commentJson, Comment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showMessageDialogIfActive(controller.activity.activity,
					R.string.tip, result[1]);
		}
		return comment;
	}
}
