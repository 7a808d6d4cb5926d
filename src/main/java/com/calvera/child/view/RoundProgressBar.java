package com.calvera.child.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring, a blue arc for the percentage and the percentage in the middle.
 * After startProgress() the arc also turns until 100 is reached, so a wait shows movement.
 */
public class RoundProgressBar extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private boolean running;
	private float startAngle = -90;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4 * density);
		ringPaint.setColor(0x66FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(4 * density);
		arcPaint.setColor(0xFF33AAEE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * density);
	}

	/**
	 * Percent from 0 to 100; 100 also stops the turning.
	 */
	public void setProgressValue(int value) {
		progress = Math.max(0, Math.min(100, value));
		if (progress == 100) {
			running = false;
			startAngle = -90;
		}
		invalidate();
	}

	public void startProgress() {
		running = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = ringPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight()) - stroke;
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		oval.set(left, top, left + size, top + size);
		canvas.drawOval(oval, ringPaint);
		canvas.drawArc(oval, startAngle, 360f * progress / 100, false, arcPaint);
		canvas.drawText(progress + "%", getWidth() / 2f,
				getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		if (running && getVisibility() == VISIBLE) {
			startAngle = (startAngle + 6) % 360;
			postInvalidateDelayed(30);
		}
	}
}
