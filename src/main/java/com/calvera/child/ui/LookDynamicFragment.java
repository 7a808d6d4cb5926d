/*
 * Runs a feed screen of posts, each with comments, a photo grid, a voice clip and a video, and
 * handles every tap on them in one click handler. Row views carry their data and sibling views in
 * view tags, and onClick reads those tags back. The same tag ids mean different things for each
 * view id. Video work goes through a bound download service whose binder sits in services. Voice
 * clips are downloaded to a cache file, then handed to a Handler for playback, and stopPlayback
 * tears all playback state down. Feed pages are fetched by DynamicLoadTask, and comments are
 * posted by CommentPostTask.
 */
package com.calvera.child.ui;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.Comment;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Shows the dynamics feed with its comments, photos, voice messages and videos.
 */
public class LookDynamicFragment
        extends BaseFragment
        implements com.calvera.child.adapter.LoadMoreCallback,
        View.OnClickListener,
        PullToUpdateListener {
    // Video download service management
    List<DownloadBinder> services = new ArrayList<DownloadBinder>(1);
    /**
     * Passed to both bindService and unbindService, so it must stay the same instance for the
     * fragment's whole view lifetime. Every video path reads the binder from index 0 of services
     * and skips its work while that list is empty.
     */
    private ServiceConnection serviceConnection = new VoiceServiceConnection2(this);

    /**
     * Container looked up in initViews and kept for use by collaborators outside this class.
     */
    FrameLayout contentFrame;
    TextView emptyView;
    PullToUpdateListView listView;
    DynamicListAdapter2 adapter;
    /**
     * Feed items indexed by adapter position. Click handlers look items up here with the positions
     * stored in view tags, so a position tag must still match this list when the tap arrives.
     */
    List<DynamicBean> dynamics;

    /**
     * Load modes passed to DynamicLoadTask: first load, pull-to-refresh, and appending an older
     * page.
     */
    private final int loadTypeFirst = 0;
    private final int loadTypeRefresh = 1;
    private final int loadTypeMore = 2;
 
    /**
     * Shared focus listener for comment inputs. It keeps a reference to this fragment.
     */
    View.OnFocusChangeListener focusListener = new EditFocusListener(this);

    /**
     * Binds the download service before inflating, so the binder may already be there by the time
     * rows are drawn. BIND_AUTO_CREATE starts the service if it is not running.
     */
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup root, Bundle data) {
        // Bind video download service
        Intent intent = new Intent(hostActivity, BindDownloadVideoService.class);
        // Paired with the unbindService call in onDestroyView. Binding again without unbinding
        // would leak the connection.
        hostActivity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // With a null parent, the inflater ignores any layout params on the layout's root element.
        return aInflater.inflate(R.layout.fragment_look_dynamic, null);
    }

    /**
     * Detaches row views from the download service before unbinding, so the service holds no views
     * from a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        // The binder may not have arrived yet if the view is destroyed quickly, hence the size and
        // null check.
        if (services.size() > 0 && services.get(0) != null) {
            services.get(0).clearViews();
        }
        hostActivity.unbindService(serviceConnection);
        super.onDestroyView();
    }

    /**
     * INVISIBLE hides the host's tab bar but still reserves its space in the host layout.
     */
    @Override
    protected final void initViews() {
        // Hide main radio group
        hostActivity.findViewById(R.id.mainRadioGroup).setVisibility(View.INVISIBLE);

        contentFrame = (FrameLayout) getView().findViewById(R.id.contentFrameLayout);

        emptyView = (TextView) getView().findViewById(R.id.emptyView);
        listView = (PullToUpdateListView) getView().findViewById(R.id.dynamicListView);

        // The adapter gets this fragment and uses it as the click listener and data owner for its
        // rows.
        adapter = new DynamicListAdapter2(this);
        listView.setViewHolderAdapter(adapter);
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        // Load-more calls come back to onLoadMore() and pull-to-refresh calls come back to onRefresh().
        adapter.setLoadMoreCallback(this);
        listView.setOnRefreshListener(this);
    }

    /**
     * A refresh passes no cursor (null), so the task reloads from the newest item.
     */
    @Override
    public final void onRefresh() {
        new DynamicLoadTask(this, loadTypeRefresh, null, ApiUrls.releaseUrl).start();
    }

    /**
     * Paging only starts once at least 30 items are loaded. For example, with 30 items the cursor
     * is the input time of item 29, the oldest shown, so the next page starts after it. With 29 or
     * fewer items nothing is requested.
     */
    @Override
    public final void onLoadMore() {
        Logger.log("<LookDynamicFragment>", "加载更多=====>");
        if (dynamics != null && dynamics.size() >= 30) {
            new DynamicLoadTask(this, loadTypeMore, dynamics.get(dynamics.size() - 1).getInputtime(), ApiUrls.releaseUrl).start();
        }
    }

    /**
     * Shows the list's loading state. The first fetch is started elsewhere, since nothing here
     * starts one.
     */
    @Override
    protected final void initData() {
        super.initData();
        listView.showLoading();
    }

    /**
     * One dispatcher for all feed taps, keyed on view id. Each branch unpacks the tags set when
     * the view was bound, and returns early when any tag is missing rather than risk a bad cast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tags come from addCommentView: the Comment, the row's input box, the comment list
            // layout, the feed position and the send button.
            case R.id.dynamic_comment_content:
                Object commentTag = view.getTag(R.id.dynamic_comment_item);
                Object inputTag = view.getTag(R.id.dynamic_comment_input);
                Object commentLayoutTag = view.getTag(R.id.dynamic_comment);
                Object positionTag = view.getTag(R.id.dynamic_comment_position);
                Object sendButtonTag = view.getTag(R.id.dynamic_comment_send);

                if (commentTag == null || inputTag == null || commentLayoutTag == null ||
                    positionTag == null || sendButtonTag == null) {
                    return;
                }

                Comment comment = (Comment) commentTag;
                EditText input = (EditText) inputTag;
                LinearLayout commentLayout = (LinearLayout) commentLayoutTag;
                int commentPosition = (Integer) positionTag;
                Button sendButton = (Button) sendButtonTag;

                // If current user owns this comment, allow deletion
                if (comment.getFrom_id().equals(AppContext.userid)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity,
                                                                      "提示",
                                                                      "您确定要删除该评论吗？",
                                                                      "删除",
                                                                      "取消",
                                                                      new CommentSendCallback2(this,
                                                                                                    comment,
                                                                                                    commentLayout,
                                                                                                    input,
                                                                                                    commentPosition,
                                                                                                    sendButton));
                    confirmDialog.setTitleColor(getResources().getColor(R.color.dialog_title_color));
                    if (!hostActivity.isFinishing()) {
                        confirmDialog.show();
                    }
                }
                // Comments written by a teacher can only be replied to
                else if ("teacher".equals(comment.getType())) {
                    // Marks the item as replying to this comment, so the state survives when the
                    // adapter rebinds the row.
                    dynamics.get(commentPosition).setReplyComment(comment);
                    dynamics.get(commentPosition).setClick(true);
                    input.setText("");
                    // The input now stores its position and reply target. The send branch reads
                    // the reply target from the same input tag.
                    input.setTag(R.id.dynamic_comment_item, commentPosition);
                    input.setTag(R.id.dynamic_comment_input, comment);
                    input.setHint("回复 " + comment.getFrom_name());
                    input.requestFocus();
                    // The keyboard task runs 200 ms after the focus request rather than at once.
                    input.postDelayed(new ShowKeyboardTask2(this, input), 200L);
                }
                // Otherwise, show options to reply or delete
                else {
                    // Someone else's non-teacher comment: the dialog offers delete on one button
                    // and reply on the other, and ReplyCallback handles both.
                    ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity,
                                                                      "提示",
                                                                      "您确定要回复或删除该评论吗？",
                                                                      "删除",
                                                                      "回复",
                                                                      new ReplyCallback(this,
                                                                                             commentPosition,
                                                                                             comment,
                                                                                             input,
                                                                                             commentLayout,
                                                                                             sendButton));
                    confirmDialog.setTitleColor(getResources().getColor(R.color.dialog_title_color));
                    if (!hostActivity.isFinishing()) {
                        confirmDialog.show();
                    }
                }
                break;

            // Video tags: the URL under dynamic_comment_item, the progress bar under
            // dynamic_comment and the status text under dynamic_comment_position.
            case R.id.dynamic_video:
                // Validate video URL
                if (view.getTag(R.id.dynamic_comment_item) != null &&
                    view.getTag(R.id.dynamic_comment_item) instanceof String) {
                    final String videoUrl = (String) view.getTag(R.id.dynamic_comment_item);
                    if (StringUtils.isEmpty(videoUrl)) {
                        Crouton.cancelAllCroutons();
                        Crouton.showText(hostActivity,
                                         "该视频不存在~",
                                         Style.ALERT,
                                         R.id.dynamic_list);
                        return;
                    }

                    // Check if download service is available
                    if (services.size() > 0 && services.get(0) != null) {
                        Object layoutTag = view.getTag(R.id.dynamic_comment);
                        Object progressIconTag = view.getTag(R.id.dynamic_comment_position);
                        if (layoutTag == null || progressIconTag == null) {
                            return;
                        }

                        final ProgressBar progressBar = (ProgressBar) layoutTag;
                        final TextView progressText = (TextView) progressIconTag;

                        // Check video download status
                        if (services.get(0).getTaskMap().containsKey(videoUrl) &&
                            services.get(0).getTaskMap().get(videoUrl).intValue() == 3) {
                            
                            // Video downloaded successfully, check if file exists
                            File videoFile = new File(AppStorage.videoCacheDir,
                                                          Md5Util.md5(videoUrl) + ".mp4");
                            if (videoFile.exists()) {
                                Logger.log("<LookDynamicFragment>", "播放本地视频=====>");
                                playVideo(videoFile.getAbsolutePath());
                            } else {
                                Logger.log("<LookDynamicFragment>", "文件不存在，标记为失败=====>");
                                // The file is gone even though the map says done, so the entry is
                                // set to 4 in memory and in the DAO. The next tap then takes the
                                // fresh-download branch instead of looping here.
                                services.get(0).getTaskMap().put(videoUrl, 4);
                                VideoDownloadDAO.getInstance().updateData(videoUrl,
                                                                               4, 0L);
                                
                                progressBar.setVisibility(View.GONE);
                                progressText.setText("下载失败");
                                progressText.setBackgroundColor(hostActivity.getResources().getColor(R.color.hint_color));
                                progressText.setVisibility(View.VISIBLE);
                            }
                        }
                        else if (services.get(0).getTaskMap().containsKey(videoUrl) &&
                                 services.get(0).getTaskMap().get(videoUrl).intValue() != 4) {
                            
                            // Video is currently downloading
                            Crouton.cancelAllCroutons();
                            Crouton.showText(hostActivity,
                                             "该视频正在下载...",
                                             Style.ALERT,
                                             R.id.dynamic_list);
                        } else {
                            
                            // Check network type and handle accordingly
                            int networkType = NetUtil2.getNetworkType(hostActivity);
                            // Network type 0 shows the not-connected message, type 1 offers the
                            // download or stream dialog at once, and any other value needs
                            // confirming first.
                            if (networkType == 0) {
                                Crouton.cancelAllCroutons();
                                Crouton.showText(hostActivity, R.string.network_not_connected, Style.ALERT);
                            } else if (networkType == 1) {
                                // On WiFi, show standard download options
                                showVideoOptions(videoUrl, progressBar, progressText);
                            } else {
                                // On mobile data, confirm before downloading
                                ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity,
                                                                                  "提示",
                                                                                  "您当前使用的是2G/3G网络，观看或下载视频将会产生较多流量，确认继续？",
                                                                                  "确定",
                                                                                  "取消",
                                                                                  new DownloadCallback(this,
                                                                                                            videoUrl,
                                                                                                            progressBar,
                                                                                                            progressText));
                                if (!hostActivity.isFinishing()) {
                                    confirmDialog.show();
                                }
                            }
                        }
                    }
                }
                break;

            // Any of the nine grid images opens the full gallery. The tag under
            // dynamic_comment_input is the tapped index and becomes the initial selection.
            case R.id.dynamic_image1:
            case R.id.dynamic_image2:
            case R.id.dynamic_image3:
            case R.id.dynamic_image4:
            case R.id.dynamic_image5:
            case R.id.dynamic_image6:
            case R.id.dynamic_image7:
            case R.id.dynamic_image8:
            case R.id.dynamic_image9:
                Object photoArrayTag = view.getTag(R.id.dynamic_comment_item);
                // The array is copied into an ArrayList because putStringArrayListExtra needs one.
                // allowEdit false opens the viewer read-only.
                if (photoArrayTag != null && photoArrayTag instanceof String[]) {
                    String[] photos2 = (String[]) photoArrayTag;
                    Intent photoIntent = new Intent(hostActivity, ViewPhotosActivity.class);
                    ArrayList<String> photoList = new ArrayList<String>();
                    for (String photo2 : photos2) {
                        photoList.add(photo2);
                    }
                    photoIntent.putStringArrayListExtra("photos", photoList);
                    photoIntent.putExtra("allowEdit", false);
                    // Unboxing a null selection tag here would throw, so rows must set the index
                    // on every image view.
                    photoIntent.putExtra("selection", (Integer) view.getTag(R.id.dynamic_comment_input));
                    startActivity(photoIntent);
                    hostActivity.overridePendingTransition(R.anim.photo_enter, R.anim.photo_exit);
                }
                break;

            // Audio tags: the remote URL and the clip length as a String, which is passed on to
            // playback.
            case R.id.dynamic_audio:
                Object audioUrlTag = view.getTag(R.id.dynamic_comment_item);
                Object audioLengthTag = view.getTag(R.id.dynamic_comment_input);
                if (audioUrlTag == null || !(audioUrlTag instanceof String) ||
                    audioLengthTag == null || !(audioLengthTag instanceof String)) {
                    return;
                }

                final String audioUrl = (String) audioUrlTag;
                final String audioLength = (String) audioLengthTag;
                Logger.log("<LookDynamicFragment>", "点击了播放音频------->" + audioUrl);

                // Stop current playback; clicking the playing audio again only stops it
                if (canPlay) {
                    Logger.log("<LookDynamicFragment>", "停止当前，播放另一个------->");
                    stopPlayback();
                    if (audioUrl.equals(this.currentAudioUrl)) {
                        Logger.log("<LookDynamicFragment>", "点击了同一个按钮，停止播放------->");
                        return;
                    }
                }

                // Remembered so the next tap can tell whether the same clip was tapped again.
                this.currentAudioUrl = audioUrl;
                final LinearLayout audioContainer = (LinearLayout) view;
                // Assumes the container's child 1 is the play icon and child 2 the progress bar.
                // The spinner shows until the clip is ready.
                final ImageView audioIcon = (ImageView) audioContainer.getChildAt(1);
                final ProgressBar audioProgress = (ProgressBar) audioContainer.getChildAt(2);
                audioIcon.setVisibility(View.GONE);
                audioProgress.setVisibility(View.VISIBLE);

                // Sets up the cache directories so musicCacheDir is set before the path is built.
                AppStorage.initDirectories(hostActivity);
                final File audioFile = new File(AppStorage.musicCacheDir,
                                                    Md5Util.md5(audioUrl) + ".amr");

                // A file can exist and still be incomplete, so the DAO status, looked up by URL
                // and the File's path-based hashCode, decides. Status 0 downloads again, 1 leaves
                // the spinner running, and 2 restores the icon and plays. Any other value does
                // nothing.
                if (audioFile.exists()) {
                    // Check download status
                    switch (FileDownloadDAO.getInstance().queryData(audioUrl, audioFile.hashCode())) {
                        case 0:
                            Logger.log("<LookDynamicFragment>", "音频不存在，从网络下载");
                            downloadAudio(audioUrl, audioFile, audioIcon, audioProgress, audioLength, audioContainer);
                            break;
                        case 1:
                            Logger.log("<LookDynamicFragment>", "音频不存在，正在下载中...");
                            break;
                        case 2:
                            Logger.log("<LookDynamicFragment>", "音频存在，开始播放");
                            updateVoiceIcon(audioIcon, audioProgress);
                            playVoiceMessage(audioLength, audioContainer, audioFile);
                            break;
                    }
                } else {
                    Logger.log("<LookDynamicFragment>", "音频不存在，从网络下载");
                    downloadAudio(audioUrl, audioFile, audioIcon, audioProgress, audioLength, audioContainer);
                }
                break;

            // Toggle tags: the position, the comment list, the input and the send button. The open
            // state lives on the bean so rebinding keeps it.
            case R.id.dynamic_comment_toggle:
                Object toggleTag = view.getTag(R.id.dynamic_comment_item);
                Object toggleCommentTag = view.getTag(R.id.dynamic_comment_input);
                Object toggleInputTag = view.getTag(R.id.dynamic_comment);
                Object toggleSendTag = view.getTag(R.id.dynamic_comment_position);

                Logger.log("<LookDynamicFragment>", "展开评论列表=====>");

                if (toggleTag == null || toggleCommentTag == null ||
                    toggleInputTag == null || toggleSendTag == null) {
                    return;
                }

                int togglePosition = (Integer) toggleTag;
                final LinearLayout commentList = (LinearLayout) toggleCommentTag;
                final EditText commentInput = (EditText) toggleInputTag;
                final Button commentSend = (Button) toggleSendTag;

                if (dynamics.get(togglePosition).isCommentIsOpened()) {
                    // Closing removes the built comment rows, so reopening rebuilds them from the
                    // bean's current comment list.
                    commentList.removeAllViews();
                    commentList.setVisibility(View.GONE);
                    commentInput.setVisibility(View.GONE);
                    commentSend.setVisibility(View.GONE);
                    dynamics.get(togglePosition).setCommentIsOpened(false);
                } else {
                    commentList.setVisibility(View.VISIBLE);
                    commentInput.setVisibility(View.VISIBLE);
                    commentSend.setVisibility(View.VISIBLE);
                    dynamics.get(togglePosition).setCommentIsOpened(true);
                    // The clicked toggle view is cast to Button and given to every rebuilt row as
                    // its send-button tag.
                    showComments(togglePosition, commentList, commentInput, (Button) view);
                }
                break;

            // Send tags use the same layout as the toggle branch: the position, the comment list,
            // the input and the send button.
            case R.id.dynamic_comment_send_btn:
                Object sendPositionTag = view.getTag(R.id.dynamic_comment_item);
                Object sendCommentTag = view.getTag(R.id.dynamic_comment_input);
                Object sendInputTag = view.getTag(R.id.dynamic_comment);
                Object sendBtnTag = view.getTag(R.id.dynamic_comment_position);

                if (sendPositionTag == null || sendCommentTag == null ||
                    sendInputTag == null || sendBtnTag == null) {
                    return;
                }

                int sendPosition = (Integer) sendPositionTag;
                final LinearLayout sendCommentLayout = (LinearLayout) sendCommentTag;
                final EditText sendInput = (EditText) sendInputTag;
                final Button sendBtn = (Button) sendBtnTag;

                // Validate comment content
                if (StringUtils.isEmpty(sendInput.getText().toString())) {
                    sendInput.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.shake_x));
                    sendInput.requestFocus();
                } else {
                    // Text and reply target are read before the input is cleared, because clearing
                    // also wipes the reply-target tag.
                    final String commentContent = sendInput.getText().toString();
                    Comment replyTo = null;

                    // Check if replying to a specific comment
                    if (sendInput.getTag(R.id.dynamic_comment_input) != null &&
                        sendInput.getTag(R.id.dynamic_comment_input) instanceof Comment) {
                        replyTo = (Comment) sendInput.getTag(R.id.dynamic_comment_input);
                    }

                    // Clear input and handle reply target
                    sendInput.setText("");
                    // The position tag is kept and the reply target set to null, so the next send
                    // is a plain comment unless a reply is chosen again.
                    sendInput.setTag(R.id.dynamic_comment_item, sendPosition);
                    sendInput.setTag(R.id.dynamic_comment_input, null);
                    dynamics.get(sendPosition).setClick(false);
                    sendInput.setHint("我也要说一句...");

                    // Post comment to server
                    new CommentPostTask(this,
                                             sendPosition,
                                             commentContent,
                                             replyTo,
                                             sendCommentLayout,
                                             sendBtn,
                                             sendInput).start();
                }
                break;
        }
    }

    /**
     * Two-item list. DownloadDialogListener gets the chosen index and either downloads with these
     * progress views or streams the URL.
     */
    void showVideoOptions(final String videoUrl, final ProgressBar progressBar, final TextView progressText) {
        // Let the user choose between downloading and streaming the video
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setTitle(null)
                .setItems(new CharSequence[]{"下载视频", "在线播放"},
                                 new DownloadDialogListener(this,
                                                                      progressText,
                                                                      videoUrl,
                                                                      progressBar))
                .create();
        // Showing a dialog on a finishing activity would fail with a window error, so it is
        // skipped there. The other dialog calls use the same guard.
        if (!hostActivity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Needs external storage mounted even though the path may be a local cached file. The path
     * goes out under the videoUrl key whether it is a file or a remote address.
     */
    final void playVideo(String path) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastUtil.showToastMessage(hostActivity, "请检查SDcard是否存在或安装是否正确~");
            return;
        }
        Intent intent = new Intent(hostActivity, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", path);
        hostActivity.startActivity(intent);
    }

    /**
     * Adds a relation label to the name. For example, type 2 gives the name followed by the
     * myfather1 string, and any type outside 1 to 6 gets the fixed literal suffix.
     */
    private String getRelationName(String name, int relationType) {
        switch (relationType) {
            case 1: return name + hostActivity.getString(R.string.myself1);
            case 2: return name + hostActivity.getString(R.string.myfather1);
            case 3: return name + hostActivity.getString(R.string.mymother1);
            case 4: return name + hostActivity.getString(R.string.myleader1);
            case 5: return name + hostActivity.getString(R.string.myteacher1);
            case 6: return name + hostActivity.getString(R.string.myvisitor1);
            default: return name + "的家长";
        }
    }

    /**
     * Always clears the list first, so rebuilding never duplicates rows. A null bean or an empty
     * or missing comment list leaves it empty.
     */
    final void showComments(int position, LinearLayout commentList, EditText input, Button sendButton) {
        commentList.removeAllViews();
        if (dynamics.get(position) == null) {
            return;
        }
        List comments = dynamics.get(position).getComment();
        if (comments == null || comments.size() <= 0) {
            return;
        }

        Iterator iterator = comments.iterator();
        while (iterator.hasNext()) {
            Comment comment = (Comment) iterator.next();
            addCommentView(commentList, comment, input, position, sendButton);
        }
    }

    /**
     * Builds one comment row and gives its name runs a gray color. Example: sender A replies to B.
     * The prefix is A, a space, the reply word and a space, 5 characters in all. So toNameStart is
     * 5, the text ends with B at 6, and then the colon and comment text follow. The spans cover
     * [0,1) and [5,6).
     */
    final void addCommentView(LinearLayout commentList, Comment comment, EditText input, int position, Button sendButton) {
        // An empty sender name falls back to the default label, so fromNameEnd is never zero.
        String fromName = StringUtils.isEmpty(comment.getFrom_name()) ? "宝宝" : comment.getFrom_name();
        // Only parent senders get a relation suffix. fromNameEnd is taken after that, so the gray
        // span covers the suffix too.
        if ("parent".equals(comment.getType())) {
            fromName = getRelationName(fromName, comment.getFrom_impact());
        }

        int fromNameEnd = fromName.length();
        int toNameStart = 0;
        int toNameEnd = 0;
        String commentText;
        
        if (!StringUtils.isEmpty(comment.getTo_name())) {
            // Reply to specific person
            String replyTo = fromName + " 回复 ";
            toNameStart = replyTo.length();
            commentText = replyTo + comment.getTo_name();
            
            String toName = comment.getTo_name();
            // A parent recipient gets its suffix, and the text is rebuilt so toNameEnd includes
            // it.
            if ("parent".equals(comment.getTo_type())) {
                toName = getRelationName(toName, comment.getTo_impact());
                commentText = replyTo + toName;
            }
            
            toNameEnd = commentText.length();
            commentText += ": " + comment.getInfo();
        } else {
            // General comment
            commentText = fromName + ": " + comment.getInfo();
        }

        TextView commentView = new TextView(hostActivity);
        commentView.setId(R.id.dynamic_comment_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.setMargins(0, 0, 0, 6);
        commentView.setTextColor(hostActivity.getResources().getColor(R.color.light_black));
        commentView.setBackgroundResource(R.drawable.comment_selector);
        // The dimension is already converted to pixels, so setting the size in PX units keeps
        // density from being applied twice.
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                       getResources().getDimensionPixelSize(R.dimen.high_font_size));
        commentView.setPadding(0, 2, 0, 2);
        
        // Highlight sender and recipient names
        SpannableStringBuilder spannableText = new SpannableStringBuilder(commentText);
        spannableText.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.Gray)),
                               0, fromNameEnd, 33);
        if (toNameStart > 0) {
            spannableText.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.Gray)),
                                   toNameStart, toNameEnd, 33);
        }
        commentView.setText(spannableText);
        
        // Set tags for click handling
        commentView.setTag(R.id.dynamic_comment_item, comment);
        commentView.setTag(R.id.dynamic_comment_input, input);
        commentView.setTag(R.id.dynamic_comment, commentList);
        commentView.setTag(R.id.dynamic_comment_position, position);
        commentView.setTag(R.id.dynamic_comment_send, sendButton);
        commentView.setOnClickListener(this);
        commentList.addView(commentView, layoutParams);
    }

    /**
     * Playback state: the active player, the running icon animation, the icon it animates and the
     * countdown timer. stopPlayback releases and clears all four.
     */
    MediaPlayer mediaPlayer;
    private String currentAudioUrl;
    AnimationDrawable playAnimation;
    ImageView playingIcon;
    CountdownTextTimer playProgressTimer;
    /**
     * Starts true, so the first audio tap also runs stopPlayback. stopPlayback sets it false, and
     * this class never sets it back to true.
     */
    boolean canPlay = true;

    /**
     * Target of playVoiceMessage: messages with what 2 carry the clip path and length.
     */
    private Handler handler = new VoicePlayHandler2(this);

    /**
     * Stops audio when the fragment leaves the screen, so a voice clip does not keep playing in
     * the background.
     */
    @Override
    public void onStop() {
        stopPlayback();
        super.onStop();
    }

    /**
     * Safe to call twice: each resource is checked, then nulled after release. The animation is
     * cleared only while it is running. The icon is reset to the idle play drawable.
     */
    public final void stopPlayback() {
        Logger.log("<LookDynamicFragment>", "停止播放，释放资源------>");
        canPlay = false;
        
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        
        if (playAnimation != null && playAnimation.isRunning()) {
            playAnimation.stop();
            playAnimation = null;
        }
        
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.play_voice);
            playingIcon = null;
        }
        
        if (playProgressTimer != null) {
            // onFinish runs before cancel, so the timer's end-of-play display is applied even when
            // playback is cut short.
            playProgressTimer.onFinish();
            playProgressTimer.cancel();
            playProgressTimer = null;
        }
    }

    /**
     * With no network, it only shows the default toast and returns. The tapped row keeps its
     * spinner shown and its icon hidden.
     */
    private void downloadAudio(final String audioUrl, final File audioFile, ImageView audioIcon,
                                 ProgressBar progressBar, final String duration, final LinearLayout linearLayout) {
        if (!NetUtil2.isNetworkAvailable(hostActivity)) {
            ToastUtil.showDefaultToast(hostActivity);
            return;
        }
        
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        // The _upt value is derived from the URL by StringUtils.upt and sent with the request.
        ajaxParams.put("_upt", StringUtils.upt(audioUrl));
        // Writes straight to the cache path that the click handler checked. AudioDownloadCallback3
        // takes over once the transfer finishes and gets the views and length it needs to start
        // playback.
        finalHttp.download(audioUrl,
                                    ajaxParams,
                                    audioFile.getAbsolutePath(),
                                    false,
                                    new AudioDownloadCallback3(this,
                                                                         audioUrl,
                                                                         audioIcon,
                                                                         progressBar,
                                                                         duration,
                                                                         linearLayout,
                                                                         audioFile));
    }

    /**
     * Runs on the UI thread, so it can be called from a download callback that runs on another
     * thread.
     */
    void updateVoiceIcon(ImageView playIcon, ProgressBar progressBar) {
        hostActivity.runOnUiThread(new ProgressHideRunnable(this, playIcon, progressBar));
    }

    /**
     * Playback happens in the handler, not here. The message carries the container as obj and the
     * local path and length under the voiceDownloadUrl and voiceTime keys.
     */
    void playVoiceMessage(String length, LinearLayout linearLayout, File audioFile) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = linearLayout;
        Bundle bundle = new Bundle();
        bundle.putString("voiceDownloadUrl", audioFile.getAbsolutePath());
        bundle.putString("voiceTime", length);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

}
