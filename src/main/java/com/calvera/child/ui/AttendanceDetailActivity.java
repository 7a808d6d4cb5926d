/*
 * Shows one day's attendance counts passed in as a DayInfo extra, titled with that day's date and
 * Chinese weekday, and links to not-signed-in and not-signed-out lists for the same day. loadData
 * and the retry button both start RefreshDetailTask on this activity.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayInfo;
import com.calvera.child.util.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class AttendanceDetailActivity extends BaseActivity {
	Activity activity = this;
	int selectedIndex = -1;
	long timeMillis;

	TextView summaryView;
	ProgressBar loadingBar;
	Button retryButton;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_attendance_detail);

		findViewById(R.id.doneButton).setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) findViewById(R.id.headTitle);

		// Without a timeLong extra the screen describes the current moment's day.
		timeMillis = getIntent().getLongExtra("timeLong",
				System.currentTimeMillis());

		// 将日期转换成显示的（包括星期几）
		String chinessWeekday = "";
		String chinessDate = DateUtil.formatShortDate(timeMillis);
		long day = timeMillis;
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(day));
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4
		// and the title ends in 周三详情.
		if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
			chinessWeekday += "周日";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
			chinessWeekday += "周一";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
			chinessWeekday += "周二";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
			chinessWeekday += "周三";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
			chinessWeekday += "周四";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
			chinessWeekday += "周五";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
			chinessWeekday += "周六";
		}

		titleView.setText(chinessDate + " " + chinessWeekday + "详情");

		TextView babyCountView = (TextView) findViewById(R.id.babyCountView);
		TextView parentCountView = (TextView) findViewById(R.id.parentCountView);
		TextView signInView = (TextView) findViewById(R.id.signInView);
		TextView signOutView = (TextView) findViewById(R.id.signOutView);
		TextView leaveBabyView = (TextView) findViewById(R.id.leaveBabyView);
		TextView leaveParentView = (TextView) findViewById(R.id.leaveParentView);
		TextView notLeaveView = (TextView) findViewById(R.id.notLeaveView);
		// Only the summary, progress bar and retry button are kept as fields; the count views are
		// locals filled once here.
		summaryView = (TextView) findViewById(R.id.summaryView);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		retryButton = (Button) findViewById(R.id.retryButton);

		Serializable serializable = getIntent().getSerializableExtra("dayInfo");
		// If the extra is missing or is not a DayInfo, the counts keep their layout text.
		if (serializable != null && serializable instanceof DayInfo) {
			DayInfo dayInfo = (DayInfo) serializable;
			babyCountView.setText(dayInfo.getBabycount() + "");
			parentCountView.setText(dayInfo.getParentcount() + "");
			signInView.setText(dayInfo.getSgin_in() + "");
			signOutView.setText(dayInfo.getSgin_out() + "");
			leaveBabyView.setText(dayInfo.getDerdgeBaby() + "");
			leaveParentView.setText(dayInfo.getDerdgeParent() + "");
			// notLeaveView shows babycount minus derdgeBaby, for example 30 - 26 = 4.
			notLeaveView.setText(dayInfo.getBabycount()
					- dayInfo.getDerdgeBaby() + "");
		}
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.notSignInLayout).setOnClickListener(this);
		findViewById(R.id.notSignOutLayout).setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	@Override
	protected final void loadData() {
		super.loadData();
		new RefreshDetailTask(this).start(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.notSignInLayout:
			// Both not-signed rows open LookSignInActivity with a title, an endpoint from ApiUrls
			// and this screen's timeMillis, so the list covers the same day, using the up_in and
			// down_out transition.
			Intent intent = new Intent(activity, LookSignInActivity.class);
			intent.putExtra("title", "未签到详情");
			intent.putExtra("url", ApiUrls.noSignInUrl);
			intent.putExtra("timeLong", timeMillis);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.up_in, R.anim.down_out);
			break;
		case R.id.notSignOutLayout:
			Intent intent2 = new Intent(activity, LookSignInActivity.class);
			intent2.putExtra("title", "未签退详情");
			intent2.putExtra("url", ApiUrls.noSignOutUrl);
			intent2.putExtra("timeLong", timeMillis);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.up_in, R.anim.down_out);
			break;
		case R.id.retryButton:
			new RefreshDetailTask(this).start(new Void[0]);
			break;
		}
	}
}
