/*
 * Hosts three management tabs on one screen and swaps a fragment into nursery_manage_content as
 * each tab is clicked. initViews finds the title, label and badge views. initListeners wires the
 * back button and the tabs, then clicks the attendance tab so that a fragment is shown from the
 * start. loadData fills the two unread badges from intent extras. currentTab is shared by the
 * three tab branches of onClick, so clicking the tab that is already selected does nothing, and
 * selecting the notification or dynamic tab hides its badge.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

/**
 * 园务管理
 */
public class NurseryManageActivity extends BaseActivity {

	/**
	 * 顶部标题
	 */
	private TextView titleView;
	
	/**
	 * 考勤
	 */
	private TextView attendanceTab;
	/**
	 * 园内通知
	 */
	private View notificationTab;
	
	/**
	 * 动态审核
	 */
	private View dynamicTab;
	
	/**
	 * 当前选中的选项卡序号
	 */
	private int currentTab=0;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_nursery_manage);
		titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText("园务管理");
		
		attendanceLabel=(TextView)findViewById(R.id.attendance_label);
		notificationLabel=(TextView)findViewById(R.id.notification_label);
		
		notificationBadge=(TextView)findViewById(R.id.notification_unread);
		dynamicBadge=(TextView)findViewById(R.id.dynamic_unread);
	}

	/**
	 * Registers this activity as the click listener for the back button and all three tabs, then
	 * fires the attendance click. That click reads titleView and the label fields, so initViews
	 * must already have assigned them.
	 */
	@Override
	protected void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(this);
		
		attendanceTab=(TextView)findViewById(R.id.tab_attendance);
		attendanceTab.setOnClickListener(this);
		
		notificationTab=findViewById(R.id.tab_notification);
		notificationTab.setOnClickListener(this);
		
		dynamicTab=findViewById(R.id.tab_dynamic);
		dynamicTab.setOnClickListener(this);
		
		//默认选中考勤管理
		attendanceTab.performClick();
	}

	private TextView attendanceLabel;
	
	private TextView notificationLabel;
	
	/**
	 * 未读通知数
	 */
	private TextView notificationBadge;
	
	/**
	 * 未读动态数
	 */
	private TextView dynamicBadge;
	
	@Override
	protected void loadData() {
		super.loadData();
		
		if(this.getIntent()!=null){
			// Missing extras default to 0, so a badge shows only when the starter passed a
			// positive count. For example, messagecount 5 shows "5", while 0 or no extra hides the
			// badge; with no intent at all, both badges keep their layout visibility.
			int unread=getIntent().getIntExtra("messagecount", 0);
			int reviewCount=getIntent().getIntExtra("dynamiccount", 0);
			
			if(unread>0){
				notificationBadge.setText(unread+"");
				notificationBadge.setVisibility(View.VISIBLE);
			}else
				notificationBadge.setVisibility(View.GONE);
			
			if(reviewCount>0){
				dynamicBadge.setText(reviewCount+"");
				dynamicBadge.setVisibility(View.VISIBLE);
			}else
				dynamicBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.tab_attendance://考勤管理
			// currentTab starts at 0, so the first, programmatic attendance click always passes
			// this guard. A later click on the already selected tab leaves the views and the
			// fragment untouched instead of building a new fragment.
			if(currentTab!=1){
				currentTab=1;
				//选中考勤管理
				titleView.setText("考勤管理");
				
				notificationTab.setBackgroundResource(R.drawable.bg_tab_group);
				dynamicTab.setBackgroundResource(R.drawable.bg_tab_group);
				attendanceTab.setBackgroundResource(R.color.bg_tab_selected);
				
				attendanceLabel.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				notificationLabel.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				attendanceTab.setTextColor(getResources().getColor(R.color.pink));
				
				// replace removes whichever tab fragment is in the container, so only one tab
				// fragment lives there at a time.
				getSupportFragmentManager().beginTransaction().replace(R.id.nursery_manage_content, new AttendanceManageFragment()).commit();
			}
			break;
		case R.id.tab_notification://园务通知
			if(currentTab!=2){
				currentTab=2;
				//选中园务通知
				titleView.setText("园务通知");
				
				attendanceTab.setBackgroundResource(R.drawable.bg_tab_group);
				dynamicTab.setBackgroundResource(R.drawable.bg_tab_group);
				notificationTab.setBackgroundResource(R.color.bg_tab_selected);
				
				attendanceTab.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				notificationLabel.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				attendanceLabel.setTextColor(getResources().getColor(R.color.pink));
				
				//清空未读标记
				notificationBadge.setVisibility(View.GONE);
				
				// This host always passes isBoss true, so the fragment shows the publish button
				// and enables long-click actions. NurseryNotificationActivity instead derives the
				// flag from the current teacher.
				FragmentTransaction tran=getSupportFragmentManager().beginTransaction();
				NurseryNotificationFragment frg=new NurseryNotificationFragment();
				Bundle args=new Bundle();
				args.putBoolean("isBoss", true);
				frg.setArguments(args);
				tran.replace(R.id.nursery_manage_content, frg).commit();
			}
			break;
		case R.id.tab_dynamic://动态审核
			if(currentTab!=3){
				currentTab=3;
				//选中动态审核
				titleView.setText("动态审核");
				attendanceTab.setBackgroundResource(R.drawable.bg_tab_group);
				notificationTab.setBackgroundResource(R.drawable.bg_tab_group);
				dynamicTab.setBackgroundResource(R.color.bg_tab_selected);
				
				attendanceLabel.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				attendanceTab.setTextColor(getResources().getColor(R.drawable.tab_item_checked));
				notificationLabel.setTextColor(getResources().getColor(R.color.pink));
				
				//清空未读标记
				dynamicBadge.setVisibility(View.GONE);
				// As in the notification branch, the badge is hidden on selection; in this file
				// only loadData can make it visible again.
				getSupportFragmentManager().beginTransaction().replace(R.id.nursery_manage_content, new DynamicManageFragment()).commit();
			}
			break;
		}
	}
}
