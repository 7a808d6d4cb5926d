/*
 * Supplies ClassNotifyFragment's notification rows. newItemView builds or refills one row, and
 * getDataCount reports how many data rows exist. Each row reuses a NotifyViewHolder stored in its
 * view tag, is filled from the ClassNotification at the same position, and takes one of three
 * color themes in turn.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class NotifyListAdapter extends LoadMoreAdapter {

    final ClassNotifyFragment fragment;

    /**
     * Stored as passed, not copied, so later changes to that list show up on the next redraw.
     */
    private List notifications;

    public NotifyListAdapter(ClassNotifyFragment fragment, List notifications) {
        this.fragment = fragment;
        this.notifications = notifications;
    }

    @Override
    public final View newItemView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder holder = null;

        // A new row inflates listitem_notification and caches its six views in the holder kept as
        // the tag. A recycled row reads the holder back, so every field below must be set on each
        // call or values from the earlier row remain.
        if (convertView == null) {
            // 创建
            holder = new NotifyViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_notification, null);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.notification_description);
            holder.usernameView = (TextView) convertView.findViewById(R.id.notification_username);
            holder.timeView = (TextView) convertView.findViewById(R.id.notification_time);

            holder.titleView = (TextView) convertView.findViewById(R.id.notification_title);
            holder.backgroundView = convertView.findViewById(R.id.notification_desc_view);
            holder.commentView = (TextView) convertView.findViewById(R.id.notification_comment);
            convertView.setTag(holder);

        } else {
            holder = (NotifyViewHolder) convertView.getTag();
        }

        ClassNotification notification = (ClassNotification) notifications
                .get(position);
        holder.descriptionView.setText(notification.getDescription());
        holder.usernameView.setText(notification.getUsername());
        holder.titleView.setText(notification.getTitle());

        // Only a 10-character inputtime is formatted with formatSecondsDateTime. An empty value or
        // any other length clears the time, so a recycled row does not keep an old one.
        if (!StringUtils.isEmpty(notification.getInputtime())
                && notification.getInputtime().length() == 10) {
            String time = DateUtil.formatSecondsDateTime(notification.getInputtime());
            holder.timeView.setText(time);
        } else {
            holder.timeView.setText("");
        }

        // Example: a comment count of 3 shows 评论(3).
        holder.commentView.setText("评论(" + notification.getComment() + ")");

        // Colors repeat every three rows by position: 0 green, 1 blue, 2 red. Position 4 gives 4 %
        // 3 = 1 and is blue.
        switch (position % 3) {
        case 0:
            holder.backgroundView.setBackgroundResource(R.drawable.notify_dialog_bg_green);
            holder.timeView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_green));
            holder.usernameView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_green));
            holder.commentView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_green));
            break;

        case 1:
            holder.backgroundView.setBackgroundResource(R.drawable.notify_dialog_bg);
            holder.timeView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_blue));
            holder.usernameView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_blue));
            holder.commentView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_blue));
            break;

        case 2:
            holder.backgroundView.setBackgroundResource(R.drawable.notify_dialog_bg_red);
            holder.timeView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_red));
            holder.usernameView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_red));
            holder.commentView.setTextColor(fragment.getResources().getColor(
                    R.color.text_color_light_red));
            break;
        }
        return convertView;
    }

    @Override
    public final int getDataCount() {
        // A null list counts as zero rows.
        return notifications != null ? notifications.size() : 0;
    }
}
