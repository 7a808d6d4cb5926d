/*
 * Collects a feedback text and submits it, and raises the keyboard shortly after the screen loads.
 * loadData schedules ShowKeyboardTask4 on a Timer 200 ms later, and onDestroy cancels that timer
 * so the task cannot run after the activity is gone. The publish click either shakes an empty
 * input or starts SubmitOpinionTask with the entered text.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calvera.child.util.StringUtils;
import com.calvera.child.view.LoadingDialog;

import java.util.Timer;

/**
 * 发表意见反馈
 */

public class OpinionActivity extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_opinion);
		contentInput=(EditText)findViewById(R.id.opinion_input);
		contentInput.requestFocus();
		//设置标题
		findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.title_text)).setText("意见反馈");
	}

	/**
	 * 输入框
	 */
    EditText contentInput;

	@Override
	protected void initListeners() {
		//点击返回时退出界面
		findViewById(R.id.back_button).setOnClickListener(this);
		
		//点击发表反馈时
		findViewById(R.id.publish_button).setOnClickListener(this);
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		
		//延迟200毫秒后执行
		if (timer != null) {
			// Cancelling an earlier timer keeps a repeated loadData from leaving two pending
			// keyboard tasks.
			timer.cancel();
		}
		timer=new Timer();
		timer.schedule(new ShowKeyboardTask4(this), 200);
	}

	private Timer timer;

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	Activity activity=OpinionActivity.this;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.publish_button://发表意见
			if(StringUtils.isEmpty(contentInput.getText().toString())){
				Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
				contentInput.startAnimation(animation);
			} else {
				new SubmitOpinionTask(this).start(new String[] { contentInput.getText().toString() });
			}
			break;
		}
	}
	
	private LoadingDialog loadingDialog3;
	@Override
	protected void onPause() {
		try {
			// The dismiss is wrapped in a try block so that an exception while dismissing cannot
			// stop super.onPause from running.
			if (this.loadingDialog3 != null
					&& loadingDialog3.isShowing()) {
				loadingDialog3.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
}
