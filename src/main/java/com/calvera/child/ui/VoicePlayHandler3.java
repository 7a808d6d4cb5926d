/*
 * Plays a voice clip for BabyHomeActivity when a message with what 2 arrives and nothing is
 * playing yet. The message carries the clip's URL and time in its data bundle, and a LinearLayout
 * in obj: child 0 is the duration TextView and child 1 the icon. Any earlier playback is stopped
 * first. A new MediaPlayer is stored on the activity and prepared asynchronously, and
 * BabyAudioPreparedListener gets this handler, the time and the duration view. Any exception shows
 * a prompt saying the file may not exist.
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

final class VoicePlayHandler3 extends Handler {

	final BabyHomeActivity activity;

	VoicePlayHandler3(BabyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2) {
			// While a clip is playing, further play messages are ignored.
			if (!activity.isPlaying) {
				activity.stopPlayback();

				try {
					final String voiceDownloadUrl = msg.getData().getString(
							"voiceDownloadUrl");
					String voiceTime = msg.getData().getString("voiceTime");
					LinearLayout voiceView = (LinearLayout) msg.obj;
					// The icon is kept on the activity, which gets its animated background here.
					activity.voiceIcon = (ImageView) voiceView.getChildAt(1);
					final TextView duration = (TextView) voiceView.getChildAt(0);

					activity.voiceIcon
							.setBackgroundResource(R.anim.voice_playing);
					Logger.log("<BabyHomeActivity>", "播放音频----->" + voiceDownloadUrl);
					// The player is held by the activity, so stopPlayback can reach it on the next
					// request.
					activity.mediaPlayer = new MediaPlayer();
					activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					FileUtil.setDataSource(activity.mediaPlayer, voiceDownloadUrl);
					activity.mediaPlayer.prepareAsync();
					activity.mediaPlayer
							.setOnPreparedListener(new BabyAudioPreparedListener(
									this,voiceTime,duration));
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessageDialog(activity.activity,
							R.id.activity_babyhome_babyitem_fl_prompt, "播放音频出错，可能该文件不存在~");
				}
			}
		}
	}
}
