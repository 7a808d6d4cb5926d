/*
 * Cancel listener that stops the current recording in NewMsgActivity when its dialog is cancelled,
 * for example by the back key.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

final class RecordDialogCancelListener implements DialogInterface.OnCancelListener {
  final NewMsgActivity activity;
  
  RecordDialogCancelListener(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.activity.stopRecording();
  }
}
