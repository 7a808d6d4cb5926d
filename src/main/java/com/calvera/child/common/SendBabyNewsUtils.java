/*
 * Handles baby-news messages whose sending failed: sendFailBabyNews resends them in the
 * background, setTimerTask schedules a later retry alarm, and countSend reports an analytics
 * event. Resending first marks interrupted sends (status 7 and 8) as failed (6), then restores the
 * user id and token from preferences if needed. It then hands each failed message with baby ids to
 * SendBabyNewsService, one start per message. Nothing runs unless the preconditions in each method
 * hold: Wi-Fi for resending, any network plus at least one failed message for the timer.
 */
package com.calvera.child.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.service.SendBabyNewsService;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送宝宝信息
 */
public class SendBabyNewsUtils {
	private static final String TAG = "<SendBabyNewsUtils>";

	/**
	 * 再次发送失败的消息
	 * 
	 * @param context
	 */
	public static void sendFailBabyNews(final Context context) {
		// 保证只有在网络可用的时候才启用这些
		if (NetUtil2.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
			// Resending is skipped once AppStorage.initialized is set.
			if (!AppStorage.initialized) {
				new CompatAsyncTask<Void, Void, Void>() {
					@Override
					protected void onPostExecute(Void result) {
					}

					@Override
					protected Void doInBackground(Void... params) {

						// 更新正在发送状态至失败
						Send_BabyNewsDAO.getInstance().updateAllStatus(7, 6);
						Send_BabyNewsDAO.getInstance().updateAllStatus(8, 6);

						// 判断tid和token是否为空 为空就置上
						if (StringUtils.isEmpty(AppContext.userid)) {
							// Both values are read from the ChildCloudTeacher preferences only
							// when they are empty in memory, and stay null if the preference is
							// missing.
							SP sp = new SP(context, "ChildCloudTeacher", Context.MODE_PRIVATE);
							AppContext.userid = sp.getString(
									"tid", null);
						}
						if (StringUtils.isEmpty(AppContext.token)) {
							SP sp = new SP(context, "ChildCloudTeacher", Context.MODE_PRIVATE);
							AppContext.token = sp.getString("token",
									null);
						}
						Logger.log(TAG, "token=====>" + AppContext.token);
						Logger.log(TAG, "tid=====>" + AppContext.userid);

						// 判断条件
						if (!StringUtils.isEmpty(AppContext.userid)) {
							// 查询所有数据
							List datas = Send_BabyNewsDAO.getInstance()
									.queryAllDataByStatus(AppContext.userid,
											6);
							if (datas != null) {
								SendBabyNews sendBabyNews = null;
								for (Object data : datas) {
									sendBabyNews = (SendBabyNews) data;
									switch (sendBabyNews.getStatus()) {
									case 6:
									// Status 9 is handled the same way as 6 if the query returns
									// it; messages without baby ids are skipped.
									case 9:
										if (!StringUtils.isEmpty(sendBabyNews
												.getBabyIds())) {
											// 更新发送状态
											sendBabyNews
													.setStatus(8);

											Intent intent = new Intent(context,
													SendBabyNewsService.class);
											intent.putExtra(
													"sendBabyNews",
													sendBabyNews);
											// Each message starts the service separately, so n
											// failed messages produce n start requests.
											context.startService(intent);
										}
										break;

									default:
										break;
									}
								}
							}
						}
						return null;
					}
				}.start();
			}
		}
	}

	/**
	 * 有发送失败的消息时，设置定时提醒
	 * 
	 * @param context
	 */
	public static void setTimerTask(Context context) {
		// 判断当前时间是否有网络
		if (NetUtil2.isNetworkAvailable(context)
				&& Send_BabyNewsDAO.getInstance().countsData(AppContext.userid, 6) > 0) {
			Logger.log(TAG, "设置定时任务成功=====>");
			// 设置半小时后触发receiver
			Intent intent = new Intent("com.calvera.child.sendbabynews.timertask");
			// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so repeated
			// calls replace the pending alarm instead of adding more.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// 30 * 60 * 1000 = 1,800,000 ms, half an hour from now on the elapsed-time clock,
			// waking the device if it is asleep.
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + 30 * 60 * 1000, sender);
		}
	}

	/**
	 * 统计发送宝宝消息次数
	 * 
	 * @param context
	 */
	public static void countSend(Context context) {
		try {
			Map<String, String> values = new HashMap<String, String>();
			// For company_id 12 and companyname Sunrise, the value sent is "12_Sunrise". Any
			// exception is printed and dropped so reporting cannot interrupt the caller.
			String schoolName = AppContext.company_id + "_" + AppContext.companyname;
			values.put("SCHOOL_NAME", schoolName);
			MobclickAgent.onEvent(context, "T_Android_SendNews_Hope", values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
