/*
 * Starts the video view of VideoPlayerActivityNew once the MediaPlayer is prepared, logging the
 * URL passed at construction. The retry button stays hidden until VideoCompletionListenerNew shows
 * it after playback ends without an error.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.calvera.child.util.Logger;

final class VideoPreparedListenerNew
  implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerActivityNew activity;
  private final String url;

  VideoPreparedListenerNew(VideoPlayerActivityNew activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void onPrepared(MediaPlayer player)
  {
    // The loading bar and retry button are hidden before playback starts.
    Logger.log(this.activity.logTag, "开始播放视频----->" + this.url);
    this.activity.loadingBar.setVisibility(View.GONE);
    this.activity.retryButton.setVisibility(View.GONE);
    this.activity.videoView.start();
  }
}
