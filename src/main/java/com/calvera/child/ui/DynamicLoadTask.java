/*
 * Loads a page of dynamic posts from the given URL in the background and merges it into the
 * fragment's list on the UI thread. Types 0 and 1 replace the list; type 0 also shows and hides
 * the loading indicator, and type 1 ends with onRefreshComplete. Type 2 appends to the list. A
 * page of 30 or more items turns on the adapter's load-more flag. A null result and an empty list
 * lead to different empty-view texts.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.bean.Comment;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class DynamicLoadTask extends CompatAsyncTask
{
    /**
     * Sent as refreshTime only when it is non-empty.
     */
    private String refreshTime;
    private int loadType;
    private String url;
    
    @Override
    protected final Object doInBackground(final Object... args)
    {
        return loadDynamics();
    }
    
    @Override
    protected final void onPostExecute(final Object result)
    {
        final List<DynamicBean> response = (List<DynamicBean>)result;
        super.onPostExecute(response);
        // All UI work is skipped if the fragment is no longer added when the request finishes.
        if (fragment.isAdded())
        {
            if (response != null)
            {
                if (response.size() != 0 && fragment.listView.getListView() != null)
                    fragment.listView.getListView().setVisibility(View.VISIBLE);
                // An empty page of type 2 keeps the list showing and the empty view hidden. Empty
                // results of the other types show the empty view.
                if (response.size() == 0 && loadType != 2)
                {
                    fragment.contentFrame.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("\u6ca1\u6709\u6570\u636e~");
                }
                else
                    fragment.contentFrame.setVisibility(View.GONE);
                switch (loadType)
                {
                    case 0:
                    case 1:
                    	// The list object is replaced outright. Example: 30 items make the adapter
                    	// offer more, while 29 do not.
                    	fragment.dynamics = response;
                    	if (fragment.dynamics.size() >= 30)
                    		fragment.adapter.setHasMore(true);
                        else
                        	fragment.adapter.setHasMore(false);
                        break;
                    case 2:
                        // The list is created if needed, so an append works even when no full load
                        // has happened before it.
                        if (fragment.dynamics == null)
                        	fragment.dynamics = new ArrayList<DynamicBean>();
                        fragment.dynamics.addAll(response);
                        // For appends, the size of this page decides whether more pages exist, not
                        // the total size.
                        if (response.size() >= 30)
                        	fragment.adapter.setHasMore(true);
                        else
                        	fragment.adapter.setHasMore(false);
                        break;
                }
            }
            else
            {
            	// On failure the load-more button is shown again. Only loads that are not appends
            	// replace the list area with the error text.
            	fragment.adapter.showLoadButtonNow();
                if (loadType != 2)
                {
                    fragment.contentFrame.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5~");
                }
            }
            // Type 2 has no indicator to stop here.
            if (loadType == 0)
            	fragment.hideLoading();
            else if (loadType == 1)
            	fragment.listView.onRefreshComplete();
        }
    }
    
    final LookDynamicFragment fragment;

	public DynamicLoadTask(LookDynamicFragment owner, final int type, final String refresh, final String u)
    {
        fragment = owner;
    	loadType = type;
        refreshTime = refresh;
        url = u;
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (loadType == 0)
        	fragment.showLoading();
    }
    
    /**
     * The response body holds data[0], where counts says how many posts follow under the string
     * keys "0", "1" and so on. The method returns null when the request reports another error. It
     * returns an empty list when the error text contains the phrase checked below.
     */
    private List<DynamicBean> loadDynamics()
    {
    	List<DynamicBean> dynamics = null;
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppContext.token);
        if (!StringUtils.isEmpty(refreshTime))
            params.put("refreshTime", refreshTime);
        final String[] response = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null, url, params, true);
        if ("1002".equals(response[0]))
            try
            {
                final JSONObject json = new JSONObject(response[1]);
                final JSONArray data = json.getJSONArray("data");
                final JSONObject o = data.getJSONObject(0);
                // Example: counts 2 reads o["0"] and o["1"]. If a key is missing, the exception is
                // caught, a toast is shown, and the posts parsed so far are still returned.
                final int ln = o.getInt("counts");
                Logger.info("<LookDynamicFragment>", "counts=====>" + ln);
                dynamics = new ArrayList<DynamicBean>();
                for (int i = 0; i < ln; ++i)
                {
                    final JSONObject object = o.getJSONObject(i + "");
                    if (object != null)
                    {
                        final DynamicBean dynamic = new DynamicBean();
                        dynamic.setComment_count(object.getInt("comment_count"));
                        dynamic.setCount(object.getInt("count"));
                        dynamic.setDescription(object.getString("description"));
                        dynamic.setFlowerpids(object.getString("flowerpids"));
                        dynamic.setFlowersum(object.getInt("flowersum"));
                        dynamic.setId(object.getString("id"));
                        dynamic.setImg(object.getString("img"));
                        dynamic.setInputtime(object.getString("inputtime"));
                        dynamic.setMove(object.getString("move"));
                        dynamic.setMove_img(object.getString("move_img"));
                        dynamic.setMovie_length(object.getString("movie_length"));
                        dynamic.setMusic(object.getString("music"));
                        dynamic.setTeaid(object.getString("teaid"));
                        dynamic.setTeaname(object.getString("teaname"));
                        dynamic.setTeathumb(object.getString("teathumb"));
                        dynamic.setTimecount(object.getString("timecount"));
                        dynamic.setBabyid(object.getString("babyid"));
                        // A comment list is set on the bean only when the array is non-empty.
                        final JSONArray array = object.getJSONArray("comment");
                        if (array != null && array.length() > 0)
                        {
                            final List<Comment> comments = new ArrayList<Comment>();
                            int j = 0;
                            while (j < array.length())
                            {
                            	comments.add(JSON.parseObject(array.getString(j), Comment.class));
                                ++j;
                            }
                            dynamic.setComment(comments);
                        }
                        dynamics.add(dynamic);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ToastUtil.showLongToastOnUiThread(fragment.hostActivity, "\u89e3\u6790\u6570\u636e\u9519\u8bef~");
            }
        else if (!StringUtils.isEmpty(response[1]))
        {
        	if (response[1].contains("\u6ca1\u6709\u6570\u636e"))
        	{
        		dynamics = new ArrayList<DynamicBean>();
        	}
        	else
        		ToastUtil.showLongToastOnUiThread(fragment.hostActivity, response[1]);
        }
        return dynamics;
    }
}
