/*
 * Click handler that closes the popup window it was built with; it stores the activity reference,
 * but the click only dismisses the popup.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {
  final NewNewsActivity activity;
  
  private final PopupWindow popupWindow;
  
  DismissPopupClickListener(NewNewsActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }
  
  @Override
  public final void onClick(View view) {
    this.popupWindow.dismiss();
  }
}
