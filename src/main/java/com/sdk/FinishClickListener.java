/*
 * View click handler that finishes the ListActivity given at construction, with no confirmation or
 * cleanup of its own.
 */
package com.sdk;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final ListActivity activity;
  
  FinishClickListener(ListActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    this.activity.finish();
  }
}
