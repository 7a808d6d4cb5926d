package com.calvera.child.camera;

import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.adapter.ImageGridAdapter;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Logger;

import java.util.Iterator;

/**
 * Background task that recompresses every photo in the activity's list whose EXIF rotation is
 * above 0, then refreshes the photo grid.
 */
final class ImageCompressTask extends CompatAsyncTask {
	final CameraActivity	activity;

	ImageCompressTask(CameraActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		String photoPath;
		Iterator<String> photos = activity.photos.iterator();

		while (photos.hasNext()) {
			photoPath = photos.next();
			int rotation = ImageUtils.getExifRotation(photoPath);
			if (rotation > 0) {
				Logger.log("<CameraActivity>", photoPath + "=====" + rotation);
				// The photo is compressed in place, so its own file is overwritten.
				ImageUtils.compressImage(photoPath, photoPath, 768, 358400L, rotation);
			}
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		// The first run creates and binds the adapter; later runs only notify it that the data
		// changed.
		if (activity.photoAdapter == null) {
			activity.photoAdapter = new ImageGridAdapter(activity.activity, activity.photos);
			activity.photoListView.setAdapter(activity.photoAdapter);
		} else {
			activity.photoAdapter.notifyDataSetChanged();
		}
		activity.dismissProgress();
	}

	protected final void onPreExecute() {
		activity.showProgress();
	}
}
