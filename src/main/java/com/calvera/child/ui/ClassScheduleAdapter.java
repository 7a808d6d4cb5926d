/*
 * Shows one row per entry in ActivityKeBiao.weekNames, each a TextView with that day's name. The
 * row whose position equals the activity's selectedDay gets the pink background and every other
 * row gets the white one. Rows are recycled through a MessageViewHolder kept as the view tag.
 * After selectedDay changes, notifyDataSetChanged must be called before the highlight moves.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.child.R;

final class ClassScheduleAdapter extends BaseAdapter{

    @Override
    public int getCount() {
        return ActivityKeBiao.weekNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
    	MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_schedule_item,
					null);
			holder.textView =  (TextView) convertView.findViewById(R.id.class_schdule_item_weekdays_option);
			convertView.setTag(holder);
			
		}else{
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.textView.setText(ActivityKeBiao.weekNames[position]);
		
        // 选中的那一天使用不同的背景
		if(this.activity.selectedDay == position){
			holder.textView.setBackgroundResource(R.drawable.daybackgroundpink);
		}else{
			holder.textView.setBackgroundResource(R.drawable.daybackgroundwriten);
		}
        return convertView;
    }
    
    ClassScheduleAdapter(ActivityKeBiao activity) {
        this.activity = activity;
    }

    final ActivityKeBiao activity;
}
