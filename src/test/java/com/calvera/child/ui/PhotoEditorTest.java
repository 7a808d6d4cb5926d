package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.android.camera.CropImage;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.camera.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J62: the photo viewer and editor, from the camera screen's album pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest extends AppFlow {

	/** The device's picture store: files with their path in the DATA column. */
	public static class Gallery extends ContentProvider {
		final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (int i = paths.size() - 1; i >= 0; i--) {
				if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i))) {
					cursor.addRow(new Object[] { paths.get(i) });
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			File dir = new File(getContext().getExternalFilesDir(null), "DCIM");
			dir.mkdirs();
			paths.add(new File(dir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
			return ContentUris.withAppendedId(uri, paths.size() - 1);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) {
			try {
				return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri))),
						ParcelFileDescriptor.parseMode(mode));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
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

	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void photosDeletedEditedAndCroppedGoBackToCaller() throws Exception {
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
		for (int i = 0; i < 2; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
			Uri uri = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			FileOutputStream out = new FileOutputStream(gallery.paths.get(i));
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			assertTrue(uri != null);
		}
		MainMenuActivity menu = menuAfterGuide("wang", "secret1");
		TeacherProfileTest.tagged(menu.getWindow().getDecorView(), 0).performClick();
		CameraActivity camera = next(menu, CameraActivity.class);
		SurfaceView surface = (SurfaceView) camera.findViewById(R.id.svCameraPreview);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		camera.findViewById(R.id.btnAlbum).performClick();
		SelectPictureActivity album = next(camera, SelectPictureActivity.class);
		GridView grid = (GridView) album.findViewById(R.id.select_picture_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		grid.getAdapter().getView(1, null, grid).performClick();
		album.findViewById(R.id.select_picture_confirm).performClick();
		TeacherProfileTest.answer(camera, album);

		ListView strip = (ListView) camera.findViewById(R.id.gvPhoto);
		waitFor("the album pictures", () -> strip.getAdapter() != null && strip.getAdapter().getCount() == 2);
		camera.onItemClick(null, null, 0, 0);
		ViewPhotosActivity viewer = next(camera, ViewPhotosActivity.class);
		assertEquals(2, viewer.photos.size());
		viewer.findViewById(R.id.delete).performClick();
		assertEquals(1, viewer.photos.size());

		viewer.findViewById(R.id.edit).performClick();
		BrightnessActivity brightness = next(viewer, BrightnessActivity.class);
		waitFor("the picture", () -> brightness.lightView.getBitmap() != null);
		brightness.findViewById(R.id.rotate).performClick();
		brightness.findViewById(R.id.sure).performClick();
		TeacherProfileTest.answer(viewer, brightness);
		String turned = viewer.photos.get(0);
		assertTrue(new File(turned).exists());

		viewer.findViewById(R.id.resize).performClick();
		CropImage crop = next(viewer, CropImage.class);
		button(crop.getWindow().getDecorView(), "保存").performClick();
		TeacherProfileTest.answer(viewer, crop);
		assertNotEquals(turned, viewer.photos.get(0));
		assertTrue(new File(viewer.photos.get(0)).length() > 0);

		viewer.findViewById(R.id.back).performClick();
		TeacherProfileTest.answer(camera, viewer);
		assertEquals(1, strip.getAdapter().getCount());
		assertEquals(viewer.photos.get(0), strip.getAdapter().getItem(0));
	}
}
