/*
 * Once a draft's voice clip is prepared, starts the playing-icon animation, a countdown over the
 * clip length, and playback. It then sets a completion listener that stops them.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class DraftVoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final DraftsTActivity activity;
	private final int duration;
	private final TextView timeText;

	DraftVoicePreparedListener(DraftsTActivity activity, int duration, TextView timeText) {
		this.activity = activity;
		this.duration = duration;
		this.timeText = timeText;
	}

	public final void onPrepared(MediaPlayer mp) {
		// The playing icon's background must be an AnimationDrawable, or this cast throws.
		activity.animationDrawable = ((AnimationDrawable) activity.playingIcon.getBackground());
		activity.animationDrawable.start();
		Logger.log("DraftsTActivity", "开始播放动画------->");
		// duration is in seconds; for example, 5 gives a 5000 ms timer that updates timeText each
		// second.
		activity.countDownTimer = new VoiceCountDownTimer(activity, this.duration * 1000, this.timeText, this.duration);
		activity.countDownTimer.start();
		Logger.log("DraftsTActivity", "开始播放倒计时------>");
		activity.mediaPlayer.start();
		activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener3(activity,  (byte) 0));
		Logger.log("DraftsTActivity", "开始播放视频-------->");
	}
}
