/*
 * Dialog button handler for ListActivity that dismisses the dialog; finishing the activity depends
 * on finishOnDismiss, which is final and false, so the activity stays open.
 */
package com.sdk;

import android.content.DialogInterface;

final class DismissFinishListener
  implements DialogInterface.OnClickListener
{
  final ListActivity activity;
  private final boolean finishOnDismiss = false;
  
  DismissFinishListener(ListActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (this.finishOnDismiss) {
      this.activity.finish();
    }
  }
}
