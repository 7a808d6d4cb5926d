/*
 * Toggles recording from the record dialog. In state 0 or 401, a click shows the stop hint, starts
 * recording and moves to 402; in 402 it stops recording; other states are ignored.
 */
package com.calvera.child.ui;

import android.view.View;

final class RecordDialogClickListener implements View.OnClickListener {
  final NewMsgActivity activity;
  
  RecordDialogClickListener(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if ((this.activity.recordState == 0) || (this.activity.recordState == 401)) {
      this.activity.recordHintView.setText("按下停止录音");
      this.activity.startRecording();
      this.activity.recordState = 402;
    } else if (this.activity.recordState == 402) {
      this.activity.stopRecording();
    }
  }
}
