/*
 * Lists family work entries for the current user, showing them first from a per-user cached JSON
 * file and then reloading them through LoadHomeWorkTask. The works list is shared with
 * HomeWorkAdapter, so entries added to it appear after notifyDataSetChanged. Pull-down restarts
 * loading with a cleared cursor, while the adapter's load-more callback fetches further pages only
 * while cursor holds a value. Taps and the action button open NewSchoolWorkActivity with request
 * code 404, and a true result from it reloads the list. Long presses offer a menu that includes
 * delete only for the entry's author.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.child.adapter.LoadMoreCallback;
import com.alibaba.fastjson.JSON;
import com.calvera.child.R;
import com.calvera.child.bean.FamilyWork;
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

public class HomeWorkActivity extends BaseActivity implements LoadMoreCallback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToUpdateListener {
	
	HomeWorkAdapter adapter;
	PullToUpdateListView listView;
	/**
	 * This list is shared with the adapter and filled in place, so each change needs
	 * notifyDataSetChanged before it shows.
	 */
	List works;
	/**
	 * This is the paging position for load-more; when it is null or empty, onLoadMore does not
	 * start a task.
	 */
	String cursor;
	View emptyView;
	TextView emptyText;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.main_home_work);
		
		listView = (PullToUpdateListView) findViewById(R.id.listView);
		works = new ArrayList();
		adapter = new HomeWorkAdapter(this, works);
		
		listView.setViewHolderAdapter(adapter);
		
		((Button)findViewById(R.id.action_button)).setText("发布作业");
		((TextView)findViewById(R.id.title_text_view)).setText("亲子作业");
		emptyView = findViewById(R.id.prompt_fl_root);
		emptyText = (TextView) findViewById(R.id.prompt_tv);
	}
	
	@Override
	protected final void initListeners() {
		adapter.setLoadMoreCallback(this);
		listView.setOnRefreshListener(this);
		
		findViewById(R.id.back_button).setOnClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.action_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.action_button:
			startActivityForResult(new Intent(this, NewSchoolWorkActivity.class), 404);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
	}
	
	public Activity activity = this;
	private String logTag = "<HomeWorkActivity>";
	
	@Override
	protected final void loadData() {
		super.loadData();
		
		// There is one cache file per user; for example, username u1 gives PATH_FamilyWork +
		// "u1.json".
		String path = AppContext.PATH_FamilyWork + AppContext.username + ".json";
		File file = new File(path);
		if (file.exists()) {
			try {
				String content = FileUtil.readFile(path, "UTF-8");
				if(!StringUtils.isEmpty(content)){
					List data = HomeWorkActivity.parseWorks(content);
					works.addAll(data);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// This runs whether or not a cache was found, so cached entries show first and are then
		// reloaded.
		listView.showLoading();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 404:
			if (data != null) {
				// Only an explicit true result reloads; a missing extra counts as false.
				boolean result = data.getBooleanExtra("result", false);
				if (result)
				{
					//重新加载
					listView.showLoading();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Expects a data array whose first element holds counts and entries keyed "0" to counts-1; for
	 * example, counts 2 reads keys "0" and "1". On a JSONException, the works parsed before it are
	 * returned.
	 */
	static List parseWorks(String json){
		List works = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray datas = jsonObject.optJSONArray("data");
			jsonObject = datas.getJSONObject(0);
			int counts = jsonObject.getInt("counts");
			for (int i = 0; i < counts; i++) {
				// Each entry is read as a string by org.json and mapped to FamilyWork by fastjson.
				FamilyWork work = JSON.parseObject(jsonObject.getString(String.valueOf(i)), FamilyWork.class);
				works.add(work);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return works;
	}
	
	@Override
	public final void onRefresh() {
		// Clearing cursor makes the refresh start over, and onLoadMore stays idle until cursor is
		// set again.
		cursor = null;
		new LoadHomeWorkTask(this).start(new Integer[]{1});
	}
	
	@Override
	public final void onLoadMore() {
		Logger.debug(logTag, "加载更多=====>");
		if (!StringUtils.isEmpty(cursor)) {
			new LoadHomeWorkTask(this).start(new Integer[]{2});
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (works == null)
		{
			return true;
		}
		
		// List row 0 is not a work entry, so position p maps to works index p - 1. Returning true
		// consumes the press, so no item click follows.
		if (position < 1 || works.size() <= position - 1)
		{
			return true;
		}
		
		final FamilyWork work = (FamilyWork) works.get(position - 1);
		
		// Only the author, whose userid equals the work's uid, gets the three-option menu with
		// delete; others can only view or cancel.
		if (AppContext.userid.equals(work.getUid()))
		{
			String[] items = new String[]{"查看", "删除", "取消"};
			WorkMenuItemClickListener listener = new WorkMenuItemClickListener(this, work);
			actionDialog = new MessageListDialog(activity, false, "提示", "您要做什么？", items, listener);
			// The dialog is not shown while the activity is finishing, since its window is going
			// away.
			if (!activity.isFinishing())
			{
				actionDialog.show();
			}
			
		} else {
			String[] items = new String[]{"查看", "取消"};
			WorkMenuSingleItemClickListener listener = new WorkMenuSingleItemClickListener(this, work);
			actionDialog = new MessageListDialog(activity, false, "提示", "您要做什么？", items, listener);
			if (!activity.isFinishing())
			{
				actionDialog.show();
			}
		}
		
		return true;
	}
	
	MessageListDialog actionDialog;
	
	
	public final void showDeleteDialog(FamilyWork work) {
		// The chosen work is passed to the callback together with this activity.
		ConfirmDialog dialog = new ConfirmDialog(activity, "提示", "你确定要删除作业吗？", "删除", "取消", new WorkDialogCallback(this, work));
		dialog.setHighlightColor(getResources().getColor(R.color.result_view));
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (works == null)
		{
			return;
		}
		
		if (position < 1 || works.size() <= position - 1)
		{
			return;
		}
		
		FamilyWork work = (FamilyWork) works.get(position - 1);
		
		Intent intent = new Intent(activity, NewSchoolWorkActivity.class);
		intent.putExtra("data", work);
		// Code 404 is reused, so a true result from this screen reloads the list just as a new
		// post does.
		startActivityForResult(intent, 404);
		overridePendingTransition(R.anim.slide_fade_in, R.anim.slide_fade_out);
	}
}
