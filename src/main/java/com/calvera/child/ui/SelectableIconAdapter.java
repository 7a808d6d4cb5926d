/*
 * Adapter for one row of option icons with labels. The highlighted position is not stored here:
 * selectedIndex picks an entry of activity.selections. getView compares each position with that
 * entry, greying every other icon and hiding its label. With a single icon nothing is greyed and
 * the label stays visible.
 */
package com.calvera.child.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;

/**
 * 亲和宝选择适配器
 */
public final class SelectableIconAdapter extends BaseAdapter{
    final DayCommentActivity activity;

    private int[] icons;
    private String[] labels;
    /**
     * Key into activity.selections; for example, 3 makes the highlighted position
     * selections.get(3).
     */
    private int selectedIndex;
    
    public SelectableIconAdapter(DayCommentActivity activity, int[] icons, String[] labels, int selectedIndex){
        this.activity = activity;
    	this.icons = icons;
    	this.labels = labels;
    	this.selectedIndex = selectedIndex;
    }
    
    public void update(int[] icons, String[] labels, int selectedIndex){
    	this.icons = icons;
    	this.labels = labels;
    	this.selectedIndex = selectedIndex;
    	notifyDataSetChanged();
    }

    /**
     * Keeps selectedIndex, so the highlight still follows the same selections entry.
     */
    public void updateIcons(int[] icons, String[] labels){
        this.icons = icons;
        this.labels = labels;
    	notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return icons == null ? 0 : icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayCommentViewHolder holder = null;
		if(convertView == null){
            holder = new DayCommentViewHolder(activity);
    		// The holder is kept as the plain tag, so recycled views skip the view lookups.
    		convertView = View.inflate(parent.getContext(), R.layout.aq, null);
    		holder.iconFirst = (ImageView) convertView.findViewById(R.id.parentDefaultIcon);
    		holder.summaryText = (TextView) convertView.findViewById(R.id.day_comment_item_tv);
    		convertView.setTag(holder);
		}else{
            holder = (DayCommentViewHolder) convertView.getTag();
		}
		
		holder.summaryText.setText(labels[position]);
        Drawable currentIcon = activity.getResources().getDrawable(icons[position]);
		// A row with one icon is shown as is, with its label visible.
		if(getCount() == 1){
			holder.summaryText.setVisibility(TextView.VISIBLE);
		}else{
			if(activity.selections.get(selectedIndex) != position){
				holder.summaryText.setVisibility(TextView.INVISIBLE);
		        // Mutating first keeps the grey filter from reaching other drawables loaded from
		        // the same resource, such as that icon when it is the selected one.
		        currentIcon.mutate();
		        //未选中的图标显示为灰色
		        ColorMatrix cm = new ColorMatrix();
		        cm.setSaturation(0);
		        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		        currentIcon.setColorFilter(filter);
			}else{
				holder.summaryText.setVisibility(TextView.VISIBLE);
			}
		}
		holder.iconFirst.setImageDrawable(currentIcon);
		return convertView;
	}
	
}
