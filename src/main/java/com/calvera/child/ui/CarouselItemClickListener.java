/*
 * Opens ViewNotifyActivity for the carousel item whose position is stored as an Integer tag on the
 * clicked view. It passes the NewsBean and its table name as extras.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;

import com.calvera.child.bean.NewsBean;

final class CarouselItemClickListener implements View.OnClickListener {
	final FirstPageFragment.FirstPageCarouselAdapter adapter;
	
	CarouselItemClickListener(FirstPageFragment.FirstPageCarouselAdapter carouselAdapter) {
		this.adapter = carouselAdapter;
	}

	@Override
	public final void onClick(View v) {
		Object o = v.getTag();
		// Views without an Integer tag are ignored; the tag value indexes the fragment's news list
		// directly.
		if (o != null && o instanceof Integer) {
			final int position = ((Integer) o).intValue();
			NewsBean news = (NewsBean)adapter.owner.news.get(position);
			Intent intent = new Intent(adapter.owner.hostActivity, ViewNotifyActivity.class);
			intent.putExtra("notify", news);
			intent.putExtra("table", news.getTable());
			adapter.owner.startActivity(intent);
		}
	}
}
