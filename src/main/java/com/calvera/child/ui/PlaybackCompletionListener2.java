package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.widget.ImageView;

final class PlaybackCompletionListener2 implements android.media.MediaPlayer.OnCompletionListener {
	final ChatActivity activity;
	private ImageView imageView;
	private int position;

	public PlaybackCompletionListener2(ChatActivity chatactivity, ImageView imageview, int i) {
		activity = chatactivity;
		imageView = imageview;
		position = i;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		// When playback ends, it passes this item's image and list position to stopPlaying.
		activity.stopPlaying(imageView, position);
	}
}
