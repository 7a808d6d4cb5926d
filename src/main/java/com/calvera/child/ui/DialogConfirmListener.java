package com.calvera.child.ui;

import android.content.DialogInterface;

  final class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final DynamicManageEditActivity activity;

  DialogConfirmListener(DynamicManageEditActivity paramNewMsgActivity)
  {
    this.activity = paramNewMsgActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.showPlayOptions();
  }
}
