/*
 * Stops playback through the activity when a MediaPlayer finishes, so the end of a clip goes
 * through the same stopPlayback path as a manual stop.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final BabyHomeActivity activity;

	PlaybackCompletionListener(BabyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.stopPlayback();
	}
}
