package com.calvera.child.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen of the context.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
