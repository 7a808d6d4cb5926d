/*
 * Fetches the comment list for one dynamic in the background. On the UI thread it stores the list
 * in the fragment's dynamics entry at the given row, updates that row's comment button count and
 * redraws the comments. The fragment's loading indicator is shown in onPreExecute and hidden in
 * onPostExecute whether or not the request succeeded.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

final class CommentLoadTask2 extends CompatAsyncTask
{
    private LinearLayout replyContainer;
    private EditText replyInput;
    private int position;
    private Button commentButton;
    /**
     * Only its dt_id and id are read, as request parameters.
     */
    private Comment replyTo;
    
    @Override
    protected final Object doInBackground(final Object... args)
    {
        return loadComments();
    }
    
    @Override
    protected final void onPostExecute(final Object result)
    {
        final List<Comment> response = (List<Comment>)result;
        super.onPostExecute(response);
        // A null result means the request or parsing failed. The bounds check skips the update
        // when position no longer falls inside the current dynamics list.
        if (response != null && position >= 0 && position < fragment.dynamics.size())
        {
            fragment.dynamics.get(position).setComment(response);
            commentButton.setText("\u5feb\u4e50\u70b9\u8bc4\uff08" + response.size() + "\uff09");
            fragment.showComments(position, replyContainer, replyInput, commentButton);
        }
        fragment.hideLoading();
    }
    
    final LookDynamicFragment fragment;

	public CommentLoadTask2(LookDynamicFragment owner, final Comment cm, final LinearLayout ll, final EditText et, final int t, final Button view)
    {
        fragment = owner;
    	replyTo = cm;
        replyInput = et;
        position = t;
        replyContainer = ll;
        commentButton = view;
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        fragment.showLoading();
    }
    
    private List<Comment> loadComments()
    {
        List<Comment> comments = null;
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppContext.token);
        params.put("dt_id", replyTo.getDt_id());
        params.put("cid", replyTo.getId());
        // The call blocks this background thread. response[0] holds a status code, and response[1]
        // holds the body or an error message, which is shown as a toast.
        final String[] response = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, ApiUrls.saveDynamicCommentUrl, params, true);
        if ("1002".equals(response[0]))
            try
            {
                final JSONObject json = new JSONObject(response[1]);
                final JSONArray data = json.getJSONArray("data");
                // If a key is missing, the exception is thrown before the list is created, so the
                // result stays null. If one entry fails to parse, the entries parsed so far are
                // returned.
                final JSONArray array = data.getJSONObject(0).getJSONArray("comment");
                comments = new ArrayList<Comment>();
                if (array != null && array.length() > 0)
                {
                    int i = 0;
                    while (i < array.length())
                    {
                    	comments.add(JSON.parseObject(array.getString(i), Comment.class));
                        ++i;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        else
            ToastUtil.showLongToastOnUiThread(fragment.hostActivity, response[1]);
        return comments;
    }
}
