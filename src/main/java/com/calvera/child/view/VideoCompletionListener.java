/*
 * When playback finishes, hides the view's media controller and then forwards completion to the
 * view's own listener, each only when set. It passes on the view's player rather than the callback
 * argument.
 */
package com.calvera.child.view;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final MyVideoView videoView;

	VideoCompletionListener(MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onCompletion(MediaPlayer player) {
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.completionListener != null) {
			videoView.completionListener
					.onCompletion(videoView.mediaPlayer);
		}
	}
}
