/*
 * Starts message audio playback in NewMsgActivity once the player is prepared. It starts the play
 * button's frame animation, then a countdown of audioLength seconds shown in hintView, and then
 * the player itself.
 */
package com.calvera.child.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.calvera.child.util.Logger;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
  final NewMsgActivity activity;
  
  PlaybackPreparedListener(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onPrepared(MediaPlayer mp) {
    // The play button's background must be an AnimationDrawable, or this cast fails.
    this.activity.playAnimation = ((AnimationDrawable)this.activity.audioPlayButton.getBackground());
    this.activity.playAnimation.start();
    Logger.log("<NewMsgActivity>", "开始播放动画------->");
    this.activity.playbackTimer = new PlaybackTimer2(this.activity, this.activity.audioLength * 1000, this.activity.hintView, this.activity.audioLength);
    this.activity.playbackTimer.start();
    Logger.log("<NewMsgActivity>", "开始播放倒计时------>" + this.activity.audioLength);
    this.activity.audioPlayer.start();
    // The completion listener is attached after start, and it calls stopPlayback at the end of the
    // track.
    this.activity.audioPlayer.setOnCompletionListener(new PlaybackCompletionListener5(this.activity, (byte)0));
    Logger.log("<NewMsgActivity>", "开始播放音频-------->");
  }
}
