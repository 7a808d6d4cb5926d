/*
 * Loads one day's attendance summary for AttendanceManageFragment and shows it. onPreExecute puts
 * the fragment into its loading state. doInBackground posts the requested time to the day-info
 * endpoint and turns the first entry of the response's data array into a DayInfo. onPostExecute
 * writes that DayInfo into the fragment's fields and views, fills the three count bars and builds
 * a sign-in pie chart. The requested time is kept in a field between the two phases because
 * onPostExecute only receives the DayInfo.
 */
package com.calvera.child.ui;

import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayInfo;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.NetUtil2;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

final class AttendanceDayTask extends CompatAsyncTask
{
	final AttendanceManageFragment owner;
	/**
	 * Millisecond timestamp of the requested day. It is set in loadDayInfo and read in
	 * onPostExecute to update selectedDate, the date label and the next-day button.
	 */
	private long requestTime;
	
	AttendanceDayTask(AttendanceManageFragment master)
	{
		this.owner = master;
	}
	
	@Override
	protected void onPreExecute()
	{
		owner.showLoading();
		super.onPreExecute();
	}
	
	@Override
	protected final Object doInBackground(Object... args)
	{
		// The first argument must be a Long holding the day in milliseconds; the array is passed
		// straight through as varargs.
		return loadDayInfo((Long[])args);
	}
	
	/**
	 * 获得指定日期的考勤数据
	 */
	private DayInfo loadDayInfo(Long... params)
	{
		DayInfo dayInfo = null;
		
		requestTime = params[0];
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		// The server receives seconds, because integer division drops the milliseconds: 86400500
		// becomes "86400".
		map.put("time", params[0] / 1000 + "");
		String[] resultArr = NetUtil2.postMultipartAsync(owner.hostActivity, null, null, ApiUrls.getDayinfoUrl, map, true);

		// Only a first element equal to "1002" leads to parsing. Any other code leaves dayInfo
		// null and hands the whole result array to MessageDisplayRunnable.
		if("1002".equals(resultArr[0]))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(resultArr[1]);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Only element 0 of data is read. A missing data key, an empty array or bad JSON
				// throws, is printed, and leaves the result null.
				dayInfo = JSON.parseObject(jsonArray.getString(0), DayInfo.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// The message is passed to runOnUiThread so that it is displayed on the UI thread.
				owner.hostActivity.runOnUiThread(new MessageDisplayRunnable(this, resultArr));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return dayInfo;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		DayInfo dayInfo = (DayInfo)result;
		super.onPostExecute(dayInfo);
		
		// All view updates are skipped when the fragment is detached or no data arrived, so a
		// failed request leaves the previous day on screen.
		if(owner.isAdded() && dayInfo != null)
		{
			owner.dayInfo = dayInfo;
			owner.selectedDate = requestTime;
			owner.dateView.setText(DateUtil.formatDate(requestTime) + " " + DateUtil.getChineseWeekday(requestTime));
			
			//早于今天时才显示下一天按钮
			if(Integer.parseInt(DateUtil.formatDateCompact(requestTime)) < Integer.parseInt(DateUtil.formatDateCompact(System.currentTimeMillis())))
			{
				// The compact date strings of the requested day and of now are compared as
				// integers. Only a day strictly before today shows the next-day button, so on
				// today it is hidden.
				owner.nextDayButton.setVisibility(View.VISIBLE);
			}
			else
			{
				owner.nextDayButton.setVisibility(View.INVISIBLE);
			}
			
			//学生数量
			{
				// The student bar is always full, since max and progress are both the total count;
				// it serves as the reference for the two bars below.
				owner.babyBar.setMax(dayInfo.getBabycount());
				owner.babyBar.setProgress(dayInfo.getBabycount());
				
				String studentCountText = dayInfo.getBabycount() + "人";
				SpannableStringBuilder countSp = new SpannableStringBuilder(studentCountText);
				// The span ends one character short so only the digits are highlighted: for "25人"
				// (length 3) it covers indices 0 and 1 and leaves 人 uncoloured.
				countSp.setSpan(new ForegroundColorSpan(owner.hostActivity.getResources().getColor(R.color.count_highlight)), 0, studentCountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				owner.babyCountView.setText(countSp);
			}
			
			//签到的数量
			if(dayInfo.getSgin_in() > 0)
			{
				// Sign-ins are drawn against the student total, so 18 of 25 fills 72% of the bar.
				owner.parentBar.setMax(dayInfo.getBabycount());
				owner.parentBar.setProgress(dayInfo.getSgin_in());
				
				String parentCountText = dayInfo.getSgin_in() + "人";
				SpannableStringBuilder parentSp = new SpannableStringBuilder(parentCountText);
				parentSp.setSpan(new ForegroundColorSpan(owner.hostActivity.getResources().getColor(R.color.count_highlight)), 0, parentCountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				owner.parentCountView.setText(parentSp);
			}
			else
			{
				// With no sign-ins only the progress is reset and the label is forced to 0人.
				owner.parentBar.setProgress(0);
				String parentCountText = "0人";
				SpannableStringBuilder parentSp = new SpannableStringBuilder(parentCountText);
				parentSp.setSpan(new ForegroundColorSpan(owner.hostActivity.getResources().getColor(R.color.count_highlight)), 0, parentCountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				owner.parentCountView.setText(parentSp);
			}
			
			//签退的数量
			if(dayInfo.getSgin_out() > 0)
			{
				// Sign-outs use the same scale as sign-ins, with the student total as max.
				owner.staffBar.setMax(dayInfo.getBabycount());
				owner.staffBar.setProgress(dayInfo.getSgin_out());
				
				String staffCountText = dayInfo.getSgin_out() + "人";
				SpannableStringBuilder staffSp = new SpannableStringBuilder(staffCountText);
				staffSp.setSpan(new ForegroundColorSpan(owner.hostActivity.getResources().getColor(R.color.count_highlight)), 0, staffCountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				owner.staffCountView.setText(staffSp);
			}
			else
			{
				owner.staffBar.setProgress(0);
				
				String staffCountText = "0人";
				SpannableStringBuilder staffSp = new SpannableStringBuilder(staffCountText);
				staffSp.setSpan(new ForegroundColorSpan(owner.hostActivity.getResources().getColor(R.color.count_highlight)), 0, staffCountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				owner.staffCountView.setText(staffSp);
			}
			
			// The chart is dropped when either count is zero or negative, which also keeps the
			// divisions below from dividing by zero.
			if(dayInfo.getBabycount() <= 0 || dayInfo.getSgin_in() <= 0)
			{
				owner.dateRow.removeAllViews();
			}
			else
			{
				// Two colours give two series renderers, one per slice in the order the slices are
				// added: the first for signed in, the second for not signed in.
				int[] colors = new int[]{0xff87b723, 0xff4ebee8};
				DefaultRenderer renderer = new DefaultRenderer();
				renderer.hideLegend();
				renderer.hideTitle();
				renderer.disableClick();
				renderer.showLabels();
				renderer.noMargins();
				renderer.largeLabels();
				
				renderer.noMargins();
				renderer.startAtTop();
				renderer.antialias();
				renderer.showValues();
				
				SimpleSeriesRenderer r;
				for(int color : colors)
				{
					r = new SimpleSeriesRenderer();
					r.setColor(color);
					// Percent formatting shows each fractional slice value as a percentage, so
					// 0.72 appears as 72%.
					r.setChartValuesFormat(NumberFormat.getPercentInstance());
					renderer.addSeriesRenderer(r);
				}
				
				CategorySeries dataset = new CategorySeries("");
				// Slices are fractions of the total: with 25 students and 18 sign-ins they are
				// 0.72 and 0.28.
				dataset.add("签到", dayInfo.getSgin_in() * 1.0D / dayInfo.getBabycount());
				dataset.add("未签到", (dayInfo.getBabycount() - dayInfo.getSgin_in()) * 1.0D / dayInfo.getBabycount());
				
				renderer.applyBackgroundColor();
				renderer.setBackgroundColor(owner.getResources().getColor(R.color.white));
				
				FragmentActivity activity = owner.hostActivity;
				
		    // Two slices and two colours keep these counts equal. Adding a slice without a colour,
		    // or a colour without a slice, makes this throw.
		    if (dataset.getItemCount() != renderer.getSeriesRendererCount())
		    {
		      throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
		    }
		    
		    PieChart chartEngine = new PieChart(dataset, renderer);
		    View view = new GraphicalView(activity, chartEngine);
		    view.setEnabled(false);
			
				// Any earlier chart is removed before the new one is added, so the row holds at
				// most one view.
				owner.dateRow.removeAllViews();
				owner.dateRow.addView(view);
			}
		}
		
		// This runs on every outcome, including a null result or a detached fragment, so the
		// loading state is always cleared.
		owner.hideLoading();
	}
}
