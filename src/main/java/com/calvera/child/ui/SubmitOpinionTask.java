/*
 * Sends the text typed into OpinionActivity as feedback and closes the screen on success. The
 * loading view appears first. submitOpinion then posts the token, content and phone number to
 * addFeedBackUrl in the background and returns the server's responseStatus. onPostExecute hides
 * loading, then either toasts, sets the result and finishes, or toasts a retry hint.
 */
package com.calvera.child.ui;

import android.content.Intent;

import com.calvera.child.common.AppContext;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SubmitOpinionTask extends CompatAsyncTask {

    final OpinionActivity activity;

    protected final Object doInBackground(Object[] params) {
        return submitOpinion((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        Integer status = (Integer) result;
        super.onPostExecute(status);

        activity.hideLoading();

        // Only status 1001 counts as success. The caller then receives result code 100 with a true
        // "result" extra.
        if (status == 1001) {
            ToastUtil.showToastMessage(activity.activity, "提交成功~");
            Intent intent = new Intent();
            intent.putExtra("result", true);
            activity.setResult(100, intent);
            activity.finish();
        } else {
            ToastUtil.showToastMessage(activity.activity, "提交失败，请重试~");
        }
    }

    SubmitOpinionTask(OpinionActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    SubmitOpinionTask(OpinionActivity activity, byte byte0) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

    private Integer submitOpinion(String... args) {
        int status = 0;

        Map parameters = new HashMap();
        parameters.put("token", AppContext.token);
        parameters.put("content", args[0]);
        parameters.put("tel", AppContext.tel);

        String response[] = NetUtil2.postMultipartAsync(activity.activity,
                null, activity.loadingDialog, ApiUrls.addFeedBackUrl, parameters, false);

        // Reads data.responseStatus from the JSON in the third response entry. Any parsing failure
        // leaves the status at 0, which onPostExecute treats as failure.
        try {
            JSONObject json = new JSONObject(response[2]).getJSONObject("data");
            status = json.getInt("responseStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }
}
