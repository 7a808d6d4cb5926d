/*
 * Adds or edits a class-schedule entry off the UI thread and applies the server reply to the item
 * view. onPreExecute hides the soft keyboard and shows loading. doInBackground takes the map
 * passed to execute, copies ampm, title and content into fields, adds a flag based on
 * activity.mode and posts the map. onPostExecute uses the map's type to choose between the add and
 * edit paths; on success it writes the saved values into the item's ClassBean2 and clears the
 * activity's selection. The fields carry state between the background and UI steps, so each
 * instance serves one run.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.bean.ClassBean2;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.view.ClassItemView;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.Map;

/**
 * 添加或修改课表
 */
final class ClassScheduleSaveTask extends CompatAsyncTask {
    private ClassItemView classItemView;
    private String ampm;
    private String title;
    private String content;
    /**
     * Kept so onPostExecute can still read the type key after the request.
     */
    private Map params;
    final ActivityKeBiao activity;

    public ClassScheduleSaveTask(ActivityKeBiao activity, ClassItemView classItemView) {
        this.activity = activity;
        this.classItemView = classItemView;
    }

    protected final Object doInBackground(Object... args) {
        // Only the first map passed to execute is used, and the flag below is written into that
        // same map.
        params = ((Map[]) args)[0];
        ampm = ((String) params.get("ampm"));
        title = ((String) params.get("title"));
        content = ((String) params.get("content"));
        // Mode 3 sends flag "1" and mode 2 sends flag "2"; any other mode leaves the map's flag as
        // it was.
        if (activity.mode == 3) {
            params.put("flag", "1");
        } else if (activity.mode == 2) {
            params.put("flag", "2");
        }
        // The reply is a String array: onPostExecute reads index 0 as a status code and index 1 as
        // the body or message.
        return NetUtil2.postMultipartAsync(activity.activity, null, null, ApiUrls.addCourseUrl, params, true);
    }

    protected final void onPostExecute(Object value) {
        String[] result = (String[]) value;
        super.onPostExecute(result);
        activity.hideLoading();
        // type "in" selects the add path; any other value, including a missing one, selects the
        // edit path.
        if ("in".equals(params.get("type"))) {
            // On the add path, when result[0] is "1002" the body is parsed as JSON, and the first
            // element of its data array decides the outcome through responseStatus.
            if ("1002".equals(result[0])) {
                JSONObject obj = JSON.parseObject(result[1]).getJSONArray("data")
                        .getJSONObject(0);
                if (obj.getIntValue("responseStatus") == 1001) {
                    ClassBean2 bean = this.classItemView.getBean();
                    // Any ampm other than "am", null included, is shown as afternoon.
                    if ("am".equals(ampm)) {
                        bean.bTime = "上午";
                    } else {
                        bean.bTime = "下午";
                    }
                    bean.content = content;
                    bean.time = title;
                    bean.mode = 0;
                    // Stores the server-assigned id so the new item can be told apart from the
                    // others in currentItems.
                    bean.classID = obj.getString("id");
                    this.classItemView.refresh();
                    // Shows the add footer again, appends the finished bean to currentItems, then
                    // drops the selection.
                    activity.addFooter.setVisibility(View.VISIBLE);
                    activity.currentItems.add(this.classItemView.getBean());
                    activity.clearSelection();
                } else {
                    Toast.makeText(activity.activity, "添加失败~",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (result == null || result.length <= 1
                    || StringUtils.isEmpty(result[1])) {
                Toast.makeText(activity.activity, "添加失败~",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.activity, result[1],
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result == null || result.length <= 1
                    || StringUtils.isEmpty(result[1])) {
                Toast.makeText(activity.activity, "修改失败~",
                        Toast.LENGTH_SHORT).show();
            } else if (result[1].contains("成功")) {
                Toast.makeText(activity.activity, "修改成功~",
                        Toast.LENGTH_SHORT).show();
                ClassBean2 bean = this.classItemView.getBean();
                if (bean != null) {
                    if ("am".equals(ampm)) {
                        bean.bTime = "上午";
                    } else {
                        bean.bTime = "下午";
                    }
                    bean.content = content;
                    bean.time = title;
                    bean.mode = 0;
                    activity.clearSelection();
                }
            } else {
                Toast.makeText(activity.activity,
                        result[1], Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // 隐藏软键盘
        InputMethodManager im = (InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.activity.getWindow()
                .getCurrentFocus();
        // The keyboard is only hidden when some view has focus, because the window token comes
        // from that view.
        if (currentFocus != null) {
            im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
        activity.showLoading();
    }

}
