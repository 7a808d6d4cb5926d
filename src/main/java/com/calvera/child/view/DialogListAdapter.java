package com.calvera.child.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calvera.child.R;

/**
 * Rows of an AnimatedListDialog: its items, with the check mark on selectedIndex while enabled.
 */
final class DialogListAdapter extends BaseAdapter {
	final AnimatedListDialog dialog;

	DialogListAdapter(AnimatedListDialog dialog) {
		this.dialog = dialog;
	}

	public final int getCount() {
		return dialog.items != null ? dialog.items.length : 0;
	}

	public final Object getItem(int position) {
		return dialog.items[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.activity).inflate(
					R.layout.vw_dialog_message_list_fragment_item, null);
		}
		TextView checkView = (TextView) convertView.findViewById(R.id.checkView);
		TextView valueView = (TextView) convertView.findViewById(R.id.valueView);
		checkView.setVisibility(dialog.enabled && dialog.selectedIndex == position ? View.VISIBLE : View.GONE);
		valueView.setText(dialog.items[position]);
		return convertView;
	}
}
