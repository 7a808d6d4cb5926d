package com.calvera.child.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

/**
 * 显示大图
 */
public class ViewPicActivity extends BaseActivity {

	public View rootView;

	/**
	 * Pivot as a fraction of the view's own width; 0.5 means the horizontal middle.
	 */
	private float locationX;

	private float locationY;

	@Override
	protected final void initViews() {
		locationX = getIntent().getFloatExtra("locationX", 0.5f);
		locationY = getIntent().getFloatExtra("locationY", 0.5f);
		String url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_viewpic);

		rootView = findViewById(R.id.root_view);

		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(300);
		as.addAnimation(aa);
		// Scales both axes from 0 to 1 over the same 300 ms as the fade, about the pivot given by
		// the extras.
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1,
				ScaleAnimation.RELATIVE_TO_SELF, locationX,
				ScaleAnimation.RELATIVE_TO_SELF, locationY);
		sa.setDuration(300);
		as.addAnimation(sa);

		// The root view only fades, while item_layout gets the whole set, fade and scale together.
		rootView.startAnimation(aa);
		findViewById(R.id.item_layout).startAnimation(as);

		findViewById(R.id.viewpic_macktop).setOnClickListener(
				new ViewPicClickListener(this));

		ViewPicLoadingListener vpll = new ViewPicLoadingListener(this);
		// A missing or empty url loads no image, but the entry animation still runs.
		if (!StringUtils.isEmpty(url)) {
			if (url.startsWith("http://") || url.startsWith("https://"))
				AppContext.imageLoader
						.displayImage(url + "?_upt="
								+ StringUtils.upt(url),
								((ImageView) findViewById(R.id.bighead_midu)),
								AppContext.options_thumbnails, vpll);
			else {
				AppContext.imageLoader
						.displayImage("file://" + url,
								((ImageView) findViewById(R.id.bighead_midu)),
								AppContext.options_thumbnails_noCacheInDisk,
								vpll);
			}
		}
	}

	@Override
	protected final void initListeners() {
	}

	public final void playExitAnimation() {
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(300);
		as.addAnimation(aa);
		ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0,
				ScaleAnimation.RELATIVE_TO_SELF, locationX,
				ScaleAnimation.RELATIVE_TO_SELF, locationY);
		sa.setDuration(300);
		as.addAnimation(sa);

		rootView.startAnimation(aa);
		findViewById(R.id.item_layout).startAnimation(as);

		sa.setAnimationListener(new ExitAnimationListener(this));
	}

	@Override
	public void onBackPressed() {
		playExitAnimation();
	}

}
