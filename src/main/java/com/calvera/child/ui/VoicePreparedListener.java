/*
 * Starts voice playback once the activity's MediaPlayer is prepared. It runs the icon's background
 * animation, a countdown timer of duration seconds and the player, then sets a completion listener
 * for the item at index. The animation and timer are kept in activity fields.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	final ChatActivity activity;
	private final ImageView voiceIcon;
	private final int duration;
	private final TextView countdownView;
	private final int index;

	VoicePreparedListener(ChatActivity activity, ImageView voiceIcon, int duration, TextView countdownView, int index) {
		this.activity = activity;
		this.voiceIcon = voiceIcon;
		this.duration = duration;
		this.countdownView = countdownView;
		this.index = index;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// The icon's background must be an AnimationDrawable, or this cast throws.
		activity.playAnimation = (AnimationDrawable) voiceIcon.getBackground();
		activity.playAnimation.start();
		Logger.debug("<ChatActivity>", "开始播放动画------->");
		// The timer length is in milliseconds, so 8 seconds becomes 8000.
		activity.playTimer = new VoiceCountdownTimer2(activity, duration * 1000, countdownView, duration);
		activity.playTimer.start();
		Logger.debug("<ChatActivity>", "开始播放倒计时------>" + duration);
		activity.mediaPlayer.start();
		activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener2(activity, voiceIcon, index));
		Logger.debug("<ChatActivity>", "开始播放音频-------->");
	}
}
