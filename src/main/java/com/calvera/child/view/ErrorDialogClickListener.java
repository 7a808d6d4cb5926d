/*
 * Handles a button press on the video error dialog by passing the view's player to the view's
 * completion listener, when one is set.
 */
package com.calvera.child.view;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final VideoErrorListener errorListener;

	ErrorDialogClickListener(VideoErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		if (errorListener.videoView.completionListener != null)
			errorListener.videoView.completionListener
					.onCompletion(errorListener.videoView.mediaPlayer);
	}
}
