/*
 * Shows a full-width list dialog whose content slides in when shown and slides out before it is
 * dismissed. The constructor reads the display size and installs a key listener. show() calls
 * super.show() first, then inflates the layout, wires the list to an adapter built from this
 * dialog and starts the entry animation. dismissWithAnimation() runs the exit animation with a
 * listener that is given this dialog.
 */
package com.calvera.child.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calvera.child.R;

public final class AnimatedListDialog extends AlertDialog {

	/**
	 * Cleared by dismissWithAnimation before its animation starts, so while it stays false, later
	 * calls return without starting another exit.
	 */
	boolean canDismiss = true;
	Activity activity;
	private RelativeLayout contentLayout;
	private String title;
	String[] items;
	boolean enabled;
	private AdapterView.OnItemClickListener itemClickListener;
	private DialogListAdapter adapter;
	int selectedIndex;
	private DisplayMetrics metrics;

	public AnimatedListDialog(Activity activity,
			String title, String[] items, AdapterView.OnItemClickListener itemClickListener) {
		super(activity);
		this.activity = activity;
		this.title = title;
		this.items = items;
		this.itemClickListener = itemClickListener;
		this.enabled = true;

		metrics = new DisplayMetrics();
		// Read once here; show() uses widthPixels to stretch the window across the screen.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		setOnKeyListener(new DialogKeyListener(this));
	}

	@Override
	public void show() {
		// The window content is replaced only after super.show(), so the inflated layout takes the
		// place of the layout that showing installed.
		super.show();

		Window window = getWindow();

		View view = LayoutInflater.from(activity).inflate(
				R.layout.vw_dialog_split_list_fragment, null);
		// Both animations run on this layout, and dismissWithAnimation returns early while it is
		// still null, that is, before the first show().
		contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
		TextView titleTextView = (TextView) view.findViewById(R.id.titleView);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new DialogListAdapter(this);
		listView.setAdapter(adapter);
		titleTextView.setText(title);

		window.setContentView(view);
		int width = metrics.widthPixels;
		// Only the width is fixed and the height wraps the content, so a 1080-pixel-wide display
		// gives a 1080-pixel-wide window.
		window.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);

		view.setOnClickListener(new DialogViewClickListener(this));

		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_up_in);
		contentLayout.startAnimation(animation);
	}

	public void dismissWithAnimation() {
		// Returns when an exit is already running, the activity is finishing, the dialog is not
		// showing, or show() has not yet created the content.
		if ((!this.canDismiss) || (this.activity.isFinishing()) || (!isShowing())
				|| (this.contentLayout == null))
			return;
		this.canDismiss = false;
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_down_out);
		animation.setAnimationListener(new DismissAnimationListener(this));
		this.contentLayout.startAnimation(animation);
	}

	/**
	 * Only stores the index; the list is not refreshed here.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
}
