/*
 * Binds the home feed to rows of one shared layout, on top of LoadMoreAdapter. The feed is the
 * fragment's items list, which mixes ClassNotification, EventRegistration and NewsBean objects.
 * The adapter reads fragment.items on every call rather than keeping its own copy, so LoadHomeTask
 * can replace that list and then call notifyDataSetChanged. Each row gets a background and text
 * colour chosen by position, then its fields from whichever bean type it holds. Only news items
 * can show a thumbnail.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

final class HomeListAdapter extends LoadMoreAdapter {
	/**
	 * Position % 3 pairs these colours with backgrounds: 0 uses colorFirst with layer_2, 1 uses
	 * colorSecond with layer_3, and 2 uses colorThird with layer_4.
	 */
	private int colorFirst = 0xFF56D6ED;
	private int colorSecond = 0xFF93D513;
	private int colorThird = 0xFFF69F1D;
	final FirstPageFragment fragment;
	
	private HomeListAdapter(FirstPageFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	/**
	 * Callers in the package construct through this overload; the byte argument is ignored.
	 */
	HomeListAdapter(FirstPageFragment firstPageFragment, byte unused) {
		this(firstPageFragment);
	}
	@Override
	public final View newItemView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder;// 加载指定的布局为convertView
		if (convertView == null) {
			holder = new HomeViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listitem, null);// 创建自定义的布局，用作listView的item
			holder.background = convertView.findViewById(R.id.subTitleBackground);
			holder.description = (TextView)convertView.findViewById(R.id.list_home_work_item_content);
			holder.date = (TextView)convertView.findViewById(R.id.list_home_work_item_time);
			holder.title = (TextView)convertView.findViewById(R.id.list_home_work_item_title);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.list_home_work_item_pic);
			holder.summary = (TextView)convertView.findViewById(R.id.tv_notify_content);
			holder.username = (TextView)convertView.findViewById(R.id.list_home_work_item_teachername);
			holder.comment = (TextView)convertView.findViewById(R.id.list_home_work_item_comment);
			convertView.setTag(holder);// 为view设置标签
		} else {
			holder = (HomeViewHolder)convertView.getTag();// 取出holder
		}
		// For example, position 5 gives 5 % 3 = 2, so the row gets the layer_4 background and
		// colorThird text.
		switch (position % 3) {
		case 0:
			holder.background.setBackgroundResource(R.drawable.sub_title_background_layer_2);
			holder.date.setTextColor(colorFirst);
			holder.username.setTextColor(colorFirst);
			holder.comment.setTextColor(colorFirst);
			break;
		case 1:
			holder.background.setBackgroundResource(R.drawable.sub_title_background_layer_3);
			holder.date.setTextColor(colorSecond);
			holder.username.setTextColor(colorSecond);
			holder.comment.setTextColor(colorSecond);
			break;
		case 2:
			holder.background.setBackgroundResource(R.drawable.sub_title_background_layer_4);
			holder.date.setTextColor(colorThird);
			holder.username.setTextColor(colorThird);
			holder.comment.setTextColor(colorThird);
			break;
		}
		Object item = fragment.items.get(position);// 获取当前数据
		if (item instanceof ClassNotification) {
			ClassNotification cn = (ClassNotification) item;
			holder.description.setText(cn.getDescription());
			holder.username.setText(cn.getUsername());
			holder.title.setText(cn.getTitle());
			// Only a ten-character inputtime is formatted; anything else clears the date so a
			// recycled row shows no old value.
			if (!StringUtils.isEmpty(cn.getInputtime()) && cn.getInputtime().length() == 10) {
				holder.date.setText(DateUtil.formatSecondsDateTime(cn.getInputtime()));
			} else {
				holder.date.setText("");
			}
			holder.comment.setText("评论(" + cn.getComment() + ")");
			// Hidden explicitly because a recycled row may have shown a news thumbnail.
			holder.thumbnail.setVisibility(View.GONE);
		} else if (item instanceof EventRegistration) {
			EventRegistration event = (EventRegistration) item;

			holder.description.setText(event.getDescription());
			holder.username.setText(event.getUsername());
			holder.title.setText(event.getTitle());
			if (!StringUtils.isEmpty(event.getInputtime()) && event.getInputtime().length() == 10) {
				holder.date.setText(DateUtil.formatSecondsDateTime(event.getInputtime()));
			} else {
				holder.date.setText("");
			}
			holder.comment.setText("评论(" + event.getComment() + ")");
			holder.thumbnail.setVisibility(View.GONE);
		} else if (item instanceof NewsBean) {
			NewsBean news = (NewsBean) item;
			if (StringUtils.isEmpty(news.getThumb())) {
				holder.thumbnail.setVisibility(View.GONE);
			} else {
				holder.thumbnail.setVisibility(View.VISIBLE);
				// Clearing the bitmap first keeps a recycled row from showing the previous picture
				// until the new image loads.
				holder.thumbnail.setImageBitmap(null);
				String fullUrl = news.getThumb() + "!300?_upt=" + StringUtils.upt(news.getThumb());
				AppContext.imageLoader.displayImage(fullUrl, holder.thumbnail, AppContext.options_thumbnails);
			}

			holder.description.setText(news.getDescription());
			holder.title.setText(news.getTitle());
			if (!StringUtils.isEmpty(news.getInputtime()) && news.getInputtime().length() == 10) {
				holder.date.setText(DateUtil.formatSecondsDateTime(news.getInputtime()));
			} else {
				holder.date.setText("");
			}
			holder.comment.setText("评论(" + news.getComment() + ")");
			holder.username.setText(news.getUsername());
		}
		return convertView;
	}
	
	@Override
	public final int getDataCount() {
		// A null items list counts as zero data rows.
		return fragment.items != null ? fragment.items.size() : 0;
	}
}
