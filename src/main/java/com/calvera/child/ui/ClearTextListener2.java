/*
 * Dialog button handler that empties the message content field of NewMsgActivity, whichever button
 * index is passed.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

final class ClearTextListener2 implements DialogInterface.OnClickListener {
  final NewMsgActivity activity;
  
  ClearTextListener2(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.contentEditText.setText("");
  }
}
