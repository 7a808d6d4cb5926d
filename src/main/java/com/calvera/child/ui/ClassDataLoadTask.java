/*
 * Loads the roster of babies for one class and shows it in that class's grid on ClassActivityT.
 * The background step may first read a cached response from ClassData_DayCommentDAO, then posts to
 * the teacher day-info endpoint. parseResponse turns either text into BabyBean objects and records
 * committed day-info ids on the activity. showResult is run from onPostExecute, and sometimes
 * earlier from a posted Runnable; it writes the list into the activity's per-class maps and
 * toggles the class holder's error and progress views.
 */
package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.ClassData_DayCommentDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.ListUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

final class ClassDataLoadTask extends CompatAsyncTask {

    final ClassActivityT activity;
    /**
     * 班级ID
     */
    private String classId;
    /**
     * 刷新
     */
    private int refresh;
    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * Shared between doInBackground and the Runnable posted on a cache hit. The Runnable reads
     * this field when it runs, not when it is posted, so a network result assigned in the meantime
     * is what it shows.
     */
    List list = null;
    @Override
    protected final Object doInBackground(Object... args) {
        // 根据入口不同展示模式也不同
        if (this.activity.entryType == 0) {
            // refresh equal to 1 skips the cache, so a pull-to-refresh always goes to the network.
            if (refresh != 1) {
                // 查询本地数据
                String data = ClassData_DayCommentDAO.getInstance()
                        .queryData(classId, timestamp);

                if (!StringUtils.isEmpty(data)) {
                    list = parseResponse(data);

                    // With entryType 0, a non-empty cached list ends the task here and no request
                    // is made; an empty or null parse falls through to the network.
                    if (list != null && list.size() > 0) {
                        Logger.log("<ParentsMessageActivity>", "从本地加载数据=====>");
                        return list;
                    }
                }
            }

        } else {
            if (refresh != 1) {
                // 查询本地数据
                String data = ClassData_DayCommentDAO.getInstance()
                        .queryData(classId, timestamp);

                if (!StringUtils.isEmpty(data)) {
                    list = parseResponse(data);

                    if (list != null && list.size() > 0) {
                        Logger.log("<ParentsMessageActivity>", "从本地加载数据=====>");

                        // For other entry types the cached list is shown at once on the UI thread
                        // and the request still runs, so showResult is called twice: once with
                        // cached data and once from onPostExecute.
                        this.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            	com.calvera.child.ui.ClassDataLoadTask.this.showResult(
                            	        com.calvera.child.ui.ClassDataLoadTask.this.list);
                            }
                        });
                    }
                }
            }
        }

        // 请求网络数据
        Logger.log("<ParentsMessageActivity>", "从网络加载数据=====>");
        Map map = new HashMap();
        map.put("token", AppContext.token);
        map.put("class", classId);
        String[] ret = NetUtil2.postMultipartAsync(this.activity, null, null,
                ApiUrls.teacherCheckDayinfoUrl, map, true);

        // Only a first element equal to "1002" is parsed as success. The cache is rewritten only
        // when that parse yields at least one baby, so an empty success keeps the old cached text.
        if("1002".equals(ret[0]) ) {

            list = parseResponse(ret[1]);

            if (list != null && list.size() > 0) {
                // 更新本地数据
                ClassData_DayCommentDAO.getInstance().updateData(
                        classId, ret[1], timestamp);
            }

        } else {
            // A reply mentioning "没有数据" becomes an empty list, which showResult renders as the
            // no-data message rather than a load failure. If neither branch assigns, list keeps
            // what the cache parse left: the cached roster already shown for other entry types, or
            // an empty or null list otherwise.
            if(!StringUtils.isEmpty(ret[1]) && ret[1].contains("没有数据")) {
                list = new ArrayList();
            }
        }
        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calvera.child.task.CompatAsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object data) {
        final List list = (List) data;
        super.onPostExecute(list);
        showResult(list);
    }

    public ClassDataLoadTask(ClassActivityT activity, String classId, int refresh) {
        super();
        this.activity = activity;
        this.classId = classId;
        this.refresh = refresh;
        // Computed once, so the cache read and the cache write in one run use the same key even if
        // the clock moves on.
        timestamp = DateUtil.formatDateCompact(System.currentTimeMillis());
    }

    /**
     * Synchronized on the task because it can be reached both from the posted Runnable and from
     * onPostExecute.
     */
    private synchronized void showResult(List list) {
        ClassViewHolder vh = (ClassViewHolder) activity.viewHoldersByClass.get(classId);
        // Only a refresh run ends the grid's pull-to-refresh state.
        if (refresh == 1 && vh != null) {
            vh.gv.onRefreshComplete();
        }

        if (list != null) {
            if (list.size() > 0) {

                // The class's existing list is cleared and refilled instead of replaced, so
                // anything already holding that list object sees the new babies.
                List oldBabies = (List) activity.babiesByClass.get(classId);

                if (oldBabies == null) {
                    oldBabies = new ArrayList();
                    activity.babiesByClass.put(classId, oldBabies);

                } else {
                    oldBabies.clear();
                }

                oldBabies.addAll(list);

                // A new adapter is built on every call and registered in adaptersByClass so it can
                // be looked up by class id.
                ClassBabyAdapter adapter = new ClassBabyAdapter(activity, oldBabies, activity.mode,
                        activity.selectedBabies);
                activity.adaptersByClass.put(classId, adapter);
                adapter.notifyDataSetChanged();

                if (vh != null) {
                    vh.errorView.setVisibility(View.INVISIBLE);
                    vh.progressView.setVisibility(View.INVISIBLE);
                    vh.gv.setAdapter(adapter);
                }

            } else {
                // An empty list shows the no-data message; its adapter is registered but not set
                // on the grid.
                if (vh != null) {
                    vh.errorView.setVisibility(View.VISIBLE);
                    vh.progressView.setVisibility(View.INVISIBLE);
                    vh.errorMessage.setText(activity.getString(R.string.reminder_load_none));
                }

                ClassBabyAdapter adapter = new ClassBabyAdapter(activity, list, activity.mode,
                        activity.selectedBabies);
                activity.adaptersByClass.put(classId, adapter);
                adapter.notifyDataSetChanged();
            }

        } else {
            // null means the request failed: the progress and error views are hidden, and a
            // failure Crouton replaces any showing one, anchored in classlist_fl_rootbottom.
            if (vh != null) {
                vh.errorView.setVisibility(View.INVISIBLE);
                vh.progressView.setVisibility(View.INVISIBLE);
            }

            Crouton.cancelAllCroutons();
            Crouton.showText(activity,
                    activity.getString(R.string.reminder_loading_failed),
                    Style.ALERT, R.id.classlist_fl_rootbottom);
        }
    }

    /**
     * Returns null for null text or when "data" is not a JSON array. Returns an empty list when
     * the array is empty. Otherwise returns the babies from the array's first element, sorted.
     */
    private List parseResponse(String response) {
        List list = null;

        if (response != null) {
            JSONObject result = JSON.parseObject(response);
            Object object = result.get("data");

            if (object instanceof JSONArray) {
                list = new ArrayList();
                JSONArray array = (JSONArray) object;

                if (array.size() > 0) {
                    result = array.getJSONObject(0);

                    int count = result.getIntValue("counts");
                    String dayIds = result.getString("dayinfo_ids");
                    Logger.log("<ParentsMessageActivity>", "dayinfo_ids----->" + dayIds);

                    // dayinfo_ids is a comma-separated id string. Each id goes into the
                    // activity-wide committedIds and into the class's own HashSet, which is
                    // created on first use. Example: "7,9" adds "7" and "9" to both.
                    if (!StringUtils.isEmpty(dayIds)) {
                        HashSet ids;

                        if (activity.committedIdsByClass.get(classId) == null) {
                            ids = new HashSet();
                            activity.committedIdsByClass.put(classId, ids);

                        } else {
                            ids = (HashSet) activity.committedIdsByClass.get(classId);
                        }

                        if (dayIds.contains(",")) {
                            String[] ss = dayIds.split(",");

                            for (String s : ss) {
                                activity.committedIds.add(s);
                                ids.add(s);
                            }

                        } else {
                            activity.committedIds.add(dayIds);
                            ids.add(dayIds);
                        }
                    }

                    // Babies sit under the keys "0" to counts-1 in the first element. With counts
                    // 2, the keys "0" and "1" are read, and any value that is not a JSON object is
                    // skipped. The title field becomes the bean's name.
                    for (int i = 0; i < count; i++) {
                        object = result.get(String.valueOf(i));

                        if (object instanceof JSONObject) {
                            JSONObject baby = (JSONObject) object;
                            BabyBean bean = new BabyBean();
                            bean.setId(baby.getString("id"));
                            bean.setName(baby.getString("title"));
                            bean.setThumb(baby.getString("thumb"));

                            list.add(bean);
                        }
                    }
                }
            }
        }
        // 列表排序
        if (list != null && list.size() > 0) {
            // A sort failure is printed and the list is returned in server order.
            try {
                ListUtil.sort(list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
