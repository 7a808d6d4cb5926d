package com.calvera.child.ui;

import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.HashMap;

/**
 * Deletes one notification on the server and, on success, removes it from the fragment's list and
 * redraws.
 */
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
    protected final Object doInBackground(Object... aobj) {
        String as[] = (String[]) aobj;
        HashMap hashmap = new HashMap();
        hashmap.put("token", AppContext.token);
        hashmap.put("id", as[0]);
        String s = NetUtil2.postMultipartAsync(fragment.hostActivity,
                null, null, ApiUrls.delYuanMessageUrl, hashmap, true)[1];
        // Replies containing 成功 or 失败 are handled in onPostExecute. Any other reply is shown as an
        // error here, with a fallback text when it is empty.
        if (!s.contains("成功") && !s.contains("失败")) {
            if (!StringUtils.isEmpty(s)) {
                fragment.showMessage(s);
            } else {
                fragment.showMessage("数据出错，请检查网络连接~");
            }
        }
        return s;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        super.onPostExecute(s);
        fragment.hideLoading();

        // Stops if the fragment was detached during the request, or the reply is empty and was
        // already reported.
        if (!fragment.isAdded() || StringUtils.isEmpty(s))
            return;
        if (s.contains("成功")) {
            fragment.showNotice("删除园务通知成功~");
            // Removal uses equals, so it works only if the list holds a matching object.
            fragment.notifications.remove(this.notification);
            fragment.adapter.notifyDataSetChanged();

        } else if (s.contains("失败")) {
            fragment.showNotice("删除园务通知失败~");
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
