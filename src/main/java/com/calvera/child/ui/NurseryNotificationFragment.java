/*
 * Shows a pull-to-refresh list of nursery notifications inside either NurseryNotificationActivity
 * or NurseryManageActivity. The isBoss argument decides whether the host's top button publishes
 * notices and whether long clicks offer view and delete actions. initData first fills the list
 * from a per-user JSON cache file through parseNotifications, then calls showLoading. onRefresh
 * and onLoadMore start LoadNotificationsTask, and nextCursor gates further pages. The static
 * helpers postMessage and showTip choose their behaviour by the host's class, so a host of any
 * other class gets neither.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.child.bean.NurserySelfNotification;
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

/**
 * 园内通知列表
 */
public class NurseryNotificationFragment extends BaseFragment implements com.calvera.child.adapter.LoadMoreCallback,View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,PullToUpdateListener {

	/**
	 * 通知列表
	 */
	List notifications;
	
	/**
	 * 列表视图 
	 */
	PullToUpdateListView listView;
	
	/**
	 * 列表适配器
	 */
	NotificationAdapter adapter;
	
	/**
	 * 空数据提示
	 */
	View emptyView;
	
	/**
	 * 是否是园长
	 */
	boolean isBoss;
	
	/**
	 * 空数据提示文字
	 */
	TextView emptyText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_nursery_notifications, null);
	}
	
	@Override
	protected void initViews() {
		//添加发布通知按钮
		if(getArguments()!=null){
			// Without arguments this block is skipped: isBoss stays false and the host's
			// top_add_button is left as the host set it.
			isBoss=getArguments().getBoolean("isBoss");
			
			if(isBoss){
				// The button lives in the host activity's layout, not in this fragment's view, so
				// it is looked up through hostActivity.
				Button addButton=(Button)hostActivity.findViewById(R.id.top_add_button);
				addButton.setText("发布通知");
				addButton.setBackgroundResource(R.drawable.selector_btn_green);
				addButton.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(this);
			}else
				hostActivity.findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);
		}
		
		listView=(PullToUpdateListView)getView().findViewById(R.id.content_listview);
		emptyView=getView().findViewById(R.id.empty_pane);
		emptyText=(TextView)getView().findViewById(R.id.empty_text);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_add_button://跳转至发布园内通知界面
			Intent intent2=new Intent(hostActivity,NewNurseryNotificationActivity.class);
			// Request code 406 is also used for the detail screen opened in onItemClick, so
			// onActivityResult treats both returns alike.
			startActivityForResult(intent2, 406);
			hostActivity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_top_out);
			break;
		}
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Long-click actions are attached only for a boss; for anyone else a long press does
		// nothing here.
		if(isBoss){
			listView.setOnItemLongClickListener(this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==406){
			// Only an explicit true "result" extra calls showLoading; a cancelled screen or null
			// data leaves the list as it is.
			if(data!=null&&data.getBooleanExtra("result", false)){//需要刷新列表
				listView.showLoading();
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		notifications=new ArrayList();
		adapter=new NotificationAdapter(this, notifications);
		adapter.setLoadMoreCallback(this);
		listView.setViewHolderAdapter(adapter);
		
		//尝试加载缓存
		String cachePath=AppContext.PATH_Nursery_Noti+AppContext.username+".json";
		if(new File(cachePath).exists()){
			try {
				String content=FileUtil.readFile(cachePath, "UTF-8");
				if(!StringUtils.isEmpty(content)){
					//解析成通知对象
					List list=parseNotifications(content);
					if(list!=null&&list.size()>0){
						notifications.addAll(list);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// Any read or parse failure is only printed, and the list simply starts without
				// cached rows.
				e.printStackTrace();
			}
		}
		
		// Runs whether or not the cache produced rows, including after a cache error.
		listView.showLoading();
	}
	
	/**
	 * 解析园内通知json
	 */
	static List parseNotifications(String content){
		// Expects {"data":[{"counts":N,"0":...,"1":...}]}. Only the first element of data is read,
		// and items are taken from the keys "0" to "N-1", each parsed by fastjson into a
		// NurserySelfNotification. For example, counts 2 reads keys "0" and "1", and counts 0
		// yields an empty list.
		List rtnList=new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(content);
			//获取数据
			JSONArray messages = jsonObject.optJSONArray("data");
			//解析data结点数据，正文在data。
			JSONObject messagesJSON = messages.getJSONObject(0);
			//获取消息列表条数
			int counts = messagesJSON.getInt("counts");
			for (int i = 0; i < counts; i++) {
				//获取item数据
				String msg = messagesJSON.getString(i+"");
				NurserySelfNotification nurserySelfNotification = com.alibaba.fastjson.JSON.parseObject(msg, NurserySelfNotification.class);
				rtnList.add(nurserySelfNotification);
			}
			
		} catch (JSONException e) {
			// A JSONException, such as a missing item key, ends parsing, and the items parsed
			// before it are still returned.
			e.printStackTrace();
		}
		
		return rtnList;
	}
	
	final void showMessage(String message) {
		postMessage(this, message);
	}

	final void showNotice(String message) {
		showTip(this, message);
	}

	/**
	 * 根据宿主界面，在界面线程中处理消息
	 */
	static void postMessage(NurseryNotificationFragment fragment, String message){
		// Each host type gets its own runnable on the UI thread; a host of any other class gets no
		// message.
		if(fragment.hostActivity instanceof NurseryNotificationActivity){
			fragment.hostActivity.runOnUiThread(new ShowMessageRunnable(fragment, message));
		}else if(fragment.hostActivity instanceof NurseryManageActivity){
			fragment.hostActivity.runOnUiThread(new ShowNoticeRunnable(fragment, message));
		}
	}
	
	/**
	 * 在宿主界面的内容区域显示提示
	 */
	static void showTip(NurseryNotificationFragment fragment, String message){
		if(fragment.hostActivity instanceof NurseryNotificationActivity){
			// Cancelling first means the new alert replaces any crouton still showing. The alert
			// is attached to the container that holds this fragment in the matching host.
			de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
			de.keyboardsurfer.android.widget.crouton.Crouton.showText(fragment.hostActivity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.content_fragment);
		}else if(fragment.hostActivity instanceof NurseryManageActivity){
			de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
			de.keyboardsurfer.android.widget.crouton.Crouton.showText(fragment.hostActivity, message, de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.nursery_manage_content);
		}
	}
	
	/**
	 * 加载更多时使用的标记，为空时不再加载更多
	 */
	String nextCursor="";
	
	@Override
	public final void onRefresh() {
		Logger.log("<NurseryNotificationFragment>", "下拉刷新=====>");
		// Clearing the cursor first makes the request start again from the beginning; the task is
		// started with 1 here.
		nextCursor="";
		new LoadNotificationsTask(this, (byte) 0).start(new Integer[] { 1 });
	}

	@Override
	public final void onLoadMore() {
		// An empty cursor means there is nothing more to load, so the request is skipped;
		// otherwise the task is started with 2.
		if(!StringUtils.isEmpty(nextCursor)){
			Logger.log("<NurseryNotificationFragment>", "加载更多=====>");
			new LoadNotificationsTask(this, (byte) 0).start(new Integer[] { 2 });
		}
	}
	
	/**
	 * 提示对话框
	 */
	MessageListDialog actionDialog;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not a notification row, so row p maps to index p-1. For example, position
		// 3 opens notifications.get(2); position 0, or any position past the end of the list, is
		// ignored.
		if(notifications!=null&&position>=1&&notifications.size()>position-1){
			NurserySelfNotification notification=(NurserySelfNotification)notifications.get(position-1);
			//跳转至详情页面
			Intent intent=new Intent(hostActivity,ViewNotifyActivity.class);
			intent.putExtra("isBoss", isBoss);
			intent.putExtra("notify", notification);
			intent.putExtra("table", "v9_yp_message_teacher");
			startActivityForResult(intent, 406);
			hostActivity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		if(notifications!=null&&position>=1&&notifications.size()>position-1){
			NurserySelfNotification notification=(NurserySelfNotification)notifications.get(position-1);
			String[] dataSource=new String[]{"查看通知","删除通知","取消"};
			// The listener receives this fragment and the pressed notification, so the chosen
			// option acts on that item.
			actionDialog=new MessageListDialog(hostActivity, false, "提示", null, dataSource, new NotificationItemClickListener(this, notification));
			if(!hostActivity.isFinishing()){
				actionDialog.show();
			}
		}
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}
	
	/**
	 * 删除通知时，弹出确认对话框
	 * @param deleteThis 要删除的园内通知
	 */
	public final void showDeleteConfirm(NurserySelfNotification deleteThis){
		// NotificationDeleteListener gets this fragment and the notification to delete. The dialog
		// is not shown while the host is finishing.
		ConfirmDialog dialog=new ConfirmDialog(hostActivity, "提示", "您确定要删除该通知吗？", "删除", "取消", new NotificationDeleteListener(this, deleteThis));
		dialog.setConfirmColor(getResources().getColor(R.color.red));
		if(!hostActivity.isFinishing()){
			dialog.show();
		}
	}
}
