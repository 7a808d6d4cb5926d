/*
 * Renders video frames as RGB_565 bitmaps scaled to a set view size and draws a frames-per-second
 * figure over them. setFrame stores a FrameBuffer and posts an invalidate. onDraw then copies the
 * frame's pixels into a reused bitmap and recomputes the scale matrix whenever the frame size
 * changes. On the first frame it saves a snapshot under AppStorage.imageDir if a file name was
 * set.
 */
package com.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.StringUtils;

import java.io.File;
import java.nio.ByteBuffer;

public class MyPlayView extends View {

	private int frameWidth = 0;
	private int frameHeight = 0;

	private FrameBuffer frame;

	private Context context;

	private Matrix scaleMatrix = null;
	private int viewHeight;
	private int viewWidth;
	private Bitmap frameBitmap = null;

	private boolean savedToFile;
	private long lastFrameTime = 0;
	Paint textPaint = new Paint();
	private String fileName;

	public MyPlayView(Context context) {
		super(context);
		this.context = context;
	}

	public MyPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The matrix is built here only once a frame size is known; otherwise onDraw builds it on the
	 * first frame. Example: a 640x480 view and a 320x240 frame give a scale of 2 by 2.
	 */
	public final void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		if (frameHeight > 0 && frameWidth > 0) {
			scaleMatrix = new Matrix();
			float tmpScaleW = (float) viewWidth / (float) frameWidth;
			float tmpScaleH = (float) viewHeight / (float) frameHeight;
			scaleMatrix.postScale(tmpScaleW, tmpScaleH);
		}
	}

	public final void setFrame(FrameBuffer frameBuffer) {
		frame = frameBuffer;
		// postInvalidate may be called off the UI thread, so frames can be delivered from a worker
		// thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// fps
		final long currentTime = System.currentTimeMillis();
		final long timePassed = currentTime - lastFrameTime;
		lastFrameTime = currentTime;
		// The rate comes from the gap since the previous draw: 40 ms gives 1000/40 = 25, and a
		// zero gap gives 0 instead of dividing by zero.
		final int fps = timePassed > 0 ? (int) (1000 / timePassed) : 0;

		if (frame != null) {
			FrameBuffer tmpFrame = frame;
			if (tmpFrame.getWidth() != frameWidth || tmpFrame.getHeight() != frameHeight) {
				frameWidth = tmpFrame.getWidth();
				frameHeight = tmpFrame.getHeight();
				if (scaleMatrix == null) {
					scaleMatrix = new Matrix();
				}
				float tmpScaleW = (float) viewWidth / (float) tmpFrame.getWidth();
				float tmpScaleH = (float) viewHeight / (float) tmpFrame.getHeight();
				scaleMatrix.setScale(tmpScaleW, tmpScaleH);
			}
			// The bitmap is reused while the frame size stays the same. The buffer must hold at
			// least width*height*2 bytes, or the copy throws.
			if (frameBitmap == null || frameBitmap.getWidth() != tmpFrame.getWidth()
					|| frameBitmap.getHeight() != tmpFrame.getHeight()) {
				frameBitmap = Bitmap.createBitmap(tmpFrame.getWidth(), tmpFrame.getHeight(),
						Bitmap.Config.RGB_565);
			}
			frameBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(tmpFrame.getData(), 0,
					tmpFrame.getLength()));

			// 初次绘制存储一张图片
			if (!savedToFile) {
				// The flag is set before the file name is checked, so only the first drawn frame
				// is ever considered for the snapshot.
				savedToFile = true;
				if (!StringUtils.isEmpty(fileName)) {
					AppStorage.initDirectories(context);
					ImageUtils.saveBitmapRecycle(frameBitmap, new File(
							AppStorage.imageDir, fileName), false);
				}
			}
		}

		super.onDraw(canvas);

		// Before any frame arrives frameBitmap is null; the draw then throws, and the exception is
		// caught and printed.
		try {
			/** 真正显示视频内容 **/
			canvas.drawBitmap(frameBitmap, scaleMatrix, null);
			/** 显示fps **/
            textPaint.setTextSize(10);
            textPaint.setColor(Color.RED);
            canvas.drawText("fps:" + fps, 20, 20, textPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
