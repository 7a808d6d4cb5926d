/*
 * Uploads queued baby-news posts one at a time: each media file is uploaded by an
 * UpyunUploadThread, then publishNews posts the text and uploaded paths to the add-dynamic
 * endpoint. Start commands pass their serialized post and startId to SendNewsHandler on a
 * background HandlerThread. startUpload marks the post as sending (7), maps each local file to a
 * type tag and submits the upload jobs to a single-thread executor. onNewsFinished runs after
 * every post and either starts the next one, re-sends failed posts on Wi-Fi for up to three
 * rounds, schedules a timer task, or stops the service.
 */
package com.calvera.child.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Base64;
import android.util.SparseIntArray;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.bean.UpyunResponse;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.common.SendBabyNewsUtils;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.common.ToastUtils;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendBabyNewsService extends Service {

    /**
     * Single-thread pool, so a post's uploads and its publish request run one after another. The
     * field is static and is recreated in each onCreate.
     */
    private static ExecutorService executor;
    private Looper looper;
    private SendNewsHandler handler;
    /**
     * Counts re-send rounds for failed posts. Reaching 3 stops immediate retries, and any
     * remaining failures go to a timer task instead.
     */
    private int retryCount;

    /**
     * Type tags stored in uploadTags and in each UpyunResponse; publishNews compares status values
     * against uploadedTag to find finished uploads.
     */
    private final int imageTag = 1;
    private final int musicTag = 2;
    private final int videoTag = 3;
    private final int moveImageTag = 4;
    private final int uploadedTag = 5;
    private final int failedTag = 6;

    /**
     * Cleared together with uploadTags at the start of each post. threadStates maps each upload's
     * 1-based index to its state, which starts at 0.
     */
    Map pendingMap = new HashMap();
    SparseIntArray threadStates = new SparseIntArray();

    private Map uploadTags = new HashMap();

    /**
     * Posts waiting to be sent, head first. failedNews keeps those that ended with status 6 in the
     * current round.
     */
    List newsQueue = new ArrayList();
    private List failedNews = new ArrayList();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.log("<SendBabyNewsService>", "上传服务销毁=====>");
        // Clears the flag set in onCreate, so it no longer reports the service as running.
        AppStorage.initialized = false;
        pendingMap.clear();
        threadStates.clear();
        uploadTags.clear();
        if (executor != null && !executor.isShutdown())
            executor.shutdownNow();
        newsQueue.clear();
        failedNews.clear();
        looper.quit();
        super.onDestroy();
    }

    final void stopService() {
        AppStorage.initialized = false;
        stopForeground(true);
        stopSelf();
    }

    final void onNewsFinished(SendBabyNews news) {
        // Status 6 means the post failed; it is kept for a later retry round before it leaves the
        // queue.
        if (news.getStatus() == 6)
            failedNews.add(news);
        newsQueue.remove(news);
        if (newsQueue.size() > 0) {//队列中存在待发送动态，继续
            // Without a network, every remaining post is marked 6 in the database and reported by
            // its inputtime in a single onFailure call, then the service stops.
            if (!NetUtil2.isNetworkAvailable(getApplicationContext())) {//无网络，全部取消
                Logger.log("<SendBabyNewsService>",  "队列中存在待发送动态，无网络全部取消=====>");
                List feedNameList = new ArrayList();
                for (SendBabyNews bean : (List<SendBabyNews>) newsQueue) {
                    feedNameList.add(bean.getInputtime());
                    bean.setStatus(6);
                    Send_BabyNewsDAO.getInstance().updateStatus(bean);
                }
                if (AppStorage.resultListener != null)
                    AppStorage.resultListener.onFailure(feedNameList);
                stopService();
            } else {
                Logger.log("<SendBabyNewsService>",  "队列中存在待发送动态，取出第一条开始发送=====>");
                startUpload((SendBabyNews) newsQueue.get(0));
            }
        } else {
            Logger.log("<SendBabyNewsService>",  "队列中没有待发送动态=====>");
            if (failedNews.size() > 0) {//队列中存在发送失败动态，重发
                Logger.log("<SendBabyNewsService>", "队列中有发送失败动态=====>" + failedNews.size() + "=====" +retryCount);
                // Example: successive failure rounds raise retryCount from 0 to 1, 2 and 3. The
                // next time failures remain, the timer task is set and the service stops. A
                // non-Wi-Fi network also stops without retrying, and those posts keep status 6.
                if (retryCount < 3) {//重试次数少于3次
                    if (NetUtil2.getNetworkType(getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {//WIFI网络
                        retryCount++;
                        for (SendBabyNews bean : (List<SendBabyNews>) failedNews) {
                            // Each failed post is re-posted to the handler as a message. The
                            // method then returns, so the service stays alive for that round.
                            Message msgInfo = handler.obtainMessage();
                            msgInfo.obj = bean;
                            handler.sendMessage(msgInfo);
                        }
                        failedNews.clear();
                        return;
                    } else {//非WIFI网络取消
                        Logger.log("<SendBabyNewsService>",  "非WIFI网络，停止重试=====>");
                    }
                } else {
                    Logger.log("<SendBabyNewsService>",  "超过重试次数，设置定时任务=====>");
                    SendBabyNewsUtils.setTimerTask(getApplicationContext());
                }
            }
            else {//队列中没有发送失败动态，判断本地数据库
                // With nothing failed in memory, failed posts stored for the current user are
                // re-sent on Wi-Fi. retryCount is reset so they get a full three rounds.
                List dbList = Send_BabyNewsDAO.getInstance().queryAllDataByStatus(AppContext.userid, 6);
                if (dbList != null && dbList.size() >0 && NetUtil2.getNetworkType(getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {//本地数据库存在失败动态
                    Logger.log("<SendBabyNewsService>",  "本地数据库存在失败动态=====>");
                    retryCount = 0;
                    failedNews.clear();
                    for (Object newsobj : dbList) {
                        SendBabyNews newsInf = (SendBabyNews)newsobj;
                        Message msg = handler.obtainMessage();
                        msg.obj = newsInf;
                        handler.sendMessage(msg);
                    }
                    return;
                }
            }
            // Reached when nothing is left to send or retry right now.
            stopService();
        }
    }

    @Override
    public void onCreate() {
        Logger.log("<SendBabyNewsService>", "上传服务创建=====>");
        AppStorage.initialized = true;
        // The HandlerThread runs at background priority so message handling does not compete with
        // the UI thread.
        executor = Executors.newFixedThreadPool(1);
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new SendNewsHandler(this, looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("<SendBabyNewsService>", "上传服务开启=====>");
        // Each new start lowers a high retry count by one (3 to 2, 2 to 1). A post started after
        // retries ran out, or after a login failure, therefore gets another automatic round.
        switch (retryCount) {
            case 2:
                retryCount = 1;
                break;
            case 3 :
                retryCount = 2;
                break;
            default:
                break;
        }
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        // After a sticky restart the intent is null, so the handler receives a null post.
        msg.obj = intent == null ? null : intent
                .getSerializableExtra("sendBabyNews");
        handler.sendMessage(msg);
        return START_STICKY;
    }

    final void startUpload(SendBabyNews news) {
        // Status 7 marks the post as sending; it is saved and reported to the listener before any
        // upload starts.
        news.setStatus(7);
        Send_BabyNewsDAO.getInstance().updateStatus(news);
        if (AppStorage.resultListener != null)
            AppStorage.resultListener.updateStatus(news);

        pendingMap.clear();
        threadStates.clear();
        uploadTags.clear();
        int totalCount = 0;
        // totalCount counts media kinds, not files: three images plus a music file give 2, while
        // uploadTags gets four entries and four upload jobs. It only decides whether any upload is
        // needed.
        if (news.getImgs() != null && news.getImgs().size() > 0) {
            totalCount += 1;
            for (String url : (ArrayList<String>) news.getImgs()) {
                uploadTags.put(url, imageTag);
            }
        }
        if (!StringUtils.isEmpty(news.getMusic())) {
            totalCount += 1;
            uploadTags.put(news.getMusic(), musicTag);
        }
        if (!StringUtils.isEmpty(news.getMove())){
            totalCount += 1;
            if (!StringUtils.isEmpty(news.getMove_img())) {
                File imageFile = new File(news.getMove_img());
                // A thumbnail is generated only when the recorded cover is missing but the video
                // exists. It is saved in videoDir under the MD5 of the video path, and the cover
                // is uploaded only if a file ends up there.
                if (!imageFile.exists() && new File(news.getMove()).exists()) {
                    Bitmap thumbnail = ThumbnailUtils
                            .createVideoThumbnail(news.getMove(), 2);
                    if (thumbnail != null) {
                        imageFile = new File(AppStorage.videoDir,
                                Md5Util.md5(news.getMove()));
                        ImageUtils.saveBitmap(thumbnail, imageFile);
                    }
                }
                if (imageFile.exists()) {
                    news.setMove_img(imageFile.getAbsolutePath());
                    uploadTags.put(imageFile.getAbsolutePath(), moveImageTag);
                }
            }

            uploadTags.put(news.getMove(), videoTag);
        }

        if (totalCount > 0) {
            int index = 1;
            // Each upload gets a 1-based thread index, whose state in threadStates starts at 0.
            // Its UpyunResponse carries the local path, type tag and the post's startId.
            for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) uploadTags).entrySet()) {
                threadStates.put(index, 0);
                UpyunResponse response = new UpyunResponse();
                response.setLocalUrl(entry.getKey());
                response.setTypeTag(entry.getValue());
                response.setStartId(news.getStartId());
                response.setThreadIndex(index);
                UpyunUploadThread thread = new UpyunUploadThread(this, news,
                        response);
                executor.submit(thread);
                index += 1;
            }
        } else {
            Logger.log("<SendBabyNewsService>",  "没有多媒体数据=====>");
            // A post with no media and no text has nothing to send and finishes at once; text-only
            // posts go straight to SendNewsThread.
            if (StringUtils.isEmpty(news.getDescription())) {
                onNewsFinished(news);
            } else {
                executor.submit(new SendNewsThread(this, news));
            }
        }
    }

    /**
     * Builds the add-dynamic form from three sources: the post, the stored login, and each upload
     * whose status equals uploadedTag. It then sends the request and records the outcome before
     * calling onNewsFinished.
     */
    public final void publishNews(SendBabyNews news, Map status) {
        Map map = new HashMap();
        map.put("token", AppContext.token);
        map.put("bid", news.getBabyIds());
        if (!StringUtils.isEmpty(news.getDescription()))
            map.put("content", news.getDescription());

        SP sp = new SP(getApplicationContext(), "ChildCloudTeacher",
                Context.MODE_PRIVATE);
        // The stored password is Base64-decoded. new_token and tid are added only when username,
        // password and tid are all non-empty.
        String password = sp.getString("LoginPassword", null);
        if (!StringUtils.isEmpty(password))
            password = new String(Base64.decode(password.getBytes(), Base64.DEFAULT));
        String username = sp.getString("LoginUsername", null);
        String tid = sp.getString("tid", null);
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)
                && !StringUtils.isEmpty(tid)) {
            map.put("new_token", Md5Util.md5(username + password + "SALT_PLACEHOLDER"));
            map.put("tid", tid);
        }

        String[] result = null;
        if (status != null && status.size() > 0) {
            String imgurl = "";
            for (Map.Entry<UpyunResponse, Integer> entry:((Map<UpyunResponse, Integer>)status).entrySet()) {
                if (entry.getValue() == uploadedTag) {
                    // Each returned path loses its first character, and images are joined with a
                    // comma before every path, so '/a.jpg' and '/b.jpg' give ',a.jpg,b.jpg'.
                    String url = entry.getKey().getUpyunUrl();
                    switch (entry.getKey().getTypeTag()) {
                        case imageTag:
                            imgurl += ","+url.substring(1);
                            break;
                        case musicTag:
                            map.put("music_url", url.substring(1));
                            map.put("timecount", news.getTimecount()+"");
                            break;
                        case videoTag:
                            map.put("move", url.substring(1));
                            map.put("movie_length", news.getMovie_length()+"");
                            break;
                        case moveImageTag:
                            map.put("move_img", url.substring(1));
                            break;
                        default:
                            break;
                    }
                }
            }
            if (!StringUtils.isEmpty(imgurl))
                map.put("img_url", imgurl);
            // Both branches send the same request; the status map only adds media fields to the
            // form.
            result = NetUtil2.postMultipartAsync(ActivityStack.getInstance().getTopActivity(), null, null,
                    ApiUrls.oneAddDynamicUrl, map, true);
        } else {
            result = NetUtil2.postMultipartAsync(ActivityStack.getInstance().getTopActivity(), null, null,
                    ApiUrls.oneAddDynamicUrl, map, true);
        }
        // Success is decided by whether the response message contains the success text.
        if (result[1].contains("成功")) {
            Logger.log("<SendBabyNewsService>",  "发布动态成功=====>");
            if (ActivityStack.getInstance().getTopActivity() != null)
                ToastUtils.showShortToastOnUI(ActivityStack.getInstance().getTopActivity(),
                        "发布动态成功~");
            news.setStatus(1);
            // On success the post is deleted from the local table rather than updated, and a
            // broadcast with the sendbabynews action is sent.
            Send_BabyNewsDAO.getInstance().deleteData(news);
            if (AppStorage.resultListener != null)
                AppStorage.resultListener.updateStatus(news);
            Intent it = new Intent("com.calvera.child.sendbabynews");
            getApplicationContext().sendBroadcast(it);
            // The analytics event depends on whether a video path was added. Exceptions are caught
            // so an analytics error cannot skip onNewsFinished.
            if (map.containsKey("move")) {
                Map mapParams = new HashMap();
                mapParams.put("SCHOOL_NAME", AppContext.companyname+"_"+ AppContext.company_id);
                try {
                    MobclickAgent.onEvent(getApplicationContext(), "T_Android_SendNewsVideo_New", mapParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Map mapParams = new HashMap();
                mapParams.put("SCHOOL_NAME", AppContext.companyname+"_"+ AppContext.company_id);
                try {
                    MobclickAgent.onEvent(getApplicationContext(), "T_Android_SendNewsOther_New", mapParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.log("<SendBabyNewsService>",  "发布动态失败=====>" + result[1]);
            if (!StringUtils.isEmpty(result[1]) && result[1].contains("登录失效"))
                retryCount = 3;
            news.setStatus(6);
            Send_BabyNewsDAO.getInstance().updateStatus(news);
            if (AppStorage.resultListener != null)
                AppStorage.resultListener.updateStatus(news);
        }
        // Called on both outcomes so the queue always advances.
        onNewsFinished(news);
    }
}
