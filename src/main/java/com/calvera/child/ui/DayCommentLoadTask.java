package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.ClassData_DayCommentDAO;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.ListUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 异步读取班级小朋友数据，并显示小朋友列表
 */
final class DayCommentLoadTask extends CompatAsyncTask{
	private String date;
	private int loadMode;
	private String classId;
	List comments = null;
	private String title;
	private String errorMessage;
    final DayCommentActivity activity;
	
	public DayCommentLoadTask(DayCommentActivity activity, String title, String classId){
		this.activity = activity;
		this.title = title;
		this.classId = classId;
		loadMode = 0;
		// Today's date is the key for the local class cache.
		date = DateUtil.formatDateCompact(Long.valueOf(System.currentTimeMillis()));
	}
	
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		//先从本地缓存加载
		if(loadMode != 1 && activity.inputTime == 0){
			String localString = ClassData_DayCommentDAO.getInstance().queryData(classId, date);
			if(!StringUtils.isEmpty(localString)){
				comments = parseComments(localString);
				if(comments != null && comments.size() > 0){
					Logger.debug("<DayCommentActivity>", "从本地加载数据=====>");
					// The runnable reads the comments field when it runs, which can already hold
					// the network result.
					activity.runOnUiThread(new ApplyListRunnable(this));
				}
			}
		}
		Logger.debug("<DayCommentActivity>", "从网络加载数据=====>");
        Map<String, String> addDayCommentParams = new HashMap<String, String>(); 
        addDayCommentParams.put("token", AppContext.token);
        addDayCommentParams.put("class", classId); 
        if(activity.inputTime > 0){
            //时间为毫秒时转换为秒
            if(activity.inputTime > 1000000000000L){
                addDayCommentParams.put("time", Long.toString(activity.inputTime/1000));
            }else{
                addDayCommentParams.put("time", Long.toString(activity.inputTime));
            }
        } 
        String[] categoryResult = NetUtil2.postMultipartAsync(activity, null, null, ApiUrls.teacherCheckDayinfoUrl, addDayCommentParams, true);
        // Only status "1002" is parsed. Only a non-empty list is written to the class cache, and
        // only for the current day.
        if("1002".equals(categoryResult[0])){
        	comments = parseComments(categoryResult[1]);
        	if(comments != null && comments.size() > 0){
        		if(activity.inputTime == 0)
        			ClassData_DayCommentDAO.getInstance().updateData(classId, categoryResult[1], date);
        		// Runs after every non-empty network result, also when a past inputTime is shown.
        		DayCommentDAO.getInstance().deleteData(1, DateUtil.truncateToDay(System.currentTimeMillis()));
        	}
        }else{
        	// A "没有数据" reply gives an empty list, so the screen shows that the class has no
        	// children rather than an error.
        	if(!StringUtils.isEmpty(categoryResult[1]) && categoryResult[1].contains("没有数据")){
        		comments = new ArrayList();
        	}else{
        		// comments is not reset here. After a local hit a failed request still returns the
        		// local list and shows no error.
        		errorMessage = categoryResult[1];
        	}
        }
    	return comments;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List comments = (List) result;
		super.onPostExecute(comments);
		showComments(comments);
		if(comments == null){
			if(!StringUtils.isEmpty(errorMessage)){
				activity.headerText.setText(errorMessage);
			}else{
				activity.headerText.setText("网络错误，请重试~");
			}
			activity.headerView.setVisibility(View.VISIBLE);
		}else if(comments.size() == 0){
			activity.headerText.setText("该班级还未录入小朋友~");
			activity.headerView.setVisibility(View.VISIBLE);
		}else{
			activity.headerView.setVisibility(View.GONE);
		}
		// A null result is stored as well, so ClassPickerClickListener will load this class again.
		activity.babiesByClass.put(classId, comments);
		activity.hideLoading();
	}

	/**
	 * Rebuilds the selection from the draft's comma-separated babyids, skipping empty parts:
	 * "a,,b" selects a and b.
	 */
	synchronized void showComments(List comments){
		activity.selectedBabyIds.clear();
		if(activity.localComment != null){
			String babyids = activity.localComment.getBabyids();
			if(!StringUtils.isEmpty(babyids)){
				String[] ids = babyids.split(",");
				if(ids != null && ids.length > 0){
					for(String id : ids){
						if(!StringUtils.isEmpty(id)){
							activity.selectedBabyIds.add(id);
						}
					}
				}
			}
		}
		DayCommentActivity.updateSendButton(activity);
		if(activity.classAdapter == null){
			activity.classAdapter = new BabyListAdapter(activity, comments);
	        activity.babyList.setAdapter(activity.classAdapter);
		}else{
			activity.classAdapter.refresh(comments);
		}
		activity.title.setText(title);
		if(comments != null){
			activity.totalText.setText("全班"+comments.size()+"人");
			if(activity.sentIdsByClass.get(activity.classId) != null){
				activity.sentText.setText("已发送"+activity.sentIdsByClass.get(activity.classId).size()+"人");
				// Unsent is the class size minus the sent set size, for example 30 and 12 give
				// "未发送18人".
				activity.unsentText.setText("未发送"+(comments.size() - activity.sentIdsByClass.get(activity.classId).size())+"人");
			}else{
				activity.sentText.setText("已发送0人");
				activity.unsentText.setText("未发送"+comments.size()+"人");
			}
		}else{
			activity.totalText.setText(null);
			activity.sentText.setText(null);
			activity.unsentText.setText(null);
		}
	}
	
	/**
	 * Returns null when result is null or "data" is not a JSONArray, and an empty list when that array
	 * is empty.
	 */
	private List parseComments(String result){
		List parseComments = null;
		if(result == null)
			return parseComments;
		JSONObject root = JSON.parseObject(result);
		Object obj = root.get("data");
		if(obj instanceof JSONArray){
			parseComments = new ArrayList();
			JSONArray array = (JSONArray) obj;
			if(array.size() > 0){
				JSONObject data = array.getJSONObject(0);
				int count = data.getIntValue("counts");
				String dayinfoIds = data.getString("dayinfo_ids");
				Logger.debug("<DayCommentActivity>", "dayinfo_ids----->"+dayinfoIds);
				// The sent set is created for activity.classId even when there are no ids, so
				// later lookups find a set.
				if(activity.sentIdsByClass.get(activity.classId) == null){
					activity.sentIdsByClass.put(activity.classId, new HashSet());
				}
				if(!StringUtils.isEmpty(dayinfoIds)){
					if(dayinfoIds.contains(",")){
						String[] idsArray = dayinfoIds.split(",");
						for(String id : idsArray){
							activity.sentIdsByClass.get(activity.classId).add(id);
						}
					}else{
						activity.sentIdsByClass.get(activity.classId).add(dayinfoIds);
					}
				}
				// Children are read from keys "0" to counts-1. Keys that are not objects are
				// skipped.
				for(int i = 0; i < count; i++){
					Object dObj = data.get(String.valueOf(i));
					if(dObj instanceof JSONObject){
						JSONObject dData = (JSONObject) dObj;
						BabyBean comment = new BabyBean();
						comment.setId(dData.getString("id"));
						comment.setName(dData.getString("title"));
						comment.setThumb(dData.getString("thumb"));
						parseComments.add(comment);
					}
				}
			}
		}
		// If sorting fails, the error is printed and the list is returned in server order.
		if(parseComments != null && parseComments.size() > 0)
			try {
				ListUtil.sort(parseComments);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return parseComments;
	}
}
