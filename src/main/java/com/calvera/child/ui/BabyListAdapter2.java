/*
 * Shows ParentsMessageActivity's BabyBean rows with each baby's thumbnail, name and unread-count
 * badge. getView inflates a row once, keeps its views in a BabyViewHolder2 and sizes the row from
 * the activity's visibleCount and two dimension resources. On each bind it checks the activity's
 * firstLoad flag, which ParentsMessageHandler sets, before it loads the icon. It reads the badge
 * count from the activity's unreadBabyMap by baby id.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class BabyListAdapter2 extends BaseAdapter {

	final ParentsMessageActivity activity;

	private List items;

	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it appear after
	 * the next redraw.
	 */
	public BabyListAdapter2(ParentsMessageActivity activity, List items) {

		this.activity = activity;
		this.items = items;
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * Always returns null. The bean of a bound row can be read from the row view's session_key
	 * tag.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BabyViewHolder2 viewHolder;
		if (convertView == null) {
			viewHolder = new BabyViewHolder2(this);

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.info_baby_item, null);

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.info_baby_item_thumb);
			viewHolder.name = (TextView) convertView.findViewById(R.id.info_baby_item_name);
			viewHolder.badge = (TextView) convertView.findViewById(R.id.info_baby_item_badge);

//			 将GridView中的每一项的LayoutParams设置为GridView要求的LayoutParams
			 AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
			 params.width = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
			 // The height is visibleCount plus the name height and name margin dimensions in
			 // pixels; for example, 200 + (30 + 10) gives a 240 px row.
			 params.height = this.activity.visibleCount
					 + (this.activity.getResources().getDimensionPixelSize(R.dimen.baby_item_name_height)
					 + this.activity.getResources().getDimensionPixelSize(R.dimen.baby_item_name_margin));
			 convertView.setLayoutParams(params);

			// The holder is stored under tag_key, not the plain tag, so the same view can also
			// carry its bean under session_key.
			convertView.setTag(R.id.tag_key, viewHolder);
		} else {
			viewHolder = (BabyViewHolder2) convertView.getTag(R.id.tag_key);
		}

		// A position past the end of the list returns the view unbound, so a recycled row keeps
		// its old content.
		if (this.items != null && position < this.items.size()) {
			// When firstLoad is false the icon is left alone, so a recycled view keeps its
			// previous image.
			if (this.activity.firstLoad) {
				if (!StringUtils.isEmpty(((BabyBean) this.items.get(position)).getThumb())) {
					AppContext.imageLoader.displayImage(
							((BabyBean) this.items.get(position)).getThumb()
									+ "!t150?_upt="
									+ StringUtils.upt(((BabyBean) this.items.get(position)).getThumb(), "!t150"),
							viewHolder.icon, AppContext.options_icon);
				} else {
					viewHolder.icon.setImageResource(R.drawable.ic_default);
				}
			}
			viewHolder.name.setText(((BabyBean) this.items.get(position)).getName());

			Integer count = (Integer) this.activity.unreadBabyMap.get(((BabyBean) this.items.get(position)).getId());
			// A missing map entry or a count of zero or less hides the badge. Counts above 99 read
			// "99+", so 150 shows "99+" and 7 shows "7".
			if (count == null) {
				viewHolder.badge.setVisibility(View.GONE);
			} else if (count <= 0) {
				viewHolder.badge.setVisibility(View.GONE);
			} else if (count > 99) {
				viewHolder.badge.setText("99+");
				viewHolder.badge.setVisibility(View.VISIBLE);
			} else {
				viewHolder.badge.setText(String.valueOf(count));
				viewHolder.badge.setVisibility(View.VISIBLE);
			}

			convertView.setTag(R.id.session_key, this.items.get(position));
		}

		return convertView;
	}

}
