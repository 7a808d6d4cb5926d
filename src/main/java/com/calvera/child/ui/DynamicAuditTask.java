/*
 * Sends an audit request for one dynamic, or for the fragment's whole selection, then moves the
 * audited beans out of the teacher and current lists into parentList. The task expects execute to
 * be called with a String array whose first element is the dt_id. The bean passed to the
 * constructor only decides which beans are moved afterwards: null means every selected item,
 * otherwise just that bean.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DynamicAuditTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	private DynamicBean bean;
	
	public DynamicAuditTask(DynamicManageFragment fragment,DynamicBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}
	
	 @Override  
	 protected final void onPreExecute() { 
	  super.onPreExecute();
	  fragment.showLoading();
	 }
	 
	 @Override  
	 protected final Object doInBackground(Object... params) { 
		 String errorStr = null;
		 Map<String,String> map = new HashMap<String,String>();
		 map.put("token", AppContext.token);
		 // This cast works only when the varargs array really is a String[], so execute must be
		 // given String arguments.
		 map.put("dt_id", ((String[])params)[0]);
    	  String[] error = NetUtil2.postMultipartAsync(fragment.hostActivity,null,null, ApiUrls.oneReDynamicUrl,map,true);
    	  // Any non-empty server message is shown and handed to onPostExecute; an empty one shows
    	  // the fixed failure text and returns null, so the lists stay unchanged.
    	  if(!StringUtils.isEmpty(error[1]) ){
    		  ToastUtil.showMessageDialogIfActive(fragment.hostActivity,R.id.fragment_dynamic_manage_fl,error[1]);
    		  errorStr = error[1];
   		  }else{
   			  ToastUtil.showMessageDialogIfActive(fragment.hostActivity,R.id.fragment_dynamic_manage_fl,"审核失败~");
   		  }
    	  return errorStr;
	 }
	
	@Override
	 protected final void onPostExecute(Object result) {  
		  super.onPostExecute(result);
		  // Success is decided by the message text containing "成功", not by a status code.
		  if(!StringUtils.isEmpty((String)result) && ((String)result).contains("成功")){
			  
			  //删除选中最外层数据
			  if(bean == null){
				  for(DynamicBean b: fragment.selectedItems){
					  fragment.teacherList.remove(b);
					  fragment.currentList.remove(b);
					  if(fragment.parentList!=null)
					  fragment.parentList.add(b);
				  }
				  fragment.selectedItems.clear();
				  // Tag 0 and the normal background reset the select-all control, because the
				  // selection has just been emptied.
				  fragment.selectAllView.setTag(0);
				  fragment.selectAllView.setBackgroundResource(R.drawable.selector_check_all_normal);
			  }else{
				  //删除选中最外层数据
				  fragment.selectedItems.remove(bean);
				  fragment.teacherList.remove(bean);
				  fragment.currentList.remove(bean);
				  //审核
				  if(fragment.parentList!=null)
				  fragment.parentList.add(bean);
			  }
			  // With nothing left, the list content is hidden and the empty view is shown;
			  // otherwise the reverse.
			  if(fragment.currentList.size() == 0 ){
				  if(fragment.listView.getContentView() != null)
				    fragment.listView.getContentView().setVisibility(View.INVISIBLE);
				  fragment.emptyView.setVisibility(View.VISIBLE);
				  fragment.emptyText.setText("没有数据~");
			  }else{
				  fragment.emptyView.setVisibility(View.GONE);
				  if(fragment.listView.getContentView() != null)
				     fragment.listView.getContentView().setVisibility(View.VISIBLE);
			  }
			  if(fragment.adapter != null)
			     fragment.adapter.notifyDataSetChanged();
			  
			  // parentList is re-sorted after the additions, which relies on DynamicBean's natural
			  // ordering.
			  if(fragment.parentList != null)
				Collections.sort(fragment.parentList);
		  }
	 
		  fragment.hideLoading();
	 }
	
}
