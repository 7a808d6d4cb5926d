/*
 * Handles taps in the choice dialog. Tapping the index that is already selected does nothing.
 * Otherwise the dialog is dismissed and SaveSettingTask runs with "1" for item 0 or "0" for item
 * 1.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final DynamicManageFragment fragment;

	PopupItemClickListener(DynamicManageFragment fragment) {
		this.fragment=fragment;
	}

	public void onItemClick(AdapterView adapterView, View pView,
			int position, long id) {
		if (position != fragment.choiceDialog.getSelectedIndex()) {
			try {
				// The dialog is dismissed only while the host activity is not finishing; any
				// exception is printed, and the save still starts.
				if (!fragment.hostActivity.isFinishing())
					fragment.choiceDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (position) {
			case 0:
				new SaveSettingTask(fragment).start("1");
				break;
			case 1:
				new SaveSettingTask(fragment).start("0");
				break;
			}
		}

	}

}
