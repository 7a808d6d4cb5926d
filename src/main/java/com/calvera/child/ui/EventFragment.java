/*
 * Shows event registrations in a pull-to-update list shared with EventAdapter through the events
 * list. initData first fills the list from the current user's cached JSON file, then asks the list
 * to show its loading state. onRefresh clears pageCursor and starts EventLoadTask with mode 1.
 * onLoadMore uses mode 2 only while a cursor is set. Taps open the event, and a long press offers
 * a menu whose delete item appears only for the user's own events.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvera.child.adapter.LoadMoreCallback;

import com.alibaba.fastjson.JSON;
import com.calvera.child.R;
import com.calvera.child.bean.EventRegistration;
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
 * 活动报名
 */
public class EventFragment extends BaseFragment implements LoadMoreCallback,
		PullToUpdateListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	View emptyView;
	TextView emptyText;
	PullToUpdateListView listView;
	/**
	 * The same list instance is handed to EventAdapter, so changes need notifyDataSetChanged.
	 */
	List events;
	EventAdapter adapter;
	/**
	 * An empty or null cursor stops onLoadMore from requesting another page.
	 */
	String pageCursor;
	MessageListDialog menuDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_event, null);
	}

	@Override
	protected final void initViews() {
		listView = (PullToUpdateListView) getView().findViewById(
				R.id.list_event);
		emptyView = getView().findViewById(R.id.container_empty_view);
		emptyText = (TextView) getView().findViewById(R.id.text_empty);
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	public final void stopRefresh() {
		listView.showLoading();
	}

	@Override
	protected final void initData() {
		super.initData();
		events = new ArrayList();
		adapter = new EventAdapter(this, events);
		adapter.setLoadMoreCallback(this);
		listView.setViewHolderAdapter(adapter);
		
        // 检查本地数据
        String filePath = AppContext.PATH_EventRegistration + AppContext.userid + ".json";
        if (new File(filePath).exists()) {
			try {
				String result = FileUtil.readFile(filePath, "UTF-8");
                if (!StringUtils.isEmpty(result)) {
                	// Cached items are shown only when parsing yields at least one event; any read
                	// or parse error leaves the list empty.
                	List localEvents = parseEvents(result);
                	if (localEvents != null && localEvents.size() > 0) {
            			events.addAll(localEvents);
            			adapter.notifyDataSetChanged();
                	}
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        listView.showLoading();
	}
    
    /**
     * Expects {"data":[{"counts":N,"0":{...},"1":{...}}]}. With counts 2, it reads keys "0" and
     * "1". A missing key raises JSONException, and the events parsed before it are still returned.
     */
    static List parseEvents(String jsonStr){
    	List events = new ArrayList();
		try {
			JSONArray jsonArray = new JSONObject(jsonStr).optJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int counts = jsonObject.getInt("counts");
			for (int i = 0; i < counts; i++) {
				EventRegistration tmpEvent = JSON.parseObject(jsonObject.getString(i + ""), EventRegistration.class);
				events.add(tmpEvent);
			}
			return events;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return events;
    }

	@Override
	public final void onRefresh() {
		Logger.log("EventFragment", "下拉刷新=====>");
		// Clearing the cursor before mode 1 marks the load as starting from the first page.
		pageCursor = "";
		new EventLoadTask(this).start(new Integer[] { 1 });
	}

	@Override
	public final void onLoadMore() {
		if (!StringUtils.isEmpty(pageCursor)) {
			Logger.log("EventFragment", "加载更多=====>");
			new EventLoadTask(this).start(new Integer[] { 2 });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of the data: position 0 is ignored and position 1 opens
		// events[0].
		int index = position - 1;
		if (events != null && index >= 0 && events.size() > index) {
			EventRegistration tmpEvent = (EventRegistration) events.get(index);
			Intent intent = new Intent(parent.getContext(),ViewEventActivity.class);
			intent.putExtra("event", tmpEvent);
			intent.putExtra("table", tmpEvent.getTable());
			// The host activity starts the viewer with request code 403 and a push-up transition.
			hostActivity.startActivityForResult(intent, 403);
			hostActivity.overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (events != null && position >= 1 && events.size() > position - 1) {
			EventRegistration tmpEvent = (EventRegistration) events.get(position- 1);
			// The delete option appears only when the event's uid equals the current user id.
			if (AppContext.userid.equals(tmpEvent.getUid())) {
				String[] items = { "查看", "删除", "取消" };
				menuDialog = new MessageListDialog(hostActivity, false, "提示","您要做什么？", items,
						new OwnEventMenuListener(this, tmpEvent));
				if (!hostActivity.isFinishing()) {
					menuDialog.show();
				}
			} else {
				String[] items = { "查看", "取消" };
				menuDialog = new MessageListDialog(hostActivity, false, "提示","您要做什么？", items,
						new OtherEventMenuListener(this, tmpEvent));
				if (!hostActivity.isFinishing()) {
					menuDialog.show();
				}
			}
		}
		// Returning true consumes the long press, including on ignored positions.
		return true;
	}

	public final void confirmDelete(EventRegistration event) {
		// The deletion itself is done by DeleteEventListener once the user confirms.
		ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity, "提示","您确定要删除该活动吗？", "删除", "取消", new DeleteEventListener(this, event));
		confirmDialog.setConfirmColor(getResources().getColor(R.color.deep_green));
		if (!hostActivity.isFinishing()) {
			confirmDialog.show();
		}
	}
	
}
