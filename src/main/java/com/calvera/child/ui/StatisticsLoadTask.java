/*
 * Loads the sign-in statistics of one class from the server while a non-cancelable loading dialog
 * shows. The background step posts token, class and an optional time, and saves a successful
 * response as classId.json under the statistics path. It then parses the response into a sorted
 * Statistics list. The UI step updates the month labels when a time was given and stores a
 * non-empty list in the activity's signLists.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.Statistics;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.ListUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calvera.child.util.AnimUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class StatisticsLoadTask extends CompatAsyncTask {

	private String classId;

	/**
	 * Selected month in milliseconds. A value of zero or less sends no time and leaves the labels
	 * unchanged.
	 */
	private long time;
	
	final BabySignInStatisticsActivity activity;

	public StatisticsLoadTask(BabySignInStatisticsActivity activity, long time, String classId) {
		super();
		this.activity = activity;
		this.classId = classId;
		this.time = time;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog.setCancelable(false);
		activity.showLoading();
	}

	@Override
	protected final Object doInBackground(Object[] os) {
		List<Statistics> statisticsList = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("class", classId);
		if (time > 0L) {
			// Sent in whole seconds; for example, 86400000 ms becomes 86400.
			map.put("time", new StringBuilder(String.valueOf(time / 1000L)).toString());
		}

		String[] result = NetUtil2.postMultipartAsync(activity.activity, null, activity.loadingDialog, ApiUrls.getCountXlsUrl, map, true);
		
		// Only result code 1002 counts as data. A message containing 还没有宝贝 is skipped silently,
		// and any other message goes to ToastUtil with the activity's prompt view id.
		if ("1002".equals(result[0])) {
			Logger.debug("<BabySignInStatisticsActivity>", "从网络加载数据=====>");
			String save = AppContext.PATH_BabyRollcall_Statistics + classId + ".json";
			String json = result[1];
			try {
				File loadFile = new File(save);
				if (!loadFile.exists()) {
					loadFile.createNewFile();
				}
				// Overwrites any earlier cache for the class. A write failure is only logged, and
				// parsing still goes ahead.
				FileOutputStream outPutStream = new FileOutputStream(loadFile);
				try {
					outPutStream.write(json.getBytes());
				} finally {
					outPutStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			statisticsList = parseStatistics(result[1]);
		} else if (result[1].contains("还没有宝贝")) {

		} else {
			ToastUtil.showMessageDialogIfActive(activity.activity, R.id.baby_signin_statistics_fl_prompt, result[1]);
		}

		return statisticsList;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Statistics> statisticsList = (List<Statistics>) result;
		super.onPostExecute(statisticsList);
		activity.hideLoading();

		if (time > 0L) {
			activity.timestamps.put(classId, time);
			activity.monthText.setText(DateUtil.formatMonth(time));
			activity.yearText.setText("/" + DateUtil.formatShortYear(time) + "年");
			ObjectAnimator scaleAnimX = AnimUtil.pulse(activity.monthSelector, 0.85F, 1.1F);
			scaleAnimX.setDuration(500L);
			scaleAnimX.start();
		}

		if ((statisticsList != null) && (statisticsList.size() > 0)) {
			activity.signLists.put(classId, statisticsList);
			// An existing adapter only needs a refresh. Without one, a new adapter is made only if
			// ClassPagerAdapter has already registered the page holder; otherwise the list waits
			// in signLists.
			if (activity.adapters.get(classId) != null) {
				activity.adapters.get(classId).notifyDataSetChanged();
			} else if (activity.holders.get(classId) != null) {
				StatisticsAdapter statisticsAdapter = new StatisticsAdapter(activity, classId);
				activity.adapters.put(classId, statisticsAdapter);
				activity.holders.get(classId).listView.setAdapter(statisticsAdapter);
			}
		}
	}

	private List<Statistics> parseStatistics(String json) {
		List<Statistics> statisticsList = new ArrayList<Statistics>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Expects data to be an array whose first object holds "counts" and entries keyed "0"
			// up to counts - 1, each a JSON Statistics record.
			JSONObject dataJson = jsonObject.optJSONArray("data").getJSONObject(0);
			int size = dataJson.getInt("counts");
			for (int i = 0; i < size; i++) {
				String per = dataJson.getString(String.valueOf(i));
				statisticsList.add(JSON.parseObject(per, Statistics.class));
			}
			// A missing sort state or 0 gives the natural order of Statistics; any other value
			// uses ListUtil.sortDescending.
			if ((activity.sortStates.get(classId) == null) || (activity.sortStates.get(classId) == 0)) {
				Collections.sort(statisticsList);
			} else {
				try {
					ListUtil.sortDescending(statisticsList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A parse error stops the loop and returns the records read so far, unsorted. A
			// missing data array returns an empty list, which onPostExecute ignores.
			e.printStackTrace();
		}
		return statisticsList;
	}
}
