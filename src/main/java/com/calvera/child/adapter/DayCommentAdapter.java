/*
 * Lists local day comments grouped under date headers, with a checkbox on each row that shows
 * whether its _id is in a shared selection set. getHeaderId and getHeaderView both key a header by
 * the entry's formatted time. A header's icon turns black only when that day's selected set is as
 * large as its comment list. The selection set and per-day maps are supplied by the caller and
 * only read here; the caller's checkbox listener receives the toggled entry through the checkbox
 * tag.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.SectionHeaderAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 按日期分组标记 日评适配器
 */
public final class DayCommentAdapter extends BaseAdapter implements
		SectionHeaderAdapter {

	private List comments;
	/**
	 * Ids of the selected comments; each row's checkbox state is looked up here by _id.
	 */
	private HashSet checkedIds;
	private long currentDay;
	/**
	 * Maps a day key (formatted time) to that day's comment list; only its size is used.
	 */
	private Map dayComments;
	/**
	 * Maps a day key to the set of selected ids for that day.
	 */
	private Map dayChecked;

	private CompoundButton.OnCheckedChangeListener checkListener;

	public DayCommentAdapter(List comments, HashSet checkedIds,
			Map dayComments, Map dayChecked,
			CompoundButton.OnCheckedChangeListener checkListener) {
		this.comments = comments;
		this.checkedIds = checkedIds;
		this.dayComments = dayComments;
		this.dayChecked = dayChecked;
		this.checkListener = checkListener;
	}

	/**
	 * Scratch fields reused for each call instead of locals.
	 */
	private DayCommentLocal currentComment;
	private DayCommentHolder itemHolder;

	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemHolder = new DayCommentHolder(this);
			convertView = View.inflate(parent.getContext(),
					R.layout.adapter_mark_dayitem, null);
			itemHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_mark);
			itemHolder.babyNameText = (TextView) convertView
					.findViewById(R.id.tv_baby_name);
			itemHolder.teacherText = (TextView) convertView
					.findViewById(R.id.tv_marker_name);
			itemHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_mark_time);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (DayCommentHolder) convertView.getTag();
		}
		currentComment = (DayCommentLocal) comments.get(position);

		// 设置文本
		itemHolder.babyNameText.setText(currentComment.getBabynames());
		if (!(StringUtils.isEmpty(currentComment.getTea_info()))) {
			itemHolder.teacherText.setText(currentComment.getTea_info());
		} else {
			// Shows the placeholder "暂无" ("none yet") when there is no teacher info.
			itemHolder.teacherText.setText("暂无");
		}
		// 设置时间
		if (currentComment.getInputtime() > 0L) {
			// inputtime goes straight into Date, so it is already in milliseconds, unlike the
			// second-based times in the other adapters.
			itemHolder.timeText
					.setText(getRelTime(new Date(currentComment.getInputtime())));
		} else {
			itemHolder.timeText.setText(null);
		}
		
		// Detaching the listener before setChecked stops the restored state of a recycled row from
		// firing the caller's listener and changing the selection. The listener is re-attached
		// once the state is set.
		itemHolder.checkBox.setOnCheckedChangeListener(null);
		itemHolder.checkBox.setChecked(checkedIds.contains(currentComment
				.get_id()));
		// The tag lets the shared listener find which comment its CompoundButton belongs to.
		itemHolder.checkBox.setTag(currentComment);
		itemHolder.checkBox.setOnCheckedChangeListener(checkListener);

		return convertView;
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		DayHeaderHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.adapter_mark_dayheader, null);
			holder = new DayHeaderHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_day);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (DayHeaderHolder) convertView.getTag();
		}

		currentDay = ((DayCommentLocal) comments.get(position))
				.getFormatTime();
		holder.dateText.setText(getDateTitle(currentDay));
		// Both maps must contain the day, or the icon stays pink. For example, 3 comments with 3
		// selected ids gives black, while 2 selected gives pink.
		if (dayComments.get(currentDay) != null && dayChecked.get(currentDay) != null) {
			int commentCount = ((List) dayComments.get(currentDay)).size();
			int checkedCount = ((HashSet) dayChecked.get(currentDay)).size();
			if(commentCount == checkedCount){
				holder.checkIcon.setImageResource(R.drawable.mark_select_xiabiao_black);
			}else{
				holder.checkIcon.setImageResource(R.drawable.mark_select_xiabiao_pink);
			}
		} else {
			holder.checkIcon.setImageResource(R.drawable.mark_select_xiabiao_pink);
		}

		// The icon carries the day key, so a handler on it can tell which day's lists to use.
		holder.checkIcon.setTag(currentDay);
		return convertView;

	}

	/**
	 * Returns the header title for the given day.
	 * 
	 * @param unixtime
	 *            the time in milliseconds
	 */
	private String getDateTitle(long unixtime) {
		long lastDay = System.currentTimeMillis();
		// The day count is whole 24-hour spans, truncated, not calendar days. A time 30 hours back
		// gives 1 ("昨天"). A time up to 23 hours in the future still gives 0, and further ahead
		// falls to default.
		int day = (int) ((lastDay - unixtime) / 1000 / 60 / 60 / 24);
		String title = "";
		switch (day) {
		case 0:
			title = "今天 ";
			break;
		case 1:
			title = "昨天 ";
			break;
		case 2:
			title = "前天 ";
			break;
		default:
			// Builds the title as a two-digit year, month and day in the default zone.
			SimpleDateFormat timeFormat = new SimpleDateFormat("yy/MM/dd");
			title = timeFormat.format(unixtime);
			break;
		}
		return title;
	}

	/**
	 * Gets the header id.
	 * 
	 * @param position
	 *            the position
	 * @return the header id
	 */
	@Override
	public long getHeaderId(int position) {
		// Rows with the same formatted time return the same id, which places them under one
		// header.
		return ((DayCommentLocal) comments.get(position))
				.getFormatTime();
	}

	/**
	 * If DateUtil.formatDateTime gives the same string for now and for the time, this reports
	 * minutes or hours ago. Otherwise it counts local calendar days between them and prefixes
	 * HH:mm with yesterday or the day before, or uses MM/dd HH:mm for older or future times.
	 */
	private String getRelTime(Date time) {
		Calendar cu = Calendar.getInstance();
		String timeStr = "";
		if (DateUtil.formatDateTime(cu.getTime()).equals(
				(DateUtil.formatDateTime(time)))) {
			int hour = (int) ((cu.getTimeInMillis() - time.getTime()) / 1000 / 60 / 60);
			if (hour == 0) {
				// Holds whole minutes elapsed. A future time clamps to 0, which shows "刚刚" ("just
				// now"); 90 seconds ago gives "1分钟前".
				long second = (cu.getTimeInMillis() - time.getTime()) / 1000 / 60;
				second = second > 0 ? second : 0;
				if (second == 0) {
					timeStr = "刚刚";
				} else {
					timeStr = second + "分钟前";
				}
			} else {
				timeStr = hour + "小时前";
			}
		} else {
			// These count days since the epoch in the device time zone, so the day boundary falls
			// at local midnight.
			long thenDay = (time.getTime() + cu.getTimeZone().getOffset(time.getTime())) / 1000 / 60 / 60 / 24;
			long today = (cu.getTimeInMillis() + cu.getTimeZone().getOffset(cu.getTimeInMillis())) / 1000 / 60 / 60 / 24;
			// For example, 00:10 today against 23:50 yesterday gives day 1 although they are 20
			// minutes apart, so the label is "昨天 23:50".
			int day = (int) (today - thenDay);
			// On this path the formatted strings differed but the local day matches. The minute
			// count is clamped to at least 1, so "刚刚" never appears here.
			if (day == 0) {
				int hour = (int) ((cu.getTimeInMillis() - time.getTime()) / 1000 / 60 / 60);
				if (hour == 0) {
					long second = (cu.getTimeInMillis() - time.getTime()) / 1000 / 60;
					second = second > 0 ? second : 1;
					timeStr = second + "分钟前";
				} else {
					timeStr = hour + "小时前";
				}
			} else if (day == 1) {
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				timeStr = "昨天 " + timeFormat.format(time);
			} else if (day == 2) {
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				timeStr = "前天 " + timeFormat.format(time);
			} else {
				// Three or more days back, and any negative day count from a future time, land
				// here.
				SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm");
				timeStr = timeFormat.format(time);
			}
		}
		return timeStr;
	}

}
