package com.calvera.child.util;

import android.os.AsyncTask;
import android.os.Build;

import com.b.a.a_2;
import com.b.a.e;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One-shot request task. It runs the HTTP call off the UI thread and passes the parsed result to
 * the listener. Fields are cleared after delivery.
 */
public final class HttpRequestTask extends AsyncTask {
    public static int sdkVersion = 0;
    private RequestListener callback;
    private HashMap extraParams;
    private String sessionId;
    private int type;
    private String url;
    private int requestMode = 0;

    static {
        // Read once per process. execute2 uses it to pick how the task runs.
        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return doRequest((HashMap[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        e json = (e) result;
        // The callback is nulled on cancel, hence the check.
        if (this.callback != null) {
            this.callback.onResult(json);
        }
        this.url = null;
        this.sessionId = null;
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
            this.callback.onStart();
        }
        super.onPreExecute();
    }

    public final void execute2(HashMap... params) {
        // Up to API 10, execute already runs tasks in parallel. From API 11 it is serial, so the
        // thread pool is asked for explicitly.
        if (sdkVersion <= 10) {
            execute(params);
        } else {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    private e doRequest(HashMap... params) {
        HttpHelper httpHelper = new HttpHelper();
        // Starts as an empty object so failure paths still have one to mark with responseCode 0.
        e result = new e();
        HashMap httpParams = null;
        // Only the first map is used as request parameters. Null or no maps means no parameters.
        if (!(params == null || params.length == 0)) {
            httpParams = params[0];
        }
        try {
            switch (this.requestMode) {
                case 0:
                    if (httpHelper.doPost(this.url, httpParams)) {
                        // The parsed response replaces the empty object. Bytes are decoded with
                        // the platform default charset.
                        result = a_2.a(new String(httpHelper.getResponseBytes()));
                        if (result != null) {
                            result.a("responseCode", Integer.valueOf(1));
                        }
                        // The session cookie is kept after a successful request.
                        this.sessionId = HttpHelper.getSessionCookie();
                    } else {
                        result.a("responseCode", Integer.valueOf(0));
                    }
                    break;
                case 1:
                    if (httpHelper.doGet(this.url, httpParams, "utf-8")) {
                        result = a_2.a(new String(httpHelper.getResponseBytes()));
                        this.sessionId = HttpHelper.getSessionCookie();
                        if (result != null) {
                            result.a("responseCode", Integer.valueOf(1));
                        }
                    } else {
                        result.a("responseCode", Integer.valueOf(0));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.a("responseCode", Integer.valueOf(0));
        }
        // type and extra entries go into the result after responseCode. A same-named extra key
        // overwrites a response field.
        result.a("type", Integer.valueOf(this.type));
        if (this.extraParams.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) this.extraParams.entrySet()) {
                result.a((String) entry.getKey(), entry.getValue());
            }
        }
        try {
            // Logging errors are swallowed so the result is still returned.
            Logger.log("AsynHttpRequestTask", result.a());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Dropping the callback stops a cancelled task from reporting back.
        this.callback = null;
    }
}
