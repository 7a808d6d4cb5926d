/*
 * Handles play requests with what 2, and only when nothing is playing. It stops any current
 * playback and takes the url and duration from the message bundle and the container from obj. It
 * then gives the container's second child the playing animation and prepares a new MediaPlayer
 * asynchronously; VoicePlayPreparedListener starts it once ready. Any exception shows an error
 * dialog instead of playing.
 */
package com.calvera.child.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

/**
 * 播放音频处理器
 * 
 */
final class VoicePlayHandler extends Handler {

	final DynamicManageFragment fragment;

	VoicePlayHandler(DynamicManageFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 2 || fragment.isPlaying)
			return;
		fragment.stopPlayback();
		try {
			String voiceDownloadUrl = msg.getData().getString("voiceDownloadUrl");
			String voiceTime = msg.getData().getString("voiceTime");
			// The container's child 0 must be the time TextView and child 1 the icon ImageView, or
			// the casts fail.
			LinearLayout container = (LinearLayout) msg.obj;
			fragment.playingIcon = (ImageView) container.getChildAt(1);
			TextView timeView = (TextView) container.getChildAt(0);
			fragment.playingIcon
					.setBackgroundResource(R.anim.voice_playing);
			Logger.log("<DynamicManageFragment>", "播放音频----->"
					+ voiceDownloadUrl);
			fragment.mediaPlayer = new MediaPlayer();
			// 设置指定音频流的类型
			fragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			FileUtil.setDataSource(fragment.mediaPlayer, voiceDownloadUrl);
			// The prepared listener can be set after prepareAsync because the callback is
			// delivered through the looper of the thread that created the player, after this
			// method returns.
			fragment.mediaPlayer.prepareAsync();
			fragment.mediaPlayer
					.setOnPreparedListener(new VoicePlayPreparedListener(this, voiceTime, timeView));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessageDialog(
					fragment.hostActivity, R.id.fragment_dynamic_manage_fl,
					"播放音频出错，可能该文件不存在~");
		}
	}

}
