/*
 * Button handler for the PlayActivity dialog that shows a device error code; it only dismisses the
 * dialog and leaves the activity open.
 */
package com.sdk;

import android.content.DialogInterface;

final class ErrorTextDismissListener
  implements DialogInterface.OnClickListener
{
  final PlayActivity activity;
  
  ErrorTextDismissListener(PlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
