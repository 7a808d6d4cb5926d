package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

/**
 * 播放音频监听器 (宝贝主页): starts the icon animation, the countdown and the player once prepared.
 */
final class BabyAudioPreparedListener implements MediaPlayer.OnPreparedListener {
	private final TextView timeView;
	private final String time;
	final VoicePlayHandler3 owner;

	BabyAudioPreparedListener(VoicePlayHandler3 owner, String time, TextView timeView) {
		this.owner = owner;
		this.time = time;
		this.timeView = timeView;
	}

	public final void onPrepared(MediaPlayer player) {
		BabyHomeActivity activity = owner.activity;
		activity.voiceAnimation = (AnimationDrawable) activity.voiceIcon.getBackground();
		activity.voiceAnimation.start();
		int seconds;
		try {
			seconds = Integer.parseInt(time);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		// 播放开始后启动倒计时
		activity.countDownTimer = new VoiceCountdownTimer(activity, seconds * 1000, timeView, seconds + "");
		activity.countDownTimer.start();
		activity.mediaPlayer.start();
		activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity));
		Logger.log("<BabyHomeActivity>", "开始播放音频-------->");
	}
}
