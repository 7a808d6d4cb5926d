/*
 * Base class for fragments: onAttach keeps the host activity, and onActivityCreated builds a
 * loading dialog that cannot be cancelled, then calls initViews, initListeners and initData in
 * that order. The loading helpers and onPause use hostActivity without a null check, so they rely
 * on onAttach having run, and they print rather than throw on failure.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calvera.child.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	protected FragmentActivity hostActivity;
	protected LoadingDialog loadingDialog;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = ((FragmentActivity) activity);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog exists only from here on, so showLoading does nothing before
		// onActivityCreated.
		this.loadingDialog = new LoadingDialog(this.hostActivity, "请稍后...");
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.setCanceledOnTouchOutside(false);
		initViews();
		initListeners();
		initData();
	}

	protected void initListeners() {
	}

	protected void initData() {
	}

	public void onPause() {
		try {
			// An open dialog is closed on pause unless the host activity is finishing.
			if ((!this.hostActivity.isFinishing()) && (this.loadingDialog != null)
					&& (this.loadingDialog.isShowing()))
				this.loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	protected abstract void initViews();

	protected final void hideLoading() {
		try {
			if ((!this.hostActivity.isFinishing()) && (this.loadingDialog != null)
					&& (this.loadingDialog.isShowing())) {
				this.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showLoading() {
		try {
			if ((!this.hostActivity.isFinishing()) && (this.loadingDialog != null)
					&& (!this.loadingDialog.isShowing()))
				this.loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
