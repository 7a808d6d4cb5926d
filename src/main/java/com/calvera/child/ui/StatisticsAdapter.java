/*
 * Shows the sign-in statistics list of one class, read from the activity's signLists under classId
 * each time a row is bound. Each row shows a title, a thumbnail or default portrait, a day count
 * text and a progress bar set from the same count.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class StatisticsAdapter extends BaseAdapter {

	/**
	 * thumb and progress are overwritten by each getView call, so they only hold values from the
	 * row bound most recently.
	 */
	private String thumb;
	
	public String classId;
	public int progress;
	final BabySignInStatisticsActivity activity;
	
	public StatisticsAdapter(BabySignInStatisticsActivity babysignstatitics, String classId) {
		activity = babysignstatitics;
		this.classId = classId;
	}

	@Override
	public final int getCount() {
		// A class with no list yet gives zero rows, so the adapter can exist before its data does.
		return (activity.signLists.get(classId) == null ? 0 : activity.signLists.get(classId).size());
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StatisticsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new StatisticsViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.staistics_sign_in_item, null);
			viewHolder.thumbView = ((ImageView) convertView.findViewById(R.id.logo));
			viewHolder.titleView = ((TextView) convertView.findViewById(R.id.name));
			viewHolder.timeView = ((TextView) convertView.findViewById(R.id.time));
			viewHolder.statusView = ((TextView) convertView.findViewById(R.id.coming_number));
			viewHolder.progressBar = ((ProgressBar) convertView.findViewById(R.id.coming_progress));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StatisticsViewHolder) convertView.getTag();
		}
		
		viewHolder.titleView.setText(activity.signLists.get(classId).get(position).getTitle());
		
		if (!StringUtils.isEmpty(activity.signLists.get(classId).get(position).getThumb())) {
			thumb = activity.signLists.get(classId).get(position).getThumb();
			String head_150 = "!t150";
			// Appends the "!t150" suffix and an _upt query value from StringUtils.upt to the
			// thumbnail URL before loading it.
			AppContext.imageLoader.displayImage(thumb + head_150 + "?_upt=" + StringUtils.upt(thumb, head_150), viewHolder.thumbView, AppContext.options_icon);
		} else {
			viewHolder.thumbView.setImageResource(R.drawable.portrait);
		}

		// A count of zero or less shows the no-record text; otherwise the text carries the count,
		// for example 12 days.
		if (activity.signLists.get(classId).get(position).getDay_num() <= 0) {
			viewHolder.statusView.setText("没有签到记录");
		} else {
			viewHolder.statusView.setText("到园" + activity.signLists.get(classId).get(position).getDay_num() + "天");
		}
		
		progress = activity.signLists.get(classId).get(position).getDay_num();
		
		if (progress > 0) {
			// Counts above zero get the anim_progress_increment integer added, so 12 days sets the
			// bar to 12 plus that increment. Zero stays at zero.
			progress += activity.activity.getResources().getInteger(R.integer.anim_progress_increment);
		}
		
		viewHolder.progressBar.setProgress(progress);
		return convertView;
	}
}
