/*
 * Fills a month calendar grid for BabySignInStatisticsDetailActivity, with one cell for each
 * position up to the activity's totalCells. Cells before firstWeekday are hidden and the rest show
 * a day number. Days found in the activity's signDays get a deep blue background and a check mark.
 * Recycled cells keep their original background in a tag, so unsigned days can get it back.
 */
package com.calvera.child.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.child.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DayGridAdapter extends BaseAdapter {

	final BabySignInStatisticsDetailActivity activity;
	/**
	 * Days are matched as two-digit strings such as "05". The list is empty when the activity has
	 * no signDays.
	 */
	private List signedDays;

	public DayGridAdapter(BabySignInStatisticsDetailActivity detailActivity) {
		activity = detailActivity;
		if (activity.signDays != null) {
			signedDays = Arrays.asList(activity.signDays);
		} else {
			signedDays = new ArrayList();
		}
	}

	@Override
	public final int getCount() {
		return activity.totalCells;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DayGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new DayGridViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.sign_in_day_grid_item, null);
			viewHolder.dayText = (TextView) convertView.findViewById(R.id.day_text);
			viewHolder.checkMark = (TextView) convertView.findViewById(R.id.sign_check);
			convertView.setTag(viewHolder);
			// Saves the layout's own background under the day_text key before any cell turns blue;
			// otherwise a recycled signed cell would keep the blue on an unsigned day.
			convertView.setTag(R.id.day_text, convertView.getBackground());
			android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(0, 0);
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Row height comes from the activity's cellWidth and is set once for each new cell.
			layoutParams.height = activity.cellWidth;
			convertView.setLayoutParams(layoutParams);
		} else {
			viewHolder = (DayGridViewHolder) convertView.getTag();
		}
		
		// The cell at position shows day position + 1 - firstWeekday. With firstWeekday 3, cell 3 is
		// day 1 and cells 0 to 2 are hidden.
		if(position >= activity.firstWeekday) {
			viewHolder.dayText.setText(new StringBuilder(String.valueOf((position + 1) - activity.firstWeekday)).toString());
			convertView.setVisibility(View.VISIBLE);
			
			String dayStr = new StringBuilder(String.valueOf((position + 1) - activity.firstWeekday)).toString();
			// Pads day 5 to "05" so it matches the stored form.
			if(dayStr.length() == 1) dayStr = "0" + dayStr;
			if(signedDays.contains(dayStr)) {
				convertView.setBackgroundResource(R.color.deep_blue);
				viewHolder.checkMark.setVisibility(View.VISIBLE);
			} else {
				convertView.setBackgroundDrawable((Drawable) convertView.getTag(R.id.day_text));
				viewHolder.checkMark.setVisibility(View.GONE);
			}
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
