/*
 * Posts the collected comment parameters to the add-info API. onPreExecute shows loading.
 * doInBackground adds the token and sends, and on code 1001 with a success message it marks the
 * local comment sent, stores it and calls activity.finish(). onPostExecute hides loading and
 * judges by the message text alone. On success it resets the screen and records the selected
 * babies as sent for the class; otherwise it shows the message or a failure prompt.
 */
package com.calvera.child.ui;

import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 发送考评数据任务
 */
final class SubmitCommentTask extends CompatAsyncTask{
    final DayCommentActivity activity;
    private Map params;
	
	@Override
	protected final Object doInBackground(Object... args) {
        // The token is written into the caller's map, the same map that saveComment received.
        params.put("token", AppContext.token);
	    String[] addDayCommentResult = NetUtil2.postMultipartAsync(activity.activity, null, null, ApiUrls.addTodayInfoUrl, params, true);
	    // Under code 1001, a message without the success text is shown right away.
	    if("1001".equals(addDayCommentResult[0])){
	    	if(addDayCommentResult[1].contains("成功")){
	    		if(activity.localComment != null){
	    			activity.clearDraft();
	    			activity.localComment.setSend(true);
	    			DayCommentDAO.getInstance().update(activity.localComment);
	    		}
	    		activity.finish();
	    	}else{
		    	ToastUtil.showMessageDialogIfActive(activity.activity, R.id.day_comment_fl_prompt, addDayCommentResult[1]);
	    	}
	    }
		// The message text, not the result code, is what onPostExecute acts on.
		return addDayCommentResult[1];
	}

	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		super.onPostExecute(message); 
		activity.hideLoading();
    	if(!StringUtils.isEmpty(message)){
    		if(message.contains("成功")){
    			ToastUtil.showMessageDialog(activity.activity, R.id.day_comment_fl_prompt, "提交成功~");
    			activity.teaInfoInput.setText(null);
    			activity.teaInfoInput.setHint("请输入内容，限100字以内");
    			activity.sendButton.setText("发布");
    			activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.f2));
    			// Only rows in cache are restyled now. Other rows pick up the plane from
    			// sentIdsByClass when BabyListAdapter next draws them.
    			for(Map.Entry<DayCommentViewHolder, String> entry : activity.cache.entrySet()){
    				if(activity.selectedBabyIds.contains(entry.getValue())){
    					entry.getKey().iconThird.setImageResource(R.drawable.closedeye);
    					entry.getKey().iconSecond.setVisibility(ImageView.VISIBLE);
    					entry.getKey().iconSecond.setImageResource(R.drawable.paperplane);
    				}
    			}
    			// The sent set for a class is created on its first successful submit and is then
    			// merged with the selection before the selection is cleared.
    			if(activity.sentIdsByClass.get(activity.classId) == null){
    				activity.sentIdsByClass.put(activity.classId, new HashSet());
    			}
    			activity.sentIdsByClass.get(activity.classId).addAll(activity.selectedBabyIds);
    			activity.selectedBabyIds.clear();
    			activity.resetInputState();
                HashMap<String, String> umHashMap = new HashMap<String, String>();
                umHashMap.put("SCHOOL_NAME", AppContext.companyname + "_" + AppContext.company_id);
                MobclickAgent.onEvent(activity.activity, "T_Android_DayComments", umHashMap);
    		}else{
    			ToastUtil.showMessageDialog(activity.activity, R.id.day_comment_fl_prompt, message);
    		}
    	}else{
    		// An empty or null message gets a generic failure prompt.
    		ToastUtil.showMessageDialog(activity.activity, R.id.day_comment_fl_prompt, "提交失败~");
    	}
	}

    public SubmitCommentTask(DayCommentActivity activity, Map params){
        this.activity = activity;
        this.params = params;
    }
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}
	
}
