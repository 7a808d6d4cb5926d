/*
 * Draws a text view whose bitmap background and text are rotated together around the view's
 * center. setRotationAngle and setBackgroundStyle only store values, and onDraw applies them on
 * the next draw. The red drawable is used until setBackgroundStyle(false) is called.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带旋转背景图的TextView
 */
public class RandomRotateTextView extends TextView {
	/**
	 * Both background choices are cast to BitmapDrawable, so both drawable resources must be
	 * bitmaps.
	 */
	BitmapDrawable backgroundImage = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_red_dot_rectangle);
	private float rotationAngle = 0.0F;

	public RandomRotateTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public final void setRotationAngle(float x) {
		rotationAngle = x;
	}

	public final void setBackgroundStyle(boolean isRed){
		if(isRed)
			backgroundImage = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_red_dot_rectangle);
		else
			backgroundImage = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_gray_dot_rectangle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG));  
        
		backgroundImage.setAntiAlias(true);
		// Rotation is about the measured center, and the background is inset 10 px on each side.
		// For example, a 200x80 view rotates about (100,40), and its background fills (10,10) to
		// (190,70). super.onDraw runs inside the same save and restore, so the text is rotated
		// too.
		canvas.rotate(rotationAngle, (float) getMeasuredWidth() / 2.0F,(float) getMeasuredHeight() / 2.0F);
		backgroundImage.setBounds(10, 10, getMeasuredWidth() - 10,getMeasuredHeight() - 10);
		backgroundImage.setFilterBitmap(true);
		backgroundImage.draw(canvas);
		super.onDraw(canvas);
		
		canvas.restore();
		
	}
}
