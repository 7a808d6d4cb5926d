/*
 * Fills card rows for NewsFragment with NewsBean items. It plugs into LoadMoreAdapter through
 * newItemView for rows and getDataCount for the data size. Each row is inflated once with its
 * views cached in a NewsViewHolder as the view's tag. The row is then recoloured by position and
 * filled with thumbnail, title, description, time, author and comment count.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class NewsAdapter extends LoadMoreAdapter {

    final NewsFragment fragment;

    /**
     * Held by reference, so changes to the caller's list appear once the adapter redraws.
     */
    private List items;

    /**
     * Fully opaque ARGB text colours for the first, second and third row of each group of three.
     */
    private int colorRow0 = 0xff56d6ed;

    private int colorRow1 = 0xff93d513;

    private int colorRow2 = 0xfff69f1d;

    public NewsAdapter(NewsFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public View newItemView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new NewsViewHolder(this);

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
            viewHolder = (NewsViewHolder) convertView.getTag();
        }

        // Every bind resets the background and colours, so a recycled view takes this row's style.
        // For example, position 7 gives 7 % 3 = 1, which selects selector_card1 and colorRow1.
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

        NewsBean bean = (NewsBean) this.items.get(position);
        // An empty thumb hides the image. Otherwise the view is cleared before the load starts, so
        // a recycled row does not show its old picture meanwhile.
        if (StringUtils.isEmpty(bean.getThumb())) {
            viewHolder.thumbnail.setVisibility(View.GONE);
        } else {
            viewHolder.thumbnail.setVisibility(View.VISIBLE);

            viewHolder.thumbnail.setImageBitmap(null);
            // The request address is the thumb with "!300?_upt=" and StringUtils.upt of the thumb
            // appended.
            AppContext.imageLoader.displayImage(
                    bean.getThumb() + "!300?_upt=" + StringUtils.upt(bean.getThumb()),
                    viewHolder.thumbnail, AppContext.options_thumbnails);
        }

        viewHolder.description.setText(bean.getDescription());
        viewHolder.title.setText(bean.getTitle());

        // Only a 10-character inputtime is formatted. Any other length or an empty value clears
        // the text, so an old time does not stay on a reused row.
        if (!StringUtils.isEmpty(bean.getInputtime()) && bean.getInputtime().length() == 10) {
            viewHolder.time.setText(DateUtil.formatSecondsDateTime(bean.getInputtime()));
        } else {
            viewHolder.time.setText("");
        }
        viewHolder.username.setText(bean.getUsername());
        // For example, a comment value of 5 shows 评论(5).
        viewHolder.commentCount.setText("评论(" + bean.getComment() + ")");

        return convertView;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

}
