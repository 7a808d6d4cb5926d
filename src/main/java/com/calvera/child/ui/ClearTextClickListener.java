/*
 * Dialog button handler that empties the edit screen's description field, whichever button was
 * pressed.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

  final class ClearTextClickListener
  implements DialogInterface.OnClickListener
{
  final DynamicManageEditActivity activity;

  ClearTextClickListener(DynamicManageEditActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.descriptionEdit.setText("");
  }
}
