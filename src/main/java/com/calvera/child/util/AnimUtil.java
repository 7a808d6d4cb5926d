package com.calvera.child.util;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * The one "pulse" animation: the view shrinks to low, grows to high and returns to its size.
 * Callers set the duration and start it.
 */
public final class AnimUtil {

	private AnimUtil() {
	}

	public static ObjectAnimator pulse(View view, float low, float high) {
		PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1f, low, high, 1f);
		PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1f, low, high, 1f);
		return ObjectAnimator.ofPropertyValuesHolder(view, x, y);
	}
}
