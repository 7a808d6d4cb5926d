/*
 * Fills card rows for NurseryNotificationFragment with NurserySelfNotification items through
 * LoadMoreAdapter's newItemView and getDataCount hooks. It inflates the same card layout as the
 * news list and caches the children in a NotificationViewHolder under the plain view tag. It
 * cycles three colour schemes by position. Each card shows the notification's url, content, title,
 * createtime, name and count_comment.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class NotificationAdapter extends LoadMoreAdapter {

    final NurseryNotificationFragment fragment;

    /**
     * Kept by reference, not copied.
     */
    private List items;

    /**
     * Opaque ARGB colours for the first, second and third row of each group of three, applied to
     * the time, author and comment-count text.
     */
    private int colorRow0 = 0xff56d6ed;

    private int colorRow1 = 0xff93d513;

    private int colorRow2 = 0xfff69f1d;

    public NotificationAdapter(NurseryNotificationFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public View newItemView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new NotificationViewHolder(this);

            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.baby_credentials_creative_fair_list_item, null);

            viewHolder.container = convertView.findViewById(R.id.bccf_list_item_container);
            viewHolder.description = (TextView) convertView
                    .findViewById(R.id.bccf_list_item_description);
            viewHolder.time = (TextView) convertView.findViewById(R.id.bccf_list_item_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.bccf_list_item_title);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.bccf_list_item_thumb);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.bccf_list_item_subtitle);
            viewHolder.username = (TextView) convertView.findViewById(R.id.bccf_list_item_username);
            viewHolder.commentCount = (TextView) convertView
                    .findViewById(R.id.bccf_list_item_comment_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }

        // Styling is reapplied on every bind. For example, position 5 gives 5 % 3 = 2, so the row
        // gets selector_card2 and colorRow2.
        switch (position % 3) {
            case 0:
                viewHolder.container.setBackgroundResource(R.drawable.selector_card0);
                viewHolder.time.setTextColor(this.colorRow0);
                viewHolder.username.setTextColor(this.colorRow0);
                viewHolder.commentCount.setTextColor(this.colorRow0);
                break;
            case 1:
                viewHolder.container.setBackgroundResource(R.drawable.selector_card1);
                viewHolder.time.setTextColor(this.colorRow1);
                viewHolder.username.setTextColor(this.colorRow1);
                viewHolder.commentCount.setTextColor(this.colorRow1);
                break;
            case 2:
                viewHolder.container.setBackgroundResource(R.drawable.selector_card2);
                viewHolder.time.setTextColor(this.colorRow2);
                viewHolder.username.setTextColor(this.colorRow2);
                viewHolder.commentCount.setTextColor(this.colorRow2);
                break;
            default:
                break;
        }

        NurserySelfNotification bean = (NurserySelfNotification) this.items.get(position);
        // The url field supplies the thumbnail, and an empty value hides the image. Otherwise the
        // view is blanked first, so a reused row shows nothing until the new image arrives.
        if (StringUtils.isEmpty(bean.getUrl())) {
            viewHolder.thumbnail.setVisibility(View.GONE);
        } else {
            viewHolder.thumbnail.setVisibility(View.VISIBLE);

            viewHolder.thumbnail.setImageBitmap(null);
            // Loads url + "!300?_upt=" + StringUtils.upt(url) into the thumbnail with the shared
            // thumbnail display options.
            AppContext.imageLoader.displayImage(
                    bean.getUrl() + "!300?_upt=" + StringUtils.upt(bean.getUrl()),
                    viewHolder.thumbnail, AppContext.options_thumbnails);
        }

        viewHolder.description.setText(bean.getContent());
        viewHolder.title.setText(bean.getTitle());

        // A createtime of exactly 10 characters is formatted; LoadNotificationsTask uses the same
        // value as its paging cursor. Any other value blanks the time.
        if (!StringUtils.isEmpty(bean.getCreatetime()) && bean.getCreatetime().length() == 10) {
            viewHolder.time.setText(DateUtil.formatSecondsDateTime(bean.getCreatetime()));
        } else {
            viewHolder.time.setText("");
        }
        viewHolder.username.setText(bean.getName());
        // For example, a count_comment of 12 shows 评论(12).
        viewHolder.commentCount.setText("评论(" + bean.getCount_comment() + ")");

        return convertView;
    }

    @Override
    public int getDataCount() {
        // Returns 0 for a null list.
        return this.items != null ? this.items.size() : 0;
    }

}
