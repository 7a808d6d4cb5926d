/*
 * Fills a grid with image thumbnails built from a list of path strings. Each cell loads its image
 * through the shared image loader using the thumbnail display options from AppContext. The
 * constructor always marks the paths as local files.
 */
package com.calvera.child.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
	private boolean isLocal;
	private String url;
	private ArrayList paths;
	private Activity activity;

	public ImageGridAdapter(Activity activity, ArrayList list) {
		this.activity = activity;
		this.paths = list;
		isLocal = true;
	}

	public int getCount() {
		return paths != null ? paths.size() : 0;
	}

	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled cells are reused without a holder, so the image view is looked up again on
		// every call.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_thumbgrid_item,
					null);
		}
		ImageView thumb = (ImageView) convertView.findViewById(R.id.grid_img);
		if (isLocal)
			url = new StringBuilder("file://").append((String) paths.get(position)).toString();
		else
			url = new StringBuilder(String.valueOf((String) paths.get(position))).
			append("!300?_upt=").append(StringUtils.upt(url = (String) paths.get(position))).toString();
		AppContext.imageLoader.displayImage(url, thumb,
				AppContext.options_thumbnails_noCacheInDisk);
		// The tag holds the raw path rather than the built address, for code that reads the cell
		// later.
		convertView.setTag(paths.get(position));
		return convertView;
	}
}
