/*
 * Shows the about screen: the app's version name read from the package manager, a phone row that
 * opens the dialer, and a weibo row that opens WeiboActivity with a URL from resources. onCreate
 * wires the views to this activity as click listener, and onClick dispatches on the clicked view's
 * id.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.util.AbstractTemplateActivity;
import com.calvera.child.util.FontApplier;

public class  AboutUsActivity extends  AbstractTemplateActivity
                      implements View.OnClickListener
{
	Button backButton;
	RelativeLayout aboutRow;
	TextView weiboView, phoneView, versionView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about_us);
		
		aboutRow = (RelativeLayout) findViewById(R.id.aboutRow);
		FontApplier.applyTypeface(aboutRow, this);
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		weiboView = (TextView) findViewById(R.id.weiboView);
		weiboView.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.phoneView);
		phoneView.setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.versionView);
		
		// The shared header's done button is hidden with INVISIBLE, which keeps its space in the
		// layout, and the title is set to this screen's name.
		findViewById(R.id.doneButton).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.headTitle)).setText("关于我们");

        try {
        	// Looks up the version under a fixed package name; if that name is not installed,
        	// NameNotFoundException leaves versionView with its layout text.
        	String localVersion = getPackageManager().getPackageInfo("com.calvera.child", 0).versionName;
        	versionView.setText("版本号:V" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.backButton)finish();
		else if(v.getId() == R.id.phoneView)
		{
				// ACTION_DIAL only fills the dialer with the number; the user still starts the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getString(R.string.about_us_phone)));									
	    		startActivity(intent);
		}
		else if(v.getId() == R.id.weiboView)
		{
			Intent intent = new Intent(this,WeiboActivity.class);
			intent.putExtra("extra_url",getString(R.string.about_us_weibo)); 
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
