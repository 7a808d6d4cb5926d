/*
 * Runs one HTTP POST or GET off the main thread and hands the parsed JSON reply to a
 * RequestListener. onPreExecute notifies the listener, and doInBackground calls doRequest with the
 * first HashMap as the request parameters. onPostExecute delivers the result and then clears the
 * task's fields. Every result carries responseCode 1 when the request completed and 0 on failure,
 * plus a type field and any extra entries.
 */
package com.calvera.child.util;

import android.os.AsyncTask;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpRequestTask extends AsyncTask {
    /**
     * Captured once at class load; execute2 uses it to choose between the default and the pooled
     * executor.
     */
    public static int sdkVersion = 0;
    private RequestListener callback;
    private HashMap extraParams;
    private String sessionId;
    private int type;
    private String url;
    /**
     * 0 selects POST and 1 selects GET in doRequest. With any other value, the switch sends
     * nothing.
     */
    private int requestMode = 0;

    static {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return doRequest((HashMap[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        if (this.callback != null) {
            this.callback.onResult(json);
        }
        this.url = null;
        this.sessionId = null;
        // Clearing the fields and nulling the callback after delivery means the task stops holding
        // the listener.
        this.extraParams.clear();
        this.callback = null;
    }

    public HttpRequestTask(String url, RequestListener callback) {
        this.url = url;
        this.type = 0;
        this.callback = callback;
        this.extraParams = new HashMap();
    }

    @Override
    protected final void onPreExecute() {
        if (this.callback != null) {
            this.callback.onRequestStart();
        }
        super.onPreExecute();
    }

    public final void execute2(HashMap... params) {
        // From API 11 on, plain execute runs tasks one at a time, so the thread-pool executor is
        // named explicitly to let requests run side by side.
        if (sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            execute(params);
        } else {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    private JSONObject doRequest(HashMap... params) {
        HttpHelper httpHelper = new HttpHelper();
        JSONObject result = new JSONObject();
        HashMap httpParams = null;
        // Only params[0] is used. With no arguments, null parameters go to HttpHelper.
        if (!(params == null || params.length == 0)) {
            httpParams = params[0];
        }
        try {
            switch (this.requestMode) {
                case 0:
                    if (httpHelper.doPost(this.url, httpParams)) {
                        // A body that parses to JSON null is replaced by an empty object so fields
                        // can still be added. Any exception while parsing lands in the catch below
                        // and sets responseCode 0.
                        result = JSON.parseObject(new String(httpHelper.getResponseBytes()));
                        if (result == null) {
                            result = new JSONObject();
                        }
                        if (result != null) {
                            result.put("responseCode", Integer.valueOf(1));
                        }
                        // Stores the cookie HttpHelper reports after a successful call.
                        this.sessionId = HttpHelper.getSessionCookie();
                    } else {
                        result.put("responseCode", Integer.valueOf(0));
                    }
                    break;
                case 1:
                    if (httpHelper.doGet(this.url, httpParams, "utf-8")) {
                        result = JSON.parseObject(new String(httpHelper.getResponseBytes()));
                        if (result == null) {
                            result = new JSONObject();
                        }
                        this.sessionId = HttpHelper.getSessionCookie();
                        if (result != null) {
                            result.put("responseCode", Integer.valueOf(1));
                        }
                    } else {
                        result.put("responseCode", Integer.valueOf(0));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.put("responseCode", Integer.valueOf(0));
        }
        // type and the extra entries are added after the server's fields, so they overwrite
        // same-named keys. For example, a server "type" is replaced by this task's type, which the
        // constructor sets to 0.
        result.put("type", Integer.valueOf(this.type));
        if (this.extraParams.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) this.extraParams.entrySet()) {
                result.put((String) entry.getKey(), entry.getValue());
            }
        }
        try {
            Logger.log("AsynHttpRequestTask", result.toJSONString());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Dropping the callback on cancel keeps the listener from being held by the task.
        this.callback = null;
    }
}
