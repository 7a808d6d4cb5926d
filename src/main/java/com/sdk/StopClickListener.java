/*
 * Stop button handler that marks the activity exited, so PlayHandler shows no further dialogs. It
 * stops the player if one exists and then finishes the activity.
 */
package com.sdk;

import android.view.View;

final class StopClickListener
  implements View.OnClickListener
{
  final PlayActivity activity;
  
  StopClickListener(PlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    this.activity.exited = true;
    if (this.activity.player != null) {
      this.activity.player.stop();
    }
    this.activity.finish();
  }
}
