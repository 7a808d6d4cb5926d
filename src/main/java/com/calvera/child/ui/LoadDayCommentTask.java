/*
 * Loads one baby's daily comment for read-only display. doInBackground takes the baby id and class
 * id, tries the local DAO for today when no inputTime is set, and otherwise posts to the look-up
 * API. onPostExecute then locks the text input, hides send and save, and shows the comment's
 * icons. When nothing was found it leaves the screen editable, and it hides loading in both cases.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DayComment;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载考评数据任务
 */
final class LoadDayCommentTask extends CompatAsyncTask{
    final DayCommentActivity activity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadComment((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		DayComment dayComment = (DayComment) result;
		super.onPostExecute(dayComment);
		if(dayComment != null){
			activity.teaInfoInput.setEnabled(false);
			activity.teaInfoInput.setHint(null);
			activity.teaInfoInput.setText(dayComment.getTea_info());
			activity.sendButton.setVisibility(View.INVISIBLE);
			activity.saveButton.setVisibility(View.INVISIBLE);
			DayCommentActivity.showCommentIcons(activity, dayComment);
		}
		activity.hideLoading();
	}
	
	LoadDayCommentTask(DayCommentActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 加载小朋友某天的日志，参数为小朋友id和班级id
	 */
	private DayComment loadComment(String... params){
		DayComment dayComment = null;
		String classOrBabyId = params[0];
		// The local store is consulted only for today, when inputTime is 0; a specific inputTime
		// always goes to the server.
		if(activity.inputTime == 0){
			dayComment = DayCommentDAO.getInstance().query(classOrBabyId, DateUtil.truncateToDay(System.currentTimeMillis()), 1);
		}
		if(dayComment == null){
			if(!activity.activity.isFinishing()){
				// The loading indicator is shown on the UI thread only when a network request
				// follows.
				activity.runOnUiThread(new ShowLoadingRunnable(this));
			}
			String classId = params[1];
	        Map<String, String> addDayCommentParams = new HashMap<String, String>(); 
	        addDayCommentParams.put("token", AppContext.token);
	        addDayCommentParams.put("babyid", classOrBabyId);
	        addDayCommentParams.put("class", classId); 
            if(activity.inputTime > 0){
                //时间为毫秒时转换为秒
                if(activity.inputTime > 1000000000000L){
                    addDayCommentParams.put("time", Long.toString(activity.inputTime/1000));
                }else{
                    addDayCommentParams.put("time", Long.toString(activity.inputTime));
                }
            }
	        String[] categoryResult = NetUtil2.postMultipartAsync(activity.activity, null, null, ApiUrls.lookBabyDayinfoUrl, addDayCommentParams, true);
	        // Only code 1002 is parsed, taking the first element of the data array. A parse
	        // failure is printed and leaves the result null.
	        if("1002".equals(categoryResult[0])){
		        try {
		        	com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(categoryResult[1]);
					dayComment = com.alibaba.fastjson.JSON.parseObject(root.getJSONArray("data").getString(0), DayComment.class);
					// Only today's comments are cached, which matches the local lookup above.
					if(dayComment != null && activity.inputTime == 0){
						DayCommentDAO.getInstance().update(new DayCommentLocal(dayComment, true));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }else{
	        	// Errors are shown to the user, except the no-data message.
	        	if(!categoryResult[1].contains("没有数据")){
	        		ToastUtil.showMessageDialogIfActive(activity.activity, R.id.day_comment_fl_prompt,  categoryResult[1]);
	        	}
	        }
		}
	
		return dayComment;
	}
}
