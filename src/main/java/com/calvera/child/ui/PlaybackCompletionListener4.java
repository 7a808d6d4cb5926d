package com.calvera.child.ui;

import android.media.MediaPlayer;

/**
 * When a voice of DynamicManageFragment has played to its end, it tells the fragment to stop
 * playback.
 */
final class PlaybackCompletionListener4 implements MediaPlayer.OnCompletionListener {

	final DynamicManageFragment fragment;

	PlaybackCompletionListener4(DynamicManageFragment fragment) {
		this.fragment = fragment;
	}

	public final void onCompletion(MediaPlayer mp) {
		fragment.stopPlayback();
	}
}
