/*
 * Loads one class's students from the sign lookup service in the background and shows them on that
 * class's page. doInBackground posts the token and class id. A reply whose status element is
 * "1002" is parsed into a sorted list of students carrying sign and sign-out flags. A reply
 * containing the no-data text becomes an empty list, and any other reply leaves the result null.
 * showResult refills the class's shared list in studentsByClass in place and refreshes the stats
 * and adapter, or it shows the empty state or the failure state.
 */
package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyBeanWithOtherInfor;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.ListUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadClassBabiesTask extends CompatAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        Logger.log("<BabySignInActivity>", "从网络加载数据=====>");
        Map map = new HashMap();
        map.put("token", AppContext.token);
        map.put("class", classId);
        // The returned array holds the status code at index 0 and the response body at index 1, as
        // read below.
        String[] strings = NetUtil2.postMultipartAsync(activity, null, null, ApiUrls.lookSignUrl, map, true);
        if ("1002".equals(strings[0])) {
            this.result = parseBabyList(strings[1]);
        } else if (!StringUtils.isEmpty(strings[1]) && strings[1].contains("没有数据")) {
            this.result = new ArrayList();
        }
        return this.result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The base onPostExecute runs before the page is updated.
        List bb = (List) result;
        super.onPostExecute(bb);
        showResult(bb);
    }

    public LoadClassBabiesTask(BabySignInActivity activity, String classId, int mode) {
        super();
        this.activity = activity;
        this.classId = classId;
        this.mode = mode;
    }

    /**
     * The method reads data[0]. "counts" gives how many student objects sit under the keys "0",
     * "1" and so on, and "sign_in_baby" and "sign_out_baby" are comma-separated id strings. It
     * returns null when data is not an array or is empty. Example: counts 2, sign_in_baby "7,3"
     * and sign_out_baby "3" sort to ["3","7"] and ["3"]. Student "3" is then both signed and
     * signed out, and student "7" is only signed.
     */
    private static List parseBabyList(String dataStr) {
        Object temp = JSON.parseObject(dataStr).get("data");
        List bbList = null; // 该数据得到的学生

        if (temp instanceof JSONArray) { // 如果数据是数组
            JSONArray jsonArray = (JSONArray) temp;
            if (jsonArray.size() > 0) {
                bbList = new ArrayList();
                JSONObject container = jsonArray.getJSONObject(0);
                int size = container.getIntValue("counts"); // 学生个数
                String signBabies = container.getString("sign_in_baby");// 已经签到的id,字符串
                String[] signBabiesIds = null;
                if (signBabies != null) {
                    // 对签到的id数组按字顺排列
                    signBabiesIds = signBabies.split(",");
                    if (signBabiesIds != null) {
                        Arrays.sort(signBabiesIds);
                    }
                }
                String logoutBaby = container.getString("sign_out_baby");// 已经退签的id，按字顺排列
                String[] logoutBabiesIds = null;
                if (logoutBaby != null) {
                    logoutBabiesIds = logoutBaby.split(",");
                    if (logoutBabiesIds != null) {
                        Arrays.sort(logoutBabiesIds);
                    }
                }

                // A key that is missing or does not hold an object is skipped, so the list can be
                // shorter than counts.
                for (int i = 0; i < size; i++) {
                    Object baby = container.get(String.valueOf(i));
                    if (baby instanceof JSONObject) {
                        // 得到每一个学生的信息
                        JSONObject student = (JSONObject) baby;
                        BabyBeanWithOtherInfor bbi = new BabyBeanWithOtherInfor();
                        bbi.setId(student.getString("id"));
                        bbi.setName(student.getString("title"));
                        bbi.setThumb(student.getString("thumb"));
                        // 查看该学生是否已经签到
                        if (signBabiesIds != null && Arrays.binarySearch(signBabiesIds, bbi.getId()) >= 0) {
                            bbi.setSign(true);
                        }
                        // 查看该学生是否已经退签
                        if (logoutBabiesIds != null && Arrays.binarySearch(logoutBabiesIds, bbi.getId()) >= 0) {
                            bbi.setLogout(true);
                        }
                        bbList.add(bbi);
                    }
                }
                // If the sort fails, the stack trace is printed and the unsorted list is still
                // returned.
                try {
                    ListUtil.sort(bbList);// 对该班级的学生排序
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bbList;
    }

    /**
     * The method is synchronized on the task instance, and it is called from onPostExecute.
     */
    private synchronized void showResult(List studentList) {
        ClassViewHolder holder = (ClassViewHolder) this.activity.classHolders.get(this.classId);
        // Only when this task was started with mode 1 is onRefreshComplete() called on the grid, before any result
        // is shown.
        if ((this.mode == 1) && (holder != null)) {
            holder.gv.onRefreshComplete();
        }
        // 加载成功
        
        if (studentList != null) {
            if (studentList.size() > 0) {
                // The list is refilled in place rather than replaced, because the grid adapter
                // built by BabySignInPagerAdapter holds this same object.
                List old = (List) this.activity.studentsByClass.get(classId);
                if (old == null) {
                    // The class's page is not built yet: its grid adapter takes this list then.
                    old = new ArrayList();
                    this.activity.studentsByClass.put(classId, old);
                }
                old.clear();
                old.addAll(studentList);
                // The class stats are rebuilt from the new list, with false passed instead of the
                // true that a newly created page passes.
                this.activity.refreshClassStats(classId, false);
                BabySignInGridAdapter adapter = (BabySignInGridAdapter) this.activity.studentAdapters.get(this.classId);
                this.activity.studentAdapters.put(classId, adapter);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (holder != null) {
                    holder.errorView.setVisibility(View.INVISIBLE);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    holder.gv.setAdapter(adapter);
                }
            } else {
                // For an empty class, the error view shows the no-data message and all three
                // counters read zero. The counter labels depend on the activity mode: sign-in
                // wording in mode 0 and sign-out wording otherwise.
                if (holder != null) {
                    holder.errorView.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    holder.errorMessage.setText(this.activity.getString(R.string.message_error_nodata));
                }
                if (this.activity.mode == 0) {
                    this.activity.totalText.setText("全班0人");
                    this.activity.signedText.setText("已签到0人");
                    this.activity.unsignedText.setText("未签到0人");
                } else {
                    this.activity.totalText.setText("全班0人");
                    this.activity.signedText.setText("已签退0人");
                    this.activity.unsignedText.setText("未签退0人");
                }
                // Only an existing list is cleared here, and none is created.
                List old = (List) this.activity.studentsByClass.get(classId);
                if (old != null) {
                    old.clear();
                    // The signed and signed-out counts are rebuilt from the now empty list.
                    this.activity.refreshClassStats(classId, false);
                }
                BabySignInGridAdapter adapter = (BabySignInGridAdapter) this.activity.studentAdapters.get(this.classId);
                this.activity.studentAdapters.put(this.classId, adapter);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // 加载失败
            
            this.activity.totalText.setText(null);
            // On failure, the counters are blanked and both views are hidden. Pending alerts are
            // cancelled first so the load-failure alert shows at once in the root bottom
            // container.
            this.activity.signedText.setText(null);
            this.activity.unsignedText.setText(null);
            if (holder != null) {
                holder.errorView.setVisibility(View.INVISIBLE);
                holder.progressView.setVisibility(View.INVISIBLE);
            }
            Crouton.cancelAllCroutons();
            Crouton.showText(this.activity, this.activity.getString(R.string.message_error_load_failure),
                    Style.ALERT, R.id.activity_baby_sign_in_rootbottom);
        }
    }

    final BabySignInActivity activity;
    private String classId;
    private int mode;
    /**
     * result stays null unless doInBackground recognises the reply, and null marks a failed load.
     */
    private List result;
}
