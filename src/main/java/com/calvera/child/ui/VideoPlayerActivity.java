/*
 * Plays one video named by the "videoUrl" extra in a VideoView with a MediaController. A progress
 * bar shows while it loads, and an error button appears when the URL is missing or playback fails.
 * Prepared and completion events go to listener objects that receive this activity. onPause stores
 * the position and pauses, and onResume seeks back to it once, so returning from the background
 * resumes where playback stopped.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.calvera.child.R;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

public class VideoPlayerActivity extends BaseActivity implements
		MediaPlayer.OnErrorListener {
	VideoView videoView;
	private Button errorButton;
	Button backButton;
	ProgressBar progressBar;
	/**
	 * Position in milliseconds saved by onPause. It is -1 after onResume has restored it, so it is
	 * not applied twice. It starts at 0, so the first onResume seeks to the start.
	 */
	private int savedPosition;
	String videoUrl;
	boolean hasError;
	String tag = "<VideoPlayerActivity>";

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_videoplay);
		videoView = (VideoView) findViewById(R.id.videoview);
		errorButton = (Button) findViewById(R.id.error_button);
		backButton = (Button) findViewById(R.id.backButton);
		progressBar = (ProgressBar) findViewById(R.id.progress);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(new VideoPlayClickListener(this));
	}

	@Override
	protected final void loadData() {
		Intent intent = getIntent();
		videoUrl = intent.getStringExtra("videoUrl");
		Logger.log(tag, "videoUrl----->" + videoUrl);

		if (!StringUtils.isEmpty(videoUrl)) {
			MediaController mc = new MediaController(this);
			videoView.setMediaController(mc);
			videoView.requestFocus();
			videoView.setOnErrorListener(this);
			if (videoUrl.startsWith("http://")) {
				String suffix = "?_upt=" + StringUtils.upt(videoUrl);
				playVideo(videoUrl + suffix);
			} else {
				playVideo(videoUrl);
			}
		} else {
			errorButton.setText("该视频不存在！");
			errorButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the UI to its loading state and hides any earlier error before the path is set, then
	 * attaches the prepared and completion listeners.
	 */
	final void playVideo(String videoUrl) {
		progressBar.setVisibility(View.VISIBLE);
		errorButton.setVisibility(View.GONE);
		videoView.setVideoPath(videoUrl);
		videoView.setOnPreparedListener(new VideoPreparedListener(this,
				videoUrl));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}

	@Override
	protected void onPause() {
		if (!StringUtils.isEmpty(videoUrl)) {
			// 停止播放时保留播放到的位置
			savedPosition = videoView.getCurrentPosition();
			if (videoView.canPause()) {
				videoView.pause();
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// 恢复暂停前的播放位置
		if (savedPosition >= 0 && !StringUtils.isEmpty(videoUrl)) {
			// Seeks only when the stream allows seeking in at least one direction.
			if (videoView.canSeekBackward() || videoView.canSeekForward()) {
				videoView.seekTo(savedPosition);
			}
			savedPosition = -1;
		}
		super.onResume();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		errorButton.setVisibility(View.VISIBLE);
		hasError = true;
		errorButton.setText("播放出错，请检查网络连接");
		errorButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback only when a URL was given and the view reports it can pause.
		if (!StringUtils.isEmpty(videoUrl) && videoView.canPause()) {
			videoView.pause();
			videoView.stopPlayback();
		}
	}
}
