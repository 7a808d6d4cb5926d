/*
 * Shows one camera stream on screen. initViews reads the target from the Intent, either a
 * serialized SessionState or separate ip, port, id and login fields, and places a MyPlayView in
 * the video container behind a loading layout. onResume acquires a wake lock and starts
 * StreamPlayer, and onPause stops it and releases the lock, so playback restarts each time the
 * activity returns to the foreground. StreamPlayer reports back through PlayListener, and those
 * callbacks post codes to PlayHandler, which reveals the video on the first frame or shows error
 * dialogs.
 */
package com.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.auth.SessionState;

import com.calvera.child.R;

import com.calvera.child.ui.BaseActivity;

public class PlayActivity extends BaseActivity implements PlayListener
{
	private LinearLayout headerLayout;// 顶部布局，横屏时隐藏
	private LinearLayout videoContainer;
	private LinearLayout loadingLayout;
	private MyPlayView playView;
	/**
	 * Set when the user leaves via back or the stop button; PlayHandler checks it before showing
	 * any error dialog.
	 */
	boolean exited = false;

	StreamPlayer player;
	private WakeLock wakeLock = null;

	// Playback starts either from nodeInfo or from the explicit connection fields below
	private SessionState nodeInfo = null;
	private String sxtId;
	private String ip;
	private int port;
	private String username;
	private String password;
	private View contentBackground;

	@Override
	protected final void initViews() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on during playback. It is acquired in onResume and
		// released in onPause, so those two calls must stay paired.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.activity_play);
		findViewById(R.id.info).setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		contentBackground = findViewById(R.id.linearLayout1);
		// Flag 1 means the Intent carries a SessionState under nodeinfo; any other value,
		// including a missing extra, reads the separate connection extras.
		int flag = getIntent().getIntExtra("flag", 0);
		if (flag == 1) {
			nodeInfo = (SessionState) getIntent().getSerializableExtra("nodeinfo");
		} else {
			sxtId = getIntent().getStringExtra("sxtID");
			ip = getIntent().getStringExtra("ip");
			port = getIntent().getIntExtra("port", 0);
			username = getIntent().getStringExtra("username");
			password = getIntent().getStringExtra("password");
		}
		player = new StreamPlayer();
		player.setListener(this);
		if (nodeInfo != null) {
			title.setText(nodeInfo.getPassword());
		} else {
			title.setText(sxtId);
		}

		int width, height;
		headerLayout = (LinearLayout) findViewById(R.id.headLayout);
		videoContainer = (LinearLayout) findViewById(R.id.video);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// Portrait video keeps a 4:3 ratio from the screen width, e.g. 1080 wide gives 810 high.
		height = width * 3 / 4;
		LayoutParams lp = new LayoutParams(width, height);
		playView = new MyPlayView(this);
		if (nodeInfo != null) {
			// The file name is set only for SessionState playback, taken from its account.
			playView.setFileName(nodeInfo.getAccount());
		}
		playView.setViewSize(width, height);

		videoContainer.addView(playView, lp);
		player.setView(playView);

		// The loading layout stays visible until showVideo runs, on the first frame or on an
		// error.
		loadingLayout.setVisibility(View.VISIBLE);
		playView.setVisibility(View.GONE);
		exited = false;
	}

	@Override
	protected final void initListeners() {
		Button stopbtn = (Button) findViewById(R.id.btn_back);
		stopbtn.setOnClickListener(new StopClickListener(this));

	}

	/**
	 * The field initializer runs at construction, so the handler exists before onResume starts
	 * playback and before any callback can arrive.
	 */
	private Handler handler = new PlayHandler(this);

	/**
	 * Swaps the loading layout for the video. PlayHandler calls it on the first frame and before
	 * each error dialog, so no dialog appears over the loading view.
	 */
	final void showVideo() {
		loadingLayout.setVisibility(View.GONE);
		playView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back sets exited before stopping, so any error message already queued for PlayHandler
		// shows no dialog, and then the activity finishes; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exited = true;
			if (playView != null) {
				player.stop();
			}
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int width, height;
		LayoutParams layoutParams;
		Display display = getWindowManager().getDefaultDisplay();
		// The view is removed and re-added with layout params sized for the new orientation.
		videoContainer.removeView(playView);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 切换为横屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			headerLayout.setVisibility(View.GONE);
			contentBackground.setBackgroundColor(getResources().getColor(R.color.black));
			if (playView != null) {
				// 重新计算长宽
				width = display.getHeight() * 4 / 3;
				height = display.getHeight();
				layoutParams = new LayoutParams(width, height);
				layoutParams.gravity = Gravity.CENTER;

				playView.setViewSize(width, height);
				videoContainer.addView(playView, layoutParams);
				playView.postInvalidate();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 切换为竖屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			headerLayout.setVisibility(View.VISIBLE);
			// Portrait restores the header and drops the black background set for landscape.
			contentBackground.setBackgroundDrawable(null);
			if (playView != null) {
				// 重新计算长宽
				width = display.getWidth();
				height = width * 3 / 4;
				layoutParams = new LayoutParams(width, height);
				layoutParams.gravity = Gravity.CENTER;

				playView.setViewSize(width, height);
				videoContainer.addView(playView, layoutParams);
				playView.postInvalidate();
			}
		}
	}

	@Override
	public final void onFirstFrame() {
		if (handler != null) {
			handler.sendEmptyMessage(100);
		}
	}

	@Override
	public final void onError(int errorCode, int deviceErrorCode) {
		// Codes -1 to -5 are posted with the same what, and -1 also carries the device code in
		// arg1 for the dialog text. Other codes post nothing. Playback is stopped for every code.
		switch (errorCode) {
		case -1:
			Message message = new Message();
			message.what = -1;
			message.arg1 = deviceErrorCode;
			handler.sendMessage(message);
			break;
		case -2:
			handler.sendEmptyMessage(-2);
			break;
		case -3:
			handler.sendEmptyMessage(-3);
			break;
		case -4:
			handler.sendEmptyMessage(-4);
			break;
		case -5:
			handler.sendEmptyMessage(-5);
			break;
		default:
			break;
		}
		player.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.stop();
		}
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		if (player != null) {
			if (nodeInfo != null) {
				// SessionState playback passes getLastMessage, getLastCode and getAccount as
				// startPlaybackById's ip, port and ID; otherwise the login path uses the separate
				// Intent fields.
				player.startPlaybackById(nodeInfo.getLastMessage(), nodeInfo.getLastCode(), nodeInfo.getAccount());
			} else {
				player.startPlaybackWithLogin(ip, port, sxtId, username, password);
			}
		}
	}
}
