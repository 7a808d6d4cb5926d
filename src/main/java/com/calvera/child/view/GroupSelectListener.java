package com.calvera.child.view;

import android.view.View;

/**
 * Told when a group header of a sticky-header list is clicked; the header view is passed.
 */
public interface GroupSelectListener {

	void onGroupSelected(View header);

}
