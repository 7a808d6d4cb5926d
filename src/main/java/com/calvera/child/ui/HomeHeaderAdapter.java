/*
 * Single-row adapter that draws the teacher home header from state held on the activity. On the
 * first inflation it fills the activity's photoViews (six) and infoViews (five) arrays. It sizes
 * each photo as an itemWidth square, tags it with its slot index and sets the activity as its
 * click listener. Every getView call then copies the current teacherInfo text fields and
 * photoPaths into those shared views. Refreshing the header therefore only needs teacherInfo and
 * photoPaths updated on the activity, followed by notifyDataSetChanged.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

/**
 * The Class HomeHeaderAdapter.
 */
final class HomeHeaderAdapter extends BaseAdapter {

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new home header adapter.
     * 
     * @param activity the activity
     */
    HomeHeaderAdapter(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Always exactly one row, the header; getItem returns null and getItemId returns 0 because
        // the data lives on the activity, not in the adapter.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up only when inflating; a recycled convertView is already referenced by
        // the activity's arrays, so only the rebinding below runs.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.activity_teacher_home_item, null);

            activity.photoViews[0] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo1);
            activity.photoViews[1] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo2);
            activity.photoViews[2] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo3);
            activity.photoViews[3] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo4);
            activity.photoViews[4] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo5);
            activity.photoViews[5] = (ImageView) convertView
                    .findViewById(R.id.teacher_child_photo6);

            for (int j = 0; j < activity.photoViews.length; j++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        activity.itemWidth, activity.itemWidth);

                // Only slots 1 and 4 get left and right margins of home_item_margin; the other
                // four keep zero margins.
                if (j == 1 || j == 4) {
                    params.leftMargin = activity.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.home_item_margin);
                    params.rightMargin = activity.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.home_item_margin);
                }

                activity.photoViews[j].setLayoutParams(params);
                // The Integer tag lets the single shared click listener recover which slot was
                // tapped.
                activity.photoViews[j].setTag(Integer.valueOf(j));
                activity.photoViews[j].setOnClickListener(activity);
            }

            activity.infoViews[0] = (TextView) convertView
                    .findViewById(R.id.teacher_child_name);
            /** 手机. */
            activity.infoViews[1] = (TextView) convertView
                    .findViewById(R.id.teacher_child_phone);
            /** 邮箱. */
            activity.infoViews[2] = (TextView) convertView
                    .findViewById(R.id.teacher_child_address);
            /** 毕业于. */
            activity.infoViews[3] = (TextView) convertView
                    .findViewById(R.id.teacher_child_school);
            /** 老师介绍. */
            activity.infoViews[4] = (TextView) convertView
                    .findViewById(R.id.teacher_child_intro);
        }

        // Text is rebound on every call, so a changed teacherInfo shows after notifyDataSetChanged
        // even when the row is recycled.
        activity.infoViews[0].setText(activity.teacherInfo.getTitle());
        activity.infoViews[1].setText(activity.teacherInfo.getTel());
        activity.infoViews[2].setText(activity.teacherInfo.getEmail());
        activity.infoViews[3].setText(activity.teacherInfo.getGraduate());
        activity.infoViews[4].setText(activity.teacherInfo.getContent());

        // Each entry of photoPaths drives the photo view with the same index.
        for (int i = 0; i < activity.photoPaths.length; i++) {
            String url = activity.photoPaths[i];

            // An empty entry or "0" means the slot holds no photo. For a real one, "a.jpg" is
            // requested as "a.jpg!300?_upt=" followed by the value of StringUtils.upt for that
            // URL.
            if (!StringUtils.isEmpty(url) && !"0".equals(url)) {
                activity.photoViews[i].setVisibility(View.VISIBLE);
                // 设置照片
                AppContext.imageLoader.displayImage(url + "!300?_upt="
                        + StringUtils.upt(url), activity.photoViews[i],
                        activity.displayOptions);
            } else {
                // 是否允许添加照片
                if (activity.readOnly == 0) {
                    // When readOnly is 0, an empty slot stays visible with its image cleared, so
                    // no earlier photo lingers and the slot can still be tapped.
                    activity.photoViews[i].setImageDrawable(null);
                    activity.photoViews[i].setVisibility(View.VISIBLE);
                } else {
                    // In read-only mode, empty slots are hidden with GONE and take no space.
                    activity.photoViews[i].setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

}
