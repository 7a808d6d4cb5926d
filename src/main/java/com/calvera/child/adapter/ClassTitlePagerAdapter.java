/*
 * Pages a list of class beans in a ViewPager, with one centered TextView per page showing the
 * bean's title. instantiateItem builds each page when it is needed and destroyItem removes it. The
 * TextView itself is returned as the page key, which is why isViewFromObject compares the view to
 * that key.
 */
package com.calvera.child.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.child.bean.ClassBean;

import java.util.List;

public class ClassTitlePagerAdapter extends PagerAdapter{

	/**
	 * Raw list whose elements are cast to ClassBean when their page is built.
	 */
	private List classes;
	
	public ClassTitlePagerAdapter(List classes){
		this.classes = classes;
	}
	
	@Override
	public int getCount() {
		if(classes != null){
			return classes.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		TextView text = new TextView(container.getContext());
		text.setGravity(Gravity.CENTER);
		// A position beyond the list or a null entry still gets a blank centered TextView instead
		// of failing.
		if(position<classes.size()){
			ClassBean item = (ClassBean) classes.get(position);
			if(item!=null){
				text.setText(item.getTitle());
				text.setTextColor(0xff0f4c00);
				text.setTextSize(20);
			}
		}
		((ViewPager)container).addView(text, 0);
		return text;
	}

}
