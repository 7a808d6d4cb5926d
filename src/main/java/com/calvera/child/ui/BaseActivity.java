/*
 * Base class for the app's screens. onCreate registers the screen in ActivityStack and builds a
 * loading dialog and an upload dialog, neither of which can be cancelled. It then calls initViews,
 * initListeners and loadData in that order, so views exist before listeners and data. The show and
 * hide helpers act only while the screen is not finishing and the dialog is in the opposite state,
 * and they print rather than throw on failure. onDestroy removes the screen from ActivityStack,
 * and onStop restores the default API host once the app is no longer in the foreground.
 */
package com.calvera.child.ui;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.view.LoadingDialog;
import com.calvera.child.view.UploadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	protected LoadingDialog loadingDialog;
	protected UploadDialog uploadDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays closed when a screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);
		this.loadingDialog = new LoadingDialog(this, "请稍后...");
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.uploadDialog = new UploadDialog(this, "正在上传...");
		this.uploadDialog.setCancelable(false);
		this.uploadDialog.setCanceledOnTouchOutside(false);
		initViews();
		initListeners();
		// Subclass overrides of loadData run inside onCreate, so any state they need must already
		// be set in initViews.
		loadData();
	}

	protected void loadData() {
	}

	/**
	 * Empty default; subclasses that register this activity as a click listener override it and
	 * call super first.
	 */
	public void onClick(View v) {
	}

	/**
	 * Open dialogs are dismissed while the screen is not finishing, and the analytics pause is
	 * recorded afterwards, paired with the resume call in onResume.
	 */
	protected void onPause() {
		try {
			if ((!isFinishing()) && (this.loadingDialog != null)
					&& (this.loadingDialog.isShowing()))
				this.loadingDialog.dismiss();
			if ((!isFinishing()) && (this.uploadDialog != null)
					&& (this.uploadDialog.isShowing()))
				this.uploadDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onDestroy() {
		ActivityStack.getInstance();
		ActivityStack.finishActivity(this);
		super.onDestroy();
	}

	protected final void hideLoading() {
		try {
			if ((!isFinishing()) && (this.loadingDialog != null)
					&& (this.loadingDialog.isShowing())) {
				this.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showLoading() {
		try {
			if ((!isFinishing()) && (this.loadingDialog != null)
					&& (!this.loadingDialog.isShowing()))
				this.loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void hideUploading() {
		try {
			if ((!isFinishing()) && (this.uploadDialog != null)
					&& (this.uploadDialog.isShowing()))
				this.uploadDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showUploading() {
		try {
			if ((!isFinishing()) && (this.uploadDialog != null)
					&& (!this.uploadDialog.isShowing()))
				this.uploadDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void initViews();

	protected abstract void initListeners();

	protected void onStop() {
		super.onStop();

		// Restore the default host once the app has gone to the background
		if (!"http://www.school-portal.example/".equals(ApiUrls.baseUrl)) {
			Logger.log("<BaseActivity>", "Host不是默认=====>");

			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);
			String packageName1 = getApplicationContext().getPackageName();
			boolean isRunningForeground = false;
			// Only a foreground process named after this package counts. Because this runs in onStop,
			// moving to another screen of the app keeps the changed host.
			List appProcesses = am.getRunningAppProcesses();
			if (appProcesses != null) {
				Iterator iterator = appProcesses.iterator();
				while (iterator.hasNext()) {
					ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator
							.next();
					if ((appProcess.processName
							.equals(packageName1))
							&& (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
						isRunningForeground = true;
						break;
					}
				}
			}

			if (!isRunningForeground) {
				Logger.log("<BaseActivity>",
						"app在后台运行更改Host为默认=====>");
				ApiUrls.baseUrl = "http://www.school-portal.example/";
				ApiUrls.refreshUrls();
			} else {
				Logger.log("<BaseActivity>", "app在前台运行=====>");
			}
		} else {
			Logger.log("<BaseActivity>", "Host没有变化=====>");
		}
	}

	/**
	 * Ticks each class whose title equals one comma-separated entry of the stored string, and
	 * returns the matched titles, comma-separated, for the class label.
	 */
	static String checkStoredClasses(List classes, String stored, boolean[] checked) {
		// checked must hold at least classes.size() entries, and entries already true stay true.
		// For class titles A, B and C and stored "C, A", entries 0 and 2 are ticked and "A,C" is
		// returned, in the order of classes. Blanks around entries are trimmed, and with no match
		// the result is empty.
		String[] titles = stored.split(",");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < classes.size(); i++) {
			String title = ((ClassBean) classes.get(i)).getTitle();
			for (String entry : titles) {
				if (entry.trim().equals(title)) {
					checked[i] = true;
					names.append(title).append(",");
					break;
				}
			}
		}
		// Drops the trailing comma left by the loop.
		if (names.length() > 0)
			names.deleteCharAt(names.length() - 1);
		return names.toString();
	}
}
