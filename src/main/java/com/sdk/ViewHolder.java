/*
 * Holds the three views of one NodeAdapter grid cell, stored as the cell's tag so recycled cells
 * skip view lookups.
 */
package com.sdk;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
  final NodeAdapter adapter;
  public ImageView previewView;
  public TextView titleView;
  public ImageView statusIcon;
  
  public ViewHolder(NodeAdapter adapter)
  {
    this.adapter = adapter;
  }
}
