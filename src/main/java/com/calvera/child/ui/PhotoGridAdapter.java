/*
 * Grid adapter for the photos picked in NewMsgActivity. The count and each cell come straight from
 * the activity's photoPaths list, so notifying the adapter after that list changes redraws the
 * grid. Each cell loads its local file as a thumbnail through the shared image loader, without
 * disk caching.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvera.child.common.AppContext;

final class PhotoGridAdapter extends BaseAdapter {
  final NewMsgActivity activity;
  
  PhotoGridAdapter(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  PhotoGridAdapter(NewMsgActivity activity, byte unused) {
    this(activity);
  }
  
  @Override
  public final int getCount() {
    int i;
    // A null list counts as empty, giving zero cells.
    if (this.activity.photoPaths != null) {
      i = this.activity.photoPaths.size();
    } else {
      i = 0;
    }
    return i;
  }
  
  @Override
  public final Object getItem(int position) {
    return null;
  }
  
  @Override
  public final long getItemId(int position) {
    return 0L;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled cell when the grid passes one and only inflates a new one otherwise.
    View view = convertView;
    if (convertView == null)
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_msgphoto_item, null); 
    ImageView imageView = (ImageView)view.findViewById(R.id.cameraphoto_item_iv);
    AppContext.imageLoader.displayImage("file://" + (String)this.activity.photoPaths.get(position), imageView, AppContext.options_thumbnails_noCacheInDisk);
    return view;
  }
}
