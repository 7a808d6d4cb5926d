/*
 * Runs a chat screen for one baby and class, where the user sends text or recorded voice messages
 * and plays received voice clips. Sending, the first history load and the periodic poll all run on
 * one single-thread executor. The executor and a Timer exist only between onResume and onPause;
 * onPause shuts them down and nulls them so they are rebuilt on return. Voice recording uses a
 * MediaRecorder started from a dialog opened by the record button. Playback uses one MediaPlayer,
 * and the playing and playingPath fields make sure only one clip plays at a time. The static
 * methods work on the activity passed to them rather than on an implicit instance.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.ChatItemHelper;
import com.calvera.child.adapter.MessageActionListener;
import com.calvera.child.adapter.MessageAdapter;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.IM;
import com.calvera.child.bean.IMParam;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.IMDAO;
import com.calvera.child.common.SP;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.RandomCodeGenerator;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.LoadingDialog;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 通信界面
 * 
 */
public class ChatActivity extends BaseActivity {
	/** 播放语音的按钮 */
	private ImageView playImage;
	/** 消息列表 */
	List messages = new ArrayList();
	/** 文字输入框 */
	private EditText inputEdit;
	/** 语音/文字切换按钮 */
	private Button voiceToggleButton;
	/** 录音按钮 */
	Button recordButton;
	/** 录音面板 */
	View recordPanel;
	/** 录音时长弹框 */
	AlertDialog recordDialog;
	/** 录音时间倒计时提示*/
	TextView countdownText;
	/** 录音时间提示*/
	TextView hintText;
	/** 录音图标 */
	ImageView recordIcon;
	/** 录音倒计时 */
	RecordCountdownTimer recordTimer;
	/** 线程池 */
	ExecutorService executor;
	/** 适配器 */
	MessageAdapter chatAdapter;
	/** 录音状态 */
	int recordState;
	/** 语音播放动画 */
	AnimationDrawable playAnimation;
	/** 语音录制动画 */
	AnimationDrawable recordAnimation;
	/** 语音计时 */
	TextView durationText;
	/** 语音进度更新计时器 */
	VoiceCountdownTimer2 playTimer;
	/*  当前正在播放的语音路径 */
	String playingPath;
	/** 是否正在播放音频 */
	boolean playing;
	/** 语音记录器 */
	MediaRecorder recorder;
	/** 声音播放器 */
	MediaPlayer mediaPlayer;
	ListView listView;
	private final int typeText = 1;
	/**
	 * Length of the pending recording, sent as voice_time; reset to 0 after sending or deleting.
	 */
	int voiceDuration;
	private final int typeImage = 2;
	/**
	 * Passed as the default icon to playVoice; in stopPlaying the value 1 selects play_default.
	 */
	private final int typeVoice = 1;
	/**
	 * An empty string means no pending recording; startRecording sets it, and a failure, a send or
	 * a delete clears it.
	 */
	String voicePath = "";
	String babyId;
	/** 定时任务 */
	private Timer timer;

	String oldestTime;
	/** 数据加载中提示 */
	LoadingDialog loadingDialog2;
	private final int statusSending = 2;
	private final int statusSent = 3;
	private final int statusFailed = 4;
	private final int statusRead = 5;
	private final int statusDownloading = 6;
	private final int statusPlaying = 7;
	private final int statusPaused = 8;
	String classId;

	/**
	 * Only modeText and modeVoice are ever assigned to inputMode; the send button treats any mode
	 * other than modeText as voice.
	 */
	private final int modeText = 0;
	private final int modeVoice = 1;
	private final int modeImage = 2;
	/** 自动更新时间 默认开启*/
	int autoRefresh = 1;
	/** 定时任务间隔的时间 单位秒 */
	private int pollInterval = 5;
	String newestTime = "";
	/**
	 * Gives the static methods a Context through the activity argument.
	 */
	Activity hostActivity = this;
	private int inputMode = 0;
	private final int requestRecord = 1;
	private final int requestPermission = 2;
	/** 消息删除和重发监听*/
	private MessageActionListener messageListener = new ResendCallback(this);
	/** 语音播放监听*/
	private ChatItemHelper itemHelper = new VoiceClickListener(this);
	Handler handler = new ChatMessageHandler(this);
	/**
	 * Created in initViews and cleared whenever onPause shuts the executor down.
	 */
	Map messageCache;

	/**
	 * Only drops the reference; it does not stop or release the recorder.
	 */
	static void clearRecorder(ChatActivity activity) {
		activity.recorder = null;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this switch acts on the specific button.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
			case R.id.head_layout_left :
				finish();
				break;
			case R.id.btn_send : {
				if (inputMode == modeText) {
					String text = inputEdit.getText().toString();
					// Empty input sends nothing and leaves the field as it is.
					if (!StringUtils.isEmpty(text)) {
						IM imInfo = new IM();
						imInfo.setAppType("teacher");
						long time = System.currentTimeMillis();
						// Stored as whole seconds since the epoch, kept as a string.
						imInfo.setInputtime(time / 1000 + "");
						imInfo.setName(AppContext.name);
						imInfo.setMsgStatus(1);
						// Milliseconds plus 7 random characters, so two messages created in the
						// same millisecond still get different flags.
						imInfo.setMsgStatusFlag(System.currentTimeMillis() + RandomCodeGenerator.generateRandomString(7));
						imInfo.setText(text);
						imInfo.setThumb(AppContext.thumb_url);
						// onPause nulls the executor, so it is rebuilt here if a send happens
						// before onResume has run again.
						if (executor == null || executor.isShutdown()) {
							executor = Executors.newSingleThreadExecutor();
						}
						executor.submit(new MessageSendThread(this, classId, babyId, imInfo, false));
						inputEdit.setText("");
					}

				} else {
					// Voice mode sends only if a recording path exists and the file is still on
					// disk.
					if (!StringUtils.isEmpty(voicePath)) {
						File f = new File(voicePath);
						if (f.exists()) {
							IM imInfo = new IM();
							imInfo.setAppType("teacher");
							long time = System.currentTimeMillis();
							imInfo.setInputtime(time / 1000 + "");
							imInfo.setName(AppContext.name);
							imInfo.setMsgStatus(1);
							imInfo.setMsgStatusFlag(System.currentTimeMillis() + RandomCodeGenerator.generateRandomString(7));
							imInfo.setThumb(AppContext.thumb_url);
							imInfo.setVoice("file://" + voicePath);
							imInfo.setVoice_time(voiceDuration);
							if (executor == null || executor.isShutdown()) {
								executor = Executors.newSingleThreadExecutor();
							}
							executor.submit(new MessageSendThread(this, classId, babyId, imInfo, false));
							// After a send, the pending recording is cleared and the panel goes
							// back to the record button.
							voicePath = "";
							voiceDuration = 0;
							durationText.setText("");
							recordPanel.setVisibility(View.INVISIBLE);
							recordButton.setVisibility(View.VISIBLE);

						} else {
							
							// The recorded file is gone, so the state is reset as for a delete and
							// the user is told to record again.
							voicePath = "";
							voiceDuration = 0;
							durationText.setText("");
							recordPanel.setVisibility(View.INVISIBLE);
							recordButton.setVisibility(View.VISIBLE);
							ToastUtil.showShortToast(hostActivity, "该音频不存在，请重新录音~");
						}

					} else {
						ToastUtil.showShortToast(hostActivity, "请录音后再发送~");
					}
				}
				break;
			}

			case R.id.btn_voicetab : {
				// Switches between typing and recording; leaving voice mode also hides any pending
				// recording panel.
				if (inputMode == modeText) {
					voiceToggleButton.setBackgroundResource(R.drawable.btn_keyboard);
					inputMode = modeVoice;
					recordButton.setVisibility(View.VISIBLE);
					inputEdit.setVisibility(View.INVISIBLE);
				} else {
					voiceToggleButton.setBackgroundResource(R.drawable.btn_voice);
					inputMode = modeText;
					recordButton.setVisibility(View.INVISIBLE);
					recordPanel.setVisibility(View.INVISIBLE);
					inputEdit.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.record_button : {
				View recordView = View.inflate(this, R.layout.include_audiorecord,
						null);
				hintText = (TextView) recordView.findViewById(R.id.tv_hint_audioRecord);
				// Tells the user a recording can last up to 60 seconds.
				hintText.setText("还能录制60\"");
				countdownText = (TextView) recordView
						.findViewById(R.id.tv_countdown);
				countdownText.setText("");
                recordIcon = (ImageView) recordView.findViewById(R.id.iv_recording);
                recordDialog = new AlertDialog.Builder(this).setTitle(null).setView(
						recordView).create();
				WindowManager.LayoutParams lp = recordDialog.getWindow().getAttributes();
				// Makes the recording dialog partly transparent, and the dim flag darkens the chat
				// behind it.
				lp.alpha = 0.7f;
                recordDialog.getWindow().setAttributes(lp);
                recordDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Showing a dialog on a finishing activity can throw, so it is skipped then.
                if (!isFinishing()) {
                    recordDialog.show();
                }
                recordView.setOnClickListener(new RecordButtonClickListener(this));
                // Fires the new click listener once right away, so its action runs when the dialog
                // opens without a second tap.
                recordView.performClick();
                recordDialog.setOnCancelListener(new RecordCancelListener(this));
                break;

			}
			case R.id.voice_delete :
                recordPanel.setVisibility(View.INVISIBLE);
                voicePath = "";
                voiceDuration = 0;
                durationText.setText("");
                recordButton.setVisibility(View.VISIBLE);
                break;
			case R.id.voice_play :
			case R.id.voice_duration :
				playVoice(voicePath, playImage, durationText, voiceDuration,
						R.anim.play_animation, typeVoice);
				break;
		}
	}

	/**
	 * 停止录音并释放录音资源
	 */
	static void releaseRecorder(ChatActivity activity) {
		Logger.log("<ChatActivity>", "释放音频资源----->");
		// The countdown text exists only once the record dialog has been opened, so it may still
		// be null.
		if (activity.countdownText != null) {
			activity.countdownText.setText("点击重新录音");
		}
		activity.recordState = 401;
		if (activity.recordTimer != null) {
			// onFinish is called directly before cancel, so its end-of-countdown work also runs
			// when recording stops early.
			activity.recordTimer.onFinish();
			activity.recordTimer.cancel();
			activity.recordTimer = null;
		}
		if (activity.recordAnimation != null) {
			activity.recordAnimation.stop();
		}
		if (activity.recorder != null) {
			// reset then release frees the native recorder; nulling it makes later calls skip this
			// block.
			activity.recorder.reset();
			activity.recorder.release();
			activity.recorder = null;
		}
	}

	/**
	 * 开始录音
	 */
	static void startRecording(ChatActivity activity) {
		try {
			// The music directory must exist before the output path below is built inside it.
			AppStorage.initDirectories(activity.hostActivity);
			activity.recorder = new MediaRecorder();
			activity.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			// MediaRecorder needs the audio source before the output format, and the format before
			// the encoder; other orders throw.
			activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			activity.voicePath = AppStorage.musicDir + File.separator
					+ System.currentTimeMillis() + ".amr";
			Logger.log("<ChatActivity>", "录音保存路径----->" + activity.voicePath);
			activity.recorder.setOutputFile(activity.voicePath);
			// prepare must come after setOutputFile and before start.
			activity.recorder.prepare();
			// recordIcon is set only when the record dialog is built, so this method depends on
			// that dialog having been created.
			activity.recordAnimation = (AnimationDrawable) activity.recordIcon.getBackground();
			activity.recordAnimation.start();
			activity.recordTimer = new RecordCountdownTimer(activity);
			activity.recordTimer.start();
			activity.recorder.start();
			activity.recorder.setOnErrorListener(new RecorderErrorListener(activity));
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.recorder != null) {
				activity.recorder.release();
				activity.recorder = null;
			}
			activity.voicePath = "";
		}
	}

	@Override
	protected final void initViews() {
		// Reads the poll interval from preferences with a default of 30 seconds, replacing the
		// field's initial 5.
		pollInterval = new SP(this, "ChildCloudTeacher",
				Context.MODE_PRIVATE).getInt("poll", 30);
		loadingDialog2 = new LoadingDialog(this);
		loadingDialog2.setCanceledOnTouchOutside(false);
		setContentView(R.layout.activity_chating);
		findViewById(R.id.head_relative_right).setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.chat_listview);
		// The adapter shares the messages list, so changes to that list show up after the adapter
		// is refreshed.
		chatAdapter = new MessageAdapter(itemHelper,this,messages,messageListener);
		listView.setAdapter(chatAdapter);
		messageCache = new HashMap();
		babyId = getIntent().getStringExtra("babyid");
		classId = getIntent().getStringExtra("classid");
		Button cancel = (Button) findViewById(R.id.head_layout_left);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);
		((TextView) findViewById(R.id.head_text)).setText(getIntent()
				.getStringExtra("babyname"));
		findViewById(R.id.btn_send).setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.et_input);
		voiceToggleButton = (Button) findViewById(R.id.btn_voicetab);
		recordButton = (Button) findViewById(R.id.record_button);
		recordPanel = findViewById(R.id.voice_record_panel);
		durationText = (TextView) findViewById(R.id.voice_duration);
		playImage = (ImageView) findViewById(R.id.voice_play);
	}

	@Override
	protected final void initListeners() {
		inputEdit.setOnTouchListener(new RecordTouchListener(this));
		// Image loading pauses during flings but not during normal scrolling; scroll events are
		// still forwarded to ChatScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(AppContext.imageLoader, false, true,
				new ChatScrollListener(this)));
		Button cancel = (Button) findViewById(R.id.head_layout_left);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);
		voiceToggleButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		findViewById(R.id.voice_delete).setOnClickListener(this);
		playImage.setOnClickListener(this);
		durationText.setOnClickListener(this);

	}

	@Override
	protected final void loadData() {
		super.loadData();
		IMDAO.getInstance().updateAllData(1, 2);
		// Stored avatars are updated only when both the avatar URL and the user name are known.
		if (!StringUtils.isEmpty(AppContext.thumb_url) && !StringUtils.isEmpty(AppContext.username)) {
			IMDAO.getInstance().updateAllThumb(AppContext.username,
					AppContext.thumb_url);
		}
		IMParam param = new IMParam();
		param.setBid(babyId);
		param.setClassid(classId);
		param.setTime("");
		param.setTag(2);
		param.setFlag("up");
		// The first history load runs on a fresh single-thread executor, so later sends queue
		// behind it.
		this.executor = Executors.newSingleThreadExecutor();
		executor.submit(new MessageLoadThread(this, param));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the executor that onPause shut down and set to null.
		if (executor == null) {
			this.executor = Executors.newSingleThreadExecutor();
        }
        // Polling runs only when auto refresh is on and the interval is positive; an interval of
        // 30 gives a first run after 30000 ms, then every 30000 ms.
        if (autoRefresh != 0 && pollInterval > 0) {
            timer = new Timer();
			timer.schedule(new MessagePollTask(this),
					pollInterval * 1000, pollInterval * 1000);
        }
        // Sets an empty alias and empty tags while the chat is in front; onPause sets the real
        // alias and tags again.
        cn.jpush.android.api.JPushInterface.setAliasAndTags(hostActivity, "", new HashSet());
    }

    @Override
	public void onPause() {
        // Cancelling the timer stops the poll task, and nulling it lets onResume create a new one.
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts running load or send tasks; the executor is nulled so
            // onResume or a send rebuilds it.
            executor.shutdownNow();
            messageCache.clear();
            executor = null;
        }
        // Tags are one "班级" entry per class id, the app version and the SDK level; the set drops
        // duplicate class tags.
        Set tagsSet = new LinkedHashSet();
        if (AppStorage.currentTeacher != null && AppStorage.currentTeacher.getClassList() != null) {
            for (Iterator iterator = AppStorage.currentTeacher.getClassList()
                    .iterator(); iterator.hasNext(); ) {
                ClassBean bean = (ClassBean) iterator.next();
                tagsSet.add("班级" + bean.getId());
            }
        }
        PackageManager manager = getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo("com.calvera.child", 0);
            tagsSet.add("android" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tagsSet.add("androidsdk" + Build.VERSION.SDK_INT);
        cn.jpush.android.api.JPushInterface.setAliasAndTags(hostActivity,
                AppContext.userid, tagsSet);
        super.onPause();
    }

	/**
	 * 下载语音文件，下载前停止正在播放的语音
	 */
	static void downloadAndPlayVoice(ChatActivity activity, String url, File file, ImageView view, ProgressBar bar,
			TextView timerView, int icon) {
		if (activity.playing) {
			// Tapping the clip that is already playing stops it and returns; tapping another clip
			// stops the current one and goes on to download.
			if (file.getAbsolutePath().equals(activity.playingPath)) {
				Logger.log("<ChatActivity>", "点击同一个音频，停止播放----->");
				activity.stopPlaying(view, 2);
				return;
			}
			Logger.log("<ChatActivity>", "有音频在播放，停止并播放另一个----->");
			activity.stopPlaying(view, 2);
		}
		// Without a network connection only a toast is shown and nothing is downloaded.
		if (!NetUtil2.isNetworkAvailable(activity)) {
			ToastUtil.showNetworkError(activity);
		} else {
			FinalHttp http = new FinalHttp();
			AjaxParams params = new AjaxParams();
			// The _upt parameter is derived from the URL by StringUtils.upt.
			params.put("_upt", StringUtils.upt(url));
			http.download(url, params, file.getAbsolutePath(), false,
					new VoiceDownloadCallBack(activity, url, view, bar, timerView, icon));
		}
	}

	/**
	 * 切换下载进度条与播放图标的显示
	 */
	static void setLoadingState(ImageView view, ProgressBar bar, boolean downloading) {
		// GONE, not INVISIBLE, so the spinner and the play icon take the same space in turn.
		if (downloading) {
			view.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
	}

    /**
	 * 停止播放并释放资源
	 */
	public final void stopPlaying(ImageView view, int icon) {
		Logger.log("<ChatActivity>", "停止播放，释放资源------>");
		if (playTimer != null) {
			// onFinish is called before cancel so the timer's end-of-playback work still runs.
			playTimer.onFinish();
            playTimer.cancel();
            playTimer = null;
        }
        // The animation is stopped and cleared only if it is running; otherwise the reference is
        // kept.
        if (playAnimation != null && playAnimation.isRunning()) {
            playAnimation.stop();
            playAnimation = null;
        }
        if (view != null) {
            // Icon 1 restores play_default; any other value restores play_linkman.
            if (icon == 1) {
                view.setBackgroundResource(R.drawable.play_default);
			} else {
				view.setBackgroundResource(R.drawable.play_linkman);
			}
		}
		// stop then release frees the player, and nulling it makes a later call skip this block.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when nothing was playing, so the next playVoice call starts fresh.
        playing = false;
    }

	static void playLocalVoice(ChatActivity activity, String path, ImageView view, TextView timerView,
			int duration) {
		// Plays a clip from the message list with the voice_playing animation and default icon 2,
		// which is play_linkman.
		activity.playVoice(path, view, timerView, duration, R.anim.voice_playing, 2);
	}

    /**
     * 播放声音
	 */
	final void playVoice(String path, ImageView view, TextView timerView, int duration,
            int playingIcon, int defaultIcon) {
        // Same rule as downloadAndPlayVoice: a second tap on the playing path stops it and
        // returns, while another path replaces it.
        if (playing) {
            if (path.equals(playingPath)) {
                Logger.log("<ChatActivity>", "点击同一个音频，停止播放----->");
                stopPlaying(view, defaultIcon);
                return;
            } else {
                Logger.log("<ChatActivity>", "有音频在播放，停止并播放另一个----->");
                stopPlaying(view, defaultIcon);
            }
        }
        // The path is recorded before preparing, so a tap during the async prepare counts as a tap
        // on the same clip.
        playingPath = path;
        playing = true;
        view.setBackgroundResource(playingIcon);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            FileUtil.setDataSource(mediaPlayer, path);
            // prepareAsync returns at once; VoicePreparedListener gets control when the player is
            // ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this,view,duration,timerView,defaultIcon));
		} catch (Exception e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			stopPlaying(view, defaultIcon);
		}
	}
}
