/*
 * Holds one class page's list view so a statistics adapter can be attached to it later.
 */
package com.calvera.child.ui;

import android.widget.ListView;

public final class ClassPageHolder {

	ListView listView;
	final BabySignInStatisticsActivity activity;

	public ClassPageHolder(BabySignInStatisticsActivity activity) {
		this.activity = activity;
	}
}
