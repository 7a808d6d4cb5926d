/*
 * Runs when the fragment's MediaPlayer is prepared. It starts the icon's frame animation and a
 * countdown of the message's duration on timeView. It then starts playback and registers
 * PlaybackCompletionListener4.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

/**
 * 
 * 播放音频监听器
 * 
 */
final class VoicePlayPreparedListener implements MediaPlayer.OnPreparedListener {
	private final TextView timeView;
	private final String time;
	final VoicePlayHandler owner;

	VoicePlayPreparedListener(VoicePlayHandler owner, String time, TextView timeView) {
		this.owner=owner;
		this.time = time;
		this.timeView = timeView;
	}

	public final void onPrepared(MediaPlayer player) {
		// VoicePlayHandler gave playingIcon the voice_playing animation as its background, which
		// this cast relies on.
		owner.fragment.voiceAnimation = (AnimationDrawable) owner.fragment.playingIcon
				.getBackground();
		owner.fragment.voiceAnimation.start();
		Logger.log("<DynamicManageFragment>", "开始播放动画------->");
		int seconds;
		// A null or non-numeric time falls back to 0, which gives a zero-length countdown; "7",
		// for example, counts down from 7000 ms.
		try {
			seconds = Integer.parseInt(time);
		} catch (NumberFormatException e1) {
			seconds = 0;
			e1.printStackTrace();
		}
		// 播放开始后启动倒计时
		owner.fragment.voiceTimer = new VoiceCountDownTimer3(owner.fragment, seconds * 1000,
				timeView, seconds + "");
		owner.fragment.voiceTimer.start();
		Logger.log("<DynamicManageFragment>", "开始播放倒计时------>");
		owner.fragment.mediaPlayer.start();
		owner.fragment.mediaPlayer
				.setOnCompletionListener(new PlaybackCompletionListener4(owner.fragment));

		Logger.log("<DynamicManageFragment>", "开始播放音频-------->");
	}
}
