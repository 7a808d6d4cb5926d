/*
 * When playback ends and the activity's hasError is false, shows the retry button that
 * VideoPreparedListenerNew hid at start.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListenerNew
  implements MediaPlayer.OnCompletionListener
{
  final VideoPlayerActivityNew activity;

  VideoCompletionListenerNew(VideoPlayerActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    if (!this.activity.hasError)
      this.activity.retryButton.setVisibility(View.VISIBLE);
  }
}
