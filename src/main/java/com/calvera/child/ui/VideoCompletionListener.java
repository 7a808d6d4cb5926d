/*
 * When playback ends and the activity's hasError is false, shows the back button again, which
 * VideoPreparedListener hid when playback began.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoPlayerActivity activity;

  VideoCompletionListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    if (!this.activity.hasError)
      this.activity.backButton.setVisibility(View.VISIBLE);
  }
}
