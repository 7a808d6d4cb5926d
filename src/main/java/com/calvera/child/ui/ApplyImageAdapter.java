/*
 * Shows one image cell per URL for a horizontal list of sign-up pictures; EventAdapter gets the
 * URLs by splitting a registration's apply field on commas. Each cell's views are cached in an
 * ImageViewHolder stored as the view's tag, and the shared AppContext image loader loads the
 * picture.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class ApplyImageAdapter extends BaseAdapter {
	private String[] urls;
	final EventAdapter owner;
	
	public ApplyImageAdapter(EventAdapter owner, String[] urls) {
		super();
		this.owner = owner;
		this.urls = urls;
	}
	@Override
	public final int getCount() {
		// A null array counts as an empty list, so the strip shows no cells and does not fail.
		return urls != null ? urls.length : 0;
	}
	@Override
	public final Object getItem(int position) {
		return urls[position];
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = View.inflate(owner.fragment.hostActivity, R.layout.layout_item_image, null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder)convertView.getTag();
		}
		if(!StringUtils.isEmpty(urls[position])) {
			// The "_upt" query value is computed from the same URL by StringUtils.upt.
			String fullUrl = urls[position] + "?_upt=" + StringUtils.upt(urls[position]);
			AppContext.imageLoader.displayImage(fullUrl, holder.image, AppContext.options_icon);
		} else {
			// An empty entry, such as the middle one from "a,,b" split on commas, shows the
			// default thumbnail and so replaces whatever a recycled cell last showed.
			holder.image.setImageResource(R.drawable.default_thumb);
		}
		return convertView;
	}
}
