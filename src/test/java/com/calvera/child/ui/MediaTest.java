package com.calvera.child.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.camera.CameraActivityTest;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import standin.school.SchoolServer;

/** J63–J66: a single picture, video playing, the background video download, voice clips. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppFlow {

	/** The device's media store as the app's Android had it: it takes a file by its path (_data). */
	public static class Gallery extends ContentProvider {
		final List<ContentValues> added = new CopyOnWriteArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			added.add(values);
			return ContentUris.withAppendedId(uri, added.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ServiceController<BindDownloadVideoService> downloads;

	/** The device: storage mounted, on Wi-Fi, a player that plays any clip (1 s), the download service bound as the system binds it. */
	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublishDynamicTest.wifi();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		downloads = Robolectric.buildService(BindDownloadVideoService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BindDownloadVideoService.class),
				downloads.get().onBind(null));
	}

	/** From the start: the growth file, 小明, and his timeline with the seeded dynamic's video and voice clip. */
	private BabyHomeActivity babyHome() {
		MainMenuActivity menu = menuAs("wang", "secret1");
		GrowthFileTest.openCell(menu, 5);
		ClassActivityT growth = next(menu, ClassActivityT.class);
		GridView grid = GrowthFileTest.grid(growth, 2);
		GrowthFileTest.clickItem(grid, GrowthFileTest.position(grid, "小明"));
		BabyHomeActivity home = next(growth, BabyHomeActivity.class);
		home.onRefresh();
		waitFor("the baby's timeline", () -> home.newsList.size() == 1 && home.services.size() == 1);
		return home;
	}

	private byte[] served(String path) {
		return Base64.getDecoder().decode(server.data.getJSONObject("files").getString(path));
	}

	private static void choose(int item) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	/** J63: the news form's picked thumbnail opens large with its zoom, and closes through the exit animation. */
	@Test
	public void pictureShownLargeAndClosed() throws Exception {
		InformationCenterActivity info = InformationCenterTest.openInfo("wang", "secret1");
		NewsFragment news = InformationCenterTest.tab(info, R.id.res_02, NewsFragment.class);
		waitFor("the list", () -> news.newsList.size() == 1);
		info.findViewById(R.id.action_button).performClick();
		NewNewsActivity form = next(info, NewNewsActivity.class);
		form.findViewById(R.id.selectThumb).performClick();
		choose(1);
		Intent pick = shadowOf(form).getNextStartedActivity();
		File photo = new File(form.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		form.findViewById(R.id.thumb).performClick();
		ViewPicActivity pic = next(form, ViewPicActivity.class);
		ImageView big = (ImageView) pic.findViewById(R.id.bighead_midu);
		waitFor("the picture", () -> pic.findViewById(R.id.pic_loading).getVisibility() == View.GONE);
		assertEquals(40, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
		pic.onBackPressed();
		waitFor("the exit animation", pic::isFinishing);
	}

	/** J64: a dynamic's video played online: the player opens the stand-in's URL and starts once the device has it ready. */
	@Test
	public void remoteVideoPlayed() throws Exception {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		row.findViewById(R.id.play_btn).performClick();
		choose(1);
		VideoPlayerActivity player = next(home, VideoPlayerActivity.class);
		ShadowVideoView video = shadowOf(player.videoView);
		assertTrue(video.getVideoPath().startsWith(server.baseUrl() + "media/401.mp4?_upt="));
		try (InputStream in = new URL(video.getVideoPath()).openStream()) {
			assertArrayEquals(served("/media/401.mp4"), SchoolServer.readAll(in));
		}
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.GONE, player.progressBar.getVisibility());
	}

	/** J64: the recording on the composing screen plays from its file on the app's own video view. */
	@Test
	@Config(shadows = CameraActivityTest.JpegCamera.class)
	public void localRecordingPlayed() throws Exception {
		NewMsgActivity compose = CameraActivityTest.video(menuAs("li", "secret2"));
		compose.findViewById(R.id.play_video_btn).performClick();
		VideoPlayerActivityNew player = next(compose, VideoPlayerActivityNew.class);
		for (SurfaceHolder.Callback c : shadowOf(player.videoView).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(player.videoView.getHolder());
		}
		waitFor("the clip playing", player.videoView::isPlaying);
		assertEquals(View.GONE, player.loadingBar.getVisibility());
	}

	/** J65, J64 cached: the video is downloaded by the bound service with its state on the row and in the database, then plays from the cache. */
	@Test
	public void videoDownloadedThenPlayedFromCache() throws Exception {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		assertEquals("未下载", ((TextView) row.findViewById(R.id.download_status)).getText().toString());
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
		row.findViewById(R.id.play_btn).performClick();
		choose(0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.filter(i -> i.hasExtra("downloadUrl")).findFirst().get();
		downloads.get().onStartCommand(started, 0, 1);
		waitFor("the download", () -> gallery.added.size() == 1);
		assertEquals("已下载", ((TextView) home.adapter.getView(0, null, home.listView).findViewById(R.id.download_status)).getText().toString());
		String url = server.baseUrl() + "media/401.mp4";
		File cached = new File(AppStorage.videoCacheDir, Md5Util.md5(url) + ".mp4");
		assertArrayEquals(served("/media/401.mp4"), Files.readAllBytes(cached.toPath()));
		Map<String, Integer> states = new HashMap<String, Integer>();
		VideoDownloadDAO.getInstance().queryAllData(states, new HashMap<String, Long>());
		assertEquals(Integer.valueOf(3), states.get(url));
		assertEquals(cached.getAbsolutePath(), gallery.added.get(0).getAsString(MediaStore.MediaColumns.DATA));

		row.findViewById(R.id.play_btn).performClick();
		assertEquals(cached.getAbsolutePath(), next(home, VideoPlayerActivity.class).getIntent().getStringExtra("videoUrl"));
	}

	/** J66: a voice clip is downloaded into the music cache, recorded as complete and played. */
	@Test
	public void voiceClipDownloadedAndPlayed() throws Exception {
		BabyHomeActivity home = babyHome();
		View row = home.adapter.getView(0, null, home.listView);
		row.findViewById(R.id.voice_layout).performClick();
		waitFor("the clip playing", () -> home.mediaPlayer != null && home.mediaPlayer.isPlaying());
		String url = server.baseUrl() + "media/401.amr";
		File cached = new File(AppStorage.musicCacheDir, Md5Util.md5(url) + ".amr");
		assertArrayEquals(served("/media/401.amr"), Files.readAllBytes(cached.toPath()));
		assertEquals(2, FileDownloadDAO.getInstance().queryData(url, cached.hashCode()));
	}
}
