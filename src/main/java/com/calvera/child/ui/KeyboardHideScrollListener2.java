/*
 * Resets the comment input state when the user starts dragging the fragment's list. It hides the
 * keyboard and drops focus. If the focused view is a comment field, it also resets the field's
 * text, hint and reply tag and clears the reply and click flags on the bean at the field's
 * position tag.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calvera.child.R;

final class KeyboardHideScrollListener2 implements AbsListView.OnScrollListener {
	final DynamicListAdapter adapter; 
	KeyboardHideScrollListener2(DynamicListAdapter adapter){ 
		this.adapter =  adapter; 
	} 
	@Override 
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so only a finger-driven scroll start
		// triggers this; the fling and idle states do nothing.
		if(scrollState == 1){
			//清除已选中的EditText的安点信息
             InputMethodManager imm = (InputMethodManager)adapter.fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
             View focus = adapter.fragment.hostActivity.getWindow().getCurrentFocus(); 
             if(focus != null){ 
                 imm.hideSoftInputFromWindow(focus.getWindowToken(),0); 
                 focus.clearFocus(); 
                 if(focus instanceof EditText){
                	 ((EditText)focus).setText("");
                	 ((EditText)focus).setHint("我也要说一句...");
                	 ((EditText)focus).setTag(R.id.tag_object,null);
                	 Object tag = ((EditText)focus).getTag(R.id.tag_position);
                	 // The position tag set by DynamicListAdapter on the comment input locates the
                	 // bean; a view without an Integer tag skips this step.
                	 if(tag != null && tag instanceof Integer && adapter.fragment.currentList != null){
                		 int pos = (Integer)tag;
                		 adapter.fragment.currentList.get(pos).setReplyComment(null);
                		 adapter.fragment.currentList.get(pos).setClick(false);
                	 }
                 }
             } 
		}
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
