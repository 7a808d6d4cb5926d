package com.calvera.child.ui;

import android.content.Context;
import android.util.Base64;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.SP;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.Map;

/**
 * 修改密码：提交 token、teapwd（旧密码）和 newpwd（新密码）。成功后更新记住的登录密码并关闭界面。
 */
final class PasswordChangeTask extends CompatAsyncTask {
	final PasswordActivity activity;
	private String newPassword;

	PasswordChangeTask(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Map map = ((Map[]) params)[0];
		this.newPassword = (String) map.get("newpwd");
		return NetUtil2.postMultipartAsync(this.activity, null, this.activity.loadingDialog, ApiUrls.updatePwdUrl, map, true);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String[] result = (String[]) obj;
		super.onPostExecute(result);
		this.activity.hideLoading();
		if ("1002".equals(result[0])) {
			SP sp = new SP(this.activity, "ChildCloudTeacher", Context.MODE_PRIVATE);
			// 只在记住了密码时更新保存的密码
			if (!StringUtils.isEmpty(sp.getString("LoginPassword", null))) {
				sp.commit("LoginPassword", Base64.encodeToString(this.newPassword.getBytes(), Base64.DEFAULT));
			}
			ToastUtil.showShortToast(this.activity, "修改密码成功~");
			this.activity.finish();
		} else {
			ToastUtil.showShortToast(this.activity, StringUtils.isEmpty(result[1]) ? "修改密码失败，请重试~" : result[1]);
		}
	}
}
