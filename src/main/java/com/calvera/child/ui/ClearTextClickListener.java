package com.calvera.child.ui;

import android.content.DialogInterface;

  final class ClearTextClickListener
  implements DialogInterface.OnClickListener
{
  final DynamicManageEditActivity activity;

  ClearTextClickListener(DynamicManageEditActivity paramNewMsgActivity)
  {
    this.activity = paramNewMsgActivity;
  }
  
  /**
   * The description is emptied whichever dialog button was pressed, since the index is not
   * checked.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.descriptionEdit.setText("");
  }
}
