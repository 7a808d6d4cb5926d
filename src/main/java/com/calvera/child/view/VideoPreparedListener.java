/*
 * Runs once the player is prepared. It notifies the view and its listener, enables the controller,
 * records the video size, and then applies a pending seek and start. With a non-zero size, the
 * seek and start happen here only when the surface already matches the video size. A zero size
 * skips the sizing and starts at once if a start was requested.
 */
package com.calvera.child.view;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final MyVideoView videoView;

	VideoPreparedListener(MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onPrepared(MediaPlayer player) {
		videoView.prepared();
		if (videoView.preparedListener != null) {
			videoView.preparedListener.onPrepared(videoView.mediaPlayer);
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		videoView.videoWidth = player.getVideoWidth();
		videoView.videoHeight = player.getVideoHeight();

		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth,
					videoView.videoHeight);
			// When the surface size differs from the video size, this method applies neither the
			// seek nor the start.
			if (videoView.surfaceWidth == videoView.videoWidth
					&& videoView.surfaceHeight == videoView.videoHeight) {
				if (videoView.seekWhenPrepared != 0) {
					videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
				}
				if (videoView.startWhenPrepared) {
					videoView.mediaPlayer.start();
					if (videoView.mediaController != null) {
						videoView.mediaController.show();
					}
				} else if ((!videoView.isPlaying())
						&& ((videoView.seekWhenPrepared != 0 || videoView
								.getCurrentPosition() > 0))
						&& (videoView.mediaController != null)) {
					videoView.mediaController.show(0);
				}
			}
		} else {
			Log.d("VideoView", "Couldn't get video size after prepare(): "
					+ videoView.videoWidth + "/" + videoView.videoHeight);
			if (videoView.startWhenPrepared) {
				videoView.mediaPlayer.start();
			}
		}
	}
}
