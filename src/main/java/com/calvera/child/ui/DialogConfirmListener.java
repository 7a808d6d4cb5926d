/*
 * Dialog button handler that opens the edit screen's play options, whichever button was pressed.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

  final class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final DynamicManageEditActivity activity;

  DialogConfirmListener(DynamicManageEditActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.showPlayOptions();
  }
}
