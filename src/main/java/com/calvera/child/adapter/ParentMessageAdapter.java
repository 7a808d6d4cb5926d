/*
 * Lists ParentMessageBean items as parent_message_item rows with a thumbnail, a title carrying an
 * impact label, text, a formatted time and a status icon. Rows whose workshop flag is not "1" get
 * a ResendClickListener on the icon, which starts a MessageSendTask. That task updates the bean
 * and the icon and posts to handler, so whoever owns the handler learns each result.
 */
package com.calvera.child.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.ParentMessageBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;

public final class ParentMessageAdapter extends BaseAdapter {
	List items;
	Activity activity;
	/**
	 * Receives message 1 or -1 from MessageSendTask after each submit.
	 */
	Handler handler;
	private LayoutInflater inflater;
	private int colorPrimary = 0xff56d6ed;
	private int colorSecondary = 0xff93d513;
	private int colorAccent = 0xfff69f1d;

	public ParentMessageAdapter(Activity activity, Handler handler,
			List items) {
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = items;
	}

	public final int getCount() {
		return (this.items != null) ? this.items.size() : 0;
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the holder of the row bound most recently.
	 */
	ParentMessageViewHolder holder;

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// The holder field is reassigned on both branches before any use below, since it still
			// refers to the previously bound row.
			this.holder = new ParentMessageViewHolder(this);
			convertView = this.inflater
					.inflate(R.layout.parent_message_item, null);
			
			this.holder.thumb = (ImageView) convertView.findViewById(R.id.code);
			this.holder.titleText = (TextView) convertView
					.findViewById(R.id.notice_list_title);
			this.holder.contentText = (TextView) convertView
					.findViewById(R.id.notice_list_content);
			this.holder.timeText = (TextView) convertView
					.findViewById(R.id.notice_list_time);
			this.holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.notice_list_info_status);
			convertView.setTag(this.holder);
		} else {
			this.holder = ((ParentMessageViewHolder) convertView.getTag());
		}

		String thumb = ((ParentMessageBean) this.items.get(position)).getThumb();
		if(!StringUtils.isEmpty(thumb)){
			// The URL carries an _upt query value that StringUtils.upt derives from the thumbnail.
			AppContext.imageLoader.displayImage(thumb + "?_upt=" + StringUtils.upt(thumb), this.holder.thumb,AppContext.options_icon);
		} else {
			this.holder.thumb.setImageResource(R.drawable.exception_error);
		}
		String title = ((ParentMessageBean) this.items.get(position)).getTitle() + "";
		if(!StringUtils.isEmpty(title)){
			// Impact values 0 to 6 add a newline and their string resource below the title, so
			// title "T" with impact 3 shows "T", a line break, then the impact_three text; other
			// values show the title alone.
			switch (Integer.valueOf(((ParentMessageBean) this.items.get(position)).getImpact())) {
			case 0:
				title = title + "\n" + activity.getString(R.string.impact_zero);
				break;
			case 1:
				title = title + "\n" + activity.getString(R.string.impact_one);
				break;
			case 2:
				title = title + "\n" + activity.getString(R.string.impact_two);
				break;
			case 3:
				title = title + "\n" + activity.getString(R.string.impact_three);
				break;
			case 4:
				title = title + "\n" + activity.getString(R.string.impact_four);
				break;
			case 5:
				title = title + "\n" + activity.getString(R.string.impact_five);
				break;
			case 6:
				title = title + "\n" + activity.getString(R.string.impact_six);
				break;
			default:
				break;
			}
		} else {
			// An empty title is replaced by fixed text.
			title = "宝贝";
		}
		
		this.holder.titleText.setText(title);
		this.holder.contentText.setText(((ParentMessageBean) this.items.get(position)).getText());
		String time = ((ParentMessageBean) this.items.get(position)).getInputtime() + "";
		if(!StringUtils.isEmpty(time)){
			this.holder.timeText.setText(DateUtil.formatSecondsDateTime(time));
		} else {
			// Cleared when absent so a recycled row does not keep an old time.
			this.holder.timeText.setText("");
		}
		// The listener is reset on both branches because rows are recycled: a done row must drop a
		// listener left from a pending item, and a pending row needs one bound to its own
		// position.
		if (!((ParentMessageBean) this.items.get(position)).getWorkshop().equals("1")) {
			this.holder.statusIcon.setImageResource(R.drawable.workshop_list_selector);
			// The position is captured now, so a tap sends whatever item sits at that index when
			// the tap happens.
			this.holder.statusIcon.setOnClickListener(new ResendClickListener(this, position));
		} else {
			this.holder.statusIcon.setImageResource(R.drawable.workshop_list_selector_ok);
			this.holder.statusIcon.setOnClickListener(null);
		}
		return convertView;
	}

}
