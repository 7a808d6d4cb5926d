/*
 * Turns PlayActivity's message codes into UI on the handler's thread. Code 100 reveals the video,
 * and each code from -6 to -1 reveals it and shows an error dialog whose OK button only dismisses.
 * Every dialog is skipped once the activity's exited flag is set.
 */
package com.sdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.calvera.child.R;

final class PlayHandler extends Handler
{
  final PlayActivity activity;
  
  PlayHandler(PlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    String errorText;
    switch (msg.what)
    {
    case 100: 
      this.activity.showVideo();
      return;
    // When exited is set, -6 and -5 fall through into the following cases, whose checks also fail,
    // and return at -4 without a dialog.
    case -6: 
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.error_max_connection);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorDismissListener(this.activity));
        builder.create().show();
        return;
      }
    case -5: 
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.error_user_unauthorized);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorDismissListener(this.activity));
        builder.create().show();
        return;
      }
    case -4: 
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.error_wrong_channel);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorDismissListener(this.activity));
        builder.create().show();
      }
      return;
    case -3: 
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.no_opened_device);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorDismissListener(this.activity));
        builder.create().show();
      }
      return;
    case -2: 
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.error_pass);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorDismissListener(this.activity));
        builder.create().show();
      }
      return;
    case -1: 
      // The play_error text has %d replaced by the device code from arg1, e.g. arg1 7 puts "7" in
      // place of "%d".
      errorText = this.activity.getResources().getString(R.string.play_error);
      errorText = errorText.replace("%d", String.valueOf(msg.arg1));
      if (!this.activity.exited)
      {
        this.activity.showVideo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(errorText);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok, new ErrorTextDismissListener(this.activity));
        builder.create().show();
      }
      return;
    }
  }
}
