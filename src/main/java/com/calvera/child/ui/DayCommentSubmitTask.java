/*
 * Posts a baby's day comment form to the server and updates the activity's form afterwards.
 * onPreExecute locks the inputs and shows a loading crouton. doInBackground sends the given
 * argument map, and on a success reply it marks babyState as sent and saves it through
 * BabyStateDao. onPostExecute hides the crouton, then either shows the saved state or re-enables
 * the inputs for another attempt.
 */
package com.calvera.child.ui;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.BabyStateDao;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.TimeUtils;
import com.calvera.child.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;

final class DayCommentSubmitTask extends AsyncTask<Map<String,String>, Void,String > {
	private String babyId;
	final ChildStateActivity activity;

	@Override
	protected String doInBackground(Map<String,String>... postArgs) {
		// Only the first map is used, and its "babyid" entry is also the key under which the state
		// is saved.
		babyId=postArgs[0].get("babyid");
		
		String mUrl =ApiUrls. addTodayInfoUrl;
		
		
			String[] result = NetUtil2.postMultipartAsync(activity.activity,
					null, null, mUrl, postArgs[0], true);

			// Only a "1001" status whose text contains the success marker counts as sent; other
			// texts with that status are toasted from the background thread.
			if ("1001".equals(result[0])) {
				if (result[1].contains("成功")) {
					activity.babyState.setSend(1);
					BabyStateDao.getInstance().update(babyId,
							activity.babyState,
							TimeUtils.formatTimestamp(System.currentTimeMillis())+"");
				}else{
					ToastUtil.showToastOnUiThread(activity.activity,
							result[1]);
				}
			}
			// The text is returned rather than the status, so onPostExecute decides success by the
			// same marker.
			return result[1];

	}

	DayCommentSubmitTask(ChildStateActivity activity) {
		this.activity = activity;
	}

	DayCommentSubmitTask(ChildStateActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		this.activity.teaInfoEdit.setEnabled(false);
		this.activity.submitButton.setEnabled(false);
		this.activity.submitButton.setVisibility(View.GONE);
		
		this.activity.firstStateLayout.setEnabled(false);
		this.activity.secondStateLayout.setEnabled(false);
		this.activity.thirdStateLayout.setEnabled(false);
		// Any earlier crouton is hidden before the field is replaced, so only one stays on screen.
		if (activity.loadingCrouton != null) {
			activity.loadingCrouton.hide();
		}
		LayoutInflater inflater = LayoutInflater
				.from(this.activity.activity);
		View toastView = inflater.inflate(R.layout.new_event_toast, null);
		this.activity.loadingCrouton = Crouton.make(
				this.activity.activity, toastView, R.id.activity_child_state_container);
		this.activity.loadingCrouton.show();
		this.activity.submitView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	
		this.activity.loadingCrouton.hide();
		this.activity.loadingCrouton = null;
		this.activity.submitView.setVisibility(View.GONE);
		if(!StringUtils.isEmpty(result)){
		if (result.contains("成功")) {
			ToastUtil.showShortToast(this.activity.activity,"提交成功！");
			// The note field stays visible only when babyState holds a note.
			if (StringUtils.isEmpty(activity.babyState.getTea_info())) {
				this.activity.teaInfoEdit.setVisibility(View.GONE);
			}
			this.activity.showState(this.activity.selectedIndex,
					this.activity.babyState.getState(activity.selectedIndex));
			
			// A successful submit is recorded as an analytics event tagged with the school's name
			// and id.
			Map<String, String> map = new HashMap<String, String>();
			map.put("SCHOOL_NAME", AppContext.companyname+"_"+AppContext.company_id);
			MobclickAgent.onEvent(this.activity.activity, "T_Android_DayComments", map);
		}else {
			this.activity.teaInfoEdit.setEnabled(true);
			this.activity.submitButton.setEnabled(true);
			this.activity.submitButton.setVisibility(View.VISIBLE);

			this.activity.firstStateLayout.setEnabled(true);
			this.activity.secondStateLayout.setEnabled(true);
			this.activity.thirdStateLayout.setEnabled(true);
		}
		}else{
			// An empty result re-enables the form just like a failure text does, so the user can
			// submit again.
			this.activity.teaInfoEdit.setEnabled(true);
			this.activity.submitButton.setEnabled(true);
			this.activity.submitButton.setVisibility(View.VISIBLE);

			this.activity.firstStateLayout.setEnabled(true);
			this.activity.secondStateLayout.setEnabled(true);
			this.activity.thirdStateLayout.setEnabled(true);
		}

	}
}
