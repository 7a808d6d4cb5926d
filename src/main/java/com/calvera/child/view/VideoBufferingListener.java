/*
 * Copies each buffering percentage from the media player into the video view's bufferPercentage
 * field, with each value replacing the last.
 */
package com.calvera.child.view;

import android.media.MediaPlayer;

final class VideoBufferingListener implements
		MediaPlayer.OnBufferingUpdateListener {
	final MyVideoView videoView;

	VideoBufferingListener(MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.bufferPercentage = percent;
	}
}
