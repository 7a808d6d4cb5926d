package com.calvera.child.ui;

import android.media.MediaPlayer;

/**
 * Ends playback when the clip finishes; the byte constructor argument is ignored.
 */
final class PlaybackCompletionListener5 implements MediaPlayer.OnCompletionListener {
  final NewMsgActivity activity;
  
  PlaybackCompletionListener5(NewMsgActivity paramNewMsgActivity) {
    this.activity = paramNewMsgActivity;
  }
  
  PlaybackCompletionListener5(NewMsgActivity paramNewMsgActivity, byte paramByte) {
    this(paramNewMsgActivity);
  }
  
  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer) {
    this.activity.stopPlayback();
  }
}
