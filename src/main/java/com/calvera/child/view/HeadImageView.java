/*
 * Draws the image as a circle, with a faint offset dark ring behind it and a white ring on top.
 * The image is drawn through super.onDraw into an offscreen bitmap whose canvas is clipped to a
 * circle. That bitmap is then painted onto the view canvas between the two ring strokes. The
 * offscreen bitmap and canvas are reused from frame to frame while the measured size stays the
 * same.
 */
package com.calvera.child.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("DrawAllocation")
public class HeadImageView extends ImageView {

    private Path clipPath = new Path();
    private Paint borderPaint = new Paint();
    /**
     * Offscreen target that receives the unclipped image drawing; maskCanvas draws into it.
     */
    private Bitmap maskBitmap;
    private PaintFlagsDrawFilter drawFilter;
    private Canvas maskCanvas;

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Style.STROKE);
        // Stroke width is 10 here and in the one-argument constructor but 5 in the constructor
        // used for XML inflation.
        borderPaint.setStrokeWidth(10);
        borderPaint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.FILTER_BITMAP_FLAG);

    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super((context), attrs);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth((5));
        borderPaint.setAntiAlias(true);

    }

    public HeadImageView(Context context) {
        super(context);
        borderPaint.setColor(android.graphics.Color.BLACK);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth((10));
        borderPaint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.FILTER_BITMAP_FLAG);

        // 设置图片阴影
        borderPaint.setShadowLayer(5, 5, 5, Color.BLACK);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (maskCanvas == null || maskBitmap.getWidth() != getMeasuredWidth()
                || maskBitmap.getHeight() != getMeasuredHeight()) {
            // Sized from the measured size and recreated whenever that size changes.
            maskBitmap = Bitmap.createBitmap(getMeasuredWidth(),
                    getMeasuredHeight(), Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
            clipPath.reset();
        }
        // Clears the previous frame, since the bitmap is reused between draws.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        // 画图
        float centerX = getMeasuredWidth() / 2.0F;
        float centerY = getMeasuredHeight() / 2.0F;
        float radius;
        // The radius is half the smaller side: a 200x100 view gives centre (100, 50), radius 50,
        // and a clip circle of radius 40.
        if (centerX > centerY) {
            radius = centerY;

        } else {
            radius = centerX;
        }
        // The clip is inset by 10 so the ring drawn at radius - 8 covers the edge of the clipped
        // image.
        clipPath.addCircle(centerX, centerY, radius - 10,
                Direction.CCW);
        maskCanvas.clipPath(clipPath);

        super.onDraw(maskCanvas);

        // 给图片添加阴影
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(100);
        // The dark ring is shifted 2 px right and down at alpha 100 of 255, so it reads as a
        // shadow.
        canvas.drawCircle(centerX + 2, centerY + 2, radius - 8, borderPaint);

        Paint p = new Paint();

        canvas.drawBitmap(maskBitmap, 0, 0, p);

        borderPaint.setColor(Color.WHITE);
        // Removes the shadow layer so the white ring is drawn without a shadow.
        borderPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        canvas.drawCircle(centerX, centerY, radius - 8, borderPaint);

    }

}
