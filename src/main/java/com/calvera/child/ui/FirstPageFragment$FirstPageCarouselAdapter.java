package com.calvera.child.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

/**
 * Carousel pages over owner.news. The count follows that shared list, so callers must notify the
 * adapter after they change it.
 */
public class FirstPageFragment$FirstPageCarouselAdapter extends PagerAdapter {
	
	final FirstPageFragment owner;
	
	public FirstPageFragment$FirstPageCarouselAdapter(FirstPageFragment owner) {
		this.owner = owner;
	}
	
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
    	View carouselView = View.inflate(owner.hostActivity, R.layout.blog_comment_item, null);
    	
    	ImageView imageView = (ImageView)carouselView.findViewById(R.id.news_carousel_view);
    	// A position past the end of the news list adds nothing and returns null.
    	if(position < owner.news.size()) {
    		NewsBean n = (NewsBean) owner.news.get(position);
    		
    		if(StringUtils.isEmpty(n.getThumb())){
    			imageView.setImageResource(R.color.main_bg);
            }else {
            	// The update tag is appended as a query parameter, so a different tag gives a
            	// different URL for the image loader.
            	AppContext.imageLoader.displayImage(n.getThumb()+"?_upt="+StringUtils.getUpdateTag(n.getThumb()), imageView, AppContext.options_thumbnails);
            }
			
			// The click listener reads the page position from this tag.
			carouselView.setTag(position);
			carouselView.setOnClickListener(clickListener);
			container.addView(carouselView);

		} else {
			carouselView = null;
		}
		
		return carouselView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
	
	private View.OnClickListener clickListener = new CarouselItemClickListener(this);
}
