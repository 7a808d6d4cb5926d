/*
 * Countdown shown while a recorded message plays: each second it writes the remaining whole
 * seconds with a '' suffix into the given view, and at the end it puts back the full length.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class PlaybackTimer2 extends CountDownTimer {
  final NewMsgActivity activity;
  
  private int seconds;
  
  private TextView timeView;
  
  public PlaybackTimer2(NewMsgActivity activity, long millisInFuture, TextView timeView, int seconds) {
    super(millisInFuture, 1000L);
    this.activity = activity;
    this.timeView = timeView;
    this.seconds = seconds;
  }
  
  @Override
  public final void onFinish() {
    this.timeView.setText(new StringBuilder(String.valueOf(this.seconds)).append("''").toString());
    Logger.log("<NewMsgActivity>", "倒计时完毕------>");
  }
  
  @Override
  public final void onTick(long millisUntilFinished) {
    // Integer division truncates, so 4,999 ms remaining shows 4''.
    this.timeView.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000L)).append("''").toString());
  }
}
