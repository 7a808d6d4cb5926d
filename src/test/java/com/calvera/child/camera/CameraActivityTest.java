package com.calvera.child.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.ui.MainMenuActivity;
import com.calvera.child.ui.NewMsgActivity;
import com.calvera.child.ui.SelectPictureActivity;
import com.calvera.child.util.ActivityStack;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest extends AppFlow {

	/** The device's camera: Robolectric's, focusing at once and giving a small JPEG for each picture. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
				jpeg.onPictureTaken(out.toByteArray(), null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			callback.onAutoFocus(true, null);
		}
	}

	/** The screens an earlier test in this sandbox left open are gone, as after the system destroyed them. */
	@Before
	public void noOpenScreens() {
		ReflectionHelpers.setStaticField(ActivityStack.class, "activityStack", null);
	}

	/** From the start to the main menu of a teacher who has logged in before. */
	/** The menu's 发布动态 cell opens the camera, whose preview surface then comes up. */
	public static CameraActivity openCamera(MainMenuActivity menu) {
		find(menu.getWindow().getDecorView(), v -> Integer.valueOf(0).equals(v.getTag()) && v.hasOnClickListeners()).performClick();
		CameraActivity camera = next(menu, CameraActivity.class);
		SurfaceView surface = (SurfaceView) camera.findViewById(R.id.svCameraPreview);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		return camera;
	}


	/** Takes the photos, confirms, and returns the composing screen. */
	public static NewMsgActivity photos(MainMenuActivity menu, int count) {
		CameraActivity camera = openCamera(menu);
		for (int i = 0; i < count; i++) {
			camera.findViewById(R.id.btnShutter).performClick();
		}
		camera.findViewById(R.id.btnConfirm).performClick();
		return next(camera, NewMsgActivity.class);
	}

	/** Records a clip of about 4 s (the device writes the file) and returns the composing screen. */
	public static NewMsgActivity video(MainMenuActivity menu) throws Exception {
		CameraActivity camera = openCamera(menu);
		camera.findViewById(R.id.btnModeSwitch).performClick();
		camera.findViewById(R.id.btnShutter).performClick();
		try (FileOutputStream out = new FileOutputStream(camera.cameraController.getOutputPath())) {
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		camera.findViewById(R.id.btnShutter).performClick();
		return next(camera, NewMsgActivity.class);
	}

	/** J13: photos taken, the album pick, and the confirm go to the composing screen. */
	@Test
	public void photosTakenAndPickedGoToComposing() {
		CameraActivity camera = openCamera(menuAs("li", "secret2"));
		camera.findViewById(R.id.btnShutter).performClick();
		camera.findViewById(R.id.btnAlbum).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivity();
		SelectPictureActivity album = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
		album.findViewById(R.id.select_picture_confirm).performClick();
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		waitFor("the album's photos", () -> !camera.progressDialog.isShowing());
		assertEquals(1, camera.photoListView.getAdapter().getCount());
		camera.findViewById(R.id.btnShutter).performClick();
		assertEquals(2, camera.photoListView.getAdapter().getCount());
		camera.findViewById(R.id.btnConfirm).performClick();
		NewMsgActivity compose = next(camera, NewMsgActivity.class);
		ArrayList<String> photos = compose.getIntent().getStringArrayListExtra("photos");
		assertEquals(2, photos.size());
		assertTrue(new File(photos.get(1)).length() > 0);
	}

	/** J13: a recorded clip goes to the composing screen with its path and length. */
	@Test
	public void recordedVideoGoesToComposing() throws Exception {
		NewMsgActivity compose = video(menuAs("li", "secret2"));
		assertTrue(new File(compose.getIntent().getStringExtra("video")).exists());
		int seconds = compose.getIntent().getIntExtra("videoCounts", 0);
		assertTrue(seconds == 4 || seconds == 5);
	}

	/** J13: while a clip records, the photo/video switch is hidden; it comes back when recording stops. */
	@Test
	public void modeSwitchIsHiddenWhileRecording() {
		CameraActivity camera = openCamera(menuAs("li", "secret2"));
		View modeSwitch = camera.findViewById(R.id.btnModeSwitch);
		modeSwitch.performClick();
		camera.findViewById(R.id.btnShutter).performClick();
		assertEquals(View.GONE, modeSwitch.getVisibility());
		camera.findViewById(R.id.btnShutter).performClick();
		assertEquals(View.VISIBLE, modeSwitch.getVisibility());
	}
}
