/*
 * Shows a non-cancelable alert on the given activity whose only button runs LogoutClickListener;
 * NetUtil posts it to the UI thread when a response carries the re-login message.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.app.AlertDialog;

final class LoginExpiredRunnable implements Runnable
{
  private final Activity activity;

  LoginExpiredRunnable(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setMessage("您的账号在别处登录，请重新登录");
    // Non-cancelable, so the back key cannot close it and the user must go through the logout
    // path.
    builder.setCancelable(false);
    builder.setPositiveButton("重新登录", new LogoutClickListener(this.activity));
     // Skips showing on a finishing activity, whose window may already be gone.
     if ((this.activity != null) && (!this.activity.isFinishing()))
      builder.show();
  }
}
