/*
 * Feeds a strip of avatars for the contacts in the activity's selectedContacts, one cell per
 * contact in list order. The count, items and images all read that list live, so a change to it
 * shows once this adapter is notified. Unlike contact rows, these images are not paused by
 * loadAvatars.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

/**
 * 已选联系人头像适配器
 */
 final class ThumbAdapter extends BaseAdapter {

    final TeacherContactsActivity activity;

    ThumbAdapter(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final int getCount() {

        // A null list counts as empty, but getItem and getView expect it to be non-null.
        return activity.selectedContacts != null ? activity.selectedContacts.size() : 0;
    }

    @Override
    public final Object getItem(int position) {

        return activity.selectedContacts.get(position);
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final ThumbViewHolder holder;

        // The holder is stored with the plain setTag, not under an id key as contact rows are.
        if (convertView == null) {

            holder = new ThumbViewHolder(this);
            convertView = View.inflate(activity.activity, R.layout.teacher_contacts_thumb_item, null);
            holder.thumb = (ImageView) convertView.findViewById(R.id.selectedThumb);
            convertView.setTag(holder);
        } else {

            holder = (ThumbViewHolder) convertView.getTag();
        }

        if (!StringUtils.isEmpty(this.activity.selectedContacts.get(position).getThumb())) {

            // The URL gets a plain _upt query from the one-argument upt, without the !t150 suffix
            // that contact rows add.
            AppContext.imageLoader.displayImage(this.activity.selectedContacts.get(position).getThumb() + "?_upt=" +
                    StringUtils.upt(activity.selectedContacts.get(position).getThumb()), holder.thumb, AppContext.options_icon);

        } else {

            holder.thumb.setImageResource(R.drawable.headpic_undefined);
        }

        return convertView;
    }
}
