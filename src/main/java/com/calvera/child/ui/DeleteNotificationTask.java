/*
 * Deletes one nursery notification on the server and applies the result to
 * NurseryNotificationFragment. onPreExecute shows the fragment's loading view, and the background
 * step posts the token and id to delYuanMessageUrl. onPostExecute hides the loading view; on
 * success it removes the notification from the fragment's list and refreshes the adapter.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.HashMap;

final class DeleteNotificationTask extends CompatAsyncTask {

    final NurseryNotificationFragment fragment;
    private NurserySelfNotification notification;

    public DeleteNotificationTask(NurseryNotificationFragment nurseryNotificationFragment,
            NurserySelfNotification nurserySelfNotification) {
        super();
        fragment = nurseryNotificationFragment;
        notification = nurserySelfNotification;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Expects a String array whose first entry is the id, as NotificationDeleteListener passes
        // to start.
        String ids[] = (String[]) params;
        HashMap requestParams = new HashMap();
        requestParams.put("token", AppContext.token);
        requestParams.put("id", ids[0]);
        String reply = NetUtil2.postMultipartAsync(fragment.hostActivity,
                null, null, ApiUrls.delYuanMessageUrl, requestParams, true)[1];
        // The reply is classified by its text. A reply containing neither 成功 nor 失败 is shown as an
        // error message, or as a network hint when it is empty.
        if (!reply.contains("成功") && !reply.contains("失败")) {
            if (!StringUtils.isEmpty(reply)) {
                fragment.showMessage(reply);
            } else {
                fragment.showMessage("数据出错，请检查网络连接~");
            }
        }
        return reply;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String reply = (String) result;
        super.onPostExecute(reply);
        fragment.hideLoading();

        // Loading is hidden first, so it also ends when the fragment has been detached or the
        // reply is empty.
        if (!fragment.isAdded() || StringUtils.isEmpty(reply))
            return;
        if (reply.contains("成功")) {
            fragment.showNotice("删除园务通知成功~");
            fragment.notifications.remove(this.notification);
            fragment.adapter.notifyDataSetChanged();

        } else if (reply.contains("失败")) {
            fragment.showNotice("删除园务通知失败~");
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
