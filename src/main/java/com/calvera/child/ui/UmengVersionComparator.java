/*
 * Comparator that orders version beans by ascending getVersion_code and returns -1, 0 or 1, e.g.
 * codes 3 and 5 give -1. Both arguments must be UmengVersion, or the casts throw.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.UmengVersion;

import java.util.Comparator;

final class UmengVersionComparator implements Comparator {

	final MainMenuActivity activity;

	UmengVersionComparator(MainMenuActivity mainMenuActivity) {
		super();
		activity = mainMenuActivity;
	}

	public final int compare(Object a, Object b) {

		UmengVersion lhs = (UmengVersion) a;
		UmengVersion rhs = (UmengVersion) b;

		int ret = 0;

		if (lhs.getVersion_code() < rhs.getVersion_code()) {
			ret = -1;
		} else if (lhs.getVersion_code() == rhs.getVersion_code()) {
			ret = 0;
		} else {
			ret = 1;
		}

		return ret;
	}
}
