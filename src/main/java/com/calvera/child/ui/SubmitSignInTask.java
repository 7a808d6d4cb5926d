/*
 * Posts a sign-in or sign-out for one class and applies the outcome to the activity. Callers pass
 * eight strings in a fixed order: token, class id, sign-in count, sign-in ids, sign-out count,
 * sign-out ids, head count and type, and null entries are left out of the post. On response status
 * 1001, the listed students in the class's shared list are flagged signed or signed out and
 * removed from checkedStudents. The response message or error text is shown as an alert, and the
 * stats and grid are then refreshed whatever the outcome.
 */
package com.calvera.child.ui;

import android.widget.BaseAdapter;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyBeanWithOtherInfor;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SubmitSignInTask extends CompatAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        String[] temp = (String[]) params;
        String token = temp[0];
        // The class id and both id strings are kept in fields because onPostExecute needs them
        // after the request returns.
        classId = temp[1];
        String signInCount = temp[2];
        signInBabies = temp[3];
        String signOutCount = temp[4];
        signOutBabies = temp[5];
        String headCount = temp[6];
        String type = temp[7];

        Map postData = new HashMap();
        postData.put("token", token);
        if (classId != null)
            postData.put("class", classId);
        if (signInCount != null)
            postData.put("sign_in_count", signInCount);
        if (signInBabies != null)
            postData.put("sign_in_baby", signInBabies);
        if (signOutCount != null)
            postData.put("sign_out_count", signOutCount);
        if (signOutBabies != null)
            postData.put("sign_out_baby", signOutBabies);
        if (headCount != null)
            postData.put("head_count", headCount);
        if (type != null)
            postData.put("type", type);
        String serviceUrl = ApiUrls.signMethodUrl;
        return NetUtil2.postMultipartAsync(activity, null, null, serviceUrl, postData, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Index 2 holds the response body when the request succeeded, and index 1 holds an error
        // message otherwise, as read below.
        String[] resultArray = (String[]) result;// 签到的结果
        super.onPostExecute(resultArray);
        this.activity.hideLoading();
        if (resultArray[2] != null) {// 如果签到或者签退请求成功
            // 取出data
            com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(resultArray[2]).getJSONObject("data");
            List students = (List) this.activity.studentsByClass.get(this.classId);
            // Only status 1001 changes flags. With any other status the responseMsg is still
            // shown.
            if (dataObj.getIntValue("responseStatus") == 1001) {
                if (this.signInBabies != null && students != null) {
                    // For example, "4,9" gives ["4","9"], so the students with ids 4 and 9 become
                    // signed and leave checkedStudents, which lowers the selected count.
                    String[] signInIds = signInBabies.split(",");
                    if (signInIds != null && signInIds.length > 0) {
                        List signInBabyList = Arrays.asList(signInIds);
                        // 遍历该班的所有学生
                        for (Iterator iterator = students.iterator(); iterator.hasNext();) {
                            BabyBeanWithOtherInfor babyBeanWithOtherInfor = (BabyBeanWithOtherInfor) iterator.next();
                            if (signInBabyList.contains(babyBeanWithOtherInfor.getId())) {
                                babyBeanWithOtherInfor.setSign(true);// 设置是否签到
                                this.activity.checkedStudents.remove(babyBeanWithOtherInfor.getId());// 将选中的数量对应减少
                            }
                        }
                    }
                }
                // This mirrors the sign-in branch, but for the sign-out ids and the logout flag.
                if (this.signOutBabies != null && students != null) {
                    String[] signOutIds = signOutBabies.split(",");
                    if (signOutIds != null && signOutIds.length > 0) {
                        List signOutBabyList = Arrays.asList(signOutIds);
                        Iterator iterator = students.iterator();
                        while (iterator.hasNext()) {
                            BabyBeanWithOtherInfor babyBeanWithOtherInfor = (BabyBeanWithOtherInfor) iterator.next();
                            if (signOutBabyList.contains(babyBeanWithOtherInfor.getId())) {
                                babyBeanWithOtherInfor.setLogout(true);
                                this.activity.checkedStudents.remove(babyBeanWithOtherInfor.getId());
                            }

                        }
                    }
                }
            }
            String msg = dataObj.getString("responseMsg");
            if (msg != null) {
                Crouton.cancelAllCroutons();
                // Pending alerts are cancelled first so this message shows at once.
                Crouton.showText(this.activity, msg, Style.ALERT, R.id.activity_baby_sign_in_rootbottom);
            }
        } else if (resultArray[1] != null) {// 签到或者签退请求失败
            Crouton.cancelAllCroutons();
            Crouton.showText(this.activity, resultArray[1], Style.ALERT, R.id.activity_baby_sign_in_rootbottom);
        }
        // This runs on success and failure alike, so counts and cells always redraw after a
        // submission.
        BaseAdapter baseAdapter = (BaseAdapter) this.activity.studentAdapters.get(classId);
        this.activity.refreshClassStats(classId, true);
        if (baseAdapter != null) {
            // skipAnimation is cleared for the redraw so thumbnails are not reloaded. Message 1,
            // posted 300 ms later, turns loading back on.
            this.activity.skipAnimation = false;
            baseAdapter.notifyDataSetChanged();// 更新该班的view
            this.activity.handler.sendEmptyMessageDelayed(1, 300L);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The select-all label is reset before sending. The loading dialog is made non-cancelable,
        // so it stays up until hideLoading runs in onPostExecute.
        this.activity.selectAllButton.setText("全选");
        this.activity.loadingDialog.setCancelable(false);
        this.activity.showLoading();// 显示提交数据的进度

    }

    SubmitSignInTask(BabySignInActivity activity) {
        super();
        this.activity = activity;
    }

    final BabySignInActivity activity;
    private String classId;
    private String signInBabies;
    private String signOutBabies;
}
