package com.calvera.child.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calvera.child.R;

/**
 * Row adapter for the state list, with one row per entry in ChildStateActivity.stateNames. getItem
 * and getItemId carry no data, so callers must use the position.
 */
final class ChildStateAdapter extends BaseAdapter {
	final ChildStateActivity activity;

	ChildStateAdapter(ChildStateActivity paramChildStateActivity) {
		this.activity = paramChildStateActivity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	ChildStateAdapter(ChildStateActivity paramChildStateActivity, byte paramByte) {
		this(paramChildStateActivity);
	}

	@Override
	public final int getCount() {
		return ChildStateActivity.stateNames.length;
	}

	@Override
	public final Object getItem(int paramInt) {
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ChildStateViewHolder localChildStateViewHolder;
		if (paramView == null) {
			localChildStateViewHolder = new ChildStateViewHolder(
					ChildStateAdapter.this);
			paramView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.child_state_item, null);
			localChildStateViewHolder.title = ((TextView) paramView
					.findViewById(R.id.child_state_item_kind_textView1));
			localChildStateViewHolder.subtitle = ((TextView) paramView
					.findViewById(R.id.child_state_item_state_textView1));
			paramView.setTag(localChildStateViewHolder);
		} else {
			localChildStateViewHolder = (ChildStateViewHolder) paramView
					.getTag();
		}
		// The selected row's title is white and all other titles are black.
		if (this.activity.selectedIndex == paramInt) {
			localChildStateViewHolder.title.setTextColor(Color.WHITE);
		} else {
			localChildStateViewHolder.title.setTextColor(Color.BLACK);
		}
		String str1 = ChildStateActivity.stateNames[paramInt];
		// getState(i) must be a valid index into stateOptions[i], or this throws.
		String str2 = ChildStateActivity.stateOptions[paramInt][this.activity.babyState
				.getState(paramInt)];
		localChildStateViewHolder.title.setText(str1);
		localChildStateViewHolder.subtitle.setText(str2);
		return paramView;
	}
}
