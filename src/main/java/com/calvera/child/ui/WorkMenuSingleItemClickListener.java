/*
 * Handles a one-item action menu for a family work. After dismissing the menu, position 0 opens
 * NewSchoolWorkActivity with the work as the "data" extra; any other position does nothing.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.FamilyWork;

final class WorkMenuSingleItemClickListener implements AdapterView.OnItemClickListener {
	final HomeWorkActivity activity;
	private final FamilyWork work;
	
	WorkMenuSingleItemClickListener(HomeWorkActivity homeWorkActivity, FamilyWork work) {
		this.activity = homeWorkActivity;
		this.work = work;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Dismissal is skipped while the host is finishing, and any exception is logged so the
		// edit still opens.
		try {
            if (!activity.activity.isFinishing()) {
            	activity.actionDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		switch (position) {
		case 0:
			Intent intent = new Intent(activity.activity, NewSchoolWorkActivity.class);
			intent.putExtra("data", work);
			// Request code 404, the same one the two-item menu uses for an edit.
			activity.startActivityForResult(intent, 404);
			activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		}
	}
}
