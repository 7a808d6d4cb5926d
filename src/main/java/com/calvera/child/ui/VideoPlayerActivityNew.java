package com.calvera.child.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.calvera.child.R;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.MyVideoView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoPlayerActivityNew extends BaseActivity implements
		MediaPlayer.OnErrorListener {

	String videoUrl;
	MyVideoView videoView;
	Button retryButton;
	ProgressBar loadingBar;
	boolean hasError;

	/**
	 * Playback position in milliseconds, taken in onPause; set to -1 once onResume has restored
	 * it. It starts at 0, so the first onResume seeks to 0.
	 */
	private int savedPosition;

	/**
	 * Stream that backs the descriptor given to the view; it stays open until closeLocalStream
	 * runs.
	 */
	private FileInputStream localStream;

	private Button errorText;

	String logTag = "<VideoPlayerActivity>";

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_videoplayer);
		videoView = (MyVideoView) findViewById(R.id.video_view);
		errorText = (Button) findViewById(R.id.error_text);
		retryButton = (Button) findViewById(R.id.retry_button);
		loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
	}

	@Override
	protected final void initListeners() {
		retryButton.setOnClickListener(new VideoPlayClickListenerNew(this));
	}

	@Override
	protected final void loadData() {
		videoUrl = getIntent().getStringExtra("videoUrl");
		Logger.log(logTag, "videoUrl----->" + videoUrl);
		// A missing or empty extra stops setup here, so the view never gets a listener or source;
		// the lifecycle methods below test videoUrl again for that reason.
		if (StringUtils.isEmpty(videoUrl)) {
			errorText.setText("该视频不存在！");
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);
		videoView.requestFocus();
		videoView.setOnErrorListener(this);
		if (videoUrl.startsWith("http://"))
			playVideo(videoUrl + "?_upt=" + StringUtils.upt(videoUrl),
					false);
		else {
			playVideo(videoUrl, true);
		}

	}

	/**
	 * Shows the loading bar and hides the error text before any source is set. The prepared
	 * listener receives the string actually played, which includes the "_upt" suffix for streams.
	 */
	final void playVideo(final String videoUrl, final boolean isLocalPath) {

		loadingBar.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);

		// If opening the local file fails, an error is shown and the view gets no
		// source. The prepared and completion listeners are still attached.
		if (isLocalPath) {
			try {
				// Releases a stream left from an earlier call before opening a new one.
				closeLocalStream();
				localStream = new FileInputStream(videoUrl);
				videoView.setVideoFileDescriptor(localStream.getFD());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showLocalError();
			} catch (IOException e) {
				e.printStackTrace();
				showLocalError();
			}
		} else
			videoView.setVideoPath(videoUrl);
		videoView.setOnPreparedListener(new VideoPreparedListenerNew(this,
				videoUrl));
		videoView.setOnCompletionListener(new VideoCompletionListenerNew(this));
	}

	@Override
	protected void onPause() {
		if (!StringUtils.isEmpty(videoUrl)) {
			// The position is read before pausing so onResume can seek back to the same point.
			savedPosition = videoView.getCurrentPosition();
			if (videoView.canPause())
				videoView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resetting to -1 makes the restore happen once per pause. The seek is skipped when the
		// view reports it can seek in neither direction.
		if (savedPosition >= 0 && !StringUtils.isEmpty(videoUrl)) {
			if (videoView.canSeekBackward() || videoView.canSeekForward())
				videoView.seekTo(savedPosition);
			savedPosition = -1;
		}
		super.onResume();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		errorText.setVisibility(View.VISIBLE);
		hasError = true;
		errorText.setText("播放出错，请检查网络连接");
		errorText.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped only if a source was set up; the file stream is then closed in every
		// case.
		if (!StringUtils.isEmpty(videoUrl) && videoView.canPause()) {
			videoView.pause();
			videoView.stopPlayback();
		}
		closeLocalStream();
	}

	private void showLocalError() {
		loadingBar.setVisibility(View.GONE);
		errorText.setText("该视频不存在！");
		errorText.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when no stream is open. The field is cleared even if close throws, so a stream
	 * is never closed twice.
	 */
	private void closeLocalStream() {
		if (localStream != null) {
			try {
				localStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			localStream = null;
		}
	}
}
