/*
 * Fetches class notifications for ClassNotifyFragment, either as a full refresh or as the next
 * page after the last loaded item. The start argument sets refresh: 1 reloads from the top and
 * writes the raw reply to a per-user JSON file, while any other value sends the last item's
 * inputtime as "time". onPostExecute then replaces or appends to the fragment's notifications,
 * drives the adapter's load-more state, and shows the empty or error view.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.view.View;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadNotifyTask extends CompatAsyncTask {

    final ClassNotifyFragment fragment;

    /**
     * Set from the start argument in requestNotifications and read again in onPostExecute.
     */
    private int refresh;

    /**
     * Holds the server text of a non-success reply so the empty view can show it.
     */
    private String errorMessage;

    LoadNotifyTask(ClassNotifyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is not read; this delegates to the one-argument constructor.
     */
    LoadNotifyTask(ClassNotifyFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestNotifications((Integer[]) params);
    }

    @Override
    protected final void onPostExecute(Object data) {
        List list = (List) data;
        super.onPostExecute(list);

        if (list != null && list.size() > 0) {

            fragment.emptyView.setVisibility(View.GONE);

            // 记录最后一条的时间，用于加载更多
            fragment.lastNotifyId = ((ClassNotification) list.get(list.size() - 1)).getInputtime();
            Logger.log("ClassNotifyFragment", "time----->" + fragment.lastNotifyId);

            if (refresh == 1) {
                fragment.listView.onRefreshComplete();
                fragment.notifications.clear();

                fragment.notifications.addAll(list);

                // A refresh page of 30 or more enables load-more; a shorter refresh, say 12 items,
                // only notifies the adapter.
                if (list.size() >= 30) {
                    fragment.notifyAdapter.setHasMore(true);
                } else {
                    fragment.notifyAdapter.notifyDataSetChanged();
                }

            } else {
                fragment.notifications.addAll(list);
                // A load-more page is appended and the adapter's loading footer is reset.
                fragment.notifyAdapter.resetLoading();
            }

        } else if (list != null) {

            // An empty list means the server reported no data. A refresh clears the list and shows
            // the empty message, and load-more is turned off in either case.
            if (refresh == 1) {
                fragment.notifications.clear();
                fragment.emptyTextView.setText("还没有发布通知~");
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.listView.onRefreshComplete();
            fragment.notifyAdapter.setHasMore(false);

        } else {
            // null means the request failed. The empty view appears only when the adapter has no
            // rows, showing the server text if any, else a network error message.
            fragment.listView.onRefreshComplete();
            fragment.notifyAdapter.showLoadButtonNow();

            if (fragment.notifyAdapter.getCount() <= 0) {
                if (!StringUtils.isEmpty(errorMessage)) {
                    fragment.emptyTextView.setText(errorMessage);

                } else {
                    fragment.emptyTextView.setText("网络错误，请检查网络连接~");
                }

                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private List requestNotifications(Integer... args) {
        List list = null;
        refresh = args[0];
        Map params = new HashMap();
        params.put("token", AppContext.token);

        // Only a load-more request sends time, taken from lastNotifyId.
        if (refresh != 1) {
            params.put("time", fragment.lastNotifyId);
        }
        String[] r = NetUtil2.postMultipartAsync(fragment.hostActivity, null, null,
                ApiUrls.lookMessageUrl, params, true);

        // Only "1002" in the first element is parsed. The file is written only on a refresh that
        // returns at least one notification, and it is deleted on a refresh that reports "没有数据".
        if("1002".equals(r[0])) {

            list = fragment.parseNotifications(r[1]);

            // 把数据保存到本地
            if (refresh == 1 && list != null && list.size() > 0) {
                String path = AppContext.PATH_ClassNotification + AppContext.username
                        + ".json";
                File dataFile = new File(path);
                FileUtil.writeFile(dataFile, r[1]);
            }
        } else if(!StringUtils.isEmpty(r[1])){
            if(r[1].contains("没有数据")) {
                // 如果是重新刷新，删除本地保存的文件
                if (refresh == 1) {
                    String path = AppContext.PATH_ClassNotification
                            + AppContext.username + ".json";
                    FileUtil.deleteFile(path);
                }
                list = new ArrayList();
            } else {
                // Any other non-empty reply is shown as a dialog and kept for the empty view; list
                // stays null.
                ToastUtil.showMessageDialogIfActive(fragment.hostActivity, R.id.fragment_list_listview_fl_prompt, r[1]);
                errorMessage = r[1];
            }
        }
        return list;
    }
}
