/*
 * Handles the two-item action menu for a family work. After dismissing the menu, position 0 opens
 * NewSchoolWorkActivity to edit the work and position 1 asks for delete confirmation.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.FamilyWork;

final class WorkMenuItemClickListener implements AdapterView.OnItemClickListener {
	final HomeWorkActivity activity;
	private final FamilyWork work;
	
	WorkMenuItemClickListener(HomeWorkActivity homeWorkActivity, FamilyWork work) {
		this.activity = homeWorkActivity;
		this.work = work;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The menu is dismissed only while the host is not finishing; any exception is logged so
		// the chosen action still runs.
		try {
            if (!activity.activity.isFinishing()) {
            	activity.actionDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Any other position only closes the menu.
		switch (position) {
		case 0:
			Intent intent = new Intent(activity.activity, NewSchoolWorkActivity.class);
			intent.putExtra("data", work);
			// The work goes along as the "data" extra, and the edit result returns to the host
			// with request code 404.
			activity.startActivityForResult(intent, 404);
			activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		case 1:
			activity.showDeleteDialog(work);
			break;
		}
	}
}
