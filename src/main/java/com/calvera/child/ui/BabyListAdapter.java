/*
 * Adapter for the baby grid of the current class. Each row shows a thumbnail or default picture
 * and the name, a paper plane for babies already sent, and an eye or tick icon for viewing and
 * selection. Rows read activity state (sentIdsByClass, selectedBabyIds, classTitle) and record in
 * activity.cache which view holder shows which baby id, so click handlers and SubmitCommentTask
 * can restyle visible rows without a full redraw. Each row also carries the baby id and its holder
 * as view tags for BabyToggleClickListener.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 小朋友列表适配器
 */
final class BabyListAdapter extends BaseAdapter{
    private List babies;
    final DayCommentActivity activity;
	/**
	 * Ids already sent in the current class. This is null when nothing has been sent there yet,
	 * which the check in getView allows for.
	 */
	private HashSet selectedIds;
    
    public BabyListAdapter(DayCommentActivity activity, List datas){
        this.activity = activity;
    	// Holders from an older list would map to stale ids, so the holder-to-id cache is emptied
    	// whenever the data changes.
    	activity.cache.clear();
    	babies = datas;
		selectedIds = activity.sentIdsByClass.get(activity.classId);
    }
    
    public void refresh(List datas){
        babies = datas;
    	activity.cache.clear();
		selectedIds = activity.sentIdsByClass.get(activity.classId);
        notifyDataSetChanged();
    }

	@Override
	public final int getCount() {
		return babies == null ? 0 : babies.size();
	}

	@Override
	public final Object getItem(int position) {
		// Nothing on the click path uses this, because clicks read the baby id from the row tags
		// instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DayCommentViewHolder holder = null;
		if(convertView == null){
            holder = new DayCommentViewHolder(activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bk, null);
            holder.iconThird = (ImageView) convertView.findViewById(R.id.iconThird);
            holder.iconSecond = (ImageView) convertView.findViewById(R.id.iconSecond);
            holder.iconFirst = (ImageView) convertView.findViewById(R.id.iconFirst);
            holder.summaryText = (TextView) convertView.findViewById(R.id.summary);
            convertView.setTag(R.id.da, holder);
            // New rows get a fixed size: width i8, and height i8 plus i2 plus i4.
            AbsListView.LayoutParams imageLayoutParams = new AbsListView.LayoutParams(0, 0);
            imageLayoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.i8);
            imageLayoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.i8) + activity.getResources().getDimensionPixelSize(R.dimen.i2) + activity.getResources().getDimensionPixelSize(R.dimen.i4);
            convertView.setLayoutParams(imageLayoutParams);
			
			// Drops one older holder still mapped to this baby id, so the new holder becomes its
			// entry. A recycled holder needs no removal because the put below re-keys it.
			if(activity.cache.containsValue(((BabyBean)babies.get(position)).getId())){
				activity.cache.values().remove(((BabyBean)babies.get(position)).getId());
			}
		}else{
			holder = (DayCommentViewHolder) convertView.getTag(R.id.da);
		}
		activity.cache.put(holder, ((BabyBean)babies.get(position)).getId());

		if(!StringUtils.isEmpty(((BabyBean)babies.get(position)).getThumb())){
            AppContext.imageLoader.displayImage(((BabyBean)babies.get(position)).getThumb() + "!t150?_upt=" + StringUtils.upt(((BabyBean)babies.get(position)).getThumb(), "!t150"), holder.iconFirst, AppContext.options_icon);
		}else{
			holder.iconFirst.setImageResource(R.drawable.happybaby);
		}
        holder.summaryText.setText(((BabyBean)babies.get(position)).getName());
        //如果这个班的这个小朋友已经发送过了
        if(selectedIds != null && selectedIds.contains(((BabyBean)babies.get(position)).getId())){
            // For a sent baby the paper plane is shown, and the eye opens only for the baby being
            // viewed, whose id classTitle holds.
            holder.iconSecond.setVisibility(ImageView.VISIBLE);
            holder.iconSecond.setImageResource(R.drawable.paperplane);
            //如果当前正在查看这个小朋友，那么就显示打开的眼睛
            if(((BabyBean)babies.get(position)).getId().equals(activity.classTitle)){
                holder.iconThird.setImageResource(R.drawable.openedeye);
            }else{
                holder.iconThird.setImageResource(R.drawable.closedeye);
            }
        }else{
        	// For an unsent baby there is no plane, with a tick when it is in selectedBabyIds and
        	// a closed eye otherwise.
        	holder.iconSecond.setVisibility(ImageView.INVISIBLE);
        	if(activity.selectedBabyIds.contains(((BabyBean)babies.get(position)).getId())){
        		holder.iconThird.setImageResource(R.drawable.deeptick);
        	}else{
        		holder.iconThird.setImageResource(R.drawable.closedeye);
        	}
        }
        // BabyToggleClickListener reads these two tags back and ignores clicks on rows that lack
        // them.
        convertView.setTag(R.id.db, ((BabyBean)babies.get(position)).getId());
        convertView.setTag(R.id.dc, holder);
        return convertView;
	}
}
