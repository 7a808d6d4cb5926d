/*
 * Handles player errors for the video view. It logs the codes, hides the controller, and lets the
 * view's own error listener act first. Only when no listener is set, or it returns false, and the
 * view still has a window, does a non-cancelable dialog appear whose button reports completion.
 */
package com.calvera.child.view;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final MyVideoView videoView;

	VideoErrorListener(MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final boolean onError(MediaPlayer player, int what, int extra) {
		Log.d("VideoView", "Error: " + what + "," + extra);
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.errorListener == null
				|| !videoView.errorListener.onError(videoView.mediaPlayer,
						what, extra)) {
			// A dialog needs a window token; without one, for example after the view is detached,
			// no dialog is shown.
			if (videoView.getWindowToken() != null) {
				videoView.context.getResources();
				new AlertDialog.Builder(videoView.context)
						.setTitle("Error")
						.setMessage("There is an unknown error")
						.setPositiveButton("Ok",
								new ErrorDialogClickListener(this))
						.setCancelable(false).show();
			}
		}
		// Returning true marks the error as handled, so the player does not also call its
		// completion listener.
		return true;
	}
}
