/*
 * Renders a text view turned a quarter turn. Measuring swaps the width and height specs and then
 * the results, and draw rotates the canvas to match. Bottom gravity is detected once in the
 * constructor. It is replaced with top gravity and makes draw rotate the other way.
 */
package com.calvera.child.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {

	final boolean bottomGravity;

	public VerticalTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final int gravity = getGravity();
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			bottomGravity = true;
		} else {
			bottomGravity = false;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Measures the text as if laid flat and then reports the swapped result; text that is
		// 200×40 flat takes a 40×200 slot.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected boolean setFrame(final int l, final int t, final int r,
			final int b) {
		return super.setFrame(l, t, r, b);
	}

	@Override
	public void draw(final Canvas canvas) {
		canvas.save();
		// A +90 rotation makes the text read top to bottom; -90 makes it read bottom to top.
		if (bottomGravity) {
			canvas.translate(getWidth(), 0);
			canvas.rotate(90);
		} else {
			canvas.translate(0, getHeight());
			canvas.rotate(-90);
		}
		// The clip uses height and width swapped because the canvas axes are now rotated.
		canvas.clipRect(0, 0, getHeight(), getWidth());
		super.draw(canvas);
		canvas.restore();
	}
}
