/*
 * Fragment that lists class notifications in a pull-to-update list, first filling it from a
 * per-user cached JSON file before showing the loading state. Pull-down starts LoadNotifyTask with
 * 1 after clearing lastNotifyId; load-more starts it with 2 only while lastNotifyId is non-empty.
 * Tapping a row opens ViewNotifyActivity for result 402. A long press offers view and cancel, plus
 * delete for the current user's own notifications, and delete goes through a confirmation dialog.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreCallback;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassNotifyFragment extends BaseFragment implements LoadMoreCallback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToUpdateListener {

    PullToUpdateListView listView;
    /**
     * Backing list shared with notifyAdapter; it is filled in place, so the adapter must be
     * notified after changes.
     */
    List notifications;
    NotifyListAdapter notifyAdapter;
    /**
     * Paging cursor for load-more; an empty value blocks onLoadMore.
     */
    String lastNotifyId;
    View emptyView;
    TextView emptyTextView;
    /**
     * The most recent long-press menu dialog, replaced on each long press.
     */
    MessageListDialog currentDialog;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_class_notify, null);
    }
    
    @Override
    protected final void initViews() {
    	listView = (PullToUpdateListView) getView().findViewById(R.id.class_notify_list_view);
    	emptyView = getView().findViewById(R.id.view_empty);
    	emptyTextView = (TextView) getView().findViewById(R.id.empty_text);
    }
    
    @Override
    protected final void initListeners() {
    	super.initListeners();
    	listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }
    
    @Override
    protected final void initData() {
    	super.initData();
        notifications = new ArrayList();
        notifyAdapter = new NotifyListAdapter(this, notifications);
        notifyAdapter.setLoadMoreCallback(this);
        listView.setViewHolderAdapter(notifyAdapter);
        
        // Cache file path is the notification directory plus the username plus ".json".
        String fileName = AppContext.PATH_ClassNotification + AppContext.username + ".json";
		if(new File(fileName).exists()){
        	// Any read or parse failure is caught and printed, leaving the list empty.
        	try {
    			String json = FileUtil.readFile(fileName, "UTF-8");
				if(!StringUtils.isEmpty(json)){
					List data = parseNotifications(json);
					if(data != null && data.size() > 0){
		        		notifications.addAll(data);
		        		notifyAdapter.notifyDataSetChanged();
		        	}
				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        // Shown after the cached rows are added, whether or not a cache was found.
        listView.showLoading();
    }
    
    public final void stopRefreshing() {
    	// Skipped when the fragment isn't attached to an activity or its views aren't created yet.
    	if(this.isAdded()){
	        if(listView != null){
	        	listView.showLoading();
	        }
    	}
    }
    
    /**
     * Expects {"data":[{"counts":N,"0":...,"1":...}]}: each numbered key up to counts holds a JSON
     * string parsed by fastjson into a ClassNotification, e.g. counts 2 reads keys "0" and "1". A
     * JSONException stops parsing and returns the records read so far.
     */
    static List parseNotifications(String ret){
    	List list = new ArrayList();
    	try {
			JSONObject jo = new JSONObject(ret);
			JSONArray array = jo.optJSONArray("data");
			JSONObject data = array.getJSONObject(0);
			int count = data.getInt("counts");
			for (int j=0; j<count; j++) {
				String record = data.getString(j + "");
				ClassNotification notify = com.alibaba.fastjson.JSON.parseObject(record, ClassNotification.class);
				list.add(notify);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
    }

	@Override
	public final void onRefresh() {
		Logger.log("ClassNotifyFragment", "下拉刷新=====>");
		// Clearing the cursor makes the task start from the newest notifications.
		lastNotifyId = "";
		new LoadNotifyTask(this).start(1);
	}

	@Override
	public final void onLoadMore() {
		if(!StringUtils.isEmpty(lastNotifyId)){
			Logger.log("ClassNotifyFragment", "加载更多=====>");
			new LoadNotifyTask(this).start(2);
		}
	}

    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// List positions are offset by one: position 1 is the first notification, and position 0
    	// is ignored.
    	if(notifications != null && position >= 1 && notifications.size() > (position-1)){
    		ClassNotification notify = (ClassNotification)notifications.get(position-1);
    		Intent intent = new Intent(hostActivity, ViewNotifyActivity.class);
    		intent.putExtra("notify", notify);
    		intent.putExtra("table", notify.getTable());
            hostActivity.startActivityForResult(intent, 402);
            hostActivity.overridePendingTransition(R.anim.comment_in_from_left, R.anim.comment_out_to_right);
    	}
    }

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if(notifications != null && position >= 1 && notifications.size() > (position-1)){
			final ClassNotification notify = (ClassNotification)notifications.get(position-1);
			// Delete is offered only when the current user id equals the notification's uid.
			if(AppContext.userid.equals(notify.getUid())){
				String[] buttons = {"查看", "删除", "取消"};
				NotifyMenuClickListener listener = new NotifyMenuClickListener(this, notify);
		    	currentDialog = new MessageListDialog(hostActivity, false, "提示", "您要做什么？", buttons, listener);
		    	// The dialog is shown only while the host activity isn't finishing.
		    	if(!hostActivity.isFinishing()){
		    		currentDialog.show();
        		}
			}else{
				String[] buttons = {"查看", "取消"};
				NotifyViewClickListener listener = new NotifyViewClickListener(this, notify);
		    	currentDialog = new MessageListDialog(hostActivity, false, "提示", "您要做什么？", buttons, listener);
		    	if(!hostActivity.isFinishing()){
		    		currentDialog.show();
        		}
			}
    	}
        // Returns true even for ignored positions, so the long press is always consumed.
        return true;
	}

	public final void showDeleteDialog(ClassNotification notify) {
		ConfirmDialog dialog = new ConfirmDialog(hostActivity, "提示", "您确定要删除该通知吗？",  
				"删除", "取消", new NotifyDeleteConfirmListener(this, notify));
		
		// The confirmation dialog uses the common blue text color and opens only if the host isn't
		// finishing.
		dialog.setTextColor(getResources().getColor(R.color.common_blue));
		if(!hostActivity.isFinishing()){
    		dialog.show();
		}
	}

}
