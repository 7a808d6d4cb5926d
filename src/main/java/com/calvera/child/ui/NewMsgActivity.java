/*
 * Lets a user compose a post for one or more selected children, made of text, one audio recording
 * and either photos or a video, and then queue it for sending or keep it as a draft. initViews
 * fills the shared fields (babyIds, photoPaths, videoPath, audioPath and the lengths) from a
 * SendBabyNews passed in the intent or from camera extras. onClick and the dialog listeners change
 * those fields, and onActivityResult merges results from the child picker (10), the camera (11), a
 * local video pick (12) and the photo viewer (976). Sending builds the SendBabyNews, stores it
 * through saveNews and starts SendBabyNewsService when the network is up. MediaRecorder and
 * MediaPlayer instances live in fields and are released by stopRecording and stopPlayback.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.camera.CameraActivity;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SendBabyNewsUtils;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.service.SendBabyNewsService;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles taps on the photo strip through onItemClick; button taps go through the overridden
 * onClick, which first calls the BaseActivity version.
 */
public class NewMsgActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {
	/**
	 * Kept as a reference to this activity so dialogs and isFinishing checks use the same context.
	 */
	Activity hostActivity = this;

	/**
	 * There are two sources of state: a SendBabyNews extra from the drafts or outbox screen, which
	 * is edited in place, or loose "photos", "video", "videoCounts" and "babys" extras from the
	 * camera, which start a new post.
	 */
	@Override
	protected final void initViews() {
		Logger.log("<NewMsgActivity>", "initView=====>");
		setContentView(R.layout.new_msg);
		((TextView) findViewById(R.id.title_name_tv)).setText("发布动态");
		clearTextButton = (TextView) findViewById(R.id.clear_input_tv);
		contentEditText = (EditText) findViewById(R.id.msg_content_et);
		photoList = (HorizontalListView) findViewById(R.id.photo_list_lv);
		photoList.setOnItemClickListener(this);
		babyCountView = (TextView) findViewById(R.id.kids_nums_et);
		audioDurationView = (TextView) findViewById(R.id.audio_times_tv);
		photoCountView = (TextView) findViewById(R.id.photo_num_et);
		videoDurationView = (TextView) findViewById(R.id.video_times_tv);
		videoThumbView = (ImageView) findViewById(R.id.video_thumb_iv);
		photoLayout = findViewById(R.id.photos_layout);
		videoLayout = findViewById(R.id.video_layout);
		audioPlayButton = (ImageView) findViewById(R.id.audio_play_iv);
		hintView = (TextView) findViewById(R.id.audio_hint_tv);

		Intent intent = getIntent();
		Button draftsButton = (Button) findViewById(R.id.action_button);
		draftsButton.setBackgroundResource(R.drawable.icon_drafts);
		draftsButton.setText("草稿箱");
		sendBabyNews = (SendBabyNews) intent.getSerializableExtra("sendBabyNews");
		if (sendBabyNews != null) {
			// 来自草稿和发件箱
			Logger.log("<NewMsgActivity>", "来自发件箱=====>");
			findViewById(R.id.action_button).setVisibility(View.GONE);
			// The list is created before the id string is read, so a stored post with no ids shows
			// a count of "0" and cannot be sent until children are picked again.
			babyIds = new ArrayList();
			if (sendBabyNews.getBabyIds() != null) {
				String[] ids;
				// The stored ids are one comma-separated string, e.g. "3,7" splits into ["3","7"]
				// and the counter shows "2".
				int i = (ids = sendBabyNews.getBabyIds().split(","))
						.length;
				for (int j = 0; j < i; j++) {
					babyIds.add(ids[j]);
				}
			}
			babyCountView.setText(new StringBuilder(String.valueOf(babyIds
					.size())).toString());
			contentEditText.setText(sendBabyNews.getDescription());
			// audio;
			if (!StringUtils.isEmpty(sendBabyNews.getMusic())) {
				audioPath = sendBabyNews.getMusic();
				audioLength = sendBabyNews.getTimecount();
				audioDurationView.setText("" + audioLength);
			}
			// photos;
			if (sendBabyNews.getImgs() != null
					&& sendBabyNews.getImgs().size() > 0) {
				// photoPaths now refers to the same list object held by sendBabyNews, so later
				// in-place edits to photoPaths also change that object.
				photoPaths = sendBabyNews.getImgs();
				photoLayout.setVisibility(View.VISIBLE);
				photoAdapter = new PhotoGridAdapter(this);
				photoList.setAdapter(photoAdapter);
				photoCountView.setText("共有" + photoPaths.size() + "张图片");
			}
			// video;
			else if (!StringUtils.isEmpty(sendBabyNews.getMove())) {
				videoLayout.setVisibility(View.VISIBLE);
				videoPath = sendBabyNews.getMove();
				videoThumbView.setImageBitmap(ThumbnailUtils
						.createVideoThumbnail(videoPath, Thumbnails.MINI_KIND));
				videoLength = sendBabyNews.getMovie_length();
				videoDurationView.setText(new StringBuilder(String
						.valueOf(videoLength)).append("秒").toString());
			}
		}
		// 来自照相界面
		else {
			Logger.log("<NewMsgActivity>", "来自相机=====>");
			// Both extras may be absent, in which case neither media area is shown.
			photoPaths = intent.getStringArrayListExtra("photos");
			videoPath = intent.getStringExtra("video");
			// 每次从照相界面过来都是新的一条动态
			if (null != photoPaths && photoPaths.size() > 0) {
				Logger.log("<NewMsgActivity>", "photosList----->" + photoPaths);
				photoLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);
				photoAdapter = new PhotoGridAdapter(this);
				photoList.setAdapter(photoAdapter);
				photoCountView.setText("共有" + photoPaths.size() + "张图片");
			} else if (!StringUtils.isEmpty(videoPath)) {
				Logger.log("<NewMsgActivity>", "video----->" + videoPath);
				videoLayout.setVisibility(View.VISIBLE);
				photoLayout.setVisibility(View.GONE);
				videoThumbView.setImageBitmap(ThumbnailUtils
						.createVideoThumbnail(videoPath, Thumbnails.MINI_KIND));
				// Defaults to 0 seconds when the camera passes no length.
				videoLength = intent.getIntExtra("videoCounts", 0);
				videoDurationView.setText(new StringBuilder(String
						.valueOf(videoLength)).append("秒").toString());
			}

			// Only one child can arrive this way; without it babyIds stays null and sending is
			// refused until children are chosen.
			String babyId = intent.getStringExtra("babys");
			if (!StringUtils.isEmpty(babyId)) {
				babyIds = new ArrayList();
				babyIds.add(babyId);
				babyCountView.setText("1");
			}
		}
	}

	/**
	 * Every button routes to this activity's onClick; the text watcher receives the activity so it
	 * can act on its views.
	 */
	@Override
	protected final void initListeners() {
		audioPlayButton.setOnClickListener(this);
		clearTextButton.setOnClickListener(this);
		findViewById(R.id.new_video_btn).setOnClickListener(this);
		findViewById(R.id.back_rl).setOnClickListener(this);
		findViewById(R.id.new_camera_btn).setOnClickListener(this);
		findViewById(R.id.new_audio_btn).setOnClickListener(this);
		findViewById(R.id.choose_kids_btn).setOnClickListener(this);
		findViewById(R.id.send_tts_btn).setOnClickListener(this);
		findViewById(R.id.play_video_btn).setOnClickListener(this);
		findViewById(R.id.delete_video_btn).setOnClickListener(this);
		findViewById(R.id.action_button).setOnClickListener(this);
		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * Asks before leaving only when something was entered: photos, a video, a recording or text.
	 * audioPath starts as "", so an untouched recording slot counts as empty. The three choices
	 * are save as draft, leave, or keep editing.
	 */
	private void confirmExit() {
		if ((photoPaths != null && photoPaths.size() > 0)
				|| !StringUtils.isEmpty(videoPath)
				|| !StringUtils.isEmpty(audioPath)
				|| !StringUtils.isEmpty(contentEditText.getText().toString())) {
			AlertDialog dialog = new AlertDialog.Builder(hostActivity)
					.setTitle("温馨提示").setMessage("您将退出动态编写功能，确定继续？")
					.setNeutralButton("存为草稿", new SaveDraftListener(this))
					.setPositiveButton("直接退出", new DiscardListener(this))
					.setNegativeButton("继续编写", null)
					.create();
			if (!hostActivity.isFinishing())
				dialog.show();
		} else {
			finish();
		}
	}

	// 打开相机录像
	final void openVideoCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("needReturnData", true);
		intent.putExtra("isVideo", true);
		startActivityForResult(intent, 11);
	}

	// 选择本地视频
	final void pickLocalVideo() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setDataAndType(Uri.fromFile(Environment.getExternalStorageDirectory()), "video/*");
			startActivityForResult(intent, 12);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each case returns at once, so at most one action runs per tap.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.back_rl:
			confirmExit();
			return;
		case R.id.clear_input_tv:
			// The confirm dialog appears only when there is text; an empty field makes the tap do
			// nothing.
			if (!StringUtils.isEmpty(contentEditText.getText().toString())) {
				AlertDialog dialog = new AlertDialog.Builder(hostActivity)
						.setTitle("温馨提示").setMessage("您要清空文字吗？")
						.setNegativeButton("清空文字", new ClearTextListener2(this))
						.setPositiveButton("取消操作", null)
						.create();
				if (!hostActivity.isFinishing())
					dialog.show();
			}
			return;
		case R.id.action_button:
			// 跳转到草稿箱
			Intent intent = new Intent(this, DraftsTActivity.class);
			intent.putExtra("isDrafts", true);
			startActivity(intent);
			overridePendingTransition(R.anim.next_in,
					R.anim.next_out);
			return;
		case R.id.choose_kids_btn:
			// Mode 1 and the current ids are passed so the picker can start from the present
			// selection; the result comes back through request code 10.
			Intent babyIntent = new Intent(this, ClassActivityT.class);
			babyIntent.putExtra("mode", 1);
			babyIntent.putExtra("data", this.babyIds);
			startActivityForResult(babyIntent, 10);
			overridePendingTransition(R.anim.next_in,
					R.anim.next_out);
			return;
		case R.id.new_audio_btn:
			showAudioDialog();
			return;
		// Works as a toggle: a second tap while playing calls stopPlayback. There is nothing to
		// play when the path is empty or the length is not positive.
		case R.id.audio_play_iv:
			if ((StringUtils.isEmpty(this.audioPath)) || (audioLength <= 0))
				return;
			if (isAudioPlaying) {
				stopPlayback();
				return;
			}
			String audioPath = this.audioPath;
			this.isAudioPlaying = true;
			this.audioPlayButton
					.setBackgroundResource(R.anim.audio_play_anim);
			// Preparation is asynchronous, so playback starts in the prepared listener. If setup
			// throws, the player is released and stopPlayback resets the icon and the playing
			// flag.
			try {
				audioPlayer = new MediaPlayer();
				audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				FileUtil.setDataSource(audioPlayer, audioPath);
				audioPlayer.prepareAsync();
				audioPlayer
						.setOnPreparedListener(new PlaybackPreparedListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				if (audioPlayer != null) {
					audioPlayer.release();
					audioPlayer = null;
				}
				stopPlayback();
			}
			return;
		case R.id.new_camera_btn:
			// Taking photos replaces an existing video, so the user confirms first and the
			// listener opens the camera.
			if (!StringUtils.isEmpty(videoPath)) {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle("温馨提示")
						.setMessage("您已经有视频，确定要拍照吗？\n（注：原视频将会被删除）")
						.setNeutralButton("取消操作", null)
						.setNegativeButton("打开相机", new OpenCameraListener(this))
						.create();
				if (!isFinishing()) {
					dialog.show();
				}
				return;
			}
			Intent cameraIntent = new Intent(this, CameraActivity.class);
			// The current photos go to the camera so it can add to them instead of starting over.
			cameraIntent.putStringArrayListExtra("photos", photoPaths);
			cameraIntent.putExtra("needReturnData", true);
			startActivityForResult(cameraIntent, 11);
			return;
		case R.id.new_video_btn:
			showVideoRecordDialog();
			return;
		case R.id.send_tts_btn:
			// Sending is refused when text, audio, video and photos are all empty, or when no
			// child is selected.
			String content = contentEditText.getText().toString();
			if ((StringUtils.isEmpty(content)) && (StringUtils.isEmpty(this.audioPath))
					&& (StringUtils.isEmpty(videoPath))
					&& (photoPaths == null || photoPaths.size() <= 0)) {
				ToastUtil.showShortToast(this, "亲，不要太懒哦，不能发送空动态~");
				return;
			}
			if (babyIds == null || babyIds.size() <= 0) {
				ToastUtil.showShortToast(this, "亲，请先选择小朋友再发送动态！");
				return;
			}
			// A new object gets mode 0, which later makes saveNews insert a row instead of
			// updating one.
			if (sendBabyNews == null) {
				sendBabyNews = new SendBabyNews();
				sendBabyNews.setMode(0);
			}
			sendBabyNews.setTeaid(AppContext.userid);
			StringBuilder sb = new StringBuilder();
			ArrayList<String> tempList = (ArrayList<String>) this.babyIds;
			// Builds the id string with a trailing comma and then drops it, e.g. ["3","7"] gives
			// "3,7,", then "3,7". The earlier size check ensures at least one character is there
			// to delete.
			for (String id : tempList) {
				sb.append(id).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			sendBabyNews.setBabyIds(sb.toString());

			// An empty text clears the description, also one kept from a draft.
			if (!StringUtils.isEmpty(content))
				sendBabyNews.setDescription(content);
			else
				sendBabyNews.setDescription(null);
			if (!StringUtils.isEmpty(this.audioPath)) {
				sendBabyNews.setMusic(this.audioPath);
				sendBabyNews.setTimecount(audioLength);
			} else {
				sendBabyNews.setMusic(null);
				sendBabyNews.setTimecount(0);
			}
			// 有图片时发图片，没有图片时才发视频
			if (photoPaths != null && photoPaths.size() > 0) {
				sendBabyNews.setImgs(photoPaths);
			} else {
				sendBabyNews.setImgs(null);
				if (!StringUtils.isEmpty(videoPath)) {
					sendBabyNews.setMove(videoPath);
					sendBabyNews.setMovie_length(videoLength);
				} else {
					sendBabyNews.setMove(null);
					sendBabyNews.setMovie_length(0);
				}
			}
			boolean status = NetUtil2.isNetworkAvailable(this);
			if (status) {
				// The draft status 9 is read before saveNews overwrites it with 8, so only a post
				// that was a draft is passed to countSend.
				if (sendBabyNews.getStatus() == 9)
					SendBabyNewsUtils
							.countSend(getApplicationContext());
				saveNews(sendBabyNews, false);
				Intent sendIntent = new Intent(this,
						SendBabyNewsService.class);
				sendIntent.putExtra("sendBabyNews", sendBabyNews);
				startService(sendIntent);
				ToastUtil.showShortToast(this, "该动态已加入发送队列~");
			} else {
				// 没有网络，直接保存入草稿箱
				saveNews(sendBabyNews, true);
				ToastUtil.showToastMessage(this,
						"网络无连接，动态已存入草稿箱~");
			}

			finish();
			return;
		// Clearing the path is enough for sending and leaving to treat the post as having no
		// video; the thumbnail view is only hidden.
		case R.id.delete_video_btn:
			videoPath = null;
			videoLayout.setVisibility(View.GONE);
			return;
		case R.id.play_video_btn:
			// Plays the local file by handing its path to the player screen as "videoUrl".
			Intent playIntent = new Intent(this, VideoPlayerActivityNew.class);
			playIntent.putExtra("videoUrl", videoPath);
			startActivity(playIntent);
			return;
		}
	}

	/**
	 * Created per play tap and set back to null by stopPlayback.
	 */
	MediaPlayer audioPlayer;
	// 播放动画
	AnimationDrawable playAnimation;
	// 播放计时器
	PlaybackTimer2 playbackTimer;
	// 播放状态
	private boolean isAudioPlaying;

	/**
	 * Can be called again and again: each resource is checked for null and set to null after
	 * release. The timer's onFinish runs before cancel so its end-of-play work still happens. The
	 * icon is reset to its idle image.
	 */
	public final void stopPlayback() {
		Logger.log("<NewMsgActivity>", "停止播放，释放资源------>");
		if (playbackTimer != null) {
			playbackTimer.onFinish();
			playbackTimer.cancel();
			playbackTimer = null;
		}
		if (playAnimation != null && playAnimation.isRunning()) {
			playAnimation.stop();
			playAnimation = null;
		}
		if (audioPlayButton != null) {
			audioPlayButton
					.setBackgroundResource(R.drawable.voice_playing_f5);
		}
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
		}
		isAudioPlaying = false;
	}

	/**
	 * Audio must not keep playing once the screen is hidden.
	 */
	@Override
	protected void onStop() {
		stopPlayback();
		super.onStop();
	}

	/**
	 * A recording still in progress is stopped so the recorder is released along with the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		if (recorder != null)
			stopRecording();
		super.onDestroy();
	}

	/**
	 * Non-null from the start when editing a draft or outbox item; otherwise created on the first
	 * send.
	 */
	SendBabyNews sendBabyNews;

	// 存入草稿箱
	static void saveDraft(SendBabyNews news) {
		saveNews(news, true);
	}

	/**
	 * Status 9 marks a draft and 8 marks a post waiting to be sent. Mode 0 means a new post, which
	 * gets the current user id and the current time in milliseconds as a string and is inserted.
	 * Any other mode updates the stored row. Author name and picture come from AppContext globals
	 * in both cases.
	 */
	static void saveNews(SendBabyNews sendBabyNews, boolean isDrafts) {
		if (isDrafts) {
			sendBabyNews.setStatus(9);
		} else {
			// 设为待发送
			sendBabyNews.setStatus(8);
		}
		sendBabyNews.setTeaname(AppContext.name);
		sendBabyNews.setTeathumb(AppContext.thumb_url);
		// 是否是来自草稿或发件箱的id
		if (sendBabyNews.getMode() == 0) {
			sendBabyNews.setTeaid(AppContext.userid);
			sendBabyNews.setInputtime(System.currentTimeMillis() + "");
			Send_BabyNewsDAO.getInstance().insertData(sendBabyNews);
		} else {
			Send_BabyNewsDAO.getInstance().updateData(sendBabyNews);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		// data is read without a null check when the picker reports RESULT_OK.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				this.babyIds = data.getStringArrayListExtra("data");
				this.babyCountView.setText("" + this.babyIds.size());
			}

		} else if (requestCode == 11) {
			// Both media areas are hidden first and then one is shown again. Returned photos take
			// priority, and a returned video also clears the audio path, because a post holds a
			// video or audio, not both.
			if (resultCode == RESULT_OK) {
				this.videoLayout.setVisibility(View.GONE);
				this.photoLayout.setVisibility(View.GONE);
				this.photoPaths = data.getStringArrayListExtra("photos");
				this.videoPath = data.getStringExtra("video");
				Logger.log("<NewMsgActivity>", "photosList=====>" + this.photoPaths);
				Logger.log("<NewMsgActivity>", "video=====>" + videoPath);
				if ((this.photoPaths != null) && (this.photoPaths.size() > 0)) {
					this.photoLayout.setVisibility(View.VISIBLE);
					this.photoAdapter = new PhotoGridAdapter(this);
					this.photoList.setAdapter(this.photoAdapter);
					this.photoCountView.setText("共有" + this.photoPaths.size()
							+ "张图片");
				} else if (!StringUtils.isEmpty(this.videoPath)) {
					this.audioPath = "";
					this.audioDurationView.setText("");
					this.videoLayout.setVisibility(View.VISIBLE);
					this.videoThumbView.setImageBitmap(ThumbnailUtils
							.createVideoThumbnail(this.videoPath,
									Thumbnails.MINI_KIND));
					this.videoLength = data.getIntExtra("videoCounts", 0);
					this.videoDurationView.setText(""
							+ this.videoLength + "秒");
				}
			}
		} else if (requestCode == 976 && data != null) {
			Logger.log("<NewMsgActivity>", "来自图片旋转或删除等=====>");
			ArrayList<String> strings = data.getStringArrayListExtra("data");
			if (strings != null) {
				photoPaths.clear();
				this.photoPaths.addAll(strings);
			}
			if(photoPaths.size() == 0){
				photoCountView.setText(null);
				photoLayout.setVisibility(View.GONE);
			}else{
				photoCountView.setText("共有" + photoPaths.size() + "张图片");	
			}
			photoAdapter.notifyDataSetChanged();
		}
		else if (requestCode == 12 ) {
			Logger.log("<NewMsgActivity>", "选择视频=====>");
			if(data != null){
				Uri uri = data.getData();
				if(uri != null){
					ContentResolver cr = hostActivity.getContentResolver();
					Cursor cursor = cr.query(uri, null, null, null, null);
					// An empty cursor is closed and the pick is ignored; a null cursor is ignored
					// as well.
					if (cursor != null && !cursor.moveToNext()) {
						cursor.close();
					} else if (cursor != null) {
						String strVideoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
						int viewCounts = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
						String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
						if(viewCounts>=0){	//duration为int型，单位是ms，换算过来要除以1000
							Logger.log("<NewMsgActivity>", "视频原始时长duration----->" + viewCounts);
							// Integer division truncates, e.g. 61999 ms becomes 61 seconds.
							viewCounts = viewCounts / 1000;
						}
						Logger.log("<NewMsgActivity>", "选取视频strVideoPath----->" + strVideoPath + "---时长：" + viewCounts + "---类型：" + mimeType);
						if(cursor != null && !cursor.isClosed()){
							cursor.close();
						}
						//判断类型和时长
						if(!"video/mp4".equals(mimeType)){
							ToastUtil.showShortToast(hostActivity, "亲，您选择的视频不是MP4格式，请重新选择！");
						}else if(viewCounts > 60 + 1){
							ToastUtil.showShortToast(hostActivity, "亲，您选择的视频大于60秒，请重新选择！");
						}else{
							 if(!StringUtils.isEmpty(strVideoPath)){		
								 //判断文件是否存在
								 File file = new File(strVideoPath);
								 // The provider may still list a file that was deleted, so the
								 // path is checked on disk before use.
								 if(file.exists()){
									 this.videoPath = strVideoPath;
									 this.videoLength = viewCounts;
									 this.audioPath = "";
									 this.audioDurationView.setText("");
									 this.videoLayout.setVisibility(View.VISIBLE);
									 this.videoThumbView.setImageBitmap(ThumbnailUtils
												.createVideoThumbnail(this.videoPath,
														Thumbnails.MINI_KIND));
									 this.videoDurationView.setText(""
												+ this.videoLength + "秒");
								 }else{
									 ToastUtil.showToastMessage(hostActivity, "您选择的视频不存在，可能已被删除！");
								 }	
							 }
						}
					}
				}
			}
		}
	}
	
	//录音模块；
	AlertDialog recordDialog;
	/**
	 * An empty string, not null, means no recording; every check uses StringUtils.isEmpty, which
	 * covers both.
	 */
	String audioPath = "";
	int audioLength = 0;	//秒位单位
	/**
	 * Set only together with videoPath.
	 */
	int videoLength;	//单位也是秒
	/**
	 * Holds child ids as strings; the send code casts it to ArrayList<String>.
	 */
	ArrayList babyIds;
	ArrayList photoPaths;
	String videoPath;
	 
	MediaRecorder recorder;
	/**
	 * stopRecording sets this to 401.
	 */
	int recordState;
	//录音动画
	AnimationDrawable recordAnimation;
	//录音时间计时器
	RecordingTimer recordTimer;
	TextView recordTipView;
	TextView recordHintView;
	ImageView recordAnimView;

	// 停止录音，释放录音资源
	final void stopRecording() {
		Logger.log("<NewMsgActivity>", "释放音频资源----->");
		if (this.recordHintView != null) {
			this.recordHintView.setText("点击重新录音");
		}
		this.recordState = 401;
		if (this.recordTimer != null) {
			this.recordTimer.onFinish();
			this.recordTimer.cancel();
			this.recordTimer = null;
		}
		if (this.recordAnimation != null) {
			this.recordAnimation.stop();
		}
		if (this.recorder != null) {
			this.recorder.reset();
			this.recorder.release();
			this.recorder = null;
		}
	}
		
	/**
	 * The dialog window is made translucent (alpha 0.7) with the background dimmed. Its tip starts
	 * at a 300-second limit. The click and cancel listeners hold the activity, so they reach the
	 * recorder fields directly.
	 */
	final void showRecordDialog() {
		View dialogView = View.inflate(this, R.layout.fragment_record, null);
		this.recordTipView = ((TextView) dialogView.findViewById(R.id.time_hint_tv));
		this.recordTipView.setText("还能录制300\"");
		this.recordHintView = ((TextView) dialogView.findViewById(R.id.record_hint_tv));
		this.recordHintView.setText("按下开始录音");
		this.recordAnimView = ((ImageView) dialogView.findViewById(R.id.record_anim_iv));

		this.recordDialog = new AlertDialog.Builder(this).setTitle(null)
				.setView(dialogView).create();
		WindowManager.LayoutParams params = this.recordDialog.getWindow().getAttributes();
		params.alpha = 0.7F;
		this.recordDialog.getWindow().setAttributes(params);
		this.recordDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (!isFinishing()) {
			this.recordDialog.show();
		}
		dialogView.setOnClickListener(new RecordDialogClickListener(this));
		this.recordDialog.setOnCancelListener(new RecordDialogCancelListener(this));
	}

	/** 录音机已由调用者释放 */
	final void clearRecorder() {
		this.recorder = null;
	}

	/** 清空已选的照片 */
	final void clearPhotoPaths() {
		// The list is emptied in place, so every holder of it also sees no photos.
		if (this.photoPaths != null)
			this.photoPaths.clear();
	}

	/** 清空照片区的显示 */
	final void clearPhotoViews() {
		// Refreshes the adapter so the strip redraws with the emptied list.
		this.photoCountView.setText(null);
		if (this.photoAdapter != null)
			this.photoAdapter.notifyDataSetChanged();
	}

	// 开始录音，保存为amr文件
	final void startRecording() {
		try {
			// Called first so AppStorage.musicDir exists before the output path is built from it.
			AppStorage.initDirectories(hostActivity);
			// MediaRecorder needs this order: source, output format, encoder, output file,
			// prepare, then start. The file name uses the current time in milliseconds, so each
			// recording goes to a new .amr file under AppStorage.musicDir.
			this.recorder = new MediaRecorder();
			this.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			this.audioPath = new StringBuilder(String.valueOf(AppStorage.musicDir)).append(File.separator)
					.append(System.currentTimeMillis()).append(".amr").toString();
			Logger.log("<NewMsgActivity>", "录音保存路径----->" + this.audioPath);
			this.recorder.setOutputFile(this.audioPath);
			this.recorder.prepare();
			// Requires the view's background to be an AnimationDrawable; if the cast or any step
			// above throws, the catch below releases the recorder and resets the path.
			this.recordAnimation = (AnimationDrawable) this.recordAnimView.getBackground();
			this.recordAnimation.start();
			this.recordTimer = new RecordingTimer(this);
			this.recordTimer.start();
			this.recorder.start();
			// The error listener is attached only after start succeeds.
			this.recorder.setOnErrorListener(new RecorderErrorListener2(this));
		} catch (Exception e) {
			e.printStackTrace();
			// The timer is dropped first, so a failed start is not shown as a finished take.
			if (this.recordTimer != null) {
				this.recordTimer.cancel();
				this.recordTimer = null;
			}
			stopRecording();
			this.audioPath = "";
		}
	}
	
	//打开相机、选择本地视频弹框
	final void showVideoRecordDialog() {
		// A video already exists, so recording again needs confirmation.
		if (!StringUtils.isEmpty(videoPath)) {
			AlertDialog dialog = new AlertDialog.Builder(hostActivity)
					.setTitle("温馨提示")
					.setMessage("您已经有视频，确定要重新录制视频吗？\n（注：原视频将会被删除）")
					.setNeutralButton("取消操作", null)
					.setNegativeButton("录制视频", new RecordVideoListener(this))
					.create();
			if (!isFinishing())
				dialog.show();
			return;
		}
		// With no recording and no photos the source chooser opens at once; otherwise the user
		// confirms that the audio or photos will be removed.
		if (StringUtils.isEmpty(audioPath)
				&& (photoPaths == null || photoPaths.size() <= 0)) {
			showVideoSourceDialog();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(hostActivity)
					.setTitle("温馨提示")
					.setMessage("您已经录音/拍照，确定要录制视频吗？\n（注：原录音/图片将会被删除）")
					.setNeutralButton("取消操作", null)
					.setNegativeButton("录制视频", new RecordVideoConfirmListener(this))
					.create();
			if (!isFinishing())
				dialog.show();
		}
	}

	/**
	 * 展示打开相机或选择视频的弹出bar
	 */
	final void showVideoSourceDialog() {
		// Item 0 offers the camera and item 1 a local video; the listener receives the chosen
		// index.
		CharSequence[] oper = { "打开相机录像", "选择本地视频" };
		AlertDialog dialog = new AlertDialog.Builder(hostActivity)
				.setTitle(null)
				.setItems(oper, new VideoSourceListener(this))
				.create();
		if (hostActivity != null && !hostActivity.isFinishing())
			dialog.show();
	}
	// 音频录制弹框
	final void showAudioDialog() {
		// Three cases: an existing recording (record again, delete, or cancel), an existing video
		// (confirm replacing it), or neither, which shows the recording dialog and reuses it after
		// its first creation.
		if (!StringUtils.isEmpty(audioPath)) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您已经录音，确定要重新录制吗？\n（注：原录音将会被删除）")
					.setNegativeButton("重新录音", new ReRecordAudioListener(this))
					.setNeutralButton("删除录音", new DeleteAudioListener(this))
					.setPositiveButton("取消操作", null)
					.create();
			if (!isFinishing())
				dialog.show();
		}else if(!StringUtils.isEmpty(videoPath)){
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("您已经有视频，确定要录音吗？\n（注：原视频将会被删除）")
			.setNeutralButton("取消操作", null)
			.setNegativeButton("立即录音", new StartRecordAudioListener(this))
			.create();
			if (!isFinishing())
				dialog.show();			
		}else {
			if (this.recordDialog == null) {
				showRecordDialog();
			} else {
				if (!isFinishing()){
					// Reusing the dialog resets the remaining-time tip to the full limit.
					this.recordTipView.setText("还能录制300''");
					this.recordDialog.show();
				}
			}
		}
	}

	// 点击图片进入图片浏览
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, ViewPhotosActivity.class);
		intent.putExtra("selection", position);
		intent.putStringArrayListExtra("photos", this.photoPaths);
		startActivityForResult(intent, 976);
	}

	/**
	 * Created whenever the photo area is shown, and refreshed after viewer edits.
	 */
	private PhotoGridAdapter photoAdapter;
	private HorizontalListView photoList;
	private TextView babyCountView;
	private TextView photoCountView;
	private TextView videoDurationView;
	private ImageView videoThumbView;
	TextView audioDurationView;
	EditText contentEditText;
	View videoLayout;
	View photoLayout;
	ImageView audioPlayButton;
	TextView clearTextButton;
	TextView hintView;
}
