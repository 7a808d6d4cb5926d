// Stand-in for the Gallery's com.android.camera.CropImage activity that the app bundled (no source or package served):
// shows the picture given as the Intent's data with a frame to move and resize, saves the framed part as a JPEG
// in MediaStore and returns the content Uri string as the result's action, with the "index" extra kept.
package com.android.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage extends Activity implements View.OnClickListener {
	private static final int MAX_SIDE = 2048;

	private CropView cropView;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap bitmap = load(getIntent().getData());
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this, bitmap);
		root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout bar = new LinearLayout(this);
		Button cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		bar.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		saveButton = new Button(this);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		bar.addView(saveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(bar);
		setContentView(root);
	}

	public void onClick(View v) {
		if (v == saveButton) {
			Uri saved = save(cropView.crop());
			if (saved == null) {
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
			} else {
				Intent result = new Intent(saved.toString());
				result.putExtra("index", getIntent().getIntExtra("index", -1));
				setResult(RESULT_OK, result);
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private Bitmap load(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/** Adds a JPEG of the picture to MediaStore's images, which gives it its file (the DATA column). */
	private Uri save(Bitmap bitmap) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "crop_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		try {
			OutputStream out = getContentResolver().openOutputStream(uri);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return uri;
		} catch (IOException e) {
			getContentResolver().delete(uri, null, null);
			return null;
		}
	}

	/** The picture fitted into the view, with a frame dragged by its inside (move) or near a corner (resize). */
	static final class CropView extends View {
		private final Bitmap bitmap;
		private final RectF image = new RectF();
		private final RectF frame = new RectF();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float grab;
		private final float minSide;
		private int corner = -1;
		private boolean moving;
		private float lastX;
		private float lastY;

		CropView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			float density = getResources().getDisplayMetrics().density;
			grab = 24 * density;
			minSide = 48 * density;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float iw = bitmap.getWidth() * scale;
			float ih = bitmap.getHeight() * scale;
			image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
			frame.set(image);
			frame.inset(iw / 10, ih / 10);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, image, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
			canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
			canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(grab / 8);
			paint.setColor(Color.WHITE);
			canvas.drawRect(frame, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				corner = -1;
				float[] cx = { frame.left, frame.right, frame.left, frame.right };
				float[] cy = { frame.top, frame.top, frame.bottom, frame.bottom };
				for (int i = 0; i < 4; i++) {
					if (Math.abs(x - cx[i]) < grab && Math.abs(y - cy[i]) < grab) {
						corner = i;
					}
				}
				moving = corner < 0 && frame.contains(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				if (corner >= 0) {
					if (corner % 2 == 0) {
						frame.left = Math.max(image.left, Math.min(x, frame.right - minSide));
					} else {
						frame.right = Math.min(image.right, Math.max(x, frame.left + minSide));
					}
					if (corner < 2) {
						frame.top = Math.max(image.top, Math.min(y, frame.bottom - minSide));
					} else {
						frame.bottom = Math.min(image.bottom, Math.max(y, frame.top + minSide));
					}
				} else if (moving) {
					float dx = Math.max(image.left - frame.left, Math.min(x - lastX, image.right - frame.right));
					float dy = Math.max(image.top - frame.top, Math.min(y - lastY, image.bottom - frame.bottom));
					frame.offset(dx, dy);
				}
				invalidate();
				break;
			default:
				corner = -1;
				moving = false;
			}
			lastX = x;
			lastY = y;
			return true;
		}

		/** The framed part at the picture's own resolution. */
		Bitmap crop() {
			float scale = bitmap.getWidth() / image.width();
			Rect r = new Rect(Math.round((frame.left - image.left) * scale), Math.round((frame.top - image.top) * scale),
					Math.round((frame.right - image.left) * scale), Math.round((frame.bottom - image.top) * scale));
			r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
		}
	}
}
