/*
 * Handler that starts a voice clip for LookDynamicFragment. A message with what 2 carries the
 * audio URL and duration string in its data bundle and the clip's row layout as obj. When the
 * fragment's canPlay is false, it stops current playback, sets the row icon's playing animation
 * and prepares a new MediaPlayer asynchronously. Playback itself begins in VoicePreparedListener2.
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

final class VoicePlayHandler2 extends Handler
{
	final LookDynamicFragment owner;
	
	VoicePlayHandler2(LookDynamicFragment master)
	{
		this.owner = master;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(msg.what == 2 && !owner.canPlay)
		{
			owner.stopPlayback();
			try
			{
				final String downloadUrl = msg.getData().getString("voiceDownloadUrl");
				final String duration = msg.getData().getString("voiceTime");
				
				// The layout must hold the time TextView at child 0 and the icon ImageView at
				// child 1. Any other layout throws and falls through to the toast below.
				final LinearLayout layout = (LinearLayout)msg.obj;
				owner.playingIcon = (ImageView)layout.getChildAt(1);
				final TextView timeView = (TextView)layout.getChildAt(0);
				owner.playingIcon.setBackgroundResource(R.anim.play_background);// 为ImageView设置播放动画
				
				Logger.info("<LookDynamicFragment>", "播放音频----->" + downloadUrl);
				owner.mediaPlayer = new MediaPlayer();
				owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				FileUtil.setDataSource(owner.mediaPlayer, downloadUrl);
				owner.mediaPlayer.prepareAsync();
				owner.mediaPlayer.setOnPreparedListener(new VoicePreparedListener2(this, duration, timeView));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				ToastUtil.showShortToast(owner.hostActivity, "播放音频出错，可能该文件不存在");
			}
		}
	}
}
