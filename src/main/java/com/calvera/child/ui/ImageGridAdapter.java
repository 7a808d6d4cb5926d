/*
 * Grid adapter over activity.imagePaths that shows each path as a thumbnail through the shared
 * image loader. The count is 0 while the list is null. getItem and getItemId return fixed
 * placeholder values, so callers can only go by position.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class ImageGridAdapter extends BaseAdapter {
    final DynamicManageEditActivity activity;

    ImageGridAdapter(DynamicManageEditActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.imagePaths != null ? activity.imagePaths.size() : 0;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View view,
                              ViewGroup parent) {
        // A recycled view is reused as is; otherwise the layout is inflated with no parent.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_msgphoto_item, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.cameraphoto_item_iv);
        // Builds the URI as path + "!300?_upt=" + StringUtils.upt(path). For a path P this gives
        // P!300?_upt= followed by upt(P), loaded with the thumbnail display options.
        AppContext.imageLoader.displayImage(new StringBuilder(String.valueOf(activity.imagePaths
                .get(position)))
                .append("!300?_upt=")
                .append(StringUtils.upt(activity.imagePaths
                        .get(position))).toString(), imageView,
                AppContext.options_thumbnails);
        return view;
    }

}
