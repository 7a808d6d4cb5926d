/*
 * Publishes or edits a parent-child assignment in the background. The request map carries the
 * endpoint under "url", which decides the mode: addTaskUrl means a new assignment, and any other
 * address means an edit. It may also carry an image name under "img", which is uploaded to Upyun
 * before the form is posted. Failures found in the background show a toast there and return null,
 * so onPostExecute only hides the loading Crouton. A success sets the activity's changed flag,
 * finishes it and logs an analytics event.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.LayoutInflater;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.upyun.SignException;
import com.calvera.child.upyun.RequestSigner;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步提交亲子作业
 */
final class PublishSchoolWorkTask extends CompatAsyncTask implements ProgressListener {

	final NewSchoolWorkActivity activity;

	PublishSchoolWorkTask(NewSchoolWorkActivity activity) {
		this.activity = activity;
	}

	// 供外部类创建实例
	PublishSchoolWorkTask(NewSchoolWorkActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitWork((Map[])params);
	}
	
	private String submitWork(Map... params){
		Map map = params[0];
		map.put("token", AppContext.token);
		// The endpoint is taken out of the map so it isn't posted as a field, and it is kept in
		// the url field for onPostExecute to pick the mode.
		url = (String)map.get("url");
		map.remove("url");
		String imageName = (String)map.get("img");
		String result = null;
		if(imageName!=null){
			String[] imageResult = uploadImage(imageName);
			// thumb gets the upload's second element whether or not the upload succeeded; a
			// failure then returns before anything is posted.
			map.put("thumb", imageResult[1]);
			if("1002".equals(imageResult[0])
					&& !StringUtils.isEmpty(imageResult[1])){
				imageName = imageResult[1];
			}else{
				ToastUtil.showToastOnUiThread(activity.activity,"网络出错，发布亲子作业失败");
				return result;
			}
		}else{
			imageName = null;
		}
		
		if(imageName!=null){
			map.put("img", imageName);
		}
		String[] resultArray = NetUtil2.postMultipartAsync(
				activity.activity, null, null, url, map,
				true);
		// A reply without either marker is shown as a toast and turned into null, so onPostExecute
		// does nothing with it.
		if(resultArray[1].contains("成功") || resultArray[1].contains("失败")){
		
		}else{
			ToastUtil.showToastOnUiThread(activity.activity,resultArray[1]);
			return null;
		}
		return resultArray[1];
	}
	
	@Override
	protected void onPostExecute(Object object) {
		String result = (String) object;
		super.onPostExecute(result);
		if (activity.loadingCrouton != null) {
			activity.loadingCrouton.hide();
			activity.loadingCrouton = null;
		}
		if (!StringUtils.isEmpty(result)) { // 请求服务器数据成功
			if(ApiUrls.addTaskUrl.equals(url)){
				
				if (result.contains("成功")) {
					ToastUtil.showShortToast(activity.activity, "发布亲子作业成功！");
					
					// Set before finish so the activity can report that data changed.
					activity.changed = true;
					activity.finish();			
					
					HashMap<String, String> event = new HashMap<String, String>();
					// The event's SCHOOL_NAME value is the company name and id joined by "_".
					event.put("SCHOOL_NAME", AppContext.companyname+"_"+AppContext.company_id);
					MobclickAgent.onEvent(activity.activity,"T_Android_FamilyWork", event);//自定义事件
									
				} else if (result.contains("失败")) {
					ToastUtil.showShortToast(activity.activity, "发布亲子作业失败！");
				}
				else {
					ToastUtil.showShortToast(activity.activity, result);
				}
			}else{
				if (result.contains("成功")) {
					ToastUtil.showShortToast(activity.activity, "修改亲子作业成功！");
					activity.changed = true;
					activity.finish();		
					
					
					HashMap<String, String> event = new HashMap<String, String>();
					event.put("SCHOOL_NAME", AppContext.companyname+"_"+AppContext.company_id);
					MobclickAgent.onEvent(activity.activity,"T_Android_FamilyWork", event);//自定义事件
				} else if (result.contains("失败")) {
					ToastUtil.showShortToast(activity.activity, "修改亲子作业失败！");
				}
				else {
					ToastUtil.showShortToast(activity.activity, result);
				}
			}
		}
	}
	
	/**
	 * Starts as "" until submitWork sets it, so a task that never ran takes the edit branch in
	 * onPostExecute.
	 */
	private String url="";

	private String[] uploadImage(String imagePath) {
		String[] result = { "1001", "" };
		String ps = "";
		try {
			// Same signing as for notifications: an expiry 5,000,000 s ahead, and an empty policy
			// if signing throws.
			long expiration = System.currentTimeMillis() / 1000 + 5000000;
			ps = RequestSigner.sign(StringUtils.getImagePath(1), expiration, "childyun-img");
		} catch (SignException e) {
			e.printStackTrace();
		}
		String sig = RequestSigner.sign(ps + "&YOUR_FORM_API_SECRET");
		result = NetUtil2.uploadToUpyun(ps,sig,
				"childyun-img", imagePath, this);
		// The caller gets the upload result as it stands and checks its code and path itself.
		return result;
	}

	/**
	 * 在doInBackground之前运行
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 加载进度条
		View layout = LayoutInflater.from(activity.activity)
				.inflate(R.layout.new_event_toast,
						null);
		// The Crouton is stored on the activity so onPostExecute can hide it and clear the
		// reference.
		activity.loadingCrouton = Crouton.make(activity.activity, layout, R.id.activity_new_notify_main_container);
		activity.loadingCrouton.show();
	}

	@Override
	public void transferred(long num) {
	}
}
