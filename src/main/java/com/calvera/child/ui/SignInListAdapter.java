/*
 * Grid adapter for sign-in records that also supplies sticky section headers. Records with the
 * same getCid get the same header id, and each header shows the record's getCname. Cells show the
 * record's thumbnail, or a default avatar, above its title. Both kinds of view are inflated once
 * and then recycled, with their holder kept in the view tag.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.bean.LookSignin;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

final class SignInListAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	final LookSignInActivity activity;

	private List items;

	/**
	 * Holds the record of the latest getView call only, and each bind overwrites it.
	 */
	private LookSignin item;

	public SignInListAdapter(LookSignInActivity signInActivity, List list) {
		super();
		activity = signInActivity;
		items = list;
	}

	public final boolean areAllItemsEnabled() {
		return false;
	}

	public final int getCount() {
		// A null list counts as zero items, so the grid shows nothing instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public final long getHeaderId(int position) {
		// The header id is the record's cid, so records with the same cid share one header id.
		return ((LookSignin) items.get(position)).getCid();
	}

	@Override
	public final View getHeaderView(int position, View convertView,
			ViewGroup parent) {
		final SignInHeaderHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_looksignin_header,
					parent, false);
			holder = new SignInHeaderHolder(activity);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.look_index_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (SignInHeaderHolder) convertView.getTag();
		}
		holder.titleView
				.setText(((LookSignin) items.get(position)).getCname());
		return convertView;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final SignInItemHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_baby_sign_in_baby_item2,
					parent, false);
			holder = new SignInItemHolder(activity);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.class_ic);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.class_title);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					0, 0);
			layoutParams.width = AbsListView.LayoutParams.MATCH_PARENT;
			// Cell height is the column width plus the name height and name margin dimensions,
			// e.g. 200 + 40 + 10 = 250 px.
			layoutParams.height = activity.columnWidth
					+ (activity.getResources()
							.getDimensionPixelSize(R.dimen.baby_item_name_height) + activity
							.getResources().getDimensionPixelSize(
									R.dimen.baby_item_name_margin));
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (SignInItemHolder) convertView.getTag();
		}
		item = (LookSignin) items.get(position);
		if (!StringUtils.isEmpty(item.getThumb())) {
			// The URL adds the "!t150" suffix and an _upt query built by StringUtils.upt from the
			// same thumb and suffix. An empty thumb skips loading and shows the default avatar.
			String url = item.getThumb() + "!t150" + "?_upt="
					+ StringUtils.upt(item.getThumb(), "!t150");
			AppContext.imageLoader.displayImage(url, holder.imageView,
					AppContext.options_icon);
		} else {
			holder.imageView.setImageResource(R.drawable.avatar_default_big);
		}
		holder.titleView.setText(item.getTitle());
		return convertView;
	}
}
