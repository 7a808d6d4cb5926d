/*
 * Submits an edited dynamic. doInBackground adds the login token to the first parameter map, posts
 * it to oneUpDynamicUrl and returns only the message at index 1. onPostExecute hides loading. A
 * message containing 成功 is a success: it returns dynamicBean to the caller and closes the screen.
 * Other messages are shown as they are, and an empty one produces a failure toast.
 */
package com.calvera.child.ui;

import android.content.Intent;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.Map;

final class DynamicEditTask extends CompatAsyncTask {
	final DynamicManageEditActivity activity;

	DynamicEditTask(DynamicManageEditActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		Map[] m = (Map[]) params;
		m[0].put("token", AppContext.token);
		ActivityStack.getInstance();
		String[] value = NetUtil2.postMultipartAsync(ActivityStack
				.getTopActivity(), null, null, ApiUrls.oneUpDynamicUrl,
				m[0], true);
		return value[1];
	}

	protected final void onPostExecute(Object result) {
		String resultMsg = (String) result;
		super.onPostExecute(resultMsg);
		activity.hideLoading();
		if (!StringUtils.isEmpty(resultMsg)) {
			if (resultMsg.contains("成功")) {
				ToastUtil.showToastMessage(activity.host, "修改成功");
				Intent data = new Intent();
				data.putExtra("dynamicBean", activity.dynamicBean);
				// The caller receives this result code, 913, in onActivityResult together with the
				// bean extra.
				activity.setResult(913, data);
				activity.finish();
			} else {
				ToastUtil.showToastMessage(activity.host, resultMsg);
			}
		} else {
			ToastUtil.showToastMessage(activity.host, "修改失败~");
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}
}
