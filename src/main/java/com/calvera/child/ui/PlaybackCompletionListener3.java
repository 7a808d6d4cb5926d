package com.calvera.child.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
	final DraftsTActivity activity;

	PlaybackCompletionListener3(DraftsTActivity paramDraftsTActivity) {
		this.activity = paramDraftsTActivity;
	}

	PlaybackCompletionListener3(DraftsTActivity paramDraftsTActivity, byte paramByte) {
		this(paramDraftsTActivity);
	}

	/**
	 * When playback completes, the icon animation is stopped first, then the player.
	 */
	public final void onCompletion(MediaPlayer paramMediaPlayer) {
		activity.stopVoiceAnimation();
		activity.stopPlayback();
	}
}
