/*
 * Lets a teacher change the password. The old, new and confirmation inputs are checked in order,
 * and if all pass, the token and both passwords go to PasswordChangeTask. The "defaultPassword"
 * intent extra turns on two extra steps: the old password is filled in from the saved login
 * preferences, and the back key also calls ActivityStack.finishAllActivities.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户修改密码界面
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 上下文
	 */
	Activity activity=PasswordActivity.this;
	
	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 提交按钮
	 */
	private Button confirmButton;
    
	/**
	 * 输入旧密码
	 */
    private EditText oldPasswordInput;
    /**
     * 输入新密码
     */
    private EditText newPasswordInput;
    /**
     * 确认新密码
     */
    private EditText confirmPasswordInput;
	/**
	 * 是否是默认密码，这需要从前一个界面传递过来
	 */
	private boolean isDefaultPassword;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_password);
		backButton = (Button) findViewById(R.id.back_button);
		confirmButton = (Button) findViewById(R.id.publish_button);
		oldPasswordInput = (EditText) findViewById(R.id.old_passWord_input);
		newPasswordInput = (EditText) findViewById(R.id.new_passWord_input);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_passWord_input);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is checked here, and it still goes on to the normal handling in super
		// after the stack call.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isDefaultPassword) {
				ActivityStack.getInstance().finishAllActivities();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		if (this.getIntent() != null) {
			// The flag is read here, after initViews, and both the prefill below and onKeyDown
			// depend on it; without the extra it stays false.
			isDefaultPassword = this.getIntent().getBooleanExtra("defaultPassword", false);
		}
		
		if (isDefaultPassword) {
			SP loginSp = new SP(activity, "ChildCloudTeacher", Context.MODE_PRIVATE);
		  	String passwordStr = loginSp.getString("LoginPassword", null);
		  	if(!StringUtils.isEmpty(passwordStr)){
		  		// The saved password is stored as Base64 text; it is decoded back into the plain
		  		// string and placed in the old-password field.
		  		passwordStr = new String(Base64.decode(passwordStr.getBytes(), Base64.DEFAULT));
		  		oldPasswordInput.setText(passwordStr);
		  	}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			// Unlike the back key, the on-screen back button calls finishAllActivities whether or
			// not the flag is set.
			ActivityStack.getInstance().finishAllActivities();
			break;
		case R.id.publish_button:
			// Checks run in order and stop at the first failure, showing a single toast. For
			// example, a new password of "123456" is rejected as too simple even when the
			// confirmation matches, and an empty confirmation is reported before a mismatch.
			if (StringUtils.isEmpty(oldPasswordInput.getText().toString())) {
				ToastUtil.showShortToast(activity, "请输入旧密码~");
			} else if (StringUtils.isEmpty(newPasswordInput.getText().toString())) {
				ToastUtil.showShortToast(activity, "请输入新密码~");
			} else if ("88888".equals(newPasswordInput.getText().toString())||"123456".equals(newPasswordInput.getText().toString())||"654321".equals(newPasswordInput.getText().toString())) {
				ToastUtil.showShortToast(activity, "您输入的密码过于简单，为了您账号的安全请重新输入~");
			} else if (StringUtils.isEmpty(confirmPasswordInput.getText().toString())) {
				ToastUtil.showShortToast(activity, "请再次输入新密码~");
			} else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
				ToastUtil.showShortToast(activity, "您两次输入的密码不一致，请重新输入~");
			}else {
				//提交服务器
				Map parameter = new HashMap();
				// The keys token, teapwd and newpwd are the parameter names handed to
				// PasswordChangeTask.
				parameter.put("token", AppContext.token);
				parameter.put("teapwd", oldPasswordInput.getText().toString());
				parameter.put("newpwd", newPasswordInput.getText().toString());
				new PasswordChangeTask(this).start(new Map[]{parameter});
			}
			break;
		}
	}

}
