/*
 * Media player completion listener that calls the fragment's stopPlayback when playback ends. The
 * byte constructor ignores its argument.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final LookDynamicFragment fragment;

	PlayerCompletionListener(LookDynamicFragment fragment) {
		this.fragment = fragment;
	}

	PlayerCompletionListener(LookDynamicFragment fragment, byte unused) {
		this(fragment);
	}

	public final void onCompletion(MediaPlayer mp) {
		fragment.stopPlayback();
	}

}
