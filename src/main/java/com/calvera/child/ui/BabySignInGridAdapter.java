/*
 * Supplies the cells of one class's student grid, choosing the list by the activity's mode field:
 * mode 0 reads the first list and any other value reads the second. Each cell is inflated once,
 * its child views are cached in a BabySignInGridViewHolder, and its height is sized from the
 * activity's itemWidth plus two dimension resources. A cell's marks and status icon come from the
 * student's logout and sign flags and from whether the activity's checkedStudents map holds the
 * student's id. The bound student is then stored on the cell under the tag_grid_item key.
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
import com.calvera.child.bean.BabyBeanWithOtherInfor;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.List;

final class BabySignInGridAdapter extends BaseAdapter {

    /**
     * Both lists are kept by reference. LoadClassBabiesTask clears and refills the shared student
     * list in place, so this adapter shows new data after notifyDataSetChanged without being
     * rebuilt.
     */
    public BabySignInGridAdapter(BabySignInActivity activity, List normalList, List alternateList) {
        this.activity = activity;
        this.normalList = normalList;
        this.alternateList = alternateList;
    }

    @Override
    public int getCount() {
        // The count follows the mode read at call time, and a null list counts as 0. getView must
        // read the same mode, or a position would index the other, possibly shorter, list.
        if (this.activity.mode == 0) {
            return this.normalList == null ? 0 : this.normalList.size();
        } else {
            return this.alternateList == null ? 0 : this.alternateList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values. The student behind a cell is instead stored
        // as a keyed tag on the cell at the end of getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BabySignInGridViewHolder holder;
        if (convertView == null) {
            holder = new BabySignInGridViewHolder(this);
            // The layout is inflated with a null parent, so its root layout parameters are
            // dropped. That is why AbsListView.LayoutParams are built and set explicitly below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_sign_in_grid_item, null);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.baby_sign_in_status_icon);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.babySignInImageView);
            holder.signMark = (ImageView) convertView.findViewById(R.id.baby_sign_in_mark);
            holder.logoutMark = (ImageView) convertView.findViewById(R.id.baby_sign_logout_mark);
            holder.nameView = (TextView) convertView.findViewById(R.id.babySignInNameView);
            convertView.setTag(holder);
            // The width fills the column, and the height is the square thumbnail side plus room
            // for the mark. For example, itemWidth 200 px, class_mark_height 30 px and
            // class_mark_margin 10 px give a height of 240 px.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.activity.itemWidth
                    + (this.activity.getResources().getDimensionPixelSize(R.dimen.class_mark_height) + this.activity
                            .getResources().getDimensionPixelSize(R.dimen.class_mark_margin));
            convertView.setLayoutParams(layoutParams);
        } else {
            holder = (BabySignInGridViewHolder) convertView.getTag();
        }
        // currentBaby is overwritten on every call, so it only ever holds the last student bound.
        if (this.activity.mode == 0) {
            this.currentBaby = (BabyBeanWithOtherInfor) this.normalList.get(position);
        } else {
            this.currentBaby = (BabyBeanWithOtherInfor) this.alternateList.get(position);
        }
        // Thumbnails are set only while skipAnimation is true. When it is false the ImageView
        // keeps the image it already had, including one from a recycled cell. With a thumb of
        // "a.jpg" the URL is "a.jpg!t150?_upt=" plus StringUtils.upt("a.jpg", "!t150"). An empty
        // thumb gets the placeholder picture.
        if (this.activity.skipAnimation) {
            if (!StringUtils.isEmpty(this.currentBaby.getThumb())) {
                int i = 150;
                AppContext.imageLoader.displayImage((new StringBuilder(String.valueOf(this.currentBaby.getThumb())))
                        .append("!t").append(i).append("?_upt=")
                        .append(StringUtils.upt(this.currentBaby.getThumb(), "!t" + i)).toString(), holder.thumbView,
                        AppContext.options_icon);
            } else {
                holder.thumbView.setImageResource(R.drawable.ic_contact_picture);
            }
        }
        holder.nameView.setText(this.currentBaby.getName());
        // In mode 0 the checks run in priority order: signed out, then signed, then checked. A
        // signed-out student therefore shows both marks even though isSign is not tested for them.
        if (this.activity.mode == 0) {
            if (this.currentBaby.isLogout()) {// 如果已签退
                // 界面显示签到标志和签退标志
                holder.signMark.setVisibility(View.VISIBLE);
                holder.logoutMark.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.unmark);
            } else if (this.currentBaby.isSign()) {// 如果已签到
                holder.logoutMark.setVisibility(View.GONE);
                holder.signMark.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.unmark);
            } else if (this.activity.checkedStudents.get(this.currentBaby.getId()) != null) {// 如果被选中签到
                holder.logoutMark.setVisibility(View.GONE);
                holder.signMark.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.ic_newgroupsigncheckedbox_selected);
            } else {
                holder.logoutMark.setVisibility(View.GONE);
                // 没选中
                holder.signMark.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.unmark);
            }
        } else {
            // In the other mode isSign is not read, and signMark is visible in every branch. The
            // red check marks a student picked for sign-out, and only logout shows the second
            // mark.
            if (this.currentBaby.isLogout()) {
                // 已经签退
                holder.signMark.setVisibility(View.VISIBLE);
                holder.logoutMark.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.unmark);
            } else if (this.activity.checkedStudents.get(this.currentBaby.getId()) != null) {
                // 选中签退
                holder.signMark.setVisibility(View.VISIBLE);
                holder.logoutMark.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.red_check);
            } else {
                // 没选中
                holder.signMark.setVisibility(View.VISIBLE);
                holder.logoutMark.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.unmark);
            }
        }
        // The student is stored under a resource key, so the holder stored with setTag(Object)
        // when the cell was created is not replaced.
        convertView.setTag(R.id.tag_grid_item, this.currentBaby);
        return convertView;
    }

    final BabySignInActivity activity;

    private BabyBeanWithOtherInfor currentBaby;
    private List normalList;
    private List alternateList;

}
