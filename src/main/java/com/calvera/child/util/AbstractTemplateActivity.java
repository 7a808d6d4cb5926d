package com.calvera.child.util;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the plain screens (welcome, about): kept on the ActivityStack while alive and counted
 * by the analytics session, as BaseActivity does, without its dialogs and init steps.
 */
public abstract class AbstractTemplateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.finishActivity(this);
		super.onDestroy();
	}
}
