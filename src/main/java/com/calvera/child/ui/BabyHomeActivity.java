/*
 * Shows one child's news feed and handles the media inside it. At creation it binds the video
 * download service, reads a cached news JSON file for the child given in the intent, and hands the
 * parsed list to an adapter inside a pull-to-refresh list. Thumbnail taps open a photo viewer.
 * Video taps check the bound service's task map to choose between local playback, an "in progress"
 * notice, or a network-dependent download prompt. Voice playback state lives in shared fields that
 * stopPlayback resets together. Refresh and load-more start LoadNewsTask with the child id and a
 * page number.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreCallback;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.camera.CameraActivity;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝主页
 */
public class BabyHomeActivity extends BaseActivity implements LoadMoreCallback, AdapterView.OnItemClickListener, PullToUpdateListener {
    Activity activity;
    /**
     * Sized for one binder and read only at index 0. Every use checks the size and index 0 first,
     * because the list is empty until a binder has been added.
     */
    List<DownloadBinder> services;
    private ServiceConnection serviceConnection;
    BabyBean baby;
    List<BabyNews> newsList;
    BabyNewsAdapter adapter;
    PullToUpdateListView listView;
    /**
     * onRefresh sets this to 1. onLoadMore only issues a request once it is greater than 1.
     */
    int page;
    String className;
    /**
     * The fields from here to mediaPlayer hold voice playback state. stopPlayback clears all of
     * them together.
     */
    AnimationDrawable voiceAnimation;
    VoiceCountdownTimer countDownTimer;
    String placeholder;
    boolean isPlaying;
    ImageView voiceIcon;
    MediaPlayer mediaPlayer;
    Handler handler;

    /**
     * 构造函数
     */
    public BabyHomeActivity() {
        activity = this;
        services = new ArrayList<DownloadBinder>(1);
        // The connection and handler are created here, before initViews calls bindService. That
        // way onDestroy always has a non-null connection to unbind.
        serviceConnection = new BabyServiceConnection(this);
        handler = new VoicePlayHandler3(this);
    }

    @Override
    protected void onDestroy() {
        // Views are cleared on the binder only if one has actually been added to services.
        if (services.size() > 0 && services.get(0) != null)
            services.get(0).clearViews();
        // No bound check is made here. It relies on initViews having bound this same connection
        // earlier.
        activity.unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected final void initViews() {
        Intent intent = new Intent(activity, BindDownloadVideoService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running, so the binder can
        // arrive without any other setup.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        setContentView(R.layout.activity_babyhome);
        // loadData later uses listView, so it must be looked up before loadData runs.
        listView = (PullToUpdateListView) findViewById(R.id.db_listview);
        ((TextView) findViewById(R.id.btn_title)).setText("宝贝主页");
        findViewById(R.id.btn_camera).setBackgroundResource(R.drawable.selector_btn_camera);
    }

    @Override
    protected final void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View button) {
        super.onClick(button);
        Intent intent;
        // The back and play_btn cases, and any other id, return early. Only the camera and
        // thumbnail cases reach startActivity at the end.
        switch (button.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_camera:
                intent = new Intent(activity, CameraActivity.class);
                // The child id is passed under "babys" only when a child is known and its id is
                // non-empty. Otherwise the camera opens with no target.
                if (baby != null && !StringUtils.isEmpty(baby.getId()))
                    intent.putExtra("babys", baby.getId());
                break;
            case R.id.image0:
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
            case R.id.image4:
            case R.id.image5:
            case R.id.image6:
            case R.id.image7:
            case R.id.image8: {
                // The tag must hold a String[]. The tapped thumbnail's index is read from
                // tag_second.
                String[] photos = (String[]) button.getTag(R.id.tag_first);
                intent = new Intent(this, ViewPhotosActivity.class);
                // The tagged array is copied because putStringArrayListExtra only accepts an
                // ArrayList.
                ArrayList<String> photoList = new ArrayList<String>();
                for (String photo : photos)
                    photoList.add(photo);
                intent.putStringArrayListExtra("photos", photoList);
                intent.putExtra("allowEdit", false);
                intent.putExtra("selection", (Integer) button.getTag(R.id.tag_second));
                break;
            }
            case R.id.play_btn://宝贝视频
                // For a play button, tag_first holds the video URL. Any other tag type makes the
                // click do nothing.
                if (button.getTag(R.id.tag_first) != null && button.getTag(R.id.tag_first) instanceof String) {
                    String videoUrl = (String) button.getTag(R.id.tag_first);
                    if (StringUtils.isEmpty(videoUrl)) {
                        Crouton.cancelAllCroutons();
                        Crouton.showText(activity, "该视频不存在~", Style.ALERT, R.id.fragment_dynamic_manage_fl);
                        return;
                    }

                    // If no download binder has arrived yet, the click is ignored without
                    // feedback.
                    if (services.size() > 0 && services.get(0) != null) {
                        ProgressBar progressBar;
                        TextView textView;
                        Object progress = button.getTag(R.id.tag_third);
                        Object text = button.getTag(R.id.tag_four);
                        // Both the progress bar and the status label must have been tagged on the
                        // button. If either is missing, nothing happens.
                        if (progress != null && text != null) {
                            progressBar = (ProgressBar) progress;
                            textView = (TextView) text;
                            // 3: 已下载完成, 4: 下载失败
                            if (services.get(0).getTaskMap().containsKey(videoUrl) && services.get(0).getTaskMap().get(videoUrl).intValue() == 3) {
                                // The cache file name is the MD5 of the URL plus ".mp4". The same
                                // URL therefore always maps to the same local file.
                                File video = new File(AppStorage.videoCacheDir, Md5Util.md5(videoUrl) + ".mp4");
                                if (video.exists()) {
                                    Logger.log("<BabyHomeActivity>", "播放本地视频=====>");
                                    playLocalVideo(video.getAbsolutePath());
                                } else {
                                    Logger.log("<BabyHomeActivity>", "文件不存在，标记为失败=====>");
                                    // The state is set to 4 both in memory and in the DAO, so a
                                    // later tap takes the final branch and offers a new download.
                                    services.get(0).getTaskMap().put(videoUrl, 4);
                                    VideoDownloadDAO.getInstance().updateData(videoUrl, 4, 0L);
                                    progressBar.setVisibility(View.GONE);
                                    textView.setText("下载失败");
                                    textView.setBackgroundColor(activity.getResources().getColor(R.color.bg_btn_red));
                                    textView.setVisibility(View.VISIBLE);
                                }
                            } else if (services.get(0).getTaskMap().containsKey(videoUrl) && services.get(0).getTaskMap().get(videoUrl).intValue() != 4) {
                                Crouton.cancelAllCroutons();
                                Crouton.showText(activity, "该视频正在下载...", Style.ALERT, R.id.fragment_dynamic_manage_fl);
                            } else {
                                // 0: 无网络, 1: WIFI
                                int netWorkType = NetUtil2.getNetworkType(activity);
                                if (netWorkType == 0) {
                                    Crouton.cancelAllCroutons();
                                    Crouton.showText(activity, R.string.network_not_connected, Style.ALERT);
                                } else if (netWorkType == 1) {
                                    showDownloadChoice(videoUrl, progressBar, textView);
                                } else {
                                    // Any network type other than 0 or 1 gets this dialog. The
                                    // button labelled 确定 is wired as the negative button and
                                    // starts the download listener. 取消 has no listener and only
                                    // dismisses.
                                    AlertDialog mAlertDialog = new AlertDialog.Builder(activity)
                                            .setTitle("温馨提醒")
                                            .setMessage("您当前使用的是2G/3G网络，观看或下载视频将会产生较多流量，确认继续？")
                                            .setPositiveButton("取消", null)
                                            .setNegativeButton("确定", new UploadConfirmClickListener(this, videoUrl, progressBar, textView)).create();
                                    mAlertDialog.show();
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        // The child must be in the intent, because its id is read on the next lines without a null
        // check.
        baby = (BabyBean) getIntent().getSerializableExtra("baby");
        className = getIntent().getStringExtra("className");
        // className falls back to "" so later string use never sees null.
        if (StringUtils.isEmpty(className))
            className = "";

        List<BabyNews> list = null;
        // The cache path is PATH_BabyNews plus the child id plus ".json". For example, id "42"
        // gives PATH_BabyNews + "42.json".
        String babyJSONPath = AppContext.PATH_BabyNews + baby.getId() + ".json";
        File babyJSON = new File(babyJSONPath);
        // A missing file or any parse failure leaves list null. The check below then replaces it
        // with an empty list, so the adapter always gets a non-null list.
        if (babyJSON.exists())
            try {
                list = parseNews(FileUtil.readFile(babyJSONPath, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        newsList = list;
        if (newsList == null)
            newsList = new ArrayList<BabyNews>();

        adapter = new BabyNewsAdapter(this, newsList);
        adapter.setLoadMoreCallback(this);
        listView.setViewHolderAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.showLoading();
    }

    @Override
    protected void onStop() {
        // Voice playback stops whenever the activity leaves the screen, which releases the
        // MediaPlayer.
        stopPlayback();
        super.onStop();
    }

    /**
     * 显示下载选项
     *
     * @param videoUrl 视频地址
     * @param progressBar ProgressBar
     * @param textView TextView
     */
    final void showDownloadChoice (String videoUrl, ProgressBar progressBar, TextView textView) {
        CharSequence[] operations = new CharSequence[] { "下载视频", "在线播放" };
        // The dialog listener receives the same URL and views as the caller. Item 0 is download
        // and item 1 is online playback.
        DialogInterface.OnClickListener listener = new BabyDownloadDialogListener(this, textView, videoUrl, progressBar);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(null).setItems(operations, listener).create();
        // The dialog is not shown once the activity is finishing, because showing a window for a
        // closing activity can fail.
        if (!activity.isFinishing())
            dialog.show();
    }

    /**
     * 播放某个本地视频
     *
     * @param videoUri 视频地址
     */
    final void playLocalVideo (String videoUri) {
        // Playback needs external storage mounted. Otherwise a message appears in the item prompt
        // area and no player starts.
        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            ToastUtil.showMessageDialog(activity, R.id.activity_babyhome_babyitem_fl_prompt, "请检查SDcard是否存在或安装是否正确~");
        else {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra("videoUrl", videoUri);
            activity.startActivity(intent);
        }
    }

    /* 停止播放 */
    public final void stopPlayback() {
        Logger.log("<BabyHomeActivity>", "停止播放，释放资源------>");
        // The player is stopped before it is released, and the field is then nulled, so a second
        // call does nothing.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The animation is stopped and dropped only while it is running.
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
        if (voiceIcon != null) {
            // The icon is reset to its idle image before the reference is dropped.
            voiceIcon.setBackgroundResource(R.drawable.img_voice_3); //重置音频图标
            voiceIcon = null;
        }
        if (countDownTimer != null) {
            // onFinish is called explicitly before cancel. The timer's finish actions still run
            // when playback ends early, since cancel alone would skip them.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /* 下载语音文件 */
    void downloadVoice(String voiceUrl, File voiceFile, ImageView icon, ProgressBar progressBar, String voiceTime, LinearLayout layout) {
        // With no network, a message is shown and no download is attempted.
        if (!NetUtil2.isNetworkAvailable(activity)) {
            ToastUtil.showMessageDialog(activity, R.id.activity_babyhome_babyitem_fl_prompt, getString(R.string.netfail));
        } else {
            FinalHttp http = new FinalHttp();
            AjaxParams params = new AjaxParams();
            // The "_upt" parameter is computed from the voice URL by StringUtils.upt and sent with
            // the download request.
            params.put("_upt", StringUtils.upt(voiceUrl));
            // The file is written to voiceFile's path. AudioDownloadCallback4 receives everything
            // needed to update the views and start playback afterwards.
            http.download(voiceUrl, params, voiceFile.getAbsolutePath(), false,
                    new AudioDownloadCallback4(this, voiceUrl, icon, progressBar, voiceTime, layout, voiceFile));
        }
    }

    /* 在UI线程更新语音视图 */
    void updateVoiceViews(ImageView icon, ProgressBar progressBar) {
        // The view update is posted to the UI thread, so this can be called from a thread that may
        // not touch views.
        activity.runOnUiThread(new ProgressVisibilityRunnable(this, icon, progressBar));
    }

    /* 通知Handler播放已下载的语音 */
    void sendPlayVoiceMessage(String voiceTime, LinearLayout layout, File voiceFile) {
        Message message = new Message();
        // The handler dispatches on what == 2 and gets the row layout in obj. The bundle's
        // "voiceDownloadUrl" key holds the local file path, not a URL.
        message.what = 2;
        message.obj = layout;
        Bundle bundle = new Bundle();
        bundle.putString("voiceDownloadUrl", voiceFile.getAbsolutePath());
        bundle.putString("voiceTime", voiceTime);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 解析Json
     *
     * @param newsJson JSON
     * @return List<BabyNews>
     */
    static List<BabyNews> parseNews(String newsJson) {
        List<BabyNews> list = null;
        try {
            // The expected shape is {"data":[{"counts":n,"0":{...},"1":{...}}]}. Items sit under
            // string keys "0" to counts-1 of the first data element. For example, counts 2 reads
            // keys "0" and "1".
            JSONObject rawJson = new JSONObject(newsJson);
            JSONArray dataObjArray = rawJson.getJSONArray("data");
            JSONObject dataObject = dataObjArray.getJSONObject(0);
            int count = dataObject.getInt("counts");
            list = new ArrayList<BabyNews>();
            for (int i = 0; i < count; i++) {
                // getJSONObject throws JSONException when a key is absent. A single missing item
                // therefore discards the whole list.
                JSONObject newsObj = dataObject.getJSONObject(i + "");
                if (newsObj != null) {
                    BabyNews baby = new BabyNews();
                    baby.setComment_count(newsObj.getInt("comment_count"));
                    baby.setCount(newsObj.getInt("count"));
                    baby.setDescription(newsObj.getString("description"));
                    baby.setFlowerpids(newsObj.getString("flowerpids"));
                    baby.setFlowersum(newsObj.getInt("flowersum"));
                    baby.setId(newsObj.getString("id"));
                    baby.setImg(newsObj.getString("img"));
                    baby.setInputtime(newsObj.getString("inputtime"));
                    baby.setMove(newsObj.getString("move"));
                    baby.setMove_img(newsObj.getString("move_img"));
                    baby.setMovie_length(newsObj.getString("movie_length"));
                    baby.setMusic(newsObj.getString("music"));
                    baby.setTeaid(newsObj.getString("teaid"));
                    baby.setTeaname(newsObj.getString("teaname"));
                    baby.setTeathumb(newsObj.getString("teathumb"));
                    baby.setTimecount(newsObj.getString("timecount"));
                    JSONArray comments = newsObj.getJSONArray("comment");
                    // A comments list is set only when the array has entries. Otherwise the
                    // BabyNews keeps whatever default it has.
                    if (comments != null && comments.length() > 0) {
                        List<Comment> cms = new ArrayList<Comment>();
                        for (int j = 0; j < comments.length(); j++) {
                            // Each comment is re-parsed with fastjson from its JSON string.
                            // Failures from fastjson are not JSONException and are not caught
                            // here, but loadData catches Exception around this call.
                            Comment cm = com.alibaba.fastjson.JSON.parseObject(comments.getString(j), Comment.class);
                            cms.add(cm);
                        }
                        baby.setComment(cms);
                    }
                    list.add(baby);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On any JSONException, the items parsed so far are dropped and null is returned.
            list = null;
        }
        return list;
    }

    /* 家长称呼 */
    String getRelationName(String name, int relation) {
        String result;
        // Codes 1 to 6 append a relation string resource to the name. Any other code appends
        // "的家长". For example, relation 2 with name "小明" gives "小明" followed by the mother string.
        switch (relation) {
            case 1:
                result = name + activity.getString(R.string.father);
                break;
            case 2:
                result = name + activity.getString(R.string.mother);
                break;
            case 3:
                result = name + activity.getString(R.string.yeye);
                break;
            case 4:
                result = name + activity.getString(R.string.nainai);
                break;
            case 5:
                result = name + activity.getString(R.string.waipo);
                break;
            case 6:
                result = name + activity.getString(R.string.waigong);
                break;
            default:
                result = name + "的家长";
                break;
        }
        return result;
    }

    /* 刷新 */
    @Override
    public final void onRefresh() {
        // A refresh always restarts from page 1 before loading.
        page = 1;
        new LoadNewsTask(this).execute(baby.getId(), page + "");
    }

    /* 加载更多 */
    @Override
    public final void onLoadMore() {
        Logger.log("<BabyHomeActivity>", "加载更多=====>");
        // onLoadMore asks for the current page only once page has moved past 1. While page is 0 or
        // 1, it only logs.
        if (page > 1)
            new LoadNewsTask(this).execute(baby.getId(), page + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long position) {
        // The item's photo array is stored under tag_download_url. The clicked position becomes
        // the viewer's starting selection.
        String[] photos = (String[]) view.getTag(R.id.tag_download_url);
        Intent intent = new Intent(this, ViewPhotosActivity.class);
        ArrayList<String> photoList = new ArrayList<String>();
        for (String photo : photos)
            photoList.add(photo);
        intent.putStringArrayListExtra("photos", photoList);
        intent.putExtra("allowEdit", false);
        intent.putExtra("selection", location);
        startActivity(intent);
    }
}
