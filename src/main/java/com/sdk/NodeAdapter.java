/*
 * Grid adapter over ListActivity.cachedNodes. refreshList copies into cachedNodes the entries of
 * activity.nodes whose reconnect flag is off, then notifies the grid. getView draws each entry as
 * a cell with a title, a preview image loaded from a local file named after the account, and an
 * offline icon. Cell width is fixed once in the constructor from the screen width and column
 * count, and cell height adds the header and footer heights to that width.
 */
package com.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.SessionState;

import com.calvera.child.R;

import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.LinkedList;

public final class NodeAdapter
  extends BaseAdapter
{
  final ListActivity activity;
  public int itemWidth;
  /**
   * Every missing, empty or failed image falls back to pic_default. Images are decoded as RGB_565,
   * sampled down by an integer factor, and cached in memory only, never on disk.
   */
  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
          .showStubImage(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default)
          .showImageOnFail(R.drawable.pic_default).bitmapConfig(Bitmap.Config.RGB_565)
          .cacheInMemory(true).cacheOnDisc(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
  
  public NodeAdapter(ListActivity activity)
  {
    this.activity = activity;
    DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    Resources resources = activity.getResources();
    // Subtracts the layout padding from the screen width and divides by the column count as a
    // float before truncating, e.g. (1080 - 40) / 3 = 346.67 becomes 346.
    this.itemWidth = ((int)((metrics.widthPixels - resources.getDimensionPixelSize(R.dimen.play_plugin_plugin_layout_padding))
            / (resources.getInteger(R.integer.list_col_count) * 1.0F)));
  }
  
  public final void refreshList()
  {
    LinkedList<SessionState> temp = new LinkedList<SessionState>();
    // Entries with reconnect set are left out, so cachedNodes holds only the others. A new list
    // replaces the old one rather than being edited in place.
    if (this.activity.nodes.size() > 0) {
      for (SessionState node : this.activity.nodes) {
        if (!node.isReconnect()) {
          temp.add(node);
        }
      }
    }
    this.activity.cachedNodes = temp;
    this.notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    // A null cachedNodes counts as an empty grid.
    return this.activity.cachedNodes != null ? this.activity.cachedNodes.size() : 0;
  }
  
  public final Object getItem(int position)
  {
    return this.activity.cachedNodes.get(position);
  }
  
  public final long getItemId(int position)
  {
    // Uses the position as the id, so ids follow positions and change whenever the list is
    // refreshed.
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // Builds a new cell only when the grid offers no recycled one. The holder stored as the cell's
    // tag saves the findViewById calls on reuse.
    if (convertView == null) {
      holder = new ViewHolder(this);
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_item_normal, null);
      holder.statusIcon = ((ImageView)convertView.findViewById(R.id.iv_status));
      holder.previewView = ((ImageView)convertView.findViewById(R.id.iv_preview));
      holder.titleView = ((TextView)convertView.findViewById(R.id.tv_title));
      // Height is the square preview plus the header and footer heights.
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
      layoutParams.width = AbsListView.LayoutParams.MATCH_PARENT;
      layoutParams.height = (this.itemWidth + (this.activity.getResources().getDimensionPixelSize(R.dimen.play_plugin_header_layout_height)
              + this.activity.getResources().getDimensionPixelSize(R.dimen.play_plugin_footer_layout_height)));
      convertView.setLayoutParams(layoutParams);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    // The title shown is the entry's getPassword value.
    holder.titleView.setText(((SessionState)this.activity.cachedNodes.get(position)).getPassword());

      AppContext.imageLoader.displayImage("file://" + new File(AppStorage.imageDir, ((SessionState)this.activity.cachedNodes.get(position)).getAccount()).getAbsolutePath(), holder.previewView, this.displayOptions);
    // A logged-in entry hides the status icon, and any other entry shows no_camera. Both branches
    // set the icon, so a recycled cell never keeps the previous entry's state.
    if (((SessionState)this.activity.cachedNodes.get(position)).isLoggedIn()) {
      holder.statusIcon.setImageDrawable(null);
      holder.statusIcon.setVisibility(View.GONE);
    } else {
      holder.statusIcon.setImageResource(R.drawable.no_camera);
      holder.statusIcon.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

}
