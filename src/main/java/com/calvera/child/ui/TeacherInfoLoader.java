/*
 * Loads one teacher's details for TeacherHomeActivity, keyed by the uid passed as the first
 * execute argument. Cached JSON for that uid is parsed and bound at once through BindInfoRunnable
 * on the UI thread. The server is then asked, with the cache's update time if there is one. A
 * "1002" reply is parsed, stored in the cache and returned to onPostExecute, which binds it
 * through the same bindTeacherInfo. Other replies return null, either silently or after
 * ShowInfoErrorRunnable shows the message. bindTeacherInfo writes teacherInfo and photoPaths onto
 * the activity, sets the name, avatar and background, and asks the adapter to redraw.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.TeacherInfo;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.TeacherInfoDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载老师详细信息。
 */
final class TeacherInfoLoader extends CompatAsyncTask {

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new teacher info loader.
     * 
     * @param activity
     *            the activity
     */
    TeacherInfoLoader(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first element must be the teacher's uid; it is used both for the cache lookup and as
        // the "uid" request parameter.
        return loadTeacherInfo((String[]) params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        activity.showLoading();
    }

    @Override
    protected final void onPostExecute(Object result) {
        TeacherInfo teacherInfo = (TeacherInfo) result;

        super.onPostExecute(teacherInfo);

        // A null result binds nothing, so info already bound from the cache stays on screen.
        bindTeacherInfo(teacherInfo);

        activity.hideLoading();
    }

    /**
     * 加载老师信息。
     * 
     * @param params
     *            the params
     * @return the teacher info
     */
    private TeacherInfo loadTeacherInfo(String... params) {
        TeacherInfo teacherInfo = null;

        // 缓存的更新时间
        String updateTime = null;

        // 读取缓存
        String[] data = TeacherInfoDAO.getInstance().queryData(params[0]);

        if (data != null) {
            // The cache row holds the raw reply JSON in data[0] and its update time in data[1].
            updateTime = data[1];

            if (!StringUtils.isEmpty(data[0])) {
                try {
                    // Cached JSON has the same shape as a live reply: {"data":[{"0":{...}}]}, with
                    // the teacher object under key "0".
                    JSONObject object = new JSONObject(data[0]);
                    JSONObject dataObject = object.getJSONArray("data")
                            .getJSONObject(0);

                    TeacherInfo cachedInfo = JSON.parseObject(
                            dataObject.getString("0"), TeacherInfo.class);

                    // Posted to the UI thread because bindTeacherInfo changes views; this shows
                    // cached data while the network request runs.
                    activity.runOnUiThread(new BindInfoRunnable(this,
                            cachedInfo));
                } catch (Exception e) {
                    // A failure to parse the cache is only logged; the request below still runs.
                    e.printStackTrace();
                }
            }
        }

        // 加入请求参数
        Map<String, String> safeMap = new HashMap<String, String>();
        safeMap.put("token", AppContext.token);
        safeMap.put("uid", params[0]);

        // The time is sent only when the cache supplied one; without it, the request carries just
        // the token and uid.
        if (!StringUtils.isEmpty(updateTime)) {
            safeMap.put("time", updateTime);
        }

        // 请求返回数据
        String[] response = NetUtil2.postMultipartAsync(activity, null, null,
                ApiUrls.teacherInfoUrl, safeMap, true);

        if ("1002".equals(response[0])) {
            try {
                JSONObject object = new JSONObject(response[1]);
                JSONObject dataObject = object.getJSONArray("data")
                        .getJSONObject(0);

                teacherInfo = JSON.parseObject(
                        dataObject.getString("0"), TeacherInfo.class);

                // The cache is stored under the id taken from the parsed info, together with its
                // own update time, so the next load can send that time.
                if (teacherInfo != null) {
                    // 更新缓存
                    TeacherInfoDAO.getInstance().updateData(teacherInfo.getId(),
                            response[1], teacherInfo.getUpdatetime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty message, or one saying the data is already current, returns null with no
            // alert; the bound cached info remains.
            if (StringUtils.isEmpty(response[1])) {
                return teacherInfo;
            } else if (response[1].contains("已经是最新的信息了")) {
                return teacherInfo;
            }

            try {
                // Any other failure text is shown as an alert on the UI thread; a failure to post
                // is only logged.
                activity.runOnUiThread(new ShowInfoErrorRunnable(this, response));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return teacherInfo;
    }

    /**
     * 绑定老师信息。
     * 
     * @param teacherInfo
     *            the teacher info
     */
    synchronized void bindTeacherInfo(TeacherInfo teacherInfo) {
        // Reached both from BindInfoRunnable and from onPostExecute; synchronized on this loader,
        // so two bindings cannot run at the same time. A null argument changes nothing.
        if (teacherInfo != null) {
            activity.teacherInfo = teacherInfo;
            // 更新照片
            activity.photoPaths = activity.teacherInfo.getShow().split(",");

            // 设置老师姓名
            activity.nameView.setText(activity.teacherInfo.getTitle());

            // 设置头像
            if (!StringUtils.isEmpty(activity.teacherInfo.getThumb())) {
                // The avatar is requested as the thumb URL plus "!t150?_upt=" and StringUtils.upt
                // of the thumb with "!t150"; with no thumb, the bundled default avatar is shown.
                AppContext.imageLoader.displayImage(
                        activity.teacherInfo.getThumb()
                                + "!t150?_upt="
                                + StringUtils.upt(
                                        activity.teacherInfo.getThumb(),
                                        "!t150"),
                        activity.avatarView, AppContext.options_icon);
            } else {
                activity.avatarView
                        .setImageResource(R.drawable.avatar_default_big);
            }

            // bgurl values map to presets. Empty and "1" use backgroundNames[0]. "2" to "4" use
            // backgroundNames[1] to [3], all with white text. "5" and "6" use backgroundNames[4]
            // and [5] with black text. This is the inverse of the index + 1 that
            // BackgroundChangeTask sends.
            if (StringUtils.isEmpty(activity.teacherInfo.getBgurl())) {
                // 更换背景图前采用原默认背景
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[0],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_white));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_white_shadow);
            } else if (activity.teacherInfo.getBgurl().equals("1")) {
                // 更换背景图后采用新默认背景
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[0],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_white));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_white_shadow);
            } else if (activity.teacherInfo.getBgurl().equals("2")) {
                // 更换背景图后采用新背景图1
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[1],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_white));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_white_shadow);
            } else if (activity.teacherInfo.getBgurl().equals("3")) {
                // 更换背景图后采用新背景图2
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[2],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_white));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_white_shadow);
            } else if (activity.teacherInfo.getBgurl().equals("4")) {
                // 更换背景图后采用新背景图3
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[3],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_white));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_white_shadow);
            } else if (activity.teacherInfo.getBgurl().equals("5")) {
                // 更换背景图后采用新背景图4
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[4],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_black));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_black_shadow2);
            } else if (activity.teacherInfo.getBgurl().equals("6")) {
                // 更换背景图后采用新背景图5
                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[5],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_black));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_black_shadow2);
            } else {
                // 设置文字样式
                activity.nameView
                        .setTextColor(activity.getResources().getColor(
                                R.color.name_black));
                activity.nameView.setTextAppearance(activity,
                        R.style.text_black_shadow2);

                // 设置背景
                AppContext.imageLoader
                        .displayImage(activity.teacherInfo.getBgurl()
                                + "?_upt="
                                + StringUtils.upt(activity.teacherInfo
                                        .getBgurl()),
                                activity.backgroundView,
                                activity.displayOptions);
            }

            // Redraws the activity's list, so views filled from teacherInfo and photoPaths pick up
            // the values set above.
            activity.adapter.notifyDataSetChanged();
        }
    }

}
