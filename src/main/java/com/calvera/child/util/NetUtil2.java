/*
 * Sends the app's HTTP requests and turns each outcome into a String array. Slot 0 holds the
 * status code "1001" or "1002", slot 1 holds a user message or the response body, and a third
 * slot, where present, carries raw JSON. postMultipart and postMultipartAsync build a multipart
 * POST with Apache HttpClient, then pass the body to parseResponse or handleResponse. Those two
 * read responseStatus from the top-level "data" object or from the first element of a "data"
 * array. The async variant also stops the given AsyncTask and closes the loading dialog through
 * cancelTaskAndDismiss on most failure paths, and it can post a re-login dialog to the UI thread.
 * uploadToUpyun posts a file with its policy and signature, while postUrlEncoded and getWithQuery
 * use HttpURLConnection and return the raw body on HTTP 200, all with a 10-second connect and
 * 60-second read timeout.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.cloud.ErrorParser;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.CustomMultiPartEntity;
import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.ui.ChatActivity;
import com.calvera.child.ui.MainMenuActivity;
import com.calvera.child.ui.ParentsMessageActivity;
import com.calvera.child.view.LoadingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网操作类(带有响应逻辑)
 */
public final class NetUtil2 {

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Looks up the connectivity service through the application context; a null manager is
        // treated as offline.
        final ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // An active network that reports itself unavailable counts as offline, the same as having
        // no active network.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        // Result codes are 0 for no network, for a mobile network with empty extra info, or for
        // any type other than mobile and Wi-Fi. Wi-Fi gives 1, mobile with extra info equal to
        // cmnet in any case (e.g. "CMNET") gives 3, and any other non-empty extra info gives 2.
        int netType = 0;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!StringUtils.isEmpty(extraInfo)) {
                if (extraInfo.equalsIgnoreCase("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * 处理联网返回的内容
     */
    private static String[] handleResponse(final String jsonString,
            final Activity activity, final AsyncTask task,
            final LoadingDialog dialog, final boolean needMsg) {
        // The defaults are status "1001", a generic error message and no JSON. Each branch
        // overwrites only the slots it needs, so a responseStatus other than 1001 or 1002 returns
        // these defaults and leaves the task and dialog alone.
        String[] reqMsg = {"1001", "网络连接或数据异常~", null};
        // An empty body gives the no-data message and, unlike a server reply with the no-data
        // prefix, still cancels the task.
        if (StringUtils.isEmpty(jsonString)) {
            reqMsg[1] = "亲，没有数据哦！";
            cancelTaskAndDismiss(activity, task, dialog);
        } else if ((jsonString.startsWith("{") && jsonString.endsWith("}"))
                || (jsonString.startsWith("[") && jsonString.endsWith("]"))) { // 判断jsonString是否规范
            // A body shaped like "[...]" passes the bracket check, but new JSONObject throws on
            // it, so it ends in the parse-error branch.
            try {
                // "data" is tried first as an object. Only when that yields null is the body
                // parsed again and "data" read as an array, and only the array's first element is
                // examined.
                JSONObject jsonObj = new JSONObject(jsonString)
                        .optJSONObject("data");
                if (jsonObj == null) {
                    JSONArray jsonArray = new JSONObject(jsonString)
                            .optJSONArray("data");
                    if (jsonArray != null) {
                        // responseStatus:1002-请求失败/1001-请求成功
                        int responseStatus = jsonArray.getJSONObject(0).getInt(
                                "responseStatus");
                        // In the array form, server status 1001 yields result code "1002" with the
                        // whole body in slot 1, e.g. {"data":[{"responseStatus":1001}]} returns
                        // ["1002", that body, null]. An empty array makes getJSONObject(0) throw
                        // and falls through to the parse-error message.
                        if (responseStatus == 1001) { // 联网成功-status为1001
                            reqMsg[0] = "1002";
                            reqMsg[1] = jsonString;
                        } else if (responseStatus == 1002) {
                            final String responseMsg = jsonArray.getJSONObject(
                                    0).getString("responseMsg");
                            reqMsg[1] = responseMsg;
                            Logger.log("<NetUtil>", "错误提示----->" + responseMsg);
                            // Messages that begin with the no-data prefix leave the task running
                            // and the dialog open; every other server error cancels both.
                            if (!responseMsg.startsWith("没有数据")) {
                                cancelTaskAndDismiss(activity, task, dialog);
                            }
                        }
                    } else {
                        // Reached when "data" is neither an object nor an array, including when
                        // the field is missing.
                        reqMsg[1] = "糟糕，数据出错了！";
                        cancelTaskAndDismiss(activity, task, dialog);
                    }
                } else {
                    // responseStatus:1002-请求失败/1001-请求成功
                    final int responseStatus = jsonObj
                            .getInt("responseStatus");
                    if (responseStatus == 1001) { // 联网成功-status为1001
                        // With needMsg, slot 1 gets the server's responseMsg and slot 2 stays
                        // null. Without it, slot 1 keeps the default message and slot 2 carries
                        // the full body, so callers must read the slot that matches the flag they
                        // passed.
                        if (needMsg) {
                            reqMsg[0] = "1001";
                            reqMsg[1] = jsonObj.getString("responseMsg");
                        } else {
                            reqMsg[0] = "1001";
                            reqMsg[2] = jsonString;
                        }
                    } else if (responseStatus == 1002) {
                        final String responseMsg = jsonObj
                                .getString("responseMsg");
                        Logger.log("<NetUtil>", "错误提示----->" + responseMsg);
                        // Only this exact session-invalid message, with a non-null activity,
                        // replaces the text and may show the re-login dialog; any other message is
                        // passed through unchanged.
                        if (activity != null && responseMsg
                                .equals("标识错误,请重新登录！")) {
                            reqMsg[1] = "登录失效,请重新登录~";
                            // 跳到登录页
                            if (!(activity instanceof ParentsMessageActivity)
                                    && !(activity instanceof ChatActivity)
                                    && !(activity instanceof MainMenuActivity)) {
                                // runOnUiThread builds the dialog on the UI thread even when this
                                // code runs on a worker thread. ParentsMessageActivity,
                                // ChatActivity and MainMenuActivity get the replaced message but
                                // no dialog.
                                activity.runOnUiThread(
                                        new ShowReloginDialog(activity));
                            }
                        } else {
                            reqMsg[1] = responseMsg;
                        }
                        if (!responseMsg.startsWith("没有数据")) {
                            cancelTaskAndDismiss(activity, task, dialog);
                        }
                    }
                }
            } catch (final JSONException e) {
                // Ends here when responseStatus or responseMsg is missing or has the wrong type,
                // and when the body is not an object; the task is cancelled.
                e.printStackTrace();
                reqMsg[1] = "糟糕，数据解析出错了！";
                cancelTaskAndDismiss(activity, task, dialog);
            }
        } else {
            reqMsg[1] = "糟糕，数据出错了！";
            cancelTaskAndDismiss(activity, task, dialog);
        }
        return reqMsg;
    }

    /**
     * 取消任务并且关闭进度条
     */
    private static void cancelTaskAndDismiss(final Activity activity,
            final AsyncTask task, final LoadingDialog dialog) {
        // cancel(false) marks the task cancelled without interrupting a thread that is running it;
        // the boolean it returns is only logged.
        if (task != null && !task.isCancelled()) {
            Logger.log("<NetUtil>", "task取消>>>>>>>" + task.cancel(false));
        }
        // The dialog is dismissed only while its activity is not finishing and the dialog is still
        // showing, so a second call leaves the dialog untouched.
        if (activity != null && !activity.isFinishing() && dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 对联网的内容进行状态解析
     */
    private static String[] parseResponse(final String jsonString) {
        // Counterpart of handleResponse with no task, dialog or re-login work. Slot 1 starts null,
        // so a status other than 1001 or 1002 in the array form returns ["1001", null, null].
        String[] reqMsg = {"1001", null, null};
        if (StringUtils.isEmpty(jsonString)) {
            reqMsg[1] = "亲，没有数据哦！";
        } else if ((jsonString.startsWith("{") && jsonString.endsWith("}"))
                || (jsonString.startsWith("[") && jsonString.endsWith("]"))) { // 判断jsonString是否规范
            try {
                JSONObject jsonObj = new JSONObject(jsonString)
                        .optJSONObject("data");
                if (jsonObj == null) {
                    JSONArray jsonArray = new JSONObject(jsonString)
                            .optJSONArray("data");
                    if (jsonArray != null) {
                        // responseStatus:1002-请求失败/1001-请求成功
                        int responseStatus = jsonArray.getJSONObject(0).getInt(
                                "responseStatus");
                        if (responseStatus == 1001) { // 联网成功-status为1001
                            reqMsg[0] = "1002";
                            reqMsg[1] = jsonString;
                        } else if (responseStatus == 1002) {
                            reqMsg[1] = jsonArray.getJSONObject(0)
                                    .getString("responseMsg");
                            Logger.log("<NetUtil>", "错误提示----->" + reqMsg[1]);
                        }
                    } else {
                        reqMsg[1] = "糟糕，数据出错了！";
                    }
                } else {
                    // When "data" is an object, responseStatus is not read, and the result is
                    // always ["1001", null, body].
                    reqMsg[0] = "1001";
                    reqMsg[2] = jsonString;
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                reqMsg[1] = "糟糕，数据解析出错了！";
            }
        } else {
            reqMsg[1] = "糟糕，数据出错了！";
        }
        return reqMsg;
    }

    // 同步操作联网
    public static String[] postMultipart(final Activity activity,
            final String reqUrl, final Map<String, String> params) {
        Logger.log("<NetUtil>", "url=====>" + reqUrl);
        String[] reqMsg = {"1001", null, null};
        // 判断联网状态
        if (activity != null && !isNetworkAvailable(activity)) {
            // With a null activity the connectivity check is skipped and the request is attempted
            // anyway.
            reqMsg[1] = "网络不可用，请检查网络设置~";
        } else {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Sets a 10-second connect timeout and a 60-second socket read timeout; the socket
            // timeout is set again under its raw key on the client's own params.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            httpClient.getParams().setParameter("http.socket.timeout",
                    60 * 1000);
            HttpPost httpPost = new HttpPost(reqUrl);
            BasicHttpParams param = new BasicHttpParams();
            // This charset is an HttpClient request parameter, not a header; the UTF-8 encoding of
            // the text parts comes from the StringBody charset below.
            param.setParameter("charset", "UTF-8"); //设置请求的编码格式
            httpPost.setParams(param);
            // Progress callbacks from the multipart entity are discarded.
            final ProgressListener listener = new NoOpProgressListener2();
            // 增加进度条处理
            final CustomMultiPartEntity reqEntity = new CustomMultiPartEntity(
                    listener);
            // With null or empty params no entity is attached and the POST has no body. Entries
            // whose value StringUtils.isEmpty reports as empty are left out of the body.
            if (params != null && params.size() > 0) {
                for (final Map.Entry<String, String> entry : params.entrySet()) {
                    StringBody stringBody = null;
                    try {
                        Logger.log("<NetUtil>",
                                entry.getKey() + "---" + entry.getValue());
                        if (!StringUtils.isEmpty(entry.getValue())) {
                            stringBody = new StringBody(entry.getValue(),
                                    Charset.forName("utf-8"));
                            reqEntity.addPart(entry.getKey(), stringBody);
                        }
                    } catch (final UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The total multipart length is written to the static AppStorage.density before
                // sending, replacing the value stored by the previous request.
                final long content = reqEntity.getContentLength();
                AppStorage.density = content;
                httpPost.setEntity(reqEntity);
            }
            try {
                final HttpResponse response = httpClient.execute(httpPost);
                if (response != null) {
                    final HttpEntity resEntity = response.getEntity();
                    // EntityUtils.toString decodes with the charset named in the response
                    // Content-Type, falling back to ISO-8859-1 when none is given.
                    final String jsonString = EntityUtils.toString(resEntity);
                    // Both assignments are replaced on the next line, so the array returned is
                    // always the one parseResponse built.
                    reqMsg[0] = "1002";
                    reqMsg[1] = jsonString;
                    reqMsg = parseResponse(jsonString);
                    Logger.log("<NetUtil>", "jsonString----->" + jsonString);
                } else {
                    reqMsg[1] = "服务器无响应，请重试~";
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Any exception, including a timeout, calls ApiUrls.switchServer() before a
                // message is chosen.
                ApiUrls.switchServer();
                final String err = e.toString();
                // Timeouts are detected from the exception's text. For example,
                // "java.net.SocketTimeoutException: ..." contains "Timeout" and gets the
                // slow-network message; any other exception gets the generic connection message.
                if (err != null && err.contains("Timeout")) {
                    reqMsg[1] = "亲，网络不给力哦~";
                } else {
                    reqMsg[1] = "网络连接异常，请重试~";
                }
            } finally {
                // Each call creates its own client and shuts it down here, so no connection is
                // reused between requests.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return reqMsg;
    }

    // 异步操作联网
    public static String[] postMultipartAsync(final Activity activity,
            final AsyncTask task, final LoadingDialog dialog,
            final String reqUrl, final Map<String, ?> params,
            final boolean needMsg) {
        // Unlike postMultipart, slot 1 starts with a slow-network message rather than null.
        String[] reqMsg = {"1001", "网络不给力哦~", null};
        // 判断联网状态
        if (activity != null && !isNetworkAvailable(activity)) {
            reqMsg[1] = "网络不可用，请检查网络设置！";
        } else {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            httpClient.getParams().setParameter("http.socket.timeout",
                    60 * 1000);
            HttpPost httpPost = new HttpPost(reqUrl);
            Logger.log("<NetUtil>", "url----->" + reqUrl);
            BasicHttpParams param = new BasicHttpParams();
            param.setParameter("charset", "UTF-8"); //设置请求的编码格式
            httpPost.setParams(param);
            // The multipart body is built the same way as in postMultipart. Values of any type are
            // sent through toString(), and null or empty values are skipped.
            final ProgressListener listener = new NoOpProgressListener();
            // 增加进度条处理
            final CustomMultiPartEntity reqEntity = new CustomMultiPartEntity(
                    listener);
            if (params != null && params.size() > 0) {
                for (final Map.Entry<String, ?> entry : params.entrySet()) {
                    StringBody stringBody = null;
                    final String value = entry.getValue() == null ? null : entry.getValue().toString();
                    try {
                        Logger.log("<NetUtil>",
                                entry.getKey() + "---" + value);
                        if (!StringUtils.isEmpty(value)) {
                            stringBody = new StringBody(value,
                                    Charset.forName("utf-8"));
                            reqEntity.addPart(entry.getKey(), stringBody);
                        }
                    } catch (final UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                final long content = reqEntity.getContentLength();
                AppStorage.density = content;
                httpPost.setEntity(reqEntity);
            }
            try {
                final HttpResponse response = httpClient.execute(httpPost);
                if (response != null) {
                    final HttpEntity resEntity = response.getEntity();
                    final String jsonString = EntityUtils.toString(resEntity);
                    Logger.log("<NetUtil>", "jsonString----->" + jsonString);
                    // handleResponse decides whether the task is cancelled, the dialog closed or
                    // the re-login dialog posted, based on the server status.
                    reqMsg = handleResponse(jsonString, activity, task, dialog,
                            needMsg);
                } else {
                    reqMsg[1] = "服务器无响应，请重试！";
                    // A null response or any exception below cancels the task and closes the
                    // dialog in addition to setting the message.
                    cancelTaskAndDismiss(activity, task, dialog);
                }
            } catch (final Exception e) {
                e.printStackTrace();
                ApiUrls.switchServer();
                final String err = e.toString();
                if (err != null && err.contains("Timeout")) {
                    reqMsg[1] = "亲，网络不给力哦！";
                } else {
                    reqMsg[1] = "网络连接异常，请重试！";
                }
                cancelTaskAndDismiss(activity, task, dialog);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return reqMsg;
    }

    // 上传文件到又拍云空间
    public static String[] uploadToUpyun(final String policy,
            final String signature, final String bucketName,
            final String filePath, final ProgressListener listener) {
        // The result has two slots: on success ["1002", the "url" from the response JSON],
        // otherwise ["1001", message].
        String[] reqMsg = {"1001", "网络连接异常~"};
        final BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
        // The client is created before the try, so the finally block shuts it down on every path,
        // including the early returns after failed checks.
        final HttpClient httpClient = new DefaultHttpClient(httpParams);
        httpClient.getParams().setParameter("http.socket.timeout",
                60 * 1000);
        try {
            // The checks run in this order, and each returns at its first failure: connectivity,
            // bucket name, file existence, policy, signature.
            if (!isNetworkAvailable(AppContext.getInstance())) {
                reqMsg[1] = "网络不可用，请检查网络设置~";
                return reqMsg;
            }
            if (StringUtils.isEmpty(bucketName)) {
                reqMsg[1] = "又拍云存储空间不能为空~";
                return reqMsg;
            }
            if (StringUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                reqMsg[1] = "该文件不存在，请检查后重试~";
                return reqMsg;
            }
            if (policy == null || policy.equals("")) {
                reqMsg[1] = "又拍云密钥不能为空~";
                return reqMsg;
            }
            if (signature == null || signature.equals("")) {
                reqMsg[1] = "又拍云签名不能为空~";
                return reqMsg;
            }
            // 构造文件路径
            final String url = String.format("%s%s%s", ApiUrls.upyunUrl,
                    bucketName, "/");
            // The target is ApiUrls.upyunUrl followed directly by the bucket name and a trailing
            // slash; nothing is encoded or inserted between them.
            HttpPost httpPost = new HttpPost(url);
            BasicHttpParams param = new BasicHttpParams();
            param.setParameter("charset", "UTF-8"); //将请求的编码格式设置为"utf-8"
            httpPost.setParams(param);
            // 增加进度条处理
            final CustomMultiPartEntity httpEntity = new CustomMultiPartEntity(
                    listener);
            StringBody policyBody = null, signBody = null;
            FileBody fileBody = null;
            // 构造policy
            policyBody = new StringBody(policy, Charset.forName("UTF-8"));
            // The form carries three parts in this order: policy, signature and file.
            httpEntity.addPart("policy", policyBody);
            // 构造signature
            signBody = new StringBody(signature, Charset.forName("UTF-8"));
            httpEntity.addPart("signature", signBody);
            // 文件路径
            fileBody = new FileBody(new File(filePath));
            httpEntity.addPart("file", fileBody);
            httpPost.setEntity(httpEntity);
            // 执行发送
            final HttpResponse httpResponse = httpClient.execute(httpPost);
            // 获取返回码
            final int statusCode = httpResponse.getStatusLine()
                    .getStatusCode();
            final String upyunResponse = EntityUtils
                    .toString(httpResponse.getEntity());
            Logger.log("<NetUtil>", "又拍云响应upyunResponse----->" + upyunResponse);
            // The body is read before the status check, so it is available to both branches. Any
            // status other than 200 is passed to ErrorParser to produce the message.
            if (statusCode != 200) {
                reqMsg[1] = ErrorParser.parseMessage(upyunResponse);
            } else {
                // A 200 response without a "url" string makes getString throw, which ends in the
                // catch with the generic network message.
                JSONObject obj = new JSONObject(upyunResponse);
                reqMsg[0] = "1002";
                reqMsg[1] = obj.getString("url");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            reqMsg[0] = "1001";
            // A FileNotFoundException here means the file could not be opened after the exists()
            // check passed.
            if (e instanceof FileNotFoundException) {
                reqMsg[1] = "该文件不存在，请检查后重试~";
            } else {
                reqMsg[1] = "网络连接异常~";
            }
        } finally {
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }
        return reqMsg;
    }

    /**
     * Sends params as an application/x-www-form-urlencoded POST body and returns ["1002", body]
     * only for HTTP 200, otherwise ["1001", message]. params must not be null: a null map throws
     * inside the try and yields the generic error message.
     */
    public static String[] postUrlEncoded(final Activity activity,
            final String reqUrl, final Map<String, String> params) {
        Logger.log("<NetUtil>", "url=====>" + reqUrl);
        String[] reqMsg = {"1001", "亲，网络不给力哦~"};
        // 判断联网状态
        if (activity != null && !isNetworkAvailable(activity)) {
            reqMsg[1] = "网络不可用，请检查网络设置~";
        } else {
            HttpURLConnection conn = null;
            String dataResult = "", dataEncoded = "";
            try {
                String requestUrl = reqUrl;
                URL url = new URL(requestUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true); //post请求
                conn.setRequestMethod("POST"); //设置请求方式
                conn.setConnectTimeout(10 * 1000); //连接超时时间
                conn.setReadTimeout(60 * 1000); //读取超时时间
                conn.setUseCaches(false); //设置是否使用缓存
                conn.setInstanceFollowRedirects(true); //设置是否根据重定向
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // Each non-empty value is URL-encoded as UTF-8 and appended as "&key=value". Keys
                // are not encoded, and the order follows the map's iteration order.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger.log("<NetUtil>",
                            entry.getKey() + "--" + entry.getValue());
                    try {
                        if (!StringUtils.isEmpty(entry.getValue())) {
                            dataEncoded += "&" + entry.getKey() + "="
                                    + URLEncoder.encode(entry.getValue(),
                                    "UTF-8"); //中文字符进行URLEncoder编码
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                // Drops the leading '&', e.g. {a=1, b=x y} builds "&a=1&b=x+y" and sends
                // "a=1&b=x+y". If every value was empty, substring(1) throws on the empty string
                // and the catch returns the generic error message.
                dataEncoded = dataEncoded.substring(1);
                Logger.log("<NetUtil>", "data=====" + dataEncoded);
                OutputStream os = conn.getOutputStream();
                // getBytes() uses the platform default charset; after URL encoding the body is
                // ASCII, so the bytes match on ASCII-compatible defaults.
                os.write(dataEncoded.getBytes()); //"key1=value1&key2=value2&..."
                os.flush();
                os.close();
                // Only 200 is accepted; any other code, including other 2xx codes, gives the
                // generic error message.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 要求http的response code为200才处理
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bfr = new BufferedReader(isr);
                    String line;
                    // The reader uses the platform default charset, and lines are joined without
                    // their line breaks.
                    while ((line = bfr.readLine()) != null) {
                        dataResult += line;
                    }
                    is.close(); //关闭流
                    reqMsg[0] = "1002";
                    reqMsg[1] = dataResult;
                } else {
                    reqMsg[1] = "网络连接异常~";
                }
                Logger.log("<NetUtil>", "result=====" + dataResult);
            } catch (Exception e) {
                e.printStackTrace();
                reqMsg[1] = "网络连接异常~";
            } finally {
                // The connection is disconnected in finally, whether the request succeeded, failed
                // or threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return reqMsg;
    }

    /**
     * get请求方法(把params参数添加到reqUrl中)
     */
    public static String[] getWithQuery(final Activity activity,
            final String reqUrl, final Map<String, String> params) {
        Logger.log("<NetUtil>", "url=====>" + reqUrl);
        String[] reqMsg = {"1001", "亲，网络不给力哦~"};
        // 判断联网状态
        if (activity != null && !isNetworkAvailable(activity)) {
            reqMsg[1] = "网络不可用，请检查网络设置~";
        } else {
            HttpURLConnection conn = null;
            String dataResult = "";
            try {
                // Appends "&key=value" for each non-empty value, then replaces every "?&" with
                // "?". For example, reqUrl with {a=1} becomes reqUrl + "?&a=1" and then reqUrl +
                // "?a=1"; with no non-empty values the URL ends in a bare "?".
                String requestUrl = reqUrl + "?";
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger.log("<NetUtil>",
                            entry.getKey() + "--" + entry.getValue());
                    try {
                        if (!StringUtils.isEmpty(entry.getValue())) {
                            requestUrl += "&" + entry.getKey() + "="
                                    + URLEncoder.encode(entry.getValue(),
                                    "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                requestUrl = requestUrl.replace("?&", "?");
                Logger.log("<NetUtil>", "reqUrl=====" + requestUrl);
                URL url = new URL(requestUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setRequestMethod("GET"); //设置请求方式
                conn.setConnectTimeout(10 * 1000); //连接超时时间
                conn.setReadTimeout(60 * 1000); //读取超时时间
                conn.setUseCaches(false); //设置是否使用缓存
                conn.setInstanceFollowRedirects(true); //设置是否根据重定向
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // Uses the same 200-only check and line-joining read as postUrlEncoded.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 要求http的response code为200才处理
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bfr = new BufferedReader(isr);
                    String line;
                    while ((line = bfr.readLine()) != null) {
                        dataResult += line;
                    }
                    is.close(); //关闭流
                    reqMsg[0] = "1002";
                    reqMsg[1] = dataResult;
                } else {
                    reqMsg[1] = "网络连接异常~";
                }
                Logger.log("<NetUtil>", "result=====" + dataResult);
            } catch (Exception e) {
                e.printStackTrace();
                reqMsg[1] = "网络连接异常~";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return reqMsg;
    }
}
