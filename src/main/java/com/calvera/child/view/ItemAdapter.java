/*
 * Feeds MessageListDialog's items into its ListView. Each call reads the dialog's fields, so rows
 * follow the current items, selection index and showSelection flag. Row views are recycled through
 * a ViewHolder that is stored as the view's tag.
 */
package com.calvera.child.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calvera.child.R;

final class ItemAdapter extends BaseAdapter {
	final MessageListDialog dialog;

	ItemAdapter(MessageListDialog messageListDialog) {
		this.dialog = messageListDialog;
	}

	public final int getCount() {
		// Null items give an empty list instead of a crash.
		return dialog.items != null ? dialog.items.length : 0;
	}

	public final Object getItem(int position) {
		return dialog.items[position];
	}

	public final long getItemId(int position) {
		// The position is used as the id, since the items are plain strings with no key of their
		// own.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is passed in. A recycled row carries its
		// holder in the tag, which saves the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.context).inflate(
					R.layout.vw_dialog_message_list_fragment_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.checkView = ((TextView) convertView
					.findViewById(R.id.checkView));
			viewHolder.valueView = ((TextView) convertView
					.findViewById(R.id.valueView));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The check mark shows only when selection display is on and the row matches.
		if ((dialog.showSelection)
				&& (dialog.selectedIndex == position)) {
			viewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkView.setVisibility(View.GONE);
		}
		viewHolder.valueView.setText(dialog.items[position]);
		return convertView;
	}
}
