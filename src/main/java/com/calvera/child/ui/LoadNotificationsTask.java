/*
 * Loads the notification feed for NurseryNotificationFragment. Load mode 1 is a refresh and any
 * other value is a page load. fetchNotifications runs in the background and posts the token, plus
 * nextCursor when paging, to yuanMessageUrl if isBoss is set, otherwise to teacherMessageUrl. It
 * returns a parsed list, an empty list for a no-data reply, or null on error. onPostExecute merges
 * the result into the fragment's list, adapter, list view and empty view, moves nextCursor forward
 * and saves the newest time in preferences.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;

import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadNotificationsTask extends CompatAsyncTask {

    final NurseryNotificationFragment fragment;
    /**
     * Set from the first task argument in fetchNotifications and read again in onPostExecute to
     * choose between replacing the list and appending to it.
     */
    private int loadMode;
    private String errorMessage;

    protected final Object doInBackground(Object[] params) {
        return fetchNotifications((Integer[]) params);
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);

        if (!fragment.isAdded())
            return;

        if (list != null && list.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            // 记录时间戳
            fragment.nextCursor = ((NurserySelfNotification) list.get(list.size() - 1)).getCreatetime();
            Logger.log("<NurseryNotificationFragment>", "time----->" + fragment.nextCursor);

            if (loadMode == 1) {
                fragment.listView.onRefreshComplete();
                fragment.notifications.clear();
                fragment.notifications.addAll(list);

                // A refresh that returns 30 or more items marks the adapter as having more. A
                // shorter refresh only redraws the list.
                if (list.size() >= 30) {
                    fragment.adapter.setHasMore(true);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.notifications.addAll(list);
                fragment.adapter.resetLoading();
                fragment.adapter.notifyDataSetChanged();
            }

        } else {
            // An empty but non-null list means the server had no data. A refresh clears the rows
            // and shows the empty text, and in either mode paging stops.
            if (list != null) {
                if (loadMode == 1) {
                    fragment.notifications.clear();
                    fragment.emptyText.setText("还没有通知~");
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }

                fragment.listView.onRefreshComplete();
                fragment.adapter.setHasMore(false);
            } else {
                // A null list means the request failed. The empty view with the error text appears
                // only when the adapter has no rows left.
                fragment.listView.onRefreshComplete();
                fragment.adapter.showLoadButtonNow();

                if (fragment.adapter.getCount() <= 0) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        fragment.emptyText.setText(errorMessage);
                    } else {
                        fragment.emptyText.setText("数据出错，请检查网络连接~");
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        // This runs after every branch, so the stored time follows whatever item is at the head of
        // the list, even after a failed request.
        if (fragment.notifications != null && fragment.notifications.size() > 0) {
            //保存第一条通知时间
            new SP(fragment.hostActivity, "ChildCloudTeacher", Context.MODE_PRIVATE)
                    .commit("mess_time", ((NurserySelfNotification) fragment.notifications.get(0)).getCreatetime());
        }
    }

    private LoadNotificationsTask(NurseryNotificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    LoadNotificationsTask(NurseryNotificationFragment fragment, byte unused) {
        this(fragment);
    }

    private List fetchNotifications(Integer args[]) {
        List list = null;
        loadMode = args[0].intValue();

        Map parameters = new HashMap();
        parameters.put("token", AppContext.token);

        if (loadMode != 1)
            parameters.put("time", this.fragment.nextCursor);

        String response[] = NetUtil2.postMultipartAsync(fragment.hostActivity,
                null, null, fragment.isBoss ? ApiUrls.yuanMessageUrl : ApiUrls.teacherMessageUrl,
                parameters, true);
        // Status "1002" marks a successful reply. Only a refresh that returns items overwrites the
        // per-user JSON cache file.
        if ("1002".equals(response[0])) {
            list = NurseryNotificationFragment.parseNotifications(response[1]);

            if (loadMode == 1 && list != null && list.size() > 0) {

                String filePath = AppContext.PATH_Nursery_Noti + AppContext.username + ".json";
                FileUtil.writeFile(new File(filePath), response[1]);
            }
        } else {
            errorMessage = response[1];

            if (!StringUtils.isEmpty(response[1])) {
                // A no-data reply becomes an empty list, and on refresh it also deletes the cached
                // file. Other error texts are shown, and the result stays null.
                if (response[1].contains("没有数据")) {
                    if (loadMode == 1) {
                        String filePath = AppContext.PATH_Nursery_Noti + AppContext.username + ".json";
                        FileUtil.deleteFile(filePath);
                    }

                    list = new ArrayList();
                } else {
                    if (!StringUtils.isEmpty(response[1])) {
                        fragment.showMessage(response[1]);
                    } else {
                        fragment.showMessage("数据出错，请检查网络连接~");
                    }
                }

            }
        }
        return list;
    }
}
