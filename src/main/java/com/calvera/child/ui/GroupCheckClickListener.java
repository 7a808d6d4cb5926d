/*
 * Toggles a whole group when its header checkbox is tapped in select mode 1. The group id comes
 * from the header's viewTag, set by ContactAdapter.getHeaderView. A fully selected group is
 * cleared and any other group is filled. Because a contact id can appear in more than one group,
 * the counts of those other groups move by one as well. Afterwards it schedules an adapter
 * refresh, syncs the select-all button and refreshes the confirm state, in the same way a row tap
 * does.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.R;
import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.util.Logger;
import com.calvera.child.view.GroupSelectListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分组选择监听器
 */
 final class GroupCheckClickListener implements GroupSelectListener {

    final TeacherContactsActivity activity;

    GroupCheckClickListener(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void onGroupSelected(View v) {

        long groupId;
        final Object tag;

        Logger.log("<TeacherContactsActivity>", "组选=====>");

        tag = v.getTag(R.id.viewTag);

        if (activity.selectMode == 1) {


            if (tag != null && tag instanceof Long) {

                groupId = (Long) tag;

                // A group counts as fully selected when its selected count equals its size, or
                // when it is absent from both maps.
                if (activity.groupCounts.get(groupId) == null ? activity.unusedMap.get(groupId) == null : activity.groupCounts.get(groupId).equals(activity.unusedMap.get(groupId))) {

                    if (activity.adapter != null && activity.adapter.getContacts() != null) {

                        // Collects the id of every member removed, so that the second pass can
                        // find copies of the same contact id under other groups.
                        final Set<String> unselectIds = new HashSet<String>();

                        for (TeacherContacts contact : (List<TeacherContacts>) activity.adapter.getContacts()) {

                            if (groupId == contact.getGroup_id()) {

                                activity.selectedContacts.remove(contact);

                                unselectIds.add(contact.getId());
                            }
                        }

                        activity.groupCounts.put(groupId, 0);

                        for (TeacherContacts aContact : (List<TeacherContacts>) activity.adapter.getContacts()) {
                            if (unselectIds.contains(aContact.getId())) {

                                // Each copy in another group lowers that group's count by one,
                                // floored at 0. Example: id 7 is in groups A and B, and B's count
                                // is 2; clearing A sets A to 0 and B to 1.
                                if (groupId != aContact.getGroup_id()) {

                                    int count = activity.groupCounts.get(aContact.getGroup_id()) == null ? 0 : activity.groupCounts.get(aContact.getGroup_id());

                                    if (--count < 0) {

                                        count = 0;
                                    }

                                    activity.groupCounts.put(aContact.getGroup_id(), count);
                                }
                            }
                        }
                    }
                } else {

                    if (activity.adapter != null && activity.adapter.getContacts() != null) {

                        final Set<String> selectIds = new HashSet<String>();

                        for (TeacherContacts contact : (List<TeacherContacts>) activity.adapter.getContacts()) {

                            if (groupId == contact.getGroup_id()) {
                                if (!activity.selectedContacts.contains(contact)) {

                                    activity.selectedContacts.add(contact);
                                }

                                selectIds.add(contact.getId());
                            }
                        }

                        // The group's count jumps straight to its size from unusedMap.
                        activity.groupCounts.put(groupId, activity.unusedMap.get(groupId));

                        for (TeacherContacts aContact : (List<TeacherContacts>) activity.adapter.getContacts()) {
                            if (selectIds.contains(aContact.getId())) {

                                if (groupId != aContact.getGroup_id()) {

                                    int count = activity.groupCounts.get(aContact.getGroup_id()) == null ? 0 : activity.groupCounts.get(aContact.getGroup_id());

                                    // Each copy in another group raises that group's count by one,
                                    // capped at the group's size. Example: if B has size 3 and
                                    // count 3, selecting A with a shared id leaves B at 3; if B's
                                    // count is 1, it becomes 2.
                                    count = count >= activity.unusedMap.get(aContact.getGroup_id()) ? count : count + 1;

                                    activity.groupCounts.put(aContact.getGroup_id(), count);
                                }
                            }
                        }

                    }
                }

                // The same rule as a row tap applies: select-all is pressed only when the summed
                // group counts equal the row count and the list is not empty.
                if (activity.adapter != null) {

                    activity.adapter.scheduleRefresh();

                    int showCount = 0;

                    for ( long  key : activity.groupCounts.keySet()) {

                        showCount += activity.groupCounts.get(key);
                    }

                    if (activity.adapter.getCount() <= 0 || activity.adapter.getCount() != showCount) {

                        activity.selectAllButton.setBackgroundResource(R.drawable.qunfa_select_nol);
                        activity.selectAllButton.setTag(0);
                    } else {

                        activity.selectAllButton.setBackgroundResource(R.drawable.qunfa_select_pres);
                        activity.selectAllButton.setTag(1);
                    }
                }

                activity.refreshConfirmState();
            }
        }
    }
}
