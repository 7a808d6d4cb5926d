/*
 * Caps a recording at 300 seconds: each tick shows the seconds left. When time runs out, it sets
 * the recorded length, shows the play controls, releases the recorder and closes the record
 * dialog.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.calvera.child.util.Logger;

final class RecordingTimer extends CountDownTimer {
  final NewMsgActivity activity;
  
  /**
   * Holds the whole seconds left at the last tick, as set in onTick.
   */
  private int elapsedSeconds;
  
  private int totalSeconds = 300;
  
  // Recording is limited to 300 seconds, ticking once per second.
  public RecordingTimer(NewMsgActivity activity) {
    super(300000L, 1000L);
    this.activity = activity;
  }
  
  @Override
  public final void onFinish() {
    // The length is 300 minus the last remaining count. For example, a last tick at 1,200 ms
    // stored 1 and gives 299; with no tick at all it gives 300.
    this.activity.audioLength = this.totalSeconds - this.elapsedSeconds;
    Logger.log("<NewMsgActivity>", "倒计时完毕------>" + this.activity.audioLength);
    this.activity.hintView.setText(new StringBuilder(String.valueOf(this.activity.audioLength)).append("''").toString());
    this.activity.hintView.setVisibility(View.VISIBLE);
    this.activity.audioPlayButton.setVisibility(View.VISIBLE);
    this.activity.recordTipView.setText("还能录制0\"");
    // State 401 lets the next dialog click start a fresh recording.
    this.activity.recordState = 401;
    this.activity.audioDurationView.setText(new StringBuilder(String.valueOf(this.activity.audioLength)).append("\"").toString());
    if (this.activity.recordAnimation != null)
      this.activity.recordAnimation.stop(); 
    // The null checks let the timer finish after the recorder or dialog were already cleared.
    if (this.activity.recorder != null) {
      this.activity.recorder.reset();
      this.activity.recorder.release();
      this.activity.clearRecorder();
    } 
    if (this.activity.recordDialog != null)
      this.activity.recordDialog.dismiss(); 
  }
  
  @Override
  public final void onTick(long millisUntilFinished) {
    this.elapsedSeconds = (int)(millisUntilFinished / 1000L);
    this.activity.recordTipView.setText("还能录制" + this.elapsedSeconds + "''");
  }
}
