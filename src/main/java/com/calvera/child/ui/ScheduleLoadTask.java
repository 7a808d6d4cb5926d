/*
 * Loads one week's class schedule in the background and redraws the schedule screen with it.
 * loadSchedule posts the class id and a direction, groups the parsed items by zero-based weekday
 * and stores the week's start and end on the activity; onPostExecute then moves weekOffset by
 * type, picks mode, label and arrow visibility from the new offset, and reloads the items. A null
 * result leaves offset, mode and items as they were and only hides the previous-week button.
 */
package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean2;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：加载课程表的异步任务<br>
 */
final class ScheduleLoadTask extends CompatAsyncTask {
	final ActivityKeBiao activity;

	private String classId;
	private int type;
	private long startTime;
	private long endTime;
	
	public ScheduleLoadTask(ActivityKeBiao activity, String classId, long startTime, long endTime, int type) {
		this.activity = activity;
		this.classId = classId;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadSchedule();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		HashMap<Integer, List<ClassBean2>> resultMap = (HashMap<Integer, List<ClassBean2>>) result;
		super.onPostExecute(resultMap);
		activity.hideLoading();
		
		if (resultMap == null) {
			activity.prevButton.setVisibility(View.INVISIBLE);
		} else {
			activity.dayCache = resultMap;
			//查询状态  1: 上周   3:本周   2:下周
			switch (type) {
			case 1:
				activity.weekOffset--;
				break;
			case 2:
				activity.weekOffset++;
				break;
			case 3:
				activity.weekOffset = 0;
				break;
			}
			Logger.log("ActivityKeBiao", "tag----->" + activity.weekOffset + "=====type====="+type);
			//标签控制 显示，
			if (activity.weekOffset < -1) {
				activity.mode = 1;
				if (activity.weekStart > 0 && activity.weekEnd > 0) {
					activity.weekLabel.setText(DateUtil.formatSecondsDate(activity.weekStart+"") + "\n" + DateUtil.formatSecondsDate(activity.weekEnd+""));
				} else {
					activity.weekLabel.setText("未知日期");
				}
				activity.prevButton.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.VISIBLE);
			} else if (activity.weekOffset == -1) {
				activity.mode = 1;
				activity.weekLabel.setText("上周");
				activity.prevButton.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.VISIBLE);
			} else if (activity.weekOffset == 0) {
				activity.mode = 3;
				activity.weekLabel.setText("本周");
				activity.prevButton.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.VISIBLE);
			} else {
				activity.mode = 2;
				activity.weekLabel.setText("下周");
				activity.prevButton.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.INVISIBLE);
			}
			
			//上周 mode=1; 本周 mode=3; 下周 mode=2;
			if (activity.dayCache == null || activity.dayCache.size() <= 0) {
				Logger.log("ActivityKeBiao", "查询的没有数据type=====>"+activity.mode);
				if (activity.mode == 1 || activity.mode == 3) {
					activity.prevButton.setVisibility(View.INVISIBLE);
				}
			}
			activity.clearSelection();
			activity.reloadItems(activity.mode);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Returns null on a server error message or a failed parse. Returns an empty map for status
	 * 1001.
	 */
	private HashMap<Integer, List<ClassBean2>> loadSchedule() {
		HashMap<Integer, List<ClassBean2>> resultMap = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.token);
		params.put("class_id", classId);
		//查询状态  1: 上周   2:下周
		switch (this.type) {
		case 1:
			params.put("settime", String.valueOf(this.startTime));
			params.put("endtime", String.valueOf(this.endTime));
			params.put("type", "up");
			break;
		case 2:
			params.put("settime", String.valueOf(this.startTime));
			params.put("endtime", String.valueOf(this.endTime));
			params.put("type", "down");
			break;
		}

		// As read here, result[0] is the status, result[1] the success body and result[2] the
		// error body.
		String[] result = NetUtil2.postMultipart(this.activity.activity, ApiUrls.courseListUrl, params);

		if ("1002".equals(result[0])) {
			// 有数据返回
			try {
				// Only the first element of data is read; it holds counts and the items under the
				// keys "0" to counts-1.
				JSONObject jObj = JSON.parseObject(result[1]).getJSONArray("data").getJSONObject(0);
				int nums = jObj.getIntValue("counts");
				resultMap = new HashMap<Integer, List<ClassBean2>>();
				for (int i = 0; i < nums; i++) {
					JSONObject jitem = jObj.getJSONObject(String.valueOf(i));
					ClassBean2 cb = new ClassBean2();
					// today is shifted down by one, so today 1 becomes day key 0.
					cb.day = jitem.getIntValue("today") - 1;
					cb.classID = jitem.getString("id");
					cb.content = jitem.getString("content");
					cb.time = jitem.getString("title");
					
					// Any ampm value other than "am", a missing one included, is shown as
					// afternoon.
					if("am".equals(jitem.getString("ampm"))){
						cb.bTime = "上午";
					}else{
						cb.bTime = "下午";
					}
					cb.mode = 0;
					List<ClassBean2> classs = resultMap.get(cb.day);
					if (classs == null) {
						classs = new ArrayList<ClassBean2>();
						resultMap.put(cb.day, classs);
					}
					classs.add(cb);
				}
				// The week is taken only once every item has parsed, so a failed parse keeps the
				// week shown.
				this.activity.weekStart = jObj.getLongValue("settime");
				this.activity.weekEnd = jObj.getLongValue("endtime");
			} catch (Exception ex) {
				ex.printStackTrace();
				resultMap = null;
			}
		} else {
			try {
				JSONObject json = JSON.parseObject(result[2]);
				JSONObject jObj = json.getJSONObject("data");
				int stautus = jObj.getIntValue("responseStatus");
				if (stautus == 1001) {
					// 数据为空
					resultMap = new HashMap<Integer, List<ClassBean2>>();
					this.activity.weekStart = jObj.getLongValue("settime");
					this.activity.weekEnd = jObj.getLongValue("endtime");
				} else {
					// 服务器返回错误信息
					String msg = jObj.getString("responseMsg");
					ToastUtil.showToastOnUiThread(this.activity.activity, msg);
					resultMap = null;
				}
			} catch (Exception ex) {
				// A parse failure here leaves resultMap null, which onPostExecute treats as a
				// failed load.
				ex.printStackTrace();
			}
		}
		
		return resultMap;
	}
}
