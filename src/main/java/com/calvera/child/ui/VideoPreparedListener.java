package com.calvera.child.ui;

import android.media.MediaPlayer;

import com.calvera.child.util.Logger;

/**
 * Starts playback once the player is ready.
 */
final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerActivity activity;
  private final String url;

  VideoPreparedListener(VideoPlayerActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void onPrepared(MediaPlayer player)
  {
    // The progress bar and back button are hidden before playback starts.
    Logger.log(this.activity.tag, "开始播放视频----->" + this.url);
    this.activity.progressBar.setVisibility(8);
    this.activity.backButton.setVisibility(8);
    this.activity.videoView.start();
  }
}
