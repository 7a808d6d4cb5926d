/*
 * Dialog button handler that first dismisses the dialog and then finishes the ListActivity, so one
 * press closes both.
 */
package com.sdk;

import android.content.DialogInterface;

final class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final ListActivity activity;
  
  FinishDialogListener(ListActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
