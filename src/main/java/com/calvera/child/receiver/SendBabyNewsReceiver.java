/*
 * Forwards a send-result broadcast to the listener currently held in AppStorage.babyNewsListener;
 * if no listener is set, the broadcast is only logged.
 */
package com.calvera.child.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.Logger;

public class SendBabyNewsReceiver extends BroadcastReceiver {

	private final String logTag = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log(logTag, "收到发送动态结果广播=====>");
		if (AppStorage.babyNewsListener != null) {
			AppStorage.babyNewsListener.onReceive();
		}
	}

}
