/*
 * Button handler for PlayActivity error dialogs that only dismisses the dialog and leaves the
 * playback screen open.
 */
package com.sdk;

import android.content.DialogInterface;

final class ErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final PlayActivity activity;
  
  ErrorDismissListener(PlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
