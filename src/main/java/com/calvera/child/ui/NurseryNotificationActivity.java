/*
 * Shows the nursery notification list full-screen by placing a NurseryNotificationFragment into
 * content_fragment, with the back button closing the screen. loadData decides the fragment's
 * isBoss argument from the current teacher, and that flag controls the fragment's publish button
 * and long-click actions.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.calvera.child.api.AppStorage;

/**
 * 园务通知列表
 */
public class NurseryNotificationActivity extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_nursery_notification);
		((TextView)findViewById(R.id.title_text)).setText("园务通知");
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		//加载列表视图
		FragmentTransaction tran=getSupportFragmentManager().beginTransaction();
		NurseryNotificationFragment f= new NurseryNotificationFragment();
		
		Bundle args=new Bundle();
		// isBoss is true only when a current teacher exists and its is_boos value is exactly "1";
		// a null teacher or any other value gives false.
		args.putBoolean("isBoss", AppStorage.currentTeacher!=null&&"1".equals(AppStorage.currentTeacher.getIs_boos()));
		f.setArguments(args);
		
		tran.replace(R.id.content_fragment,f );
		tran.commit();
	}
}
