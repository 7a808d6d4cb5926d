/*
 * Splash screen: onCreate sets up error reporting, the layout and the storage directories, and
 * shows the saved logo or a default icon. onResume runs the scale animation on the splash layout
 * and attaches a WelcomeAnimationListener to it.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.util.AbstractTemplateActivity;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends AbstractTemplateActivity {

	private RelativeLayout splashLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.activity_welcome);
		AppStorage.initDirectories(this);
		splashLayout = (RelativeLayout) this
				.findViewById(R.id.RelativeLayoutSplash);
		
			ImageView ivLogo = (ImageView) findViewById(R.id.iv_classLogo);
			SP sp = new SP(WelcomeActivity.this, "ChildCloudTeacher", Context.MODE_PRIVATE);
			// The logo URL is read from private preferences under "logo"; when it is absent or
			// empty, the default head icon is shown.
			String logo = sp.getString("logo", null);
			Logger.log("<WelcomeActivity>", "logo=====>" + logo);
			if (!StringUtils.isEmpty(logo)) {
				// RGB_565 and in-sample scaling keep the decoded bitmap small; the same default
				// icon covers an empty URI or a failed load, and the image is cached on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.icon_set_head)
				.showImageOnFail(R.drawable.icon_set_head).cacheOnDisc(true)
				.build();
				// The _upt query value comes from StringUtils.upt(logo) and becomes part of the
				// URL the image loader loads and caches.
				String url = logo + "?_upt=" + StringUtils.upt(logo);
				AppContext.imageLoader.displayImage(url, ivLogo, options);
			}else {
				ivLogo.setImageResource(R.drawable.icon_set_head);
			}
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		Animation logoAnimation = AnimationUtils.loadAnimation(this,
				R.anim.welcome_logo_scale);
		splashLayout.startAnimation(logoAnimation);
		logoAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}

}
