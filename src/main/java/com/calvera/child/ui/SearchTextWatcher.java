/*
 * Watches the search box and acts only after each edit; the two other callbacks do nothing.
 */
package com.calvera.child.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

/**
 * 搜索输入监听器
 */
 final class SearchTextWatcher implements TextWatcher {

    final TeacherContactsActivity activity;

    /**
     * 搜索输入监听器
     */
    SearchTextWatcher(TeacherContactsActivity teacherContactsActivity) {

        activity = teacherContactsActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        Logger.log("<TeacherContactsActivity>", "=====>" + s.toString());

        // When the text is cleared, the adapter gets the activity's full contactList back. In
        // select mode 1 this also rebuilds the counts and the selection from preselectedContacts.
        // Non-empty text is not handled here.
        if (StringUtils.isEmpty(s.toString()) && activity.adapter != null) {

            activity.adapter.setContacts(activity.contactList);
        }
    }
}
