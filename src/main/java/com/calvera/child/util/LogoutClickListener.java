/*
 * Handles the alert's button by finishing every activity tracked by ActivityStack, starting
 * LoginActivity, then finishing the activity that showed the alert.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvera.child.ui.LoginActivity;

final class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  private final Activity activity;

  LogoutClickListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ActivityStack.getInstance();
    // Clears the tracked activities before the login screen starts, so back navigation from login
    // cannot reach them.
    ActivityStack.finishAllActivities();
    Intent intent = new Intent(this.activity, LoginActivity.class);
     this.activity.startActivity(intent);
     // Finishes the host explicitly after the new activity is started from it.
     this.activity.finish();
  }
}
