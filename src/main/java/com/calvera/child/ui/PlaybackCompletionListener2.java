/*
 * Bound to one voice row: when its MediaPlayer finishes, it hands that row's ImageView and list
 * position, captured at construction, to activity.stopPlaying.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.widget.ImageView;

final class PlaybackCompletionListener2 implements android.media.MediaPlayer.OnCompletionListener {
	final ChatActivity activity;
	private ImageView imageView;
	private int position;

	public PlaybackCompletionListener2(ChatActivity chatActivity, ImageView voiceImage, int itemPosition) {
		activity = chatActivity;
		imageView = voiceImage;
		position = itemPosition;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.stopPlaying(imageView, position);
	}
}
