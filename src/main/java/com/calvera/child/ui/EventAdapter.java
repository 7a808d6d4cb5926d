/*
 * Binds the fragment's list of EventRegistration objects to rows of the activity-registration
 * layout, on top of LoadMoreAdapter. Each row shows the teacher thumbnail, the start-to-end date
 * range, title, description, author, posting time and comment count. When people have signed up,
 * the row also shows the sign-up count and a horizontal strip of their images, fed by a new
 * ApplyImageAdapter on each bind. Title colours rotate through three colours by row position. Each
 * row's views are cached in an EventViewHolder stored as the row's tag.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.List;

final class EventAdapter extends LoadMoreAdapter {
	/**
	 * Three ARGB colours chosen by position % 3: position 0 uses colorThird, 1 uses colorFirst and
	 * 2 uses colorSecond.
	 */
	private int colorFirst = 0xFF56D6ED;
	private int colorSecond = 0xFF93D513;
	private int colorThird = 0xFFF69F1D;
	private List items;
	/**
	 * Parses the full start and end timestamps; dateFormat then writes them back out with only the
	 * year, month and day.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	final EventFragment fragment;
	
	public EventAdapter(EventFragment fragment, List events) {
		super();
		this.fragment = fragment;
		this.items = events;
	}
	@Override
	public final int getDataCount() {
		// A null list counts as zero data rows.
		return items != null ? items.size() : 0;
	}
	@Override
	public final View newItemView(int position, View convertView, ViewGroup parent) {
		EventViewHolder holder;
		// Views are looked up only when a row is first inflated; reused rows get them from the
		// holder in the tag.
		if (convertView == null) {
			holder = new EventViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_event_registration, null);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.list_classs_notify_item_content);
			holder.usernameView = (TextView)convertView.findViewById(R.id.list_classs_notify_item_editor);
			holder.timeView = (TextView)convertView.findViewById(R.id.list_classs_notify_item_time);
			holder.titleView = (TextView)convertView.findViewById(R.id.list_classs_notify_item_title);
			holder.accentView = (TextView)convertView.findViewById(R.id.subTitle);
			holder.dateRangeView = (TextView)convertView.findViewById(R.id.tv_date_range);
			holder.applyCountView = (TextView)convertView.findViewById(R.id.tv_apply_count);
			holder.applyList = (HorizontalListView)convertView.findViewById(R.id.listview_apply);
			holder.applyContainer = convertView.findViewById(R.id.lay_apply_container);
			holder.thumbView = (ImageView)convertView.findViewById(R.id.roundRectImageView1);
			holder.authorView = (TextView)convertView.findViewById(R.id.tv_username);
			holder.commentView = (TextView)convertView.findViewById(R.id.list_classs_notify_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (EventViewHolder)convertView.getTag();
		}
		final EventRegistration registration = (EventRegistration)items.get(position);
		if(!StringUtils.isEmpty(registration.getTeathumb())) {
			// "!300" is appended to the thumbnail URL before the "_upt" query value, which is
			// computed from the bare URL.
			AppContext.imageLoader.displayImage(registration.getTeathumb() + "!300?_upt=" + StringUtils.upt(registration.getTeathumb()), holder.thumbView, AppContext.options_icon);
		} else {
			holder.thumbView.setImageResource(R.drawable.default_thumb);
		}
		// If either time fails to parse, the date range is cleared so a recycled row shows no old text.
		try {
			String start = dateFormat.format(timeFormat.parse(registration.getStime()));
			String end = dateFormat.format(timeFormat.parse(registration.getMtime()));
			holder.dateRangeView.setText(start + " 至 " + end);
		} catch (Exception e) {
			e.printStackTrace();
			holder.dateRangeView.setText("");
		}
		holder.descriptionView.setText(registration.getDescription());
		holder.usernameView.setText(registration.getUsername());
		holder.titleView.setText(registration.getTitle());
		// For example, position 4 gives 4 % 3 = 1, so the title and accent use colorFirst.
		switch (position % 3) {
		case 0:
			holder.titleView.setTextColor(colorThird);
			holder.accentView.setTextColor(colorThird);
			break;
		case 1:
			holder.titleView.setTextColor(colorFirst);
			holder.accentView.setTextColor(colorFirst);
			break;
		case 2:
			holder.titleView.setTextColor(colorSecond);
			holder.accentView.setTextColor(colorSecond);
			break;
		}
		// Only a ten-character inputtime goes to DateUtil.formatSecondsDateTime; any other value
		// clears the field so a recycled row keeps no old time.
		if (!StringUtils.isEmpty(registration.getInputtime()) && registration.getInputtime().length() == 10) {
			holder.timeView.setText(DateUtil.formatSecondsDateTime(registration.getInputtime()));
		} else {
			holder.timeView.setText("");
		}
		holder.authorView.setText(registration.getUsername());
		holder.commentView.setText("评论(" + registration.getComment() + ")");
		
		// With zero sign-ups the whole sign-up area is hidden. Otherwise the count is shown even
		// when the apply list is empty, and only the image strip is hidden.
		if(registration.getApply_count() != 0) {
			holder.applyContainer.setVisibility(View.VISIBLE);
			holder.applyCountView.setText("已报名" + registration.getApply_count() + "人");
			if(!StringUtils.isEmpty(registration.getApply())) {
				holder.applyList.setVisibility(View.VISIBLE);
				String apply = registration.getApply();
				// The apply field is a comma-separated URL list; for example, "a,b" gives two
				// cells. A new adapter on each bind keeps a recycled row from showing the previous
				// row's images.
				String[] applies = apply.split(",");
				ApplyImageAdapter applyAdapter = new ApplyImageAdapter(this, applies);
				holder.applyList.setAdapter(applyAdapter);
			} else {
				holder.applyList.setVisibility(View.GONE);
			}
		} else {
			holder.applyContainer.setVisibility(View.GONE);
		}
		return convertView;
	}
}
