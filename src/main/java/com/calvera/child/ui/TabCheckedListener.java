/*
 * Switches the day-comment screen between its two tabs: the matching radio button is checked, the
 * tab's fragment is taken from slot 0 or 1 of activity.fragments or created and stored there on
 * first use, and the activity swaps it in and updates its action button.
 */
package com.calvera.child.ui;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvera.child.R;

/**
 * 类描述：choose change listener: tabs
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final DayCommentFirstActivity activity;
	
	TabCheckedListener(final DayCommentFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup groupView, int checkedId) {
		// tabCheckedId is recorded even for an id with no case below. Such an id leaves the shown
		// fragment and action button unchanged.
		activity.tabCheckedId = checkedId;
		Fragment fragment = null;
		
		switch (checkedId) {
		case R.id.rb_write: {
			((RadioButton) activity.tabGroup.getChildAt(0)).setChecked(true);
			fragment = activity.fragments.get(0); 
			// Each tab's fragment is created once and reused on later switches.
			if (fragment == null) {
				fragment = new DayCommentDraftsFragment();
				activity.fragments.put(0, fragment);
			}
			break;
		}
		case R.id.tab_history: {
			((RadioButton) activity.tabGroup.getChildAt(1)).setChecked(true);
			fragment = activity.fragments.get(1); 
			if (fragment == null) {
				fragment = new DayCommentHistoryFragment();
				activity.fragments.put(1, fragment);
			}
			break;
		}
		}
		
		if (fragment != null) {
			activity.switchFragment(activity.currentFragment, fragment);
			DayCommentFirstActivity.updateActionButton(activity);
		}
	}
}
