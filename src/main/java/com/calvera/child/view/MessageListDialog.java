/*
 * A dialog with a title, an optional scrolling message and a selectable list, 100 pixels narrower
 * than the screen. The constructor fixes the content width. show() first shows the base dialog,
 * then inflates the layout, replaces the window content and builds an ItemAdapter that reads
 * items, selectedIndex and showSelection from this dialog. setMessage affects only the next
 * show(), because that is when the text is copied into the view.
 */
package com.calvera.child.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calvera.child.R;
import com.calvera.child.util.StringUtils;

public final class MessageListDialog extends AlertDialog {

	Context context;
	private String title;
	private String message;
	String[] items;
	private AdapterView.OnItemClickListener itemClickListener;
	private ItemAdapter adapter;
	/**
	 * ItemAdapter reads this on each row bind; with showSelection set, the row at this index shows
	 * its check mark.
	 */
	int selectedIndex;
	boolean showSelection;
	private RelativeLayout.LayoutParams contentParams;

	public MessageListDialog(Activity activity,
			boolean showSelection, String title, String message, String[] items,
			AdapterView.OnItemClickListener itemClickListener) {
		super(activity);
		this.context = activity;
		this.title = title;
		this.message = message;
		this.items = items;
		this.itemClickListener = itemClickListener;
		this.showSelection = showSelection;

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For example, a 1080-pixel-wide display gives 980-pixel-wide content.
		int maxWidth = metrics.widthPixels - 100;

		// Built once here and applied on each show().
		contentParams = new RelativeLayout.LayoutParams(maxWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void show() {
		// The window content is replaced only after the base dialog has been shown, so the
		// inflated layout takes the place of the default one.
		super.show();

		Window window = getWindow();

		View view = LayoutInflater.from(context).inflate(
				R.layout.vw_dialog_message_list_fragment, null);
		ViewGroup contentLayout = (ViewGroup) view
				.findViewById(R.id.contentLayout);
		// Applying the prepared params fixes the content's width whatever the layout file
		// declares.
		contentLayout.setLayoutParams(contentParams);
		TextView titleTextView = (TextView) view.findViewById(R.id.titleView);
		TextView messageTextView = (TextView) view
				.findViewById(R.id.messageView);

		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);

		titleTextView.setText(title);
		// An empty message hides the message view; GONE, so it takes no space.
		if (!StringUtils.isEmpty(message)) {
			messageTextView.setText(message);
			// The movement method lets a long message scroll inside its own view.
			messageTextView.setMovementMethod(ScrollingMovementMethod
					.getInstance());
		} else {
			messageTextView.setVisibility(View.GONE);
		}
		window.setContentView(view);
	}

	/**
	 * Stores the index without refreshing the adapter, so a visible list shows the new check mark
	 * only after its rows are bound again.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}
}
