/*
 * Completion listener that calls NewMsgActivity.stopPlayback once the audio player reaches the
 * end; the byte constructor only delegates to the plain one.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener5 implements MediaPlayer.OnCompletionListener {
  final NewMsgActivity activity;
  
  PlaybackCompletionListener5(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  PlaybackCompletionListener5(NewMsgActivity activity, byte unused) {
    this(activity);
  }
  
  @Override
  public final void onCompletion(MediaPlayer mp) {
    this.activity.stopPlayback();
  }
}
