/*
 * Starts the activity's video view once the MediaPlayer reports that the source is prepared,
 * logging the URL given at construction. The back button stays hidden until
 * VideoCompletionListener shows it after an error-free finish.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.calvera.child.util.Logger;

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
    this.activity.progressBar.setVisibility(View.GONE);
    this.activity.backButton.setVisibility(View.GONE);
    this.activity.videoView.start();
  }
}
