/*
 * Fetches the parent contacts of a child and offers the ones that have a phone number in a dial
 * dialog. onPreExecute shows a loading dialog that cannot be cancelled. doInBackground posts the
 * child id from args[0] and parses the reply into BabyPhoneNum objects. onPostExecute makes the
 * dialog cancelable again, hides it and builds the list. A chosen item is passed to
 * DialPhoneClickListener along with the same filtered list, so item index and contact index line
 * up.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyPhoneNum;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载联系人电话
 */
final class LoadPhoneNumbersTask extends CompatAsyncTask {
	final BabyHomeActivity activity;

	@Override
	protected final Object doInBackground(Object... args) {
		List<BabyPhoneNum> result = null;
		// args must really be a String array with the child id first; the cast fails for any other
		// array type.
		final String[] params = (String[]) args;
		final Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", AppContext.token);
		reqParams.put("childId", params[0]);
		final String response[] = NetUtil2.postMultipartAsync(activity.activity,
				null, null, ApiUrls.parentUrl, reqParams, true);
		// 1.请求成功
		if ("1002".equals(response[0])) {
			result = parsePhoneNumbers(response[1]);
		} else if (!StringUtils.isEmpty(response[1])) {
			if (response[1].contains("没有数据")) {
				ToastUtil.showMessageDialogIfActive(activity.activity,
						R.string.tip, "暂无联系人电话~");
			} else {
				ToastUtil.showMessageDialogIfActive(activity.activity,
						R.string.tip, response[1]);
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		final List<BabyPhoneNum> phones = (List<BabyPhoneNum>) result;
		super.onPostExecute(phones);
		activity.loadingDialog.setCancelable(true);
		activity.hideLoading();
		// 显示联系人电话
		if (phones == null || phones.size() <= 0) {
			return;
		}
		// 设置电话列表
		final String[] phoneInfos = new String[phones.size()];
		final List<BabyPhoneNum> canDialedPhones = new ArrayList<BabyPhoneNum>();
		for (int i = 0; i < phones.size(); i++) {
			// 2.有电话号码的，才可以拨打
			if (!StringUtils.isEmpty(phones.get(i).getPhone())) {
				// Entries are written at the next free slot, so contacts without a phone leave no
				// gap; for example, with phones A, empty, C, slots 0 and 1 get A and C, and the
				// copy below trims the array to length 2.
				phoneInfos[canDialedPhones.size()] = phones.get(i).getName() + "  "
						+ phones.get(i).getPhone();
				canDialedPhones.add(phones.get(i));
			}
		}
		// 列表项与可拨打的电话一一对应
		final String[] dialableInfos = Arrays.copyOf(phoneInfos,
				canDialedPhones.size());

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setTitle(null).setItems(dialableInfos,
				new DialPhoneClickListener(this, canDialedPhones));
		final AlertDialog alertDialog = builder.create();
		if (!activity.activity.isFinishing()) {
			alertDialog.show();
		}
	}

	LoadPhoneNumbersTask(BabyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog.setCancelable(false);
		activity.showLoading();
	}

	/**
	 * 从服务器返回信息中解析出联系人电话集合
	 */
	private static List<BabyPhoneNum> parsePhoneNumbers(String response) {
		List<BabyPhoneNum> result = null;
		try {
			final JSONObject json = new JSONObject(response);
			final JSONArray data = json.getJSONArray("data");
			final JSONObject jsonData = data.getJSONObject(0);
			final int counts = jsonData.getInt("counts");
			// Contacts sit in the data object under keys "0" to counts-1, not in an array; a
			// missing key ends the loop through the catch, and the entries read so far are
			// returned.
			if (counts > 0) {
				result = new ArrayList<BabyPhoneNum>();
				String key = null;
				String value = null;
				for (int n = 0; n < counts; n++) {
					key = String.valueOf(n);
					value = jsonData.getString(key);
					result.add(JSON.parseObject(value,
							BabyPhoneNum.class));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
