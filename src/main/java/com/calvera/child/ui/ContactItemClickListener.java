/*
 * Handles a tap on a contact row by toggling that contact's selection and updating the row's views
 * in place. It reads the contact and holder that ContactAdapter.getView stored on the row under
 * listTag and viewTag. In select mode 1 it also adjusts the per-group counts, schedules an adapter
 * refresh, and syncs the select-all button and the confirm state. In other modes it only toggles
 * the contact's hashCode in selectedKeys.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.util.Logger;

/**
 * 列表监听器
 */

 final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherContactsActivity activity;

    ContactItemClickListener(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        final Object contactTag;
        final Object holderTag;
        final TeacherContacts contact;
        final ContactViewHolder holder;

        Logger.log("<TeacherContactsActivity>", "单选=====>");

        contactTag = view.getTag(R.id.listTag);
        holderTag = view.getTag(R.id.viewTag);

        // A view that lacks either tag, or whose tags have other types, is ignored; group headers
        // fall in this case because their listTag holds a GroupHeaderHolder.
        if (contactTag != null && holderTag != null && contactTag instanceof TeacherContacts && holderTag instanceof ContactViewHolder) {

            contact = (TeacherContacts) contactTag;
            holder = (ContactViewHolder) holderTag;

            if (activity.selectMode == 1) {
                if (activity.selectedContacts.contains(contact)) {

                    activity.selectedContacts.remove(contact);
                    holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_nol);
                    // The activity updates the per-group count from the contact id, not from the
                    // row's position.
                    TeacherContactsActivity.decreaseGroupCount(activity, contact.getId());
                } else {
                    activity.selectedContacts.add(contact);
                    holder.checkBox.setBackgroundResource(R.drawable.qunfa_select_pres);
                    TeacherContactsActivity.increaseGroupCount(activity, contact.getId());
                }

                if (activity.adapter != null) {
                    activity.adapter.scheduleRefresh();

                    // Select-all shows pressed only when the selected counts summed over all
                    // groups equal the number of rows and there is at least one row. Example: 3
                    // rows with groupCounts {A=2, B=1} sum to 3, so the button is pressed with tag
                    // 1. {A=1, B=1} sums to 2, so it is unpressed with tag 0.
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
            } else {
                // Outside select mode the key is the contact's hashCode, the same key getView
                // checks.
                if (activity.selectedKeys.contains(contact.hashCode())) {

                    activity.selectedKeys.remove(contact.hashCode());
                    holder.checkIcon.setImageResource(R.drawable.person_choice_not_sele);
                    holder.selectedOverlay.setVisibility(View.GONE);
                } else {

                    activity.selectedKeys.add(contact.hashCode());
                    holder.checkIcon.setImageResource(R.drawable.person_choice_sele);
                    holder.selectedOverlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
