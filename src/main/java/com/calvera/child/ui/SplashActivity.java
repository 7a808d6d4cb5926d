package com.calvera.child.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvera.child.R;

/**
 * 第一次登录的引导页：翻过几页介绍后进入主菜单，并把 defaultPassword 交给主菜单。
 */
public class SplashActivity extends BaseActivity {

	/** 引导页的图片 */
	static final int[] pages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private ViewPager pager;
	private View startButton;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_splash);
		pager = (ViewPager) findViewById(R.id.splash_pager);
		startButton = findViewById(R.id.splash_start);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(SplashActivity.this);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(pages[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		startButton.setVisibility(pages.length > 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		startButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 只在最后一页显示“开始使用”
				startButton.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.splash_start) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			intent.putExtra("defaultPassword", getIntent().getBooleanExtra("defaultPassword", false));
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
		}
	}
}
