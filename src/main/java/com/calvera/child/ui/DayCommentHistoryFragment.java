/*
 * Lists past day comments for one class at a time, starting with the first class in
 * AppContext.classInfos and loading it through a background task given classId. showClassDialog
 * lets the user pick another class, and ClassSwitchListener handles the choice.
 */
package com.calvera.child.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvera.child.R;
import com.calvera.child.adapter.HistoryAdapter;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.view.AnimatedListDialog;

import java.util.List;

/**
 * 历史日评
 */

public class DayCommentHistoryFragment extends BaseFragment {
	ListView listView;
	AnimatedListDialog classDialog;
	HistoryAdapter adapter;
	
	List classList;
	/**
	 * Id of the class currently shown; set in initData and matched in showClassDialog to mark the
	 * current entry.
	 */
	String classId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.page_day_comment_history, null);
	}
	
	@Override
	protected void initViews() {
		listView = (ListView)getView().findViewById(R.id.day_comment_history_listview);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		listView.setOnScrollListener(AppContext.mPauseOnScrollListener);
		listView.setOnItemClickListener(new DayCommentHistoryItemClickListener(this));
	}
	

	@Override
	protected void initData() {
		super.initData();
		// With no known classes nothing is loaded and the list stays empty.
		if(AppContext.classInfos != null && AppContext.classInfos.size() > 0){
			classId = ((ClassBean)AppContext.classInfos.get(0)).getId();
			DayCommentHistoryLoadTask loadTask = new DayCommentHistoryLoadTask(this);
			loadTask.start(new String[]{classId});
		}
	}

	
	//展示班级切换dialog
	public final void showClassDialog() {
		if(AppContext.classInfos != null && AppContext.classInfos.size() > 0){
			String[] classNames = new String[AppContext.classInfos.size()];
			// Stays 0, the first class, when classId matches none of the entries.
			int index = 0;
			for (int i = 0; i < AppContext.classInfos.size(); i++) {
				classNames[i] = ((ClassBean)AppContext.classInfos.get(i)).getTitle();
				if(((ClassBean)AppContext.classInfos.get(i)).getId().equals(classId)){
					index = i;
				}
			}
			// A new dialog is built on each call, so the titles reflect the class list at that
			// moment.
			classDialog = new AnimatedListDialog(hostActivity, "切换班级", classNames,
					new ClassSwitchListener(this));
			classDialog.setSelectedIndex(index);                                                        //标记选中状态
			
			if(!hostActivity.isFinishing()){
				try {
					classDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
