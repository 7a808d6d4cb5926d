/*
 * Deletes one dynamic through the server. When the returned message reports success, the task
 * removes that bean from the fragment's selection, teacher and current lists and refreshes the
 * adapter. The loading indicator brackets the request as in the other tasks of this package.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class DynamicDeleteTask extends CompatAsyncTask {

	final DynamicManageFragment fragment;
	private DynamicBean bean;
	
	public DynamicDeleteTask(DynamicManageFragment fragment,DynamicBean bean) {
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
		 map.put("dt_id", bean.getId());
    	 String[] error = NetUtil2.postMultipartAsync(fragment.hostActivity,null,null, ApiUrls.oneDelDynamicUrl,map,true);
    	  // A non-empty server message is both shown and returned; an empty one shows the fixed
    	  // failure text and returns null, which leaves the lists untouched.
    	  if(!StringUtils.isEmpty(error[1]) ){
    		  ToastUtil.showMessageDialogIfActive(fragment.hostActivity,R.id.fragment_dynamic_manage_fl,error[1]);
    		  errorStr = error[1];
   		  }else{
   			  ToastUtil.showMessageDialogIfActive(fragment.hostActivity,R.id.fragment_dynamic_manage_fl,"删除失败~");
   		  }
    	  return errorStr;
	 }
	
	@Override
	 protected final void onPostExecute(Object result) {  
		  super.onPostExecute(result);
		  // Only a message containing "成功" removes the bean; any other message has already been
		  // shown.
		  if(!StringUtils.isEmpty((String)result) && ((String)result).contains("成功")){
			  fragment.selectedItems.remove(bean);
			  fragment.teacherList.remove(bean);
			  fragment.currentList.remove(bean);
			  if(fragment.adapter != null)
			     fragment.adapter.notifyDataSetChanged();
		  }
	 
		  fragment.hideLoading();
	 }
	
}
