/*
 * Handles taps on the grid of SessionState entries in ListActivity.cachedNodes. A logged-in entry
 * opens the player for that entry, and any other entry shows an alert crouton instead.
 */
package com.sdk;

import android.view.View;
import android.widget.AdapterView;

import app.auth.SessionState;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import com.calvera.child.R;
import com.calvera.child.util.Logger;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ListActivity activity;
  
  ItemClickListener(ListActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Ignores taps when the cached list is null or the position falls outside it, so position 5 in
    // a 5-entry list does nothing.
    if ((this.activity.cachedNodes != null) && (position >= 0) && (position < this.activity.cachedNodes.size()))
    {
      Logger.log("<ListActivity>", "节点id=====>" + ((SessionState)this.activity.cachedNodes.get(position)).getAccount());
      if (((SessionState)this.activity.cachedNodes.get(position)).isLoggedIn()) {
        ListActivity.openPlayer(this.activity, (SessionState)this.activity.cachedNodes.get(position));
        return;
      }

        // Clears any crouton still on screen first, so repeated taps on unavailable entries do not
        // queue alerts; the new alert is placed in the tree_fl_rect view.
        Crouton.cancelAllCroutons();
        Crouton.showText(this.activity, "该摄像头不可用~", Style.ALERT, R.id.tree_fl_rect);

      return;
    }
  }
}
