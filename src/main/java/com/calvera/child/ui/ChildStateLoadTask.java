/*
 * Loads today's state record for the activity's baby off the main thread and then fills the
 * activity's form. It tries the local BabyStateDao first and asks the server only when that finds
 * nothing. onPreExecute disables the inputs. doInBackground writes the result into
 * activity.babyState and caches any server copy. onPostExecute hides the loading crouton and shows
 * the teacher note and the selected state. On a cache miss, the background work shows the crouton
 * through QueryDialogRunnable on the UI thread.
 */
package com.calvera.child.ui;

import android.view.View;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyState;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.BabyStateDao;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.TimeUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ChildStateLoadTask extends CompatAsyncTask {
	final ChildStateActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		return loadBabyState();
	}

	@Override
	protected final void onPostExecute(Object result) {
		BabyState babyState = (BabyState) result;
		super.onPostExecute(babyState);
		if (this.activity.loadingCrouton != null) {
			this.activity.loadingCrouton.hide();
			this.activity.loadingCrouton = null;
			// The submitView is hidden together with the crouton, and only when a crouton is still
			// set.
			this.activity.submitView.setVisibility(View.GONE);
		}
		// The field and the result are the same object, because loadBabyState always returns
		// activity.babyState.
		if (!StringUtils.isEmpty(this.activity.babyState.getTea_info())) {
			this.activity.teaInfoEdit.setText(this.activity.babyState
					.getTea_info());
		} else {
			// An empty note hides the edit box instead of showing an empty field.
			this.activity.teaInfoEdit.setVisibility(View.GONE);
		}

		this.activity.showState(this.activity.selectedIndex,
				this.activity.babyState.getState(this.activity.selectedIndex));
	}

	ChildStateLoadTask(ChildStateActivity activity) {
		this.activity = activity;
	}

	ChildStateLoadTask(ChildStateActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.teaInfoEdit.setEnabled(false);
		this.activity.firstStateLayout.setEnabled(false);
		this.activity.secondStateLayout.setEnabled(false);
		this.activity.thirdStateLayout.setEnabled(false);
		this.activity.submitButton.setEnabled(false);
		this.activity.submitButton.setVisibility(View.GONE);
	}

	private BabyState loadBabyState() {

		// The record is looked up by the baby id and TimeUtils.formatTimestamp of the current
		// time; a hit returns at once with no request.
		this.activity.babyState = BabyStateDao.getInstance().query(
				this.activity.baby.getId(),
				"" + TimeUtils.formatTimestamp(System.currentTimeMillis()));
		if (this.activity.babyState != null) {
			Logger.debug("<ChildStateActivity>", "mBabyStat----->"
					+ this.activity.babyState.toString());
			return this.activity.babyState;
		}
		// A fresh BabyState is set before the request, so the activity holds a non-null state even
		// when the request fails.
		this.activity.babyState = new BabyState();
		this.activity.activity.runOnUiThread(new QueryDialogRunnable(this));
		Map<String, String> postArgs = new HashMap<String, String>();
		postArgs.put("token", AppContext.token);
		postArgs.put("babyid", activity.baby.getId());
		postArgs.put("class", activity.baby.getClassID());

		String[] result = NetUtil2.postMultipartAsync(activity.activity, null,
				null, ApiUrls.lookBabyDayinfoUrl, postArgs, true);
		// Only a "1002" status is parsed; for other statuses result[1] holds the text that may be
		// toasted.
		if ("1002".equals(result[0])) {
			JSONObject js;
			try {
				js = new JSONObject(result[1]);
				js = js.optJSONArray("data").getJSONObject(0);
				activity.babyState.setBabyID(activity.baby.getId());
				activity.babyState.setSend(1);

				// The server's values start at 1 and the local states start at 0. For example, a
				// "dinner" of 2 is stored as state 0 with the value 1.
				activity.babyState.setState(0, js.getInt("dinner") - 1);
				activity.babyState.setState(1, js.getInt("water") - 1);
				activity.babyState.setState(2, js.getInt("sleep") - 1);
				activity.babyState.setState(3, js.getInt("shit") - 1);
				activity.babyState.setState(4, js.getInt("tw") - 1);
				activity.babyState.setState(5, js.getInt("mood") - 1);

				activity.babyState.setTea_info(js.getString("tea_info"));

				// the server sends seconds; append "000" to get milliseconds
				String inputtime = js.getString("inputtime") + "000";
				// The server copy is cached under its own inputtime. For example, "1400000000"
				// becomes 1400000000000 ms before formatting.
				BabyStateDao.getInstance()
						.update(activity.babyState.getBabyID(),
								activity.babyState,
								TimeUtils.formatTimestamp(Long
										.parseLong(inputtime)) + "");
			} catch (JSONException e) {
				e.printStackTrace();
				// On malformed JSON, the partly filled state is replaced by an empty one.
				activity.babyState = new BabyState();
			}
		} else {
			// A reply containing the marker text is not shown; any other failure text is toasted
			// from this background thread.
			if (!result[1].contains("没有数据")) {
				ToastUtil.showToastOnUiThread(activity.activity, result[1]);
			}
		}

		return activity.babyState;
	}
}
