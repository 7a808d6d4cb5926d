/*
 * Starts playback in the edit screen once the MediaPlayer is prepared. It starts the play button's
 * frame animation, then a countdown of audioSeconds, then the player. Finally it registers
 * VoiceCompletionListener so playback stops through the activity at the end.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.calvera.child.util.Logger;

/**
 * 重新编辑监听接口播放音频监听器
 */
final class EditVoicePreparedListener implements MediaPlayer.OnPreparedListener {
	private final DynamicManageEditActivity activity;

	EditVoicePreparedListener(DynamicManageEditActivity activity) {
		this.activity = activity;
	}

	public final void onPrepared(MediaPlayer player) {
		// The play button's background must be an AnimationDrawable, or this cast throws.
		activity.playAnimation = (AnimationDrawable) activity.playButton
				.getBackground();
		activity.playAnimation.start();
		Logger.log("<NewMsgActivity>", "开始播放动画------->");
		// 播放开始后启动倒计时
		activity.playbackTimer = new VoiceCountDownTimer2(activity, activity.audioSeconds * 1000,
				activity.audioDurationText, activity.audioSeconds);
		activity.playbackTimer.start();
		Logger.log("<NewMsgActivity>", "开始播放倒计时------>" + activity.audioSeconds);
		activity.mediaPlayer.start();
		activity.mediaPlayer
				.setOnCompletionListener(new VoiceCompletionListener(activity));

		Logger.log("<NewMsgActivity>", "开始播放音频-------->");
	}
}
