/*
 * When a draft's voice clip ends, stops the playing-icon animation and then the playback through
 * the activity.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
	final DraftsTActivity activity;

	PlaybackCompletionListener3(DraftsTActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same as the one-argument constructor; the byte is not read.
	 */
	PlaybackCompletionListener3(DraftsTActivity activity, byte unused) {
		this(activity);
	}

	public final void onCompletion(MediaPlayer mp) {
		activity.stopVoiceAnimation();
		activity.stopPlayback();
	}
}
