/*
 * Shows history entries as rows with a thumbnail, a name and the relative time of the latest day
 * comment. Thumbnails load through the shared image loader, which receives the stored thumb
 * address with a size suffix and an _upt query appended. Rows reuse their views through a
 * HistoryHolder kept in the view tag.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.DayCommentHistory;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 历史日评Adapter 适配器
 */
public final class HistoryAdapter extends BaseAdapter {

	private List items;
	private HistoryHolder holder;
	private DayCommentHistory currentHistory;

	public HistoryAdapter(List items) {
		this.items = items;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.adapter_history, null);
			holder = new HistoryHolder(this);
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}
		currentHistory = (DayCommentHistory) items.get(position);
		// The requested address is thumb + "!t150" + "?_upt=" + StringUtils.upt(thumb, "!t150").
		// For example, a thumb "a/b.jpg" becomes "a/b.jpg!t150?_upt=" followed by whatever upt
		// returns.
		if (!(StringUtils.isEmpty(currentHistory.getThumb()))) {
			AppContext.imageLoader.displayImage(
					new StringBuilder(currentHistory.getThumb()).append("!t150").
					append("?_upt=").append(
							StringUtils.upt(currentHistory.getThumb(),
									"!t150")).toString(),
					holder.thumb);
		} else {
			// An empty thumb loads the bundled placeholder through the same loader, so the
			// previous picture in a recycled row is replaced.
			AppContext.imageLoader.displayImage(
					"drawable://" + R.drawable.ic_photo, holder.thumb);
		}

		holder.nameText.setText(currentHistory.getName());

		// The time is stored in seconds and multiplied by 1000. The label starts with "最近日评 "
		// ("latest day comment") before the relative time.
		if (currentHistory.getTime() > 0L) {
			holder.timeText
					.setText("最近日评 "
							+ DateUtil.formatRelativeTime(new Date(currentHistory
									.getTime() * 1000L)));
		} else {
			holder.timeText.setText(null);
		}
		return convertView;
	}

}
