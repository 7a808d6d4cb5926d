/*
 * Supplies one list row per entry of ChildStateActivity.stateNames, showing each state's name and
 * the option text chosen by the activity's current babyState. Rows are recycled through a
 * ChildStateViewHolder stored as the view's tag, and the activity's selectedIndex decides which
 * title is highlighted.
 */
package com.calvera.child.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calvera.child.R;

final class ChildStateAdapter extends BaseAdapter {
	final ChildStateActivity activity;

	ChildStateAdapter(ChildStateActivity activity) {
		this.activity = activity;
	}

	ChildStateAdapter(ChildStateActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return ChildStateActivity.stateNames.length;
	}

	/**
	 * No item objects or ids are exposed; getView reads the activity's static arrays directly.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ChildStateViewHolder holder;
		if (convertView == null) {
			holder = new ChildStateViewHolder(
					ChildStateAdapter.this);
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.child_state_item, null);
			holder.title = ((TextView) convertView
					.findViewById(R.id.child_state_item_kind_textView1));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.child_state_item_state_textView1));
			convertView.setTag(holder);
		} else {
			holder = (ChildStateViewHolder) convertView
					.getTag();
		}
		// The selected row's title is white and all other titles are black.
		if (this.activity.selectedIndex == position) {
			holder.title.setTextColor(Color.WHITE);
		} else {
			holder.title.setTextColor(Color.BLACK);
		}
		String name = ChildStateActivity.stateNames[position];
		// The value of babyState.getState(position) picks the column, so each stored state must
		// stay inside that row's bounds; for example, state 2 at position 0 shows
		// stateOptions[0][2].
		String option = ChildStateActivity.stateOptions[position][this.activity.babyState
				.getState(position)];
		holder.title.setText(name);
		holder.subtitle.setText(option);
		return convertView;
	}
}
