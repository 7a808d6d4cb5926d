/*
 * Shows locally saved day-comment drafts grouped under date headers, lets the user tick drafts one
 * at a time, per date or all at once, and uploads the ticked ones. Selection is kept in three
 * collections that must stay in step: selectedIds for the whole list, selectedByDate for the
 * ticked ids of each date key, and dataByDate for every id of each date key. The adapter is given
 * these same collections. Drafts are loaded by a query task started from initData. New or edited
 * drafts come back through onActivityResult, and publishing queues one upload task per ticked
 * draft on a single-thread executor.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.DayCommentAdapter;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.common.ToastUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.StickyListHeadersNormalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日评草稿
 */

public class DayCommentDraftsFragment extends BaseFragment implements View.OnClickListener {
	StickyListHeadersNormalListView listView;
	private TextView selectAllView;
	private TextView publishView;
	
	
	List<DayCommentLocal> drafts;	
	DayCommentAdapter adapter;
	HashSet selectedIds = new HashSet();                                  //选中的日评ID集合
	Map<Long, HashSet<Long>> selectedByDate = new HashMap<Long, HashSet<Long>>();                                   //根据日期存放选中的日评ID集合 <时间, HashSet>
	Map<Long, List<Long>> dataByDate = new HashMap<Long, List<Long>>();                                       //根据日期存放当天的日评ID集合 <时间, List<Long>>
	private ExecutorService executor;     //日评发送线程池
	/**
	 * Number of upload tasks queued by the latest publish; each task also receives the running
	 * value as its 1-based sequence number.
	 */
	int submitCount;
	private final int sourceType = 1;
    /**
     * Per-publish collectors under the keys "dup" and "err", emptied and recreated each time
     * publish is tapped.
     */
    Map<String, StringBuilder> sendResults = new HashMap<String, StringBuilder>();
    /**
     * Created on first use by showMessageDialog and then reused, with only its message changing.
     */
    MessageListDialog messageDialog;
    Handler handler = new DraftsMessageHandler(this);
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.page_day_comment_drafts, null);
	}
	
	@Override
	public void onDestroyView() {
		// Drops the drafts and all selection state so a later view starts from an empty selection.
		if(drafts != null){
			drafts.clear();
			drafts = null;
		}
		selectedIds.clear();
		selectedByDate.clear();
		dataByDate.clear();
		super.onDestroyView();
	}
	
	@Override
	protected void initViews() {
		listView = (StickyListHeadersNormalListView)getView().findViewById(R.id.day_comment_drafts_listview);
		selectAllView = (TextView)getView().findViewById(R.id.select_all_button);
		publishView = (TextView)getView().findViewById(R.id.btn_publish_bottom);
		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		selectAllView.setOnClickListener(this);
		publishView.setOnClickListener(this);
		listView.setOnItemClickListener(new DraftItemClickListener(this));
		listView.setOnItemLongClickListener(new DraftItemLongClickListener(this));
		listView.setOnHeaderToggleListener(new DraftGroupToggleListener(this));
	}
	

	@Override
	protected void initData() {
		super.initData();
		// The draft list is filled asynchronously by this task rather than here.
		DraftQueryTask queryTask = new DraftQueryTask(this);
		queryTask.start(new Void[0]);
	}
	
	
	//监听复选框状态
	CompoundButton.OnCheckedChangeListener checkedListener = new DraftCheckedListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all_button:
			
			// With no drafts the tap does nothing and the label is left as it is.
			if(drafts == null || drafts.size() == 0){
				return;
			}
			// The label doubles as the toggle state: while it reads "全选", tapping selects
			// everything; otherwise tapping clears everything.
			if("全选".equals(selectAllView.getText().toString())){
				for(DayCommentLocal daycomment : drafts){
					selectedIds.add(daycomment.get_id());
					// An id goes into its date set only when that date already has a set, so dates
					// without one stay out of the per-date count used by updateSelectAllButton.
					if(selectedByDate.get(daycomment.getFormatTime()) != null){
						((HashSet) selectedByDate.get(daycomment.getFormatTime())).add(daycomment.get_id());
					}
				}
				selectAllView.setText("取消");
				
			}else{
				selectedIds.clear();
				// Sets are emptied, not removed, so each date keeps its entry for later toggles.
				for(Long time : selectedByDate.keySet()){
					((HashSet) selectedByDate.get(time)).clear();
				}
				selectAllView.setText("全选");
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
    		updatePublishButton();
			break;
		            
		case R.id.btn_publish_bottom:
			// Publishing needs at least one ticked id and a loaded list; otherwise a toast asks
			// the user to pick drafts.
			if(selectedIds.size() == 0 || drafts == null || drafts.size() == 0){
				ToastUtils.showShortToast(hostActivity, "请选择您要发送的日评~");
				return;
			}
			// One worker thread, so drafts upload one at a time in list order; a shut-down pool is
			// replaced rather than reused.
			if(executor == null || executor.isShutdown()){
		        executor = Executors.newFixedThreadPool(1);
		    }
			sendResults.clear();
	        sendResults.put("dup", new StringBuilder());
	        sendResults.put("err", new StringBuilder());
			submitCount = 0;
			// Only drafts whose id is in selectedIds are queued: with drafts A, B, C and A, C
			// ticked, A is task 1 and C is task 2, leaving submitCount at 2.
			for(DayCommentLocal daycomment : drafts){
				if(selectedIds.contains(daycomment.get_id())){
					submitCount ++;
					executor.submit(new DraftUploadTask(this, daycomment, submitCount));
				}
			}
			// If no ticked id matches a draft in the list, nothing is queued and no loading
			// indicator appears.
			if(submitCount > 0){
				showLoading();
			}
			break;
	
		default:
			break;
		}
	}

	
	
	/**
	 * 更新发布按钮
	 */
	final void updatePublishButton(){
		// Appends the ticked count, so three ticked drafts give "发布(3)".
		if(selectedIds.size() > 0){
			publishView.setText(new StringBuilder("发布(").append(selectedIds.size()).append(")"));
		}else{
			publishView.setText("发布");
		}
	}
	
	
	/**
	 * 更新全选按钮
	 */
	final void updateSelectAllButton(){
		//更新全选按钮
		if(drafts == null || drafts.size() <= 0){
			selectAllView.setText("全选");
		}else{
			// Sums the per-date selection sets and compares the total with the draft count. For
			// example, 5 drafts with 2 and 3 ticked on two dates make 5, so the label becomes
			// "取消"; any shortfall restores "全选".
			int count = 0;
			for(Long time : selectedByDate.keySet()){
				count = count + ((HashSet) selectedByDate.get(time)).size();
			}
			if(count == drafts.size()){
				selectAllView.setText("取消");
			}else{
				selectAllView.setText("全选");
			}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DayCommentLocal queryDayComment;
		switch (requestCode) {
		// A newly written draft: it gets a fresh id from the DAO and goes to the top of the list.
		case 407:
			
			if (null != data) {
				queryDayComment = (DayCommentLocal) data.getSerializableExtra("data");
				if (queryDayComment != null && !queryDayComment.isSend()) {
					queryDayComment.set_id(DayCommentDAO.getInstance().queryNewId());
					Logger.log("<DayCommentDraftsFragment>", "新增插入数据=====>"+queryDayComment);
					if(drafts == null){
						drafts = new ArrayList();
					}
					drafts.add(0, queryDayComment);
					// The adapter is built lazily when the first draft arrives this way, using the
					// shared selection collections.
					if(adapter == null){
						adapter = new DayCommentAdapter(drafts, selectedIds, dataByDate, selectedByDate, checkedListener);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					// Registers the id under its date and makes sure the date has an empty
					// selection set, so select-all and the per-date count include the new draft.
					if(dataByDate.get(queryDayComment.getFormatTime()) == null){
						dataByDate.put(queryDayComment.getFormatTime(), new ArrayList<Long>());
					}
					dataByDate.get(queryDayComment.getFormatTime()).add(queryDayComment.get_id());
					
					if(selectedByDate.get(queryDayComment.getFormatTime()) == null){
						selectedByDate.put(queryDayComment.getFormatTime(), new HashSet());
					}
					updateSelectAllButton();
				}
			}
			break;
        /**
		 * 写日评编辑草稿箱，返回时候更新adapter
		 * */
		case 408:
			if (null != data) {
				queryDayComment = (DayCommentLocal) data.getSerializableExtra("data");
				// An edited draft at the position recorded in selectedPosition; negative or
				// out-of-range positions are ignored.
				if (queryDayComment != null && selectedPosition >= 0) {
					if(drafts != null && selectedPosition < drafts.size()){
						// A draft reported as sent is removed from the list and from all three
						// selection collections, then both buttons are refreshed.
						if(queryDayComment.isSend()){
							Logger.log("<DayCommentDraftsFragment>", "删除内存中已提交数据=====>" + selectedPosition);
							DayCommentLocal removed = drafts.remove(selectedPosition);
							Long removedId = removed.get_id();
							selectedIds.remove(removedId);
							HashSet<Long> dateSelected = selectedByDate.get(removed.getFormatTime());
							if(dateSelected != null){
								dateSelected.remove(removedId);
							}
							List<Long> dateIds = dataByDate.get(removed.getFormatTime());
							if(dateIds != null){
								// removedId is a boxed Long, so this calls List.remove(Object) and
								// drops that id, not the element at an index.
								dateIds.remove(removedId);
							}
							updatePublishButton();
							updateSelectAllButton();
						}else{
							Logger.log("<DayCommentDraftsFragment>", "更新数据=====>" + selectedPosition);
							// An unsent draft replaces the old entry in place and keeps its
							// position.
							drafts.set(selectedPosition, queryDayComment);
						}
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		}	

	}
	
	//显示提示对话框
	static void showMessageDialog(DayCommentDraftsFragment fragment, String message){
		// Builds the dialog once with a single confirm button, not dismissible by touching
		// outside; later calls only swap the message.
		if(fragment.messageDialog == null){
			fragment.messageDialog = new MessageListDialog(fragment.hostActivity, false, "提示", message,
					new String[]{"确定"}, new DismissPopupListener(fragment));
			fragment.messageDialog.setCanceledOnTouchOutside(false);
		}else{
			fragment.messageDialog.setMessage(message);
		}
		// Skips showing while the host activity is finishing; any exception from show is printed
		// and swallowed.
		if(!fragment.hostActivity.isFinishing()){
			try {
				fragment.messageDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	int selectedPosition;                                               //点击选中的日评位置

}
