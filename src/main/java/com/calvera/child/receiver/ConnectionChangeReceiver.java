/*
 * On every broadcast it receives, logs a network change and asks SendBabyNewsUtils to resend
 * failed baby news posts; the intent itself is never inspected.
 */
package com.calvera.child.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvera.child.common.SendBabyNewsUtils;
import com.calvera.child.util.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("<ConnectionChangeReceiver>", "网络状态改变=====>");
		// 发送失败的动态
		SendBabyNewsUtils.sendFailBabyNews(context);
	}

}
