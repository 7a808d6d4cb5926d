/*
 * Each day request hands a millisecond timestamp to AttendanceDayTask. selectedDate and dayInfo
 * hold the shown day and its counts, and a tap on the statistics row passes both to
 * AttendanceDetailActivity. Only the picker path rejects days after today before starting a task.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.calvera.child.R;
import com.calvera.child.bean.DayInfo;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Attendance overview for one day. Previous/next buttons, a date picker and an initial load all go
 * through AttendanceDayTask.
 */
public class AttendanceManageFragment extends BaseFragment
                      implements View.OnClickListener, DatePickerDialog.OnDateSetListener
{
	Button nextDayButton;
	DayInfo dayInfo;
	long selectedDate;
	ProgressBar babyBar,parentBar, staffBar;
	TextView  babyCountView, parentCountView, staffCountView,dateView;
	LinearLayout dateRow;
	private Button prevDayButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated without a parent; the views are looked up later through getView() in initViews.
		return inflater.inflate(R.layout.fragment_attendance_manage_2, null);
	}

	@Override
	protected final void initViews() 
	{	
	    // The done button lives in the host activity's layout, not this fragment's, so it is
	    // looked up there.
	    hostActivity.findViewById(R.id.doneButton).setVisibility(View.INVISIBLE);
		babyBar = (ProgressBar) getView().findViewById(R.id.babyBar);
		parentBar = (ProgressBar) getView().findViewById(R.id.parentBar);
		staffBar = (ProgressBar) getView().findViewById(R.id.staffBar);
		babyCountView = (TextView) getView().findViewById(R.id.babyCountText);
        parentCountView = (TextView) getView().findViewById(R.id.parentCountText);
        staffCountView = (TextView) getView().findViewById(R.id.staffCountView);
        dateRow	= (LinearLayout) getView().findViewById(R.id.dateRow);
        dateView =  (TextView) getView().findViewById(R.id.dateView);
        prevDayButton = (Button) getView().findViewById(R.id.prevDayButton);
        nextDayButton = (Button) getView().findViewById(R.id.nextDayButton);
	}

	@Override
	protected final void initListeners() 
	{
		super.initListeners();
	    prevDayButton.setOnClickListener(this);
	    nextDayButton.setOnClickListener(this);
	    dateView.setOnClickListener(this);
	    getView().findViewById(R.id.statRow).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
		case R.id.nextDayButton:
			// Steps one day from selectedDate: 24*60*60000 is 86,400,000 ms, which fits in an int,
			// and adding it to the long gives the same clock time on the next day except across a
			// daylight-saving shift.
			new AttendanceDayTask(this).start(new Long[]{selectedDate + 24*60*60000});
			break;
		case R.id.prevDayButton:
			new AttendanceDayTask(this).start(new Long[]{selectedDate -  24*60*60000});
			break;
		case R.id.dateView:
			Calendar cal = Calendar.getInstance();
			// The picker opens on today's date, not on selectedDate.
			DatePickerDialog dpd = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
			dpd.hideCalendarView();
			dpd.setYearRange(Integer.parseInt(DateUtil.formatYear(System.currentTimeMillis())));
			if(!hostActivity.isFinishing())
				dpd.show(hostActivity.getSupportFragmentManager(),"datepicker");
			break;
		case R.id.statRow:
			// The detail screen opens only after dayInfo has been loaded. Otherwise a message is
			// shown in nursery_manage_fl_center.
			if(dayInfo!=null){
				Intent intent = new Intent(hostActivity, AttendanceDetailActivity.class);
				intent.putExtra("dayInfo", dayInfo);
				intent.putExtra("timeLong", selectedDate);
				intent.putExtra("timeLong", selectedDate);
				startActivity(intent);
				hostActivity.overridePendingTransition(R.anim.up_in, R.anim.down_out);
			}else{
				Crouton.cancelAllCroutons();
		        Crouton.showText(this.hostActivity, "请查询数据后再试~", Style.ALERT, R.id.nursery_manage_fl_center);
			}
			break;
		}
	}
	@Override
	public final void onDateSet(int year, int month, int day) 
	{
		SimpleDateFormat formateDate = new SimpleDateFormat("yyyyMMdd");
		String formatedDate = "";
		// month arrives 0-based, so it is shifted by one and both fields are zero-padded to build
		// yyyyMMdd: month 2 and day 5 become 03 and 05.
		String monthStr = month + 1 + "";
		if (month + 1 < 10)
			monthStr = "0" + monthStr;
		String dayStr = day + "";
		if (day < 10)
			dayStr = "0" + dayStr;
		formatedDate += year;
		formatedDate += monthStr;
		formatedDate += dayStr;
		if (!StringUtils.isEmpty(formatedDate)) 
		{
			try 
			{
				long day2 = (formateDate.parse(formatedDate)).getTime();
				// Both sides become compact dates compared as integers, so the picked day, parsed
				// to local midnight, is accepted when it is today or earlier; a later day shows an
				// alert in nursery_manage_fl_center instead.
				if(Integer.parseInt(DateUtil.formatDateCompact(Long.valueOf(day2))) <= Integer.parseInt(DateUtil.formatDateCompact(Long.valueOf(System.currentTimeMillis()))))
					new AttendanceDayTask(this).start(new Long[]{day2});
				else{
					Crouton.cancelAllCroutons();
			        Crouton.showText(this.hostActivity, "不能查询大于当前日期的数据~", Style.ALERT, R.id.nursery_manage_fl_center);
		        }
			} catch (ParseException e) {
				// A parse failure is only logged and no task starts.
				e.printStackTrace();
			}
	    }
	}

	@Override
	protected final void initData() 
	{
		super.initData();
		// The first load uses the current time, and the date line shows it with its Chinese
		// weekday before the task starts.
		selectedDate = System.currentTimeMillis();
		dateView.setText(DateUtil.formatDate(selectedDate) + " "
			+ DateUtil.getChineseWeekday(selectedDate));
		new AttendanceDayTask(this).start(new Long[]{selectedDate});
		
	}
}
