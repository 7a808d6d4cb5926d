/*
 * Backs a grid of local image files that the user ticks, showing a check mark on each path found
 * in a shared selection list. getView builds or reuses a row, loads the file into the thumbnail,
 * and stores the path and check icon as view tags. One shared ImageSelectListener reads those tags
 * on each tap and edits the same selection list and hint text passed in here.
 */
package com.calvera.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter2 extends BaseAdapter {

	private List paths;
	Activity activity;
	/**
	 * The caller's list object is stored as-is, so taps change the caller's selection directly.
	 */
	ArrayList selected;
	TextView hintText;
	private int thumbSize;
	private View.OnClickListener itemClickListener = new ImageSelectListener(this);

	/**
	 * Only rows inflated after this call pick up the size, because getView applies it only when it
	 * creates a row.
	 */
	public final void setThumbSize(int size) {
		this.thumbSize = size;
	}

	public ImageGridAdapter2(Activity activity, List paths,
			ArrayList selected, TextView hintText) {
		this.activity = activity;
		this.paths = paths;
		this.selected = selected;
		this.hintText = hintText;
		this.hintText.setVisibility(View.VISIBLE);
	}

	public final int getCount() {
		return (this.paths != null) ? this.paths.size() : 0;
	}

	public final Object getItem(int position) {
		return this.paths.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ImageGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.image_grid_item2, parent, false);
			holder = new ImageGridViewHolder(this);
			holder.thumb =  (ImageView)convertView.findViewById(R.id.image);
			holder.thumb.setMaxWidth(this.thumbSize);
			holder.thumb.setMaxHeight(this.thumbSize);
			holder.checkIcon =  (ImageView)convertView.findViewById(R.id.checkmark);
			// The holder goes under tag_first because tag_second and tag_three are rewritten on
			// every bind for the click listener.
			convertView.setTag(R.id.tag_first, holder);
			// The cast holds because inflating with the parent and attachToRoot false gives the
			// view layout params generated by that list parent.
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
			layoutParams.height = this.thumbSize;
			layoutParams.width = AbsListView.LayoutParams.FILL_PARENT;
			convertView.setLayoutParams(layoutParams);
		} else {
			holder = ((ImageGridViewHolder) convertView.getTag(R.id.tag_first));
		}
		
		// Paths are plain file-system paths, so the file scheme is added for the image loader.
		AppContext.imageLoader.displayImage("file://" + (String)this.paths.get(position), holder.thumb, AppContext.options_thumbnails_noCacheInDisk);
		// Visibility is set on both branches because a recycled row may still show the previous
		// item's check mark.
		if(this.selected.contains(this.paths.get(position))){
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		convertView.setTag(R.id.tag_second,this.paths.get(position));
		convertView.setTag(R.id.tag_three,holder.checkIcon);
		convertView.setOnClickListener(this.itemClickListener);
		return convertView;
	}
}
