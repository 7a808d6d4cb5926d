/*
 * Handles a pick in the option dialog for one notification. It first dismisses
 * fragment.currentDialog unless the host activity is finishing, printing any exception. Item 0
 * then opens ViewNotifyActivity with the notification and its table, and item 1 asks the fragment
 * to show the delete confirmation.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassNotification;

final class NotifyMenuClickListener implements AdapterView.OnItemClickListener {

    final ClassNotifyFragment fragment;

    private final ClassNotification notification;

    NotifyMenuClickListener(ClassNotifyFragment fragment, ClassNotification notification) {
        this.fragment = fragment;
        this.notification = notification;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            if (!fragment.hostActivity.isFinishing()) {
                fragment.currentDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (position) {
        case 0:
            Intent intent = new Intent(fragment.hostActivity, ViewNotifyActivity.class);
            intent.putExtra("notify", notification);
            intent.putExtra("table", notification.getTable());
            // Request code 402 identifies this launch when a result comes back to the host
            // activity; the slide animation is applied right after starting.
            fragment.hostActivity.startActivityForResult(intent, 402);
            // 设置切换动画
            fragment.hostActivity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;

        case 1:
            fragment.showDeleteDialog(notification);
            break;
        }
    }
}
