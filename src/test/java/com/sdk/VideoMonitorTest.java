package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.auth.SessionState;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.ui.MainMenuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;

import standin.video.VideoPlatform;

/**
 * The live-video jobs from the start (login of the boss teacher wang, whose video account the school
 * server hands over, main menu, the video cell) against the platform stand-in (video-data.json):
 * J67 the camera list, J68 playing a camera, J69 keep-alive and re-login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMonitorTest extends AppFlow {

	private VideoPlatform platform;
	private ListActivity list;
	private PlayActivity play;

	@Before
	public void startPlatform() throws Exception {
		platform = VideoPlatform.start();
	}

	@After
	public void stopAll() {
		if (play != null) {
			play.player.stop();
		}
		if (list != null) {
			list.connector.logout();
		}
		platform.stop();
	}

	/** From the start (not the first login) to the main menu, then its video cell (type 11). */
	private ListActivity openList() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ChildCloudTeacher", 0).edit()
				.putBoolean("fistlogin", false).commit();
		MainMenuActivity menu = loginAs("wang", "secret1", MainMenuActivity.class);
		menu.findViewById(R.id.viewpager).findViewWithTag(11).performClick();
		return list = next(menu, ListActivity.class);
	}

	private static GridView loadedGrid(ListActivity activity, int cameras) {
		final GridView grid = (GridView) activity.findViewById(R.id.lsw_gridView);
		waitFor(cameras + " cameras", () -> grid.getAdapter().getCount() == cameras);
		return grid;
	}

	@Test
	public void cameraListShowsTheClubsNodesAndCameras() throws Exception {
		ListActivity activity = openList();
		GridView grid = loadedGrid(activity, 3);

		assertEquals(View.VISIBLE, grid.getVisibility());
		List<String> titles = new ArrayList<String>();
		List<Integer> icons = new ArrayList<Integer>();
		for (int i = 0; i < 3; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			titles.add(((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
			icons.add(cell.findViewById(R.id.iv_status).getVisibility());
		}
		assertEquals(Arrays.asList("小一班教室", "大一班教室", "大一班午睡室"), titles);
		// only the camera that is off carries the "no camera" mark
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), icons);
		List<String> nodes = new ArrayList<String>();
		for (SessionState node : activity.nodes) {
			if (node.isReconnect()) {
				nodes.add(node.getPassword());
			}
		}
		assertEquals(Arrays.asList("阳光幼儿园", "小一班", "大一班"), nodes);
	}

	@Test
	public void wrongPasswordAndExpiredAccountShowTheirMessages() throws Exception {
		JSONObject wang = server.find("teachers", "name", "wang");
		wang.put("video_pass", "yg2015");
		ListActivity activity = openList();
		waitFor("an error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.login_mimabudui), shadowOf(first).getMessage().toString());

		// the expired account is refused although its password is right
		list.connector.logout();
		wang.put("video_user", "xx_video");
		wang.put("video_pass", "xx2013");
		activity = openList();
		waitFor("a second error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
		assertEquals(activity.getString(R.string.login_zhanghaoguoqi),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((GridView) activity.findViewById(R.id.lsw_gridView)).getAdapter().getCount());
	}

	@Test
	public void cameraPlaysInPlayView() throws Exception {
		GridView grid = loadedGrid(openList(), 3);

		// the camera that is off does not open the player
		grid.performItemClick(null, 2, 2);
		assertNull(shadowOf(list).getNextStartedActivity());

		List<AudioFormat> heard = new java.util.concurrent.CopyOnWriteArrayList<AudioFormat>();
		ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> heard.add(format));
		grid.performItemClick(null, 0, 0);
		play = next(list, PlayActivity.class);
		final MyPlayView view = (MyPlayView) ((ViewGroup) play.findViewById(R.id.video)).getChildAt(0);
		waitFor("the first frame", () -> view.getVisibility() == View.VISIBLE);
		// the frames are the camera's colour (#3366CC in the data), scaled to the view
		waitFor("the camera's picture", () -> {
			int w = view.getLayoutParams().width;
			int h = view.getLayoutParams().height;
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, w, h);
			Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(shot));
			int px = shot.getPixel(w / 2, h / 2);
			return Math.abs(Color.red(px) - 0x33) < 8 && Math.abs(Color.green(px) - 0x66) < 8
					&& Math.abs(Color.blue(px) - 0xCC) < 8;
		});
		// the camera's sound (silent MP3 in the data) reaches the AudioTrack decoded: 16-bit PCM, 32 kHz mono
		waitFor("the camera's sound", () -> !heard.isEmpty());
		assertEquals(32000, heard.get(0).getSampleRate());
		assertEquals(AudioFormat.ENCODING_PCM_16BIT, heard.get(0).getEncoding());
		assertEquals(AudioFormat.CHANNEL_OUT_MONO, heard.get(0).getChannelMask());

		// leaving the screen and coming back (pause, resume) restarts playback, sound included
		new Instrumentation().callActivityOnPause(play);
		heard.clear();
		new Instrumentation().callActivityOnResume(play);
		waitFor("the camera's sound after resuming", () -> !heard.isEmpty());
	}

	@Test
	public void keepAliveBeatsAndLogsInAgainAfterTheLinkDrops() throws Exception {
		openList();
		waitFor("a heartbeat", () -> platform.count("yg_video", "1029") > 0);

		platform.dropSessions();
		waitFor("the key re-login", () -> platform.count("yg_video", "1030") == 1);
		final int beats = platform.count("yg_video", "1029");
		waitFor("a heartbeat on the new link", () -> platform.count("yg_video", "1029") > beats);
	}
}
