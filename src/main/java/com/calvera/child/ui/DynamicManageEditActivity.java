/*
 * Edits an already posted dynamic that arrives in the intent as "dynamicBean". initViews copies
 * its baby ids, text, audio, images or video into the views. The user can then reselect babies,
 * remove images through the photo viewer, drop the video, play or remove the audio, and play or
 * download the video. On publish, onClick rebuilds the bean and a parameter map from the current
 * state and hands both to DynamicEditTask. Video status is read from a DownloadBinder kept in the
 * first slot of babyList. Audio playback spreads its state over playing, mediaPlayer,
 * playbackTimer and playAnimation, and stopPlaying resets all four; onStop calls it.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.FileUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class DynamicManageEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView babyCountText;
	EditText descriptionEdit;
	private HorizontalListView imageList;
	private ImageGridAdapter imageAdapter;
	/**
	 * Parsed from the bean's timecount; 0 on empty or unparsable input, and image_play only reacts
	 * when it is above 0.
	 */
	int audioSeconds = 0;
	MediaPlayer mediaPlayer;
	/**
	 * True from the start of playAudio until stopPlaying or a failed player setup; image_play uses
	 * it to choose between stopping and showing the options dialog.
	 */
	boolean playing;
	AnimationDrawable playAnimation;
	VoiceCountDownTimer2 playbackTimer;
	ProgressBar downloadProgress;
	/**
	 * Stays null when the bean has no images; otherwise holds the paths in display order and is
	 * also the source of img_url on publish.
	 */
	ArrayList<String> imagePaths;
	private TextView photoCountText;
	TextView clearButton;
	private TextView movieLengthText;
	private ImageView videoThumb;
	DynamicBean dynamicBean;
	private int movieLength;
	private View photoContainer;
	private View videoContainer;
	private ProgressBar videoProgress;
	TextView downloadStatusText;
    /**
     * Raw list of baby id strings; null when no bean was passed, and replaced wholesale by the
     * result of request 10.
     */
    private ArrayList babyIds;
	ImageView playButton;
    TextView audioDurationText;
	Activity host = this;
	/**
	 * Read only through its first element, cast to DownloadBinder; every use first checks that
	 * this slot exists and is not null.
	 */
	List babyList = new ArrayList(1);
	private ServiceConnection downloadConnection = new DownloadServiceConnection(this); 
	/**
	 * Set right after bindService so that onDestroy unbinds only when a bind was actually
	 * requested.
	 */
	private boolean downloadBound;

	@Override
	protected void onDestroy() {
		// Unbinds only when initViews bound the download service.
		if (downloadBound) {
			// Detaches the binder's views before unbinding, but only when a binder has been stored
			// in slot 0.
			if (babyList.size() > 0 && babyList.get(0) != null) {
				((DownloadBinder) babyList.get(0)).clearViews();
			}
			this.host.unbindService(this.downloadConnection);
		}
		super.onDestroy();
	}
	

	@Override
	protected final void initViews() {
		dynamicBean = (DynamicBean)this.getIntent().getSerializableExtra("dynamicBean");
		// The service is bound only for a dynamic that has a video URL, and before the layout is
		// inflated.
		if (dynamicBean != null && !StringUtils.isEmpty(dynamicBean.getMove())) {
			Intent intent = new Intent(host, BindDownloadVideoService.class);
	        host.bindService(intent, this.downloadConnection, Context.BIND_AUTO_CREATE);
	        downloadBound = true;
		}
		Logger.log("<NewMsgActivity>", "initView=====>");
		super.setContentView(R.layout.activity_dynamic_manage_edit);
		((TextView) findViewById(R.id.activity_title)).setText("发布动态");
		this.clearButton = ((TextView) findViewById(R.id.text_clear));
		this.descriptionEdit = ((EditText) findViewById(R.id.edit_description));
		this.imageList = ((HorizontalListView) findViewById(R.id.list_dynamic_images));
		this.imageList.setOnItemClickListener(this);
		this.babyCountText = ((TextView) findViewById(R.id.text_baby_count));
		this.photoCountText = ((TextView) findViewById(R.id.text_photo_count));
		this.movieLengthText = ((TextView) findViewById(R.id.text_movie_length));
		this.videoThumb = ((ImageView) findViewById(R.id.video_play));
		this.photoContainer = findViewById(R.id.container_photos);
		this.videoContainer = findViewById(R.id.container_movie);
		this.playButton = ((ImageView) findViewById(R.id.image_play));
        this.audioDurationText = ((TextView) findViewById(R.id.text_audio_duration));
        this.videoProgress = (ProgressBar) this.findViewById(R.id.progress_video);
        this.findViewById(R.id.progress_video_bg).setVisibility(View.INVISIBLE);
        this.downloadStatusText = (TextView) this.findViewById(R.id.text_download_status);
        this.downloadProgress = (ProgressBar) this.findViewById(R.id.progress_download);
        
		if (dynamicBean != null) {
			Logger.log("<NewMsgActivity>", "来自动态管理=====>");
            this.babyIds = new ArrayList();
			if(dynamicBean.getBabyid() != null){
	    		// A babyid such as "3,7" becomes ["3","7"], and the count label shows 2.
	    		String[] babys = dynamicBean.getBabyid().split(",");
	    		for(String babyId : babys) {
	    			this.babyIds.add(babyId);
	    		}
			}
			this.babyCountText.setText(babyIds.size() + "");
			//设置文字
			this.descriptionEdit.setText(dynamicBean.getDescription());
			//设置音频播放
			if (!StringUtils.isEmpty(dynamicBean.getMusic())) {
	            this.playButton.setVisibility(View.VISIBLE);
	            this.audioDurationText.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(dynamicBean.getTimecount())) {
					try {
						audioSeconds = Integer.parseInt(dynamicBean.getTimecount());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						audioSeconds = 0;
						dynamicBean.setTimecount("0");
					}
				} else {
					audioSeconds = 0;
				}
	            this.audioDurationText.setText(audioSeconds + "''");
			}
			//设置图片数据
			if(!StringUtils.isEmpty(dynamicBean.getImg()) && !",".equals(dynamicBean.getImg())){
				this.imagePaths = new ArrayList<String>();
				if (dynamicBean.getImg().startsWith(",")) {
					dynamicBean.setImg(dynamicBean.getImg().substring(1));
				}
				if ((dynamicBean.getImg().indexOf(",")) != -1) {
					for (String path : dynamicBean.getImg().split(",")) {
						this.imagePaths.add(path);
					}
				} else {
					this.imagePaths.add(dynamicBean.getImg());
				}
				this.photoContainer.setVisibility(View.VISIBLE);
		        this.imageAdapter = new ImageGridAdapter(this);
				this.imageList.setAdapter(this.imageAdapter);
				this.photoCountText.setText("共有"+imagePaths.size()+"张图片");
			}else if(!StringUtils.isEmpty(dynamicBean.getMove())){
				this.videoContainer.setVisibility(View.VISIBLE);
		        // The thumbnail URL gets an "_upt" query value from StringUtils.upt for the same
		        // image path.
		        AppContext.imageLoader.displayImage(dynamicBean.getMove_img() + "?_upt=" + StringUtils.upt(dynamicBean.getMove_img()), videoThumb);
				if(!StringUtils.isEmpty(dynamicBean.getMovie_length())){
					this.movieLength = Integer.parseInt(dynamicBean.getMovie_length());
				}else{
					this.movieLength = 0;
				}
				this.movieLengthText.setText(movieLength + "秒");
			}
		}
	}

	@Override
	protected final void initListeners() {
        this.playButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.text_select_babies).setOnClickListener(this);
		findViewById(R.id.text_publish).setOnClickListener(this);
		findViewById(R.id.text_play_video).setOnClickListener(this);
		findViewById(R.id.img_delete_video).setOnClickListener(this);
		this.descriptionEdit.addTextChangedListener(new InputLimitWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image_back:{
			finish();
			break;
		}
		case R.id.text_clear:{
			// The confirmation is offered only when there is text; the actual clearing is done by
			// ClearTextClickListener.
			if (!StringUtils.isEmpty(this.descriptionEdit.getText().toString())) {
				AlertDialog dialog = new AlertDialog.Builder(host).setTitle("温馨提示")
					.setMessage("您要清空文字吗？")
					.setNegativeButton("清空文字", new ClearTextClickListener(this))
					.setPositiveButton("取消操作", null)
					.create();
				if (!host.isFinishing()) {
					dialog.show();
				}
			}
			break;
		}
		case R.id.text_select_babies:{
            // The current selection goes out under "data" with mode 1, and the reply arrives in
            // onActivityResult under request code 10.
            Intent intent = new Intent(this, ClassActivityT.class);
            intent.putExtra("mode", 1);
            intent.putExtra("data", this.babyIds);
            this.startActivityForResult(intent, 10);
            break;
		}
		case R.id.image_play:{
			// When no audio is playing, a ConfirmDialog offers delete or play, and
			// MusicPlayerCallback handles the choice.
			if (!StringUtils.isEmpty(dynamicBean.getMusic()) && audioSeconds > 0) {
				if (playing) {
					stopPlaying();
				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(host, "提示", "您要做什么？",
							"删除", "播放", new MusicPlayerCallback(this));
					confirmDialog.setConfirmColor(getResources().getColor(R.color.deep_green));
					if (!host.isFinishing()) {
						confirmDialog.show();
					}
				}
			}
			break;
		}
		case R.id.img_delete_video:{
			// Both the video and its thumbnail are cleared, and publishing needs both before it
			// sends any video fields.
			dynamicBean.setMove(null);
			dynamicBean.setMove_img(null);
			videoContainer.setVisibility(View.GONE);
			break;
		}
		case R.id.text_play_video:{
			if (StringUtils.isEmpty(dynamicBean.getMove())) {
				ToastUtil.showToastMessage(host, "该视频不存在~");
				return;
			}
			// Nothing happens until a binder is stored in slot 0. Status 3 means the download is
			// expected in the cache; if the file is gone, the code marks the task 4 in the binder
			// map and the DAO and shows the failed state. Any other known status except 4 counts
			// as still downloading. Unknown URLs and status 4 fall through to the network check.
			if (babyList.size() > 0 && babyList.get(0) != null) {
				if (((DownloadBinder)babyList.get(0)).getTaskMap().containsKey(dynamicBean.getMove())
						&& ((DownloadBinder)babyList.get(0)).getTaskMap().get(dynamicBean.getMove()).intValue() == 3) {
					// Cached videos are named by the MD5 of the remote URL plus ".mp4" in
					// AppStorage.videoCacheDir.
					File localVideo = new File(AppStorage.videoCacheDir, Md5Util.md5(dynamicBean.getMove()) + ".mp4");
					if (localVideo.exists()) {
						Logger.log("<NewMsgActivity>", "播放本地视频=====>");
						playLocalVideo(localVideo.getAbsolutePath());
						return;
					} else {
						Logger.log("<NewMsgActivity>", "文件不存在，标记为失败=====>");
						((DownloadBinder)babyList.get(0)).getTaskMap().put(dynamicBean.getMove(), 4);
						VideoDownloadDAO.getInstance().updateData(dynamicBean.getMove(), 4, 0l);
						downloadProgress.setVisibility(View.GONE);
						downloadStatusText.setText("下载失败");
						downloadStatusText.setBackgroundColor(host.getResources().getColor(R.color.red));
						downloadStatusText.setVisibility(View.VISIBLE);
						return;
					}
				} else if (((DownloadBinder)babyList.get(0)).getTaskMap().containsKey(dynamicBean.getMove())
							&& ((DownloadBinder)babyList.get(0)).getTaskMap().get(dynamicBean.getMove()).intValue() != 4) {
					ToastUtil.showToastMessage(host, "该视频正在下载...");
					return;
				}
				int networkType = NetUtil2.getNetworkType(host);
				// Type 0 shows only the network toast, type 1 goes straight to the play options,
				// and every other type first shows the mobile data warning.
				if (networkType == 0) {
					try {
						Toast.makeText(host, R.string.check_network, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (networkType == 1) {
					showPlayOptions();
				} else {
			    	// As in the clear-text dialog, the negative button is the confirm action
			    	// (DialogConfirmListener) and the positive button only cancels.
			    	new AlertDialog.Builder(host)
			    	    .setTitle("温馨提醒")
			    	    .setMessage("您当前使用的是2G/3G网络，观看或下载视频将会产生较多流量，确认继续？")
			    	    .setPositiveButton("取消", null)
			    	    .setNegativeButton("确定", new DialogConfirmListener(this))
			    	    .create().show();
				}
			}
			break;
		}
		case R.id.text_publish:{
			// The checks run in order: baby selection first, then a dynamic must not be empty in
			// all of text, video, audio and images.
			if (babyIds == null || babyIds.size() == 0) {
				ToastUtil.showShortToast(this, "亲，请先选择小朋友再发送动态~");
				return;
			}
			if(StringUtils.isEmpty(this.descriptionEdit.getText().toString()) 
					&& StringUtils.isEmpty(dynamicBean.getMove()) 
					&& StringUtils.isEmpty(dynamicBean.getMusic())
					&& (imagePaths == null || imagePaths.size() == 0)){
				ToastUtil.showToastMessage(this.host, "亲，不要太懒哦，不能发送空动态~");
				return;
			}
	    	Map parameterMap = new HashMap();
	    	StringBuilder babyIdsBuilder = new StringBuilder();
			for (String bid : (ArrayList<String>) babyIds) {
				babyIdsBuilder.append(bid).append(",");
			}
			// The list is not empty here, so there is always a trailing comma to drop: ["3","7"]
			// gives "3,7," and then "3,7".
			babyIdsBuilder.deleteCharAt(babyIdsBuilder.length() - 1);
	    	parameterMap.put("bid", babyIdsBuilder.toString());
	    	dynamicBean.setBabyid(babyIdsBuilder.toString());
			// The bean is updated in place alongside the map, so it reflects what was sent.
			if(!StringUtils.isEmpty(this.descriptionEdit.getText().toString())){
				parameterMap.put("content", this.descriptionEdit.getText().toString());
				dynamicBean.setDescription(this.descriptionEdit.getText().toString());
			}else{
				dynamicBean.setDescription(null);
			}
			//设置视频参数
			if((!StringUtils.isEmpty(dynamicBean.getMove())) && (!StringUtils.isEmpty(dynamicBean.getMove_img()))){
				parameterMap.put("move", dynamicBean.getMove().substring(dynamicBean.getMove().indexOf("/public")+1));
				parameterMap.put("movie_length", dynamicBean.getMovie_length());
				parameterMap.put("move_img", dynamicBean.getMove_img().substring(dynamicBean.getMove_img().indexOf("/public")+1));
			}else{
				// Without both a video URL and a thumbnail, the bean drops all video fields and
				// its length becomes "0".
				dynamicBean.setMove(null);
				dynamicBean.setMove_img(null);
				dynamicBean.setMovie_length("0");
			}
			//设置图片链接
			if(imagePaths != null && imagePaths.size() > 0){
				String localPaths = "";
				String uploadPaths = "";
				for (String path : this.imagePaths) {
					// Each path adds a leading comma: ["x/public/a.jpg","x/public/b.jpg"] gives
					// ",public/a.jpg,public/b.jpg". The local form keeps full paths with the same
					// leading comma, which initViews strips on the next edit.
					uploadPaths = uploadPaths + "," + path.substring(path.indexOf("/public")+1);
					localPaths = localPaths + "," + path;
				}
				parameterMap.put("img_url", uploadPaths);
				dynamicBean.setImg(localPaths);
			}else{
				dynamicBean.setImg(null);
			}
			if(! StringUtils.isEmpty(dynamicBean.getMusic())){
				parameterMap.put("music_url", dynamicBean.getMusic().substring(dynamicBean.getMusic().indexOf("/public")+1));
				parameterMap.put("timecount", dynamicBean.getTimecount());
			}else{
				dynamicBean.setMusic(null);
				dynamicBean.setTimecount("0");
			}
			// dt_id carries the bean's id; the task receives the map as its only array element.
			parameterMap.put("dt_id", dynamicBean.getId());
			new DynamicEditTask(this).start(new Map[] { parameterMap });
			break;
		}
		default:break;
		}
	}
	
	final void showPlayOptions() {
		// Item 0 downloads and item 1 plays online; MediaDownloadDialogListener receives the
		// chosen index.
		CharSequence[] items = { "下载视频", "在线播放"};
		AlertDialog dialog = new AlertDialog.Builder(host)
				.setTitle(null)
				.setItems(items, new MediaDownloadDialogListener(this)).create();
		
		if (!host.isFinishing()) {
			dialog.show();
		}
	}

	final void playLocalVideo(String path){
		// The player is started only when external storage reports MEDIA_MOUNTED; otherwise the
		// user only gets a toast.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ToastUtil.showToastMessage(host, "请检查SDcard是否存在或安装是否正确~");
		} else {
			Intent intent = new Intent(host, VideoPlayerActivity.class);
			intent.putExtra("videoUrl", path);
			host.startActivity(intent);
		}
	}

	// Stops the audio if it is playing; otherwise plays the cached file or downloads it first
	static void playOrDownloadAudio(DynamicManageEditActivity activity) {
		if (activity.playing) {
			activity.stopPlaying();
		} else {
			AppStorage.initDirectories(activity.host);
			// Cached audio is named by the MD5 of the music URL plus ".amr" in
			// AppStorage.musicCacheDir, after initDirectories has run.
			File audioFile = new File(AppStorage.musicCacheDir, Md5Util.md5(activity.dynamicBean.getMusic()) + ".amr");
			if (audioFile.exists()) {
				// A file on disk is not enough. The DAO, keyed by URL and the file's hashCode,
				// decides: 0 downloads again, 1 waits for the running download, 2 plays, and other
				// values do nothing.
				switch (FileDownloadDAO.getInstance().queryData(activity.dynamicBean.getMusic(), audioFile.hashCode())) {
				case 0:
					Logger.log("<NewMsgActivity>", "音频不存在，从网络下载");
					activity.downloadAudio(audioFile, activity.dynamicBean.getMusic());
					break;
				case 1:
					Logger.log("<NewMsgActivity>", "音频不存在，正在下载中...");
					break;
				case 2:
					Logger.log("<NewMsgActivity>", "音频存在，开始播放");
					activity.showPlayIcon();
					activity.playAudio(audioFile.getAbsolutePath());
					break;
				default:
					break;
				}
			} else {
				Logger.log("<NewMsgActivity>", "音频不存在，从网络下载");
				activity.downloadAudio(audioFile, activity.dynamicBean.getMusic());
			}
		}
	}

	/**
	 * Reverses downloadAudio's swap of the progress bar and the play button.
	 */
	final void showPlayIcon() {
		this.videoProgress.setVisibility(View.GONE);
		this.playButton.setVisibility(View.VISIBLE);
	}
	
	final void downloadAudio(File localFile, String remoteUrl) {
		// Without a network only the default toast appears. Otherwise the play button is hidden
		// behind the progress bar until AudioDownloadCallback, which is given the URL, takes over.
		if (!NetUtil2.isNetworkAvailable(host)) {
			ToastUtil.showDefaultToast(host);
		} else {
			this.videoProgress.setVisibility(View.VISIBLE);
			this.playButton.setVisibility(View.GONE);
			FinalHttp http = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("_upt", StringUtils.upt(remoteUrl));
			http.download(remoteUrl, params, localFile.getAbsolutePath(), false, new AudioDownloadCallback(this, remoteUrl));
		}
	}

	final void playAudio(String localPath) {
		// The flag and the playing background are set before preparation starts; playback begins
		// in EditVoicePreparedListener after prepareAsync.
		playing = true;
		this.playButton.setBackgroundResource(R.anim.voice_playing);
		try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            FileUtil.setDataSource(this.mediaPlayer, localPath);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new EditVoicePreparedListener(this));
        } catch (Exception e) {
			e.printStackTrace();
			// On any setup failure the half-built player is released and the flag and icon are
			// restored, so a later tap can try again.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}
			playing = false;
			this.playButton.setBackgroundResource(R.drawable.button_play);
		}
	}

	public final void stopPlaying() {
		Logger.log("<NewMsgActivity>", "停止播放，释放资源------>");
        // The timer's onFinish runs before cancel so its finishing step is not skipped. Each
        // resource is checked and then nulled, so repeated calls do nothing more.
        if (this.playbackTimer != null) {
            this.playbackTimer.onFinish();
            this.playbackTimer.cancel();
            this.playbackTimer = null;
        }
        if (this.playAnimation != null && this.playAnimation.isRunning()) {
        	this.playAnimation.stop();
            this.playAnimation = null;
        }
        if (playButton != null) {
            this.playButton.setBackgroundResource(R.drawable.button_play);
        }
        if (this.mediaPlayer != null) {
        	this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.playing = false;
	}
	
	@Override
	protected void onStop() {
		this.stopPlaying();
		super.onStop();
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
            // Only RESULT_OK replaces the selection; a cancelled pick keeps the previous babyIds.
            if (resultCode == Activity.RESULT_OK) {
                this.babyIds = data.getStringArrayListExtra("data");
                this.babyCountText.setText(""+this.babyIds.size());
            }
		} else if (requestCode == 976 && data != null) {
			Logger.log("<NewMsgActivity>", "来自图片删除=====>");
			ArrayList localPhotos = data.getStringArrayListExtra("data");
			if (localPhotos != null) {
				// The list contents are replaced in place, so the same list object stays in use,
				// and an empty result hides the photo section.
				this.imagePaths.clear();
				this.imagePaths.addAll(localPhotos);
			}
			this.imageAdapter.notifyDataSetChanged();
			if(this.imagePaths == null || this.imagePaths.size() == 0){
				this.photoContainer.setVisibility(View.GONE);
			}else{
				this.photoCountText.setText("共有"+this.imagePaths.size()+"张图片");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int selection, long id) {
		// The tapped position is passed as "selection", "onlyDel" is set to true, and the edited
		// list returns under request code 976.
		Intent intent = new Intent(this,ViewPhotosActivity.class);
		intent.putExtra("selection",selection);
		intent.putExtra("onlyDel",true);
		intent.putStringArrayListExtra("photos", imagePaths);        
        this.startActivityForResult(intent,976);
	}

}
