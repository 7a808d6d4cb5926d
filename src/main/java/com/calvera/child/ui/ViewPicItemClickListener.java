/*
 * Handles a pick in the image option list of NewNurseryNotificationActivity: it closes the option
 * dialog, then either opens ViewPicActivity on the current picture or removes that picture.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.util.StringUtils;

final class ViewPicItemClickListener implements AdapterView.OnItemClickListener {
  final NewNurseryNotificationActivity activity;
  
  private final View anchorView;
  
  ViewPicItemClickListener(NewNurseryNotificationActivity activity, View anchorView) {
    this.activity = activity;
    this.anchorView = anchorView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      if (!this.activity.isFinishing())
        this.activity.optionDialog.dismiss(); 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    switch (position) {
      case 0: {
        // The screen size and the anchor's on-screen position give ViewPicActivity a relative
        // start point.
        int width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.activity.getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        Intent intent = new Intent(this.activity, ViewPicActivity.class);
        // A local imagePath wins over the notification's stored url; with neither, no url is sent.
        if (!StringUtils.isEmpty(this.activity.imagePath)) {
          intent.putExtra("url", this.activity.imagePath);
        } else if (this.activity.notification != null) {
          intent.putExtra("url", this.activity.notification.getUrl());
        } 
        // Center of the anchor view relative to the screen size.
        intent.putExtra("locationX", ((float)location[0] + this.anchorView.getMeasuredWidth() / 2) / width);
        intent.putExtra("locationY", ((float)location[1] + this.anchorView.getMeasuredHeight() / 2) / height);
        this.activity.startActivity(intent);
        break;
      }
      case 1:
        // Clears the local path, reloads the view with no image, and clears the notification url,
        // so the view option then has no url to send.
        this.activity.imagePath = null;
        this.activity.loadImage(null);
        if (this.activity.notification != null)
          this.activity.notification.setUrl(null); 
        break;
      default:
        break;
    } 
  }
}
