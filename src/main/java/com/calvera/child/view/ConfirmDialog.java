package com.calvera.child.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-button question dialog. The left button calls the callback's onHide(), the right one its
 * onShow(); either closes the dialog first. An optional detail text (e.g. a list of names) shows
 * under the message.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private final ScrollCallback callback;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView detailView;
	private final TextView leftButton;
	private final TextView rightButton;

	public ConfirmDialog(Activity activity, String title, String message, String left,
			String right, ScrollCallback callback) {
		this(activity, title, message, null, left, right, callback);
	}

	public ConfirmDialog(Activity activity, String title, String message, String detail,
			String left, String right, ScrollCallback callback) {
		super(activity);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * density);
		panel.setBackgroundDrawable(background);
		panel.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);

		titleView = newText(activity, title, 18, Color.BLACK, padding);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		messageView = newText(activity, message, 16, Color.DKGRAY, padding);
		detailView = newText(activity, detail, 14, Color.GRAY, padding);
		detailView.setMaxLines(8);
		detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
		panel.addView(titleView);
		panel.addView(messageView);
		panel.addView(detailView);

		View line = new View(activity);
		line.setBackgroundColor(Color.LTGRAY);
		panel.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		LinearLayout buttons = new LinearLayout(activity);
		leftButton = newButton(activity, left, padding);
		rightButton = newButton(activity, right, padding);
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		View split = new View(activity);
		split.setBackgroundColor(Color.LTGRAY);
		buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		panel.addView(buttons);
		setHighlightColor(0xFFE0E0E0);
		setContentView(panel);
	}

	private static TextView newText(Activity activity, String text, int sp, int color, int padding) {
		TextView view = new TextView(activity);
		view.setTextSize(sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		view.setPadding(padding, padding / 2, padding, padding / 2);
		view.setText(text);
		// An empty text takes no room.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		return view;
	}

	private TextView newButton(Activity activity, String text, int padding) {
		TextView button = newText(activity, text, 16, 0xFF3399CC, padding);
		button.setVisibility(View.VISIBLE);
		button.setClickable(true);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback == null) {
			return;
		}
		if (v == leftButton) {
			callback.onHide();
		} else {
			callback.onShow();
		}
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * Colour of the message and detail texts.
	 */
	public void setTextColor(int color) {
		messageView.setTextColor(color);
		detailView.setTextColor(color);
	}

	/**
	 * Background colour of a button while it is pressed.
	 */
	public void setHighlightColor(int color) {
		for (TextView button : new TextView[] { leftButton, rightButton }) {
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(color));
			states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
			button.setBackgroundDrawable(states);
		}
	}

	/**
	 * Text colour of both buttons.
	 */
	public void setButtonColor(int color) {
		leftButton.setTextColor(color);
		rightButton.setTextColor(color);
	}

	/**
	 * Text colour of the left button, the one that confirms the action (e.g. "删除").
	 */
	public void setConfirmColor(int color) {
		leftButton.setTextColor(color);
	}
}
