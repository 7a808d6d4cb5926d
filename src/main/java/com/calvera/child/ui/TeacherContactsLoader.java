/*
 * Loads the contact list for TeacherContactsActivity on a background thread. With loadType 2 it
 * first shows any cached JSON for the current user through ContactsListUpdater on the UI thread.
 * It then always asks the server. A "1002" reply is parsed and replaces the cache. A "没有数据" reply
 * deletes the cache and yields an empty list. Other non-empty replies go into errorMessage and are
 * shown through ShowErrorRunnable. onPostExecute turns the result into a new adapter or an
 * empty-state text, then ends either the loading indicator or the pull-to-refresh.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.TeacherContactsDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载通讯录列表。
 */
final class TeacherContactsLoader extends CompatAsyncTask {
    /** The activity. */
    final TeacherContactsActivity activity;
    /** The error message. */
    String errorMessage;

    /** The load type. */
    private int loadType;

    /**
     * Instantiates a new teacher contacts loader.
     * 
     * @param activity
     *            the activity
     * @param loadType
     *            the load type
     */
    public TeacherContactsLoader(TeacherContactsActivity activity,
            int loadType) {
        this.activity = activity;

        // Only 2 and 3 are tested. Type 2 reads the cache and shows the loading indicator; type 3
        // clears preselectedContacts. Any other value refreshes without cache.
        this.loadType = loadType;
    }

    /**
     * 获取通讯录列表。
     * 
     * @return the list
     */
    private List fetchContacts() {
        List contactList = null;

        if (loadType == 2) {
            // 读取缓存
            String json = TeacherContactsDAO.getInstance().queryData(
                    AppContext.userid);

            if (!StringUtils.isEmpty(json)) {
                // 通讯录列表存在时，也显示该列表
                List cachedList = parseContacts(json);

                if (cachedList != null && cachedList.size() > 0) {
                    // The cached list is posted to the UI thread because views may only be changed
                    // there; the network request below still runs.
                    activity.runOnUiThread(new ContactsListUpdater(this,
                            cachedList));
                }
            }
        }

        // 请求参数
        Map<String, String> safeMap = new HashMap<String, String>();
        safeMap.put("token", AppContext.token);

        // 请求返回数据
        String[] response = NetUtil2.postMultipartAsync(activity, null, null,
                ApiUrls.getBookUrl, safeMap, true);

        // Only the "1002" code is treated as success; any other code goes to the error branch.
        if ("1002".equals(response[0])) {
            // 解析json数据
            contactList = parseContacts(response[1]);

            // The cache is replaced only when the reply parses into at least one contact, so an
            // unparsable reply leaves the old cache intact.
            if (contactList != null && contactList.size() > 0) {
                // 更换缓存
                TeacherContactsDAO.getInstance().updateData(AppContext.userid,
                        response[1]);
            }
        } else {

            if (StringUtils.isEmpty(response[1])) {
                // An error with no message returns null and shows nothing here; onPostExecute then
                // falls back to its generic text if the list is empty.
                return contactList;
            } else if (response[1].contains("没有数据")) {
                // The server reports no data, so the stale cache is removed and an empty list is
                // returned, which leads to the "还没有创建通讯录~" text.
                TeacherContactsDAO.getInstance().deleteData(AppContext.userid);
                return new ArrayList();
            }

            errorMessage = response[1];

            if (!StringUtils.isEmpty(errorMessage)) {
                try {
                    // The error alert is posted to the UI thread through activity.activity; a
                    // failure to post is only logged.
                    activity.activity
                            .runOnUiThread(new ShowErrorRunnable(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return contactList;
    }

    /**
     * 解析json数据。
     * 
     * @param json
     *            the json
     * @return List
     */
    private static List parseContacts(String json) {
        // Expects {"data":[{"counts":N,"0":{...},"1":{...}}]}, with contacts keyed by their index
        // as a string: counts 2 reads keys "0" and "1". The list is sorted before return. It is
        // null when counts is 0 or less, or when a JSONException is caught.
        List contactList = null;

        try {
            JSONObject object = new JSONObject(json);
            JSONObject dataObject = object.optJSONArray("data").getJSONObject(
                    0);

            int count = dataObject.getInt("counts");

            if (count > 0) {
                contactList = new ArrayList();

                for (int i = 0; i < count; i++) {
                    TeacherContacts contacts = JSON
                            .parseObject(dataObject.getString(i + ""),
                                    TeacherContacts.class);

                    contactList.add(contacts);
                }

                // 排序
                Collections.sort(contactList);

                return contactList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactList;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchContacts();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        if (loadType == 2) {
            activity.showLoading();
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        List contacts = (List) result;

        super.onPostExecute(contacts);

        // A null result shows the empty view only if nothing is on screen, so a list already drawn
        // from cache stays visible.
        if (contacts == null) {
            if (activity.adapter == null || activity.adapter.getCount() == 0) {
                if (!StringUtils.isEmpty(errorMessage)) {
                    activity.emptyText.setText(errorMessage);
                } else {
                    activity.emptyText.setText("数据出错，请检查网络连接~");
                }

                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (contacts.size() == 0) {
                // A refresh of type 3 clears any preselection, whether the new list is empty or
                // not.
                if (loadType == 3
                        && activity.preselectedContacts != null) {
                    activity.preselectedContacts.clear();
                }

                activity.emptyText.setText("还没有创建通讯录~");
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                if (loadType == 3
                        && activity.preselectedContacts != null) {
                    activity.preselectedContacts.clear();
                }

                activity.emptyView.setVisibility(View.GONE);
                // A fresh adapter replaces the old one, including one set from the cache.
                activity.contactList = contacts;
                activity.adapter = new ContactAdapter(activity,
                        activity.contactList);
                activity.contactsListView.setAdapter(activity.adapter);
            }
        }

        // Only type 2 showed the loading indicator; other loads end the list's pull-to-refresh.
        if (loadType == 2) {
            activity.hideLoading();
        } else {
            activity.contactsListView.onRefreshComplete();
        }
    }

}
