/*
 * Shows a home page made of an auto-advancing news carousel above a pull-to-refresh list of
 * notifications, news and event registrations. LoadHomeTask runs on the first data load and on
 * each pull-down. parseNews splits the returned JSON: news entries become the shared news field,
 * which FirstPageCarouselAdapter and onPageSelected read directly, and the other entries are
 * returned to the caller. A scheduler created in onStart and shut down in onStop drives the
 * auto-scroll. List taps open detail screens with request codes that the host activity handles.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.R;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;
import com.calvera.child.view.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToUpdateListener {

	ViewPager viewPager;
	FirstPageCarouselAdapter carouselAdapter;
	PullToUpdateListView listView;
	HomeListAdapter listAdapter;
	
	TextView titleView;
	CirclePageIndicator indicator;
	
	/** 选中的页数 */
	int currentPage;
	
	Handler carouselHandler = new CarouselHandler(this);
	
	private ScheduledExecutorService scheduler;
	
	/** 轮播列表数据 */
	List news;
	
	/** 通知列表数据 */
	List items;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent, so the root's layout_ attributes are not applied;
		// the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.tab_home, null);
	}

	@Override
	protected final void initViews() {
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		listView = (PullToUpdateListView) getView().findViewById(R.id.listView);
		
		titleView = (TextView) getView().findViewById(R.id.home_carousel_title);
		indicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
		
		headerView = getView().findViewById(R.id.carousel_view);
	}
	
    View headerView;

	@Override
	protected final void initListeners() {
		super.initListeners();
		
		indicator.setOnPageChangeListener(this);
		
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * This only switches the list into its loading state. InformationCenterActivity calls it when
	 * a screen started with code 401, 402 or 403 returns a true result and the matching tab is not
	 * shown.
	 */
	public final void reload() {
		listView.showLoading();
	}

	@Override
	protected final void initData() {
		super.initData();
		
		// Argument 1 is passed for the initial load, while onRefresh passes 2 for a pull-down.
		new LoadHomeTask(this).start(new Integer[]{1});
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The caption follows news by index. It is cleared when news is null, empty or shorter
		// than the position; for example, position 3 with two news items shows an empty title.
		currentPage = position;
		if (news != null && news.size() > 0) {
			if (position >= 0 && position < news.size()) {
				NewsBean n = (NewsBean) news.get(position);
				titleView.setText(n.getTitle());
			} else {
				titleView.setText("");
			}
		} else {
			titleView.setText("");
		}
	}
	
	@Override
	public void onStart() {
		// A new executor is made on every start because shutdownNow in onStop leaves the old one
		// unable to accept tasks.
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first auto-scroll tick comes after 5 seconds, then one every 5 seconds until onStop.
		this.scheduler.scheduleAtFixedRate(new CarouselAutoScrollRunnable(this, (byte) 0), 5, 5, TimeUnit.SECONDS);
		
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// shutdownNow interrupts a running tick and drops any pending one, so nothing scrolls
		// while the fragment is stopped.
		this.scheduler.shutdownNow();
		super.onStop();
	}

	@Override
	public final void onRefresh() {
		Logger.debug("<HomeFragment>", "下拉刷新=====>");
		new LoadHomeTask(this).start(new Integer[]{2});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// List row 0 is not an item, so row 1 maps to items index 0. A tap on row 0 gives -1 and
		// is ignored.
		final int p = position - 1;
		
		if (p < 0 || p >= items.size())
		{
			return;
		}
		
		Object item = items.get(p);
		if (item == null)
		{
			return;
		}
		
		// Request codes 402, 401 and 403 go to the host activity. InformationCenterActivity maps
		// them to the notification, news and event tabs when the opened screen returns result
		// true.
		if (item instanceof ClassNotification) {
			ClassNotification n = (ClassNotification) item;
			Intent intent = new Intent(hostActivity, ViewNotifyActivity.class);
			intent.putExtra("notify", n);
			intent.putExtra("table", n.getTable());
			hostActivity.startActivityForResult(intent, 402);
		} else
		if (item instanceof NewsBean) {
			NewsBean n = (NewsBean) item;
			Intent intent = new Intent(hostActivity, ViewNotifyActivity.class);
			intent.putExtra("notify", n);
			intent.putExtra("table", n.getTable());
			hostActivity.startActivityForResult(intent, 401);
		} else
		if (item instanceof EventRegistration) {
			EventRegistration n = (EventRegistration) item;
			Intent intent = new Intent(parent.getContext(), ViewEventActivity.class);
			intent.putExtra("event", n);
			intent.putExtra("table", n.getTable());
			hostActivity.startActivityForResult(intent, 403);
		}
	}
	
	/**
	 * Expects data[0] to hold counts plus entries keyed "0" to counts-1, each with a datatype.
	 * Datatype 2 gives ClassNotification, 3 gives NewsBean, 5 gives EventRegistration, and any
	 * other value is skipped. For counts 3 with datatypes 3, 2, 5, news becomes the one NewsBean
	 * and the result holds the notification, then the event.
	 */
	final List parseNews(String json) {
		
		List result = new ArrayList();
		
		List nList = new ArrayList();
				
		try {
			JSONObject jsonObject = JSON.parseObject(json).getJSONArray("data").getJSONObject(0);
			int count = jsonObject.getIntValue("counts");
			
			for (int i = 0; i < count; i++) {
				JSONObject sub = jsonObject.getJSONObject(String.valueOf(i));
				Object o = null;
				if (sub.getIntValue("datatype") == 2) {
					o = JSON.parseObject(sub.toString(), ClassNotification.class);
				} else
				if (sub.getIntValue("datatype") == 3) {
					o = JSON.parseObject(sub.toString(), NewsBean.class);
				} else
				if (sub.getIntValue("datatype") == 5) {
					o = JSON.parseObject(sub.toString(), EventRegistration.class);
				}
				if (o != null) {
					if (o instanceof NewsBean) {
						nList.add((NewsBean)o);
					} else {
						result.add(o);
					}
				}
			}
			
			// When there is any news, the news list is replaced with a new one and the carousel is
			// rebuilt on the UI thread. With no news, the old list is emptied in place, so
			// getCount drops to 0 before the carousel update runs.
			if (nList.size() > 0) {
				news = nList;
				hostActivity.runOnUiThread(new CarouselSetupRunnable(this));
			} else {
				if (news != null) {
					news.clear();
				}
				hostActivity.runOnUiThread(new CarouselUpdateRunnable(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The adapter keeps no copy of its own: page count and page contents come from owner.news at
	 * the moment the pager asks.
	 */
	public static class FirstPageCarouselAdapter extends PagerAdapter {
	
		final FirstPageFragment owner;
	
		public FirstPageCarouselAdapter(FirstPageFragment owner) {
			this.owner = owner;
		}
	
		/**
		 * Removes the page view, which is the same object instantiateItem returned.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getCount() {
			if (owner.news == null)
			{
				return 0;
			} else {
				return owner.news.size();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
	    	// A new view is inflated for each page; pages are not recycled.
	    	View carouselView = View.inflate(owner.hostActivity, R.layout.blog_comment_item, null);
    	
	    	ImageView imageView = (ImageView)carouselView.findViewById(R.id.news_carousel_view);
	    	if(position < owner.news.size()) {
	    		NewsBean n = (NewsBean) owner.news.get(position);
    		
	    		// An empty thumbnail address shows the main background color instead of loading an
	    		// image.
	    		if(StringUtils.isEmpty(n.getThumb())){
	    			imageView.setImageResource(R.color.main_bg);
	            }else {
	            	// The loaded address gets an _upt query value that StringUtils.upt computes
	            	// from the same thumbnail address.
	            	AppContext.imageLoader.displayImage(n.getThumb()+"?_upt="+StringUtils.upt(n.getThumb()), imageView, AppContext.options_thumbnails);
	            }
			
				// Only pages backed by a news item get a tag, a click listener and a place in the
				// container.
				carouselView.setTag(position);
				carouselView.setOnClickListener(clickListener);
				container.addView(carouselView);

			} else {
				// A position past the end of news yields null and adds nothing to the container.
				carouselView = null;
			}
		
			return carouselView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page objects are the views themselves, so view and object must be equal.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given, so pages are
			// always rebuilt from news.
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}
	
		/**
		 * One listener instance, built with this adapter, is set on every page.
		 */
		private View.OnClickListener clickListener = new CarouselItemClickListener(this);
	}
}
