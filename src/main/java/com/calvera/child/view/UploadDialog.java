package com.calvera.child.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * LoadingDialog with a horizontal bar and a percentage for a running upload.
 */
public class UploadDialog extends LoadingDialog {

	private final String message;
	private final ProgressBar uploadBar;

	public UploadDialog(Context context, String message) {
		super(context, message);
		this.message = message != null ? message : "";
		uploadBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		uploadBar.setMax(100);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (160 * density),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (8 * density);
		panel.addView(uploadBar, lp);
		setUploadProgress(0);
	}

	/**
	 * Percent from 0 to 100; values outside are clamped.
	 */
	public void setUploadProgress(int percent) {
		if (percent < 0) {
			percent = 0;
		} else if (percent > 100) {
			percent = 100;
		}
		uploadBar.setProgress(percent);
		messageView.setVisibility(LinearLayout.VISIBLE);
		messageView.setText(message + percent + "%");
	}
}
