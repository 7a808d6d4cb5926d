package com.calvera.child.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog by back or an outside tap also ends the recording.
 */
final class RecordDialogCancelListener implements DialogInterface.OnCancelListener {
  final NewMsgActivity activity;
  
  RecordDialogCancelListener(NewMsgActivity paramNewMsgActivity) {
    this.activity = paramNewMsgActivity;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface) {
    this.activity.stopRecording();
  }
}
