/*
 * Prepared listener that runs once the clip is ready. It starts the icon animation, a countdown
 * over the clip's duration and the MediaPlayer itself, then installs PlayerCompletionListener.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoicePreparedListener2 implements MediaPlayer.OnPreparedListener
{
	final VoicePlayHandler2 handler;
	private final String duration;
	private final TextView timeView;
	
	VoicePreparedListener2(VoicePlayHandler2 handler, String duration, TextView timeView)
	{
		this.handler = handler;
		this.duration = duration;
		this.timeView = timeView;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// VoicePlayHandler2 set the icon background to an animation resource, which is why it can
		// be cast to AnimationDrawable here.
		handler.owner.playAnimation = (AnimationDrawable) handler.owner.playingIcon.getBackground();
		handler.owner.playAnimation.start();
		Logger.info("<LookDynamicFragment>", "开始播放动画------->");
		// 开始音频倒计时
		int durationSeconds = 0;
		try
		{
			durationSeconds = Integer.parseInt(duration);
		}
		catch (NumberFormatException e)
		{
			// A missing or non-numeric duration leaves 0, which gives a zero-length countdown.
			e.printStackTrace();
		}
		
		// The timer length is in milliseconds, so a duration of "15" gives 15000.
		handler.owner.playProgressTimer = new CountdownTextTimer(handler.owner, durationSeconds * 1000,
				timeView, durationSeconds + "");
		handler.owner.playProgressTimer.start();
		Logger.info("<LookDynamicFragment>", "开始播放倒计时------>");
		
		handler.owner.mediaPlayer.start();
		handler.owner.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(handler.owner, (byte) 0));
		Logger.info("<LookDynamicFragment>", "开始播放音频-------->");
	}
}
