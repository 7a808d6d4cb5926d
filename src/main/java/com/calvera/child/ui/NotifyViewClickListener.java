/*
 * Follows the same dismiss-then-open flow as NotifyMenuClickListener, but for a dialog with only a
 * view option. Dismissing is skipped if the host is finishing and errors are printed; position 0
 * opens ViewNotifyActivity, and any other position does nothing.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassNotification;

final class NotifyViewClickListener implements AdapterView.OnItemClickListener {

    final ClassNotifyFragment fragment;

    private final ClassNotification notification;

    NotifyViewClickListener(ClassNotifyFragment fragment, ClassNotification notification) {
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
            // Launched for result with request code 402, with the notification and its table as
            // extras, followed by the slide-in transition.
            fragment.hostActivity.startActivityForResult(intent, 402);
            // 设置切换动画
            fragment.hostActivity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;
        }
    }
}
