/*
 * Decodes the image at the activity's imagePath on a background thread, limiting its width to 960
 * pixels, and hands the result to the activity's lightView on the UI thread. Any exception during
 * decoding yields null, which the UI step ignores.
 */
package com.calvera.child.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

final class BitmapDecodeTask extends AsyncTask {

	final BrightnessActivity activity;

	BitmapDecodeTask(BrightnessActivity brightnessActivity) {
		activity = brightnessActivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return decodeBitmap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.lightView.setBitmap(bitmap);
			activity.lightView.invalidate();
		}
	}

	private Bitmap decodeBitmap() {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(activity.imagePath, options);
			
			// Wide images shrink in two steps: inSampleSize cuts the decode by a whole factor,
			// then a matrix scales the rest. For a file 2500 pixels wide, scale is 2, the decode
			// is about 1250 wide, and 960 / 1250 = 0.768 brings it to 960.
			if (options.outWidth > 960) {
				
				int scale = (int) (options.outWidth / 960.0F);
				options.inSampleSize  = (scale > 0 ? scale : 1);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(activity.imagePath, options);
				
				float scaleWidth = 960F/ bitmap.getWidth();
				if (scaleWidth < 1.0F) {
					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleWidth);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
			} else {
				options.inJustDecodeBounds = false;
    			bitmap = BitmapFactory.decodeFile(activity.imagePath, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
