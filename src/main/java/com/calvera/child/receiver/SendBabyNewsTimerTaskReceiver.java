/*
 * On every broadcast it receives, logs a timer trigger and asks SendBabyNewsUtils to resend failed
 * baby news posts, the same step ConnectionChangeReceiver takes.
 */
package com.calvera.child.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvera.child.common.SendBabyNewsUtils;
import com.calvera.child.util.Logger;

public class SendBabyNewsTimerTaskReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("<SendBabyNewsTimerTaskReceiver>", "发送动态定时任务触发=====>");
		// 发送失败的动态
		SendBabyNewsUtils.sendFailBabyNews(context);
	}

}
