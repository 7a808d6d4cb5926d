/*
 * Binds FamilyWork items to rows of the homework list on top of LoadMoreAdapter. newItemView
 * inflates a row once, caches its subviews in a ViewHolder stored as the view's tag, and on every
 * call restyles the row by position and fills it from the item at that position. getDataCount
 * reports how many data rows exist. The list is held by reference, so changes made to it appear
 * after the adapter is notified.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.FamilyWork;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class HomeWorkAdapter extends LoadMoreAdapter
{
	final HomeWorkActivity activity;
	private int colorBlue = 0xff56d6ed;
	private int colorGreen = 0xff93d513;
	private int colorOrange = 0xfff69f1d;
	private List items;
	
	public HomeWorkAdapter(HomeWorkActivity activity, List items)
	{
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public View newItemView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		// Rows are inflated and their views looked up only for new views; recycled views reuse the
		// holder from their tag.
		if(convertView == null)
		{
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_work_item, null);
			holder.container = convertView.findViewById(R.id.holder);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.thumbView = (ImageView)convertView.findViewById(R.id.thumb);
			holder.extraView = (TextView)convertView.findViewById(R.id.extra);
			holder.usernameView = (TextView)convertView.findViewById(R.id.username);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Styles cycle every three rows and are set on every call, so a recycled row never keeps
		// another position's colours. Row 4 gives 4 % 3 = 1: the blue background with green text.
		switch (position % 3)
		{
			case 0:
				holder.container.setBackgroundResource(R.drawable.home_item_green_bg);
				holder.timeView.setTextColor(colorBlue);
				holder.usernameView.setTextColor(colorBlue);
				break;
			case 1:
				holder.container.setBackgroundResource(R.drawable.home_item_blue_bg);
				holder.timeView.setTextColor(colorGreen);
				holder.usernameView.setTextColor(colorGreen);
				break;
			case 2:
				holder.container.setBackgroundResource(R.drawable.home_item_orange_bg);
				holder.timeView.setTextColor(colorOrange);
				holder.usernameView.setTextColor(colorOrange);
				break;
		}
		
		FamilyWork dto = (FamilyWork)items.get(position);
		if(StringUtils.isEmpty(dto.getThumb()))
		{
			holder.thumbView.setVisibility(View.GONE);
		}
		else
		{
			holder.thumbView.setVisibility(View.VISIBLE);
			// Clearing the bitmap first stops a recycled row from showing the previous item's
			// thumbnail while the new one loads.
			holder.thumbView.setImageBitmap(null);
			System.out.println(dto.getThumb() + "!300?_upt=" + StringUtils.upt(dto.getThumb()));
			// The image URL is the thumb address, followed by "!300?_upt=" and the value
			// StringUtils.upt computes from that same address.
			AppContext.imageLoader.displayImage(dto.getThumb() + "!300?_upt=" + StringUtils.upt(dto.getThumb()), holder.thumbView, AppContext.options_thumbnails);
		}
		
		holder.descriptionView.setText(dto.getDescription());
		holder.titleView.setText(dto.getTitle());
		if(!StringUtils.isEmpty(dto.getInputtime()))
		{
			holder.timeView.setText(DateUtil.formatSecondsDateTime(dto.getInputtime()));
		}
		else
		{
			// The time is cleared explicitly because a recycled row would otherwise keep the last
			// item's time.
			holder.timeView.setText(null);
		}
		
		holder.usernameView.setText(dto.getUsername());
		
		return convertView;
	}
	
	@Override
	public int getDataCount()
	{
		// A null list counts as zero items.
		return items != null ? items.size() : 0;
	}
}
