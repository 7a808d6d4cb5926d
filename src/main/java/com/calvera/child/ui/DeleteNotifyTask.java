/*
 * Deletes one class notification through delMessageUrl and updates ClassNotifyFragment's list. The
 * background step posts the token and the notification id, and onPostExecute hides the loading
 * view and reports the outcome. The notification passed to the constructor is the one removed from
 * the fragment's list on success.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class DeleteNotifyTask extends CompatAsyncTask {

    final ClassNotifyFragment fragment;

    private ClassNotification notification;

    public DeleteNotifyTask(ClassNotifyFragment fragment, ClassNotification notification) {
        super();
        this.fragment = fragment;
        this.notification = notification;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // args is the String[] passed to start(), and only ids[0] is sent.
        String[] ids = (String[]) args;
        Map params = new HashMap();
        params.put("token", AppContext.token);
        params.put("id", ids[0]);

        String[] ret = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null,
                ApiUrls.delMessageUrl, params, true);

        // Reply text containing neither "成功" nor "失败" is shown from the background step with
        // showMessageDialogIfActive. onPostExecute shows the same text again with
        // showMessageDialog.
        if (!ret[1].contains("成功") && !ret[1].contains("失败")) {
            ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, ret[1]);
        }
        return ret[1];
    }

    @Override
    protected final void onPostExecute(Object data) {

        String r = (String) data;
        super.onPostExecute(r);
        fragment.hideLoading();

        // An empty reply shows nothing. "成功" removes the notification and refreshes the adapter,
        // and "失败" shows a fixed failure message.
        if (!StringUtils.isEmpty(r)) {
            if (r.contains("成功")) {
                ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, "删除通知成功~");

                fragment.notifications.remove(notification);
                fragment.notifyAdapter.notifyDataSetChanged();
            } else if (r.contains("失败")) {
                ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, "删除通知失败~");
            } else {
                ToastUtil.showMessageDialog(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, r);
            }
        }
    }
}
