/*
 * Handles JPush broadcasts. Registration is ignored, and custom messages and received
 * notifications are only logged. Opening a notification brings the user into the app: if
 * MainMenuActivity is in the activity stack it is started again, otherwise every tracked activity
 * is finished and WelcomeActivity is started.
 */
package com.calvera.child.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.calvera.child.ui.MainMenuActivity;
import com.calvera.child.ui.WelcomeActivity;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;

public class MsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Extras can be null; they are only read in the custom message branch.
		Bundle bundle = intent.getExtras();
		Logger.log("<MsgReceiver>", "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 注册广播，不做处理
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(
				intent.getAction())) {
			Logger.log("<MsgReceiver>", "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(
				intent.getAction())) {
			Logger.log("<MsgReceiver>", "收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(
				intent.getAction())) {
			Logger.log("<MsgReceiver>", "用户点击打开了通知=====>");
			Intent intentAct = null;
			if (ActivityStack.getInstance()
					.hasActivity(MainMenuActivity.class)) {
				Logger.log("<MsgReceiver>", "打开主界面=====>");
				intentAct = new Intent(context, MainMenuActivity.class);
			} else {
				Logger.log("<MsgReceiver>", "打开启动页=====>");
				// Finishing the tracked activities first means the welcome screen starts with no
				// older tracked screens beneath it.
				ActivityStack.getInstance().finishAllActivities();
				intentAct = new Intent(context, WelcomeActivity.class);
			}
			// FLAG_ACTIVITY_NEW_TASK is required when a receiver's context, which is not an
			// Activity, starts an activity.
			intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentAct);
		} else {
			Logger.log("<MsgReceiver>", "Unhandled intent - " + intent.getAction());
		}
	}
}
