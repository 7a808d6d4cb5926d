package com.calvera.child.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" dialog: a spinning progress bar and one line of message on a dark panel.
 */
public class LoadingDialog extends Dialog {

	protected final LinearLayout panel;
	protected final TextView messageView;

	public LoadingDialog(Context context) {
		this(context, null);
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setPadding(padding, padding, padding, padding);
		panel.setMinimumWidth((int) (120 * density));
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC333333);
		background.setCornerRadius(8 * density);
		panel.setBackgroundDrawable(background);

		panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
				(int) (40 * density), (int) (40 * density)));
		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding / 2, 0, 0);
		// Without a message only the progress bar shows.
		if (message != null && message.length() > 0) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(TextView.GONE);
		}
		panel.addView(messageView);
		setContentView(panel);
	}
}
