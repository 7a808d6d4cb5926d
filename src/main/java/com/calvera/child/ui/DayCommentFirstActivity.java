/*
 * Hosts the day-comment screen with a write tab and a history tab, swapping cached fragments
 * inside one container through switchFragment. The header action button follows the tab recorded
 * in tabCheckedId. On the write tab it opens the comment editor with request 407, and results are
 * forwarded to the fragment cached under key 0. On any other tab it opens the class picker of the
 * history fragment cached under key 1.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;

/**
 * 日评首页-写日评/历史日记
 */

public class DayCommentFirstActivity extends BaseActivity {
	
	Button actionButton;
	RadioGroup tabGroup;
	
	Fragment currentFragment;
	SparseArray<Fragment> fragments = new SparseArray<Fragment>();               //存放加载过的fragment

	@Override
    public void onDestroy() {                               //销毁
		fragments.clear();
		fragments = null;
		currentFragment = null;
    	super.onDestroy();
    }
	
	@Override
	protected void initViews() {
		setContentView(R.layout.page_day_comeent_first);
		((TextView)findViewById(R.id.header_tv_title)).setText("日评");
		actionButton = (Button)findViewById(R.id.header_btn_action);
		
		tabGroup = (RadioGroup)findViewById(R.id.tab_group);
		tabGroup.setEnabled(false);
		tabGroup.getChildAt(0).setEnabled(false);
		tabGroup.getChildAt(1).setEnabled(false);
	}
	
	//根据当前tab更新右上角按钮
	static void updateActionButton(DayCommentFirstActivity activity) {
		// The write tab shows the drafts icon with no text. Any other tab shows a class-switch
		// label only when more than one class is known; otherwise the button is hidden but still
		// keeps its layout space.
		switch (activity.tabCheckedId) {
		case R.id.rb_write:
			activity.actionButton.setText(null);
			activity.actionButton.setBackgroundResource(R.drawable.selector_daycomment_drafts_right);
			activity.actionButton.setVisibility(View.VISIBLE);
			break;
			
		default:
			if(AppContext.classInfos != null && AppContext.classInfos.size() > 1){
				activity.actionButton.setText("切换班级");
				activity.actionButton.setBackgroundResource(R.drawable.selector_btn_xiala);
				activity.actionButton.setVisibility(View.VISIBLE);
				break;
			}
			activity.actionButton.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.header_home).setOnClickListener(this);
		actionButton.setOnClickListener(this);
		((RadioGroup)findViewById(R.id.radiogroup_day_comment_operation)).setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_home:
			finish();
			break;
		    
		case R.id.header_btn_action:
			if(tabCheckedId == R.id.rb_write){                                         //选中写日评
				Intent intent = new Intent(DayCommentFirstActivity.this, DayCommentActivity.class);
				startActivityForResult(intent, 407);
			}else{
				// Class switching is delegated to the history fragment under key 1 and does
				// nothing until that fragment exists.
				if(fragments.get(1) != null){
					((DayCommentHistoryFragment)fragments.get(1)).showClassDialog();
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results, including those of request 407 started above, are forwarded only to the
    	// fragment under key 0.
    	if(fragments.get(0) != null){
    		fragments.get(0).onActivityResult(requestCode, resultCode, data);
    	}
	}

	
	
	@Override
	protected void loadData() {
		super.loadData();
		((RadioButton)findViewById(R.id.rb_write)).setChecked(true);
	}
	
	
	/**
	 * Hides from and shows to in one transaction. A fragment not yet added is added to
	 * page_fragment, while an added one is only shown again, so hidden fragments keep their views
	 * and state. Passing the current fragment does nothing, and when to is already added, from
	 * must be non-null.
	 */
	public final void switchFragment(Fragment from, Fragment to) {        //切换Fragment
        if (currentFragment != to) {
        	currentFragment = to;
	        FragmentTransaction transaction =
	            getSupportFragmentManager().beginTransaction();
	        if (!to.isAdded()) {                                          //判断Fragment已经加载了
	            if (from != null) {
	                transaction.hide(from).add(R.id.page_fragment, to).commit();
	            } else {
	                transaction.add(R.id.page_fragment, to).commit();
	            }
	        } else {
	            transaction.hide(from).show(to).commit();
	       }
	   }
   }
	
	//当前选中的tab
	int tabCheckedId;
	
}
