/*
 * Fetches the comment list for one dynamic item in the background, stores it on the matching entry
 * of the fragment's currentList, updates the comment button's count and asks the fragment to
 * redraw the comments. The loading indicator is shown in onPreExecute and hidden in onPostExecute
 * whatever the outcome, and the row views passed to the constructor are the ones updated.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.Comment;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentLoadTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	/**
	 * Supplies the dt_id and id values sent with the request.
	 */
	private Comment comment;
	/**
	 * Index into fragment.currentList of the item whose comments are refreshed; it is checked
	 * against the list size again before use.
	 */
	private int position;
	private LinearLayout container;
	private EditText commentInput;
	private Button commentButton;
	public CommentLoadTask(DynamicManageFragment fragment,Comment comment,
			LinearLayout container,EditText commentInput,int position,Button commentButton) {
		this.fragment = fragment;
		this.comment = comment;
		this.commentInput = commentInput;
		this.position = position;
		this.container = container;
		this.commentButton = commentButton;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadComments();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Null means the reply code was not "1002", or parsing failed before a list was created;
		// then only the loading indicator is cleared.
		if(result != null){
			// The list may have changed while the request ran, so an index outside it drops the
			// result.
			if(position >=0 && position < fragment.currentList.size()){
				fragment.currentList.get(position).setComment((List<Comment>)result);
				commentButton.setText("快乐点评（"+((List<Comment>)result).size()+"）");
				fragment.showComments(position,container,commentInput,commentButton);
			}
		}
		fragment.hideLoading();
	}

	private List<Comment> loadComments() {
		List<Comment> comments = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("dt_id", comment.getDt_id());
		map.put("cid", comment.getId());
		String[] result = NetUtil2.postMultipartAsync(fragment.hostActivity, null,
				null, ApiUrls.saveDynamicCommentUrl, map, true);
		// Only a "1002" reply is parsed; any other reply shows its message text in the fragment's
		// container and returns null.
		if ("1002".equals(result[0])) {
			try {
				JSONObject object = new JSONObject(
						result[1]);
				JSONArray array = object.getJSONArray("data")
						.getJSONObject(0).getJSONArray("comment");
				// The list is created before the loop, so an empty comment array yields an empty
				// list and the button then shows 0, while an exception partway through returns the
				// comments parsed so far.
				comments = new ArrayList<Comment>();
				if (array != null && array.length() > 0) {
					Comment c;
					for (int i = 0; i < array.length(); i++) {
						c = JSON.parseObject(
								array.getString(i),
								Comment.class);
						comments.add(c);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showMessageDialogIfActive(fragment.hostActivity,
					R.id.fragment_dynamic_manage_fl, result[1]);
		}
		return comments;
	}
}
