/*
 * A seek bar drawn and driven vertically. The canvas is rotated by -90 degrees, the sizes given to
 * the base class are swapped, and touch Y becomes progress, with the bottom as zero and the top as
 * max. D-pad keys are remapped so that up raises progress. onMeasure stores the height that onDraw
 * needs for its translation, so drawing relies on a prior measure.
 */
package com.calvera.child.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(final Canvas c) {
		// Rotating by -90 turns the horizontal bar so it runs bottom to top; the translation by
		// the stored height then brings it back inside the view's bounds.
		c.rotate(-90);
		c.translate(-height, 0);

		super.onDraw(c);
	}

	private int height;
	private int width;

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Takes the spec sizes as they are, ignoring the mode, so the view fills whatever size its
		// parent offers.
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private Drawable thumb;

	@Override
	public void setThumb(final Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}

	@Override
	protected void onSizeChanged(final int width, final int height,
			final int oldWidth, final int oldHeight) {
		// Passes width and height swapped so the base class lays out track and thumb along the
		// view's height; a 40×300 view is laid out as a 300-long, 40-high bar.
		super.onSizeChanged(height, width, oldHeight, oldWidth);
	}

	private SeekBarListener listener;

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A disabled bar returns false, leaving the touch to other views.
		boolean relax = false;
		if (!isEnabled()) {
			relax = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				if (listener != null) {
				}
				updateProgress(event);
				break;
			case MotionEvent.ACTION_MOVE:
				updateProgress(event);
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the gesture while the finger drags
					// along the bar.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			// Up updates progress once more, then falls through to the cancel branch, which clears
			// the pressed state.
			case MotionEvent.ACTION_UP:
				updateProgress(event);
				// falls through
			case MotionEvent.ACTION_CANCEL:
				if (listener != null) {
				}
				setPressed(false);
				break;
			}
			relax = true;
		}
		return relax;
	}

	private void updateProgress(final MotionEvent event) {
		final int height = getHeight();
		final int available = height - getPaddingBottom() - getPaddingTop();
		final int y = (int) event.getY();
		float scale;
		// Measures y from the bottom padding edge: below it gives 0, above the top padding gives
		// 1. With height 300, padding 10 on each side and y 150, the scale is (300-10-150)/280 =
		// 0.5, so a max of 100 gives 50.
		if (y > height - getPaddingBottom()) {
			scale = 0;
		} else if (y < getPaddingTop()) {
			scale = 1;
		} else {
			scale = (float) (height - getPaddingBottom() - y)
					/ (float) available;
		}
		final int max = getMax();
		final float progress = scale * max;
		// The cast truncates, so full max is reached only at or above the top padding.
		setProgress((int) progress);
	}

	// Remaps the D-pad directions to match the rotated orientation
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		boolean relax = false;
		// Only key-down events are remapped and dispatched; any other action returns false without
		// reaching the base class.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent re;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				re = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				re = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				re = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				re = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
				break;
			default:
				// Other keys are rebuilt as fresh down events that carry only the key code.
				re = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
				break;
			}
			// dispatch(this) delivers the new event to this view's own key callbacks, where the
			// base seek bar handles left and right.
			relax = re.dispatch(this);
		}
		return relax;
	}
}
