/*
 * Binds a list of contacts, keyed by group id, to a sectioned list of rows and group headers, and
 * keeps the activity's selection state in step with it. In select mode 1, setting the list
 * rebuilds the per-group sizes (unusedMap) and per-group selected counts (groupCounts), and both
 * rows and headers draw their checkboxes from these. Other modes mark rows by contact hashCode in
 * selectedKeys instead. Rows and headers store their contact, holder or group id as view tags,
 * which ContactItemClickListener and GroupCheckClickListener read back. scheduleRefresh pauses
 * avatar loading for one redraw and posts a delayed message that turns loading back on.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.SectionHeaderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录适配器
 */
 final class ContactAdapter extends BaseAdapter implements SectionHeaderAdapter {

    /**
     * 联系人列表
     */
    private List contacts;
    /**
     * 当前联系人
     */
    private TeacherContacts currentContact;
    /**
     * 当前分组ID
     */
    private long currentGroupId;

    /**
     * The owning activity. The adapter reads and writes the activity's selection state
     * (selectMode, selectedContacts, selectedKeys, groupCounts, unusedMap) directly and keeps no
     * copy of its own.
     */
    final TeacherContactsActivity activity;

    /**
     * 构造方法
     *
     * @param list 联系人列表
     */
    public ContactAdapter(TeacherContactsActivity teacherContactsActivity, List list) {
        super();

        activity = teacherContactsActivity;
        contacts = list;

        // In select mode 1 the per-group counts and the selected list are rebuilt from the
        // preselected contacts before the first draw. In any other mode only the key set used for
        // single-row marking is cleared.
        if (activity.selectMode == 1) {
            this.rebuildSelection();
            this.activity.refreshConfirmState();
        } else {
            activity.selectedKeys.clear();
        }
    }

    /**
     * 重新统计各分组人数和已选人数
     */
    private void rebuildSelection() {

        // Starts from a clean state: select-all is shown unpressed with tag 0, and the selected
        // list and both per-group maps are emptied, so nothing from an earlier list survives a
        // rebuild.
        activity.selectAllButton.setBackgroundResource(R.drawable.qunfa_select_nol);
        activity.selectAllButton.setTag(0);
        activity.selectedContacts.clear();
        activity.unusedMap.clear();
        activity.groupCounts.clear();

        Map<Long, Integer> tempMap = null;

        if (activity.preselectedContacts != null && activity.preselectedContacts.size() > 0) {
            tempMap = new HashMap<Long, Integer>();

            for (TeacherContacts c : activity.preselectedContacts) {

                long groupId = c.getGroup_id();

                int count = tempMap.get(groupId) == null ? 0 : tempMap.get(groupId);

                tempMap.put(groupId, ++count);
            }
        }

        // count is the running size of the current group and is reset only when a group id is
        // first met. Each group's contacts must therefore sit next to each other in the list for
        // unusedMap to hold true group sizes.
        int count = 0;

        if (contacts != null) {

            long currentGroupId = 0;
            int selectedCount = 0;

            // Example: contacts [A1, A2, B1] with A2 and B1 preselected give unusedMap {A=2, B=1},
            // groupCounts {A=1, B=1} and selectedContacts [A2, B1].
            for (TeacherContacts c : (List<TeacherContacts>) this.contacts) {

                long groupId = c.getGroup_id();

                if (activity.unusedMap.get(groupId) == null) {

                    // Every group gets a groupCounts entry of 0 when it is first seen. A group
                    // with no preselected member therefore compares as 0 against its size, not as
                    // null.
                    activity.groupCounts.put(groupId, 0);
                    count = 0;
                }

                activity.unusedMap.put(groupId, ++count);

                // Membership goes through the lists' contains, so it follows TeacherContacts
                // equality. The inner contains check keeps a contact listed twice from being added
                // to selectedContacts twice.
                if (activity.preselectedContacts != null && activity.preselectedContacts.contains(c)) {

                    if (!activity.selectedContacts.contains(c)) {

                        activity.selectedContacts.add(c);
                    }

                    // selectedCount restarts whenever a selected contact belongs to a different
                    // group than the previous selected one, which again relies on each group being
                    // contiguous.
                    if (currentGroupId != groupId) {

                        selectedCount = 0;
                    }

                    activity.groupCounts.put(groupId, ++selectedCount);
                    currentGroupId = groupId;
                }
            }
        }
    }

    public final List getContacts() {
        return this.contacts;
    }

    /**
     * 设置联系人
     *
     * @param list
     */
    public final void setContacts(List list) {
        this.contacts = list;

        // The list is swapped first so that the rebuilt counts describe the new data, and
        // refreshConfirmState then sees the rebuilt selection.
        if (this.activity.selectMode == 1) {
            this.rebuildSelection();
            this.activity.refreshConfirmState();
        }

        this.notifyDataSetChanged();

        // A null or empty list shows the activity's empty view with its placeholder text;
        // otherwise the empty view is hidden.
        if (list == null || list.size() == 0) {

            this.activity.emptyText.setText("没有数据~");
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else {

            this.activity.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 计划刷新
     */
    public final void scheduleRefresh() {
        // Avatar loading is switched off before the redraw, so rows drawn in the meantime start no
        // image requests and keep whatever image their recycled view already shows.
        this.activity.loadAvatars = false;
        this.notifyDataSetChanged();
        // 暂停加载头像，300毫秒后恢复
        this.activity.uiHandler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty. getItem, getView and the header methods index contacts
        // directly and expect it to be non-null whenever the count is positive.
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ContactViewHolder holder;

        // A new row is inflated once and its child views are cached in a holder under holderTag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            convertView = View.inflate(this.activity.activity, R.layout.teacher_contacts_list_item, null);
            holder.contentView = convertView.findViewById(R.id.contentView);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIcon);
            holder.selectedOverlay = convertView.findViewById(R.id.selectionOverlay);
            holder.editButton = (ImageView) convertView.findViewById(R.id.tv_teacher_title);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_msg);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.iv_call);

            convertView.setTag(R.id.holderTag, holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag(R.id.holderTag);
        }

        this.currentContact = (TeacherContacts) this.contacts.get(position);

        // Select mode 1 shows a checkbox whose state comes from selectedContacts. Other modes hide
        // it, mark the row by contact hashCode in selectedKeys, and wire the edit, delete and more
        // buttons to the activity.
        if (activity.selectMode == 1) {
            if (this.activity.selectedContacts.contains(this.currentContact)) {

                holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_pres);
            } else {

                holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_nol);
            }

            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);

            if (this.activity.selectedKeys.contains(this.currentContact.hashCode())) {
                holder.checkIcon.setImageResource(R.drawable.person_choice_sele);
                holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setImageResource(R.drawable.person_choice_not_sele);
                holder.selectedOverlay.setVisibility(View.GONE);
            }

            // The edit button carries only the contact id, while delete and more carry the whole
            // contact, so the activity gets a different tag type depending on the button.
            holder.editButton.setTag(this.currentContact.getId());
            holder.editButton.setOnClickListener(this.activity);
            holder.deleteButton.setTag(this.currentContact);
            holder.deleteButton.setOnClickListener(this.activity);
            holder.moreButton.setTag(this.currentContact);
            holder.moreButton.setOnClickListener(this.activity);
        }

        // ContactItemClickListener reads these two tags back on a tap and ignores a row that lacks
        // either one.
        convertView.setTag(R.id.listTag, this.currentContact);
        convertView.setTag(R.id.viewTag, holder);

        holder.title.setText(this.currentContact.getTitle());

        if (!StringUtils.isEmpty(this.currentContact.getThumb())) {

            // While loading is paused the thumb is left untouched, so a recycled row can show the
            // previous contact's avatar until it is drawn again with loading on.
            if (this.activity.loadAvatars) {
                // The same suffix is appended to the URL and passed to upt.
                AppContext.imageLoader.displayImage(this.currentContact.getThumb() + "!t150?_upt=" +
                        StringUtils.upt(this.currentContact.getThumb(), "!t150"), holder.thumb, AppContext.options_icon);
            }
        } else {
            holder.thumb.setImageResource(R.drawable.headpic_undefined);
        }

        return convertView;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        final GroupHeaderHolder holder;

        // Header holders are stored under listTag, the key that rows use for their contact, so a
        // header view never passes ContactItemClickListener's type check.
        if (convertView == null) {
            holder = new GroupHeaderHolder(this);
            convertView = View.inflate(this.activity.activity, R.layout.teacher_contacts_header_item, null);
            holder.headerView = convertView.findViewById(R.id.header);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            holder.checkBox = convertView.findViewById(R.id.groupCheckBox);

            convertView.setTag(R.id.listTag, holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag(R.id.listTag);
        }

        if (activity.selectMode == 1) {

            this.currentGroupId = ((TeacherContacts) this.contacts.get(position)).getGroup_id();

            Object selectedInGroup = this.activity.groupCounts.get(this.currentGroupId);
            // The group box shows pressed when the selected count equals the group size. The
            // values are compared with equals because both are boxed Integers. A group missing
            // from both maps also counts as pressed.
            if (selectedInGroup == null ? this.activity.unusedMap.get(this.currentGroupId) == null : selectedInGroup.equals(this.activity.unusedMap.get(this.currentGroupId))) {

                holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_pres);
            } else {

                holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_nol);
            }

            // GroupCheckClickListener reads this group id from viewTag to know which group was
            // tapped.
            convertView.setTag(R.id.viewTag, ((TeacherContacts) this.contacts.get(position)).getGroup_id());
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {

            holder.checkBox.setVisibility(View.GONE);
        }

        holder.groupName.setText(((TeacherContacts) this.contacts.get(position)).getGroup_name());

        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        // The header id is the row's group id, the same value used as the key in groupCounts and
        // unusedMap.
        return ((TeacherContacts) this.contacts.get(position)).getGroup_id();
    }
}
