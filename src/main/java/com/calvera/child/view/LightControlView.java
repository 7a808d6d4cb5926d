package com.calvera.child.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Shows a photo fitted into the view, brightens it with the seek bar it listens to and turns it by
 * quarter turns. getBitmap() is the photo with the brightness and turns applied.
 */
public class LightControlView extends View implements SeekBar.OnSeekBarChangeListener {

	/** Brightness added at the seek bar's maximum, on the 0 to 255 colour scale. */
	private static final float MAX_LIGHT = 128f;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF dest = new RectF();
	/** The photo with the turns applied, without brightness. */
	private Bitmap source;
	/** The photo with turns and brightness: source itself while the brightness is 0. */
	private Bitmap bitmap;
	private float light;

	public LightControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		source = bitmap;
		applyLight();
	}

	/**
	 * Turns the photo clockwise by the given degrees.
	 */
	public void rotate(float degrees) {
		if (source == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		if (turned != source) {
			recycleResult();
			source.recycle();
			source = turned;
		}
		applyLight();
	}

	private void recycleResult() {
		if (bitmap != null && bitmap != source && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private ColorMatrixColorFilter lightFilter() {
		ColorMatrix matrix = new ColorMatrix(new float[] {
				1, 0, 0, 0, light,
				0, 1, 0, 0, light,
				0, 0, 1, 0, light,
				0, 0, 0, 1, 0 });
		return new ColorMatrixColorFilter(matrix);
	}

	private void applyLight() {
		recycleResult();
		if (source == null || light == 0) {
			bitmap = source;
		} else {
			bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Paint lightPaint = new Paint();
			lightPaint.setColorFilter(lightFilter());
			new Canvas(bitmap).drawBitmap(source, 0, 0, lightPaint);
		}
		paint.setColorFilter(null);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// While the bar is dragged the source is drawn through the filter; the result is made on release.
		Bitmap shown = paint.getColorFilter() != null && !source.isRecycled() ? source : bitmap;
		float scale = Math.min((float) getWidth() / shown.getWidth(), (float) getHeight() / shown.getHeight());
		float width = shown.getWidth() * scale;
		float height = shown.getHeight() * scale;
		dest.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
		canvas.drawBitmap(shown, null, dest, paint);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		light = seekBar.getMax() > 0 ? MAX_LIGHT * progress / seekBar.getMax() : 0;
		if (fromUser) {
			paint.setColorFilter(lightFilter());
			invalidate();
		} else {
			applyLight();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		applyLight();
	}
}
