/*
 * Handles an option picked for one notification. After the fragment's action dialog is dismissed,
 * option 0 opens ViewNotifyActivity and option 1 asks the fragment to confirm deletion. Any other
 * index does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.NurserySelfNotification;

final class NotificationItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final NurseryNotificationFragment fragment;
    private final NurserySelfNotification notification;

    NotificationItemClickListener(
            NurseryNotificationFragment nurseryNotificationFragment,
            NurserySelfNotification nurserySelfNotification) {
        fragment = nurseryNotificationFragment;
        notification = nurserySelfNotification;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // Dismissal is skipped while the host activity is finishing. Any exception it throws
            // is printed and ignored, so the chosen action still runs.
            if (!fragment.hostActivity.isFinishing()) {
                fragment.actionDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        switch (position) {
            default:
                return;

            case 0:
                Intent intent = new Intent(fragment.hostActivity,
                        ViewNotifyActivity.class);
                intent.putExtra("notify", notification);
                intent.putExtra("isBoss", fragment.isBoss);
                intent.putExtra("table", "v9_yp_message_teacher");
                // The extras pass the notification, the isBoss flag and the table name. The result
                // returns to the fragment with request code 406.
                fragment.startActivityForResult(intent, 406);
                fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;

            case 1:
                fragment.showDeleteConfirm(notification);
                break;
        }
    }
}
