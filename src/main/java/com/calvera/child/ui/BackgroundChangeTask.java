/*
 * Sends the chosen preset home background to the server on a background thread, then updates the
 * teacher home screen from the reply. The caller passes one 0-based Integer index to execute.
 * doInBackground keeps that index and returns the reply text. onPostExecute then reads the text.
 * An empty reply shows a generic failure. A reply without "成功" is shown as the error. Otherwise
 * the 1-based number is stored on teacherInfo, the matching asset is shown and the name text
 * switches between dark and light styling. The loading indicator shown in onPreExecute is hidden
 * on every outcome.
 */
package com.calvera.child.ui;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改主页背景任务。
 */
final class BackgroundChangeTask extends CompatAsyncTask {

    /** The background index. */
    private int bgIndex;

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new background change task.
     * 
     * @param activity
     *            the activity
     */
    BackgroundChangeTask(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 向服务器提交背景序号。
     * 
     * @return the object
     */
    @Override
    protected final Object doInBackground(Object... params) {
        // The 0-based index is kept in a field because onPostExecute needs it again to pick the
        // asset image and the name style.
        this.bgIndex = ((Integer[]) params)[0];

        // 加入请求参数
        Map<String, String> safeMap = new HashMap<String, String>();
        safeMap.put("token", AppContext.token);
        // Concatenation runs left to right, so the integer addition happens first: index 2 gives 2
        // + 1 = 3 and is sent as "3", not "21". The server numbering is therefore 1-based.
        safeMap.put("bgurl", this.bgIndex + 1 + "");

        // 请求返回数据
        String[] response = NetUtil2.postMultipartAsync(activity, null, null,
                ApiUrls.upTeacherInfoBgUrl, safeMap, true);

        // Only the message half of the reply is passed on; the status code in response[0] is not
        // checked here, so success is judged from the text alone.
        return response[1];
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        activity.showLoading();
    }

    /**
     * 获取服务器返回数据。
     * 
     * @param result
     *            the result
     */
    @Override
    protected final void onPostExecute(Object result) {
        String bgUrl = (String) result;

        super.onPostExecute(bgUrl);

        if (StringUtils.isEmpty(bgUrl)) {
            Crouton.cancelAllCroutons();
            Crouton.showText(activity, "更改背景失败~", Style.ALERT,
                    R.id.teacher_home_fl_prompt);
        } else {
            // Any non-empty reply that lacks "成功" is treated as the server's error text and shown
            // unchanged.
            if (!bgUrl.contains("成功")) {
                Crouton.cancelAllCroutons();
                Crouton.showText(activity, bgUrl, Style.ALERT,
                        R.id.teacher_home_fl_prompt);
            } else {
                // Stores the same 1-based value that was sent, so it matches the "1"–"6" mapping
                // in TeacherInfoLoader.bindTeacherInfo.
                activity.teacherInfo.setBgurl(this.bgIndex + 1 + "");

                AppContext.imageLoader.displayImage(
                        "assets://" + activity.backgroundNames[this.bgIndex],
                        activity.backgroundView,
                        AppContext.options_thumbnails_noCacheInDisk);

                // Indices 4 and 5 (bgurl "5" and "6") get black text with a shadow, as in
                // bindTeacherInfo; every other preset gets white text.
                if (this.bgIndex == 4 || this.bgIndex == 5) {
                    activity.nameView.setTextColor(activity.getResources()
                            .getColor(R.color.name_black));
                    activity.nameView.setTextAppearance(activity,
                            R.style.text_black_shadow2);
                } else {
                    activity.nameView.setTextColor(activity.getResources()
                            .getColor(R.color.name_white));
                    activity.nameView.setTextAppearance(activity,
                            R.style.text_white_shadow);
                }
            }
        }

        // Runs after every branch, so the indicator from onPreExecute is always removed.
        activity.hideLoading();
    }

}
