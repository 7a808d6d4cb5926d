package com.calvera.child.camera;

import android.media.MediaRecorder;

import com.calvera.child.util.Logger;

/**
 * Only logs. Recording state and the record callback are left untouched.
 */
public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
		final MediaRecorderManager manager;

		public RecorderErrorListener(MediaRecorderManager controller) {
			this.manager = controller;
		}

		public final void onError(MediaRecorder recorder, int error, int extra) {
			String errorName = Integer.toString(error);
			// Only MEDIA_RECORDER_ERROR_UNKNOWN gets a name; other codes are logged as numbers,
			// with the extra value after them.
			switch (error) {
			case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
				errorName = "MEDIA_RECORDER_ERROR_UNKNOWN";
				break;
			}

			Logger.log("<MediaRecorderManager>", String.format("MediaRecorder error occured: %s,%d", errorName, extra));
		}
	}
