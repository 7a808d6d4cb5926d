package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.TeacherInfoDAO;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J57–J61: the teacher's page, avatar, background and photos, profile text, the address book. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileTest extends AppFlow {

	/** From the start: login, the guide, the main menu. */

	static View tagged(View view, Object tag) {
		return find(view, v -> tag.equals(v.getTag()));
	}

	/** Chooses an entry of the menu dialog on screen. */
	static void choose(int item) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
	}

	/** Hands the result of the finished screen back to the one that started it, parcelled as the system does. */
	static void answer(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		Intent result = shadowOf(finished).getResultIntent();
		if (result != null) {
			Parcel parcel = Parcel.obtain();
			result.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			result = Intent.CREATOR.createFromParcel(parcel);
		}
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), result);
	}

	/** The device's gallery, camera or crop: answers the screen's last request with a picture. */
	static File device(Activity caller, int width) throws Exception {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = output != null ? new File(output.getPath()) : new File(AppStorage.imageDir, "pick.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(caller).receiveResult(request, Activity.RESULT_OK,
				output != null ? null : new Intent().setData(Uri.fromFile(file)));
		return file;
	}

	static TeacherHomeActivity ownPage() {
		MainMenuActivity menu = menuAfterGuide("wang", "secret1");
		menu.findViewById(R.id.h_l_user_pic).performClick();
		TeacherHomeActivity home = next(menu, TeacherHomeActivity.class);
		waitFor("the profile", () -> "王老师".equals(home.nameView.getText().toString()));
		return home;
	}

	JSONObject wang() {
		return server.find("teachers", "userid", "11");
	}

	/** J57: the own page from the menu's avatar, editable, and kept in the local database. */
	@Test
	public void ownPageShowsProfileAndCachesIt() {
		TeacherHomeActivity home = ownPage();
		assertEquals(View.VISIBLE, home.findViewById(R.id.btnRight).getVisibility());
		assertEquals("13800000011", home.infoViews[1].getText().toString());
		assertTrue(TeacherInfoDAO.getInstance().queryData("11")[0].contains("王老师"));
	}

	/** J60: editing the text saves it on the server and shows it on the page. */
	@Test
	public void editedProfileTextIsSavedAndShown() {
		TeacherHomeActivity home = ownPage();
		home.findViewById(R.id.btnRight).performClick();
		TeacherInfoEditActivity edit = next(home, TeacherInfoEditActivity.class);
		((EditText) edit.findViewById(R.id.etEmail)).setText("wang@school.example");
		((EditText) edit.findViewById(R.id.etGraduate)).setText("师范学院");
		((EditText) edit.findViewById(R.id.etContent)).setText("喜欢唱歌");
		edit.findViewById(R.id.btnSubmit).performClick();
		waitFor("the save", edit::isFinishing);
		answer(home, edit);
		assertEquals("师范学院", wang().getString("graduate"));
		assertEquals("喜欢唱歌", home.infoViews[4].getText().toString());
	}

	@Test
	public void badEmailSendsNothing() {
		TeacherHomeActivity home = ownPage();
		home.findViewById(R.id.btnRight).performClick();
		TeacherInfoEditActivity edit = next(home, TeacherInfoEditActivity.class);
		((EditText) edit.findViewById(R.id.etEmail)).setText("not-an-email");
		int before = server.log.size();
		edit.findViewById(R.id.btnSubmit).performClick();
		waitFor("nothing", () -> true);
		assertEquals(before, server.log.size());
		assertFalse(edit.isFinishing());
	}

	/** J58: a picture from the gallery, cropped, uploaded and saved as the avatar. */
	@Test
	public void avatarFromGalleryIsCroppedUploadedAndSaved() throws Exception {
		TeacherHomeActivity home = ownPage();
		home.avatarView.performClick();
		choose(1);
		device(home, 600);
		File cropped = device(home, 400);
		waitFor("the avatar", () -> !wang().getString("thumb").isEmpty() && AppContext.thumb_url != null);
		String path = wang().getString("thumb").substring(server.baseUrl().length() - 1);
		assertTrue(server.files.containsKey(path));
		assertEquals(wang().getString("thumb"), AppContext.thumb_url);
		assertTrue(cropped.exists());
	}

	/** J59: a preset background, a photo from the gallery into the first empty showcase slot, then a background from the gallery, shown from the server. */
	@Test
	public void presetBackgroundAndShowcasePhotoAreSaved() throws Exception {
		TeacherHomeActivity home = ownPage();
		home.backgroundView.performClick();
		choose(0);
		SelectBkgActivity select = next(home, SelectBkgActivity.class);
		android.widget.GridView grid = (android.widget.GridView) select.findViewById(R.id.select_bkg_grid);
		grid.performItemClick(null, 2, 2);
		answer(home, select);
		waitFor("the background", () -> "3".equals(wang().getString("bgurl")));
		waitFor("the photo slots", () -> home.photoViews[0] != null);
		home.photoViews[0].performClick();
		choose(1);
		device(home, 500);
		waitFor("the photo", () -> home.photoPaths[0].startsWith(server.baseUrl()));
		assertEquals(home.photoPaths[0], wang().getJSONArray("show").getString(0));
		assertEquals("3", home.teacherInfo.getBgurl());
		home.backgroundView.performClick();
		choose(2);
		device(home, 600);
		device(home, 400);
		waitFor("the uploaded background", () -> AppContext.imageLoader.getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith(wang().getString("bgurl") + "?")));
	}

	/** J59: viewing a showcase photo behind an empty slot opens the viewer at that photo. */
	@Test
	public void showcasePhotoAfterAnEmptySlotOpensItself() throws Exception {
		TeacherHomeActivity home = ownPage();
		waitFor("the photo slots", () -> home.photoViews[0] != null);
		for (int slot = 1; slot <= 2; slot++) {
			int s = slot;
			home.photoViews[slot].performClick();
			choose(1);
			device(home, 500);
			waitFor("the photo", () -> home.photoPaths[s] != null && home.photoPaths[s].startsWith(server.baseUrl()));
		}
		home.photoViews[1].performClick();
		choose(0);
		ViewPhotosActivity viewer = next(home, ViewPhotosActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(2, viewer.photos.size());
		assertEquals(home.photoPaths[1], viewer.photos.get(pager.getCurrentItem()));
	}

	/** J61: the address book by group, search, call, and another teacher's read-only page. */
	@Test
	public void addressBookSearchCallAndProfile() {
		MainMenuActivity menu = menuAfterGuide("wang", "secret1");
		tagged(menu.getWindow().getDecorView(), 9).performClick();
		TeacherContactsActivity book = next(menu, TeacherContactsActivity.class);
		waitFor("the contacts", () -> book.adapter != null && book.adapter.getCount() == 3);
		assertEquals("园领导", ((com.calvera.child.bean.TeacherContacts) book.adapter.getItem(0)).getGroup_name());
		((EditText) book.findViewById(R.id.et_search)).setText("李");
		book.findViewById(R.id.iv_search).performClick();
		assertEquals(1, book.adapter.getCount());
		View row = book.adapter.getView(0, null, book.contactsListView);
		row.findViewById(R.id.iv_call).performClick();
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals("tel:13800000012", call.getDataString());
		row.findViewById(R.id.tv_teacher_title).performClick();
		TeacherHomeActivity page = next(book, TeacherHomeActivity.class);
		waitFor("li's profile", () -> "李老师".equals(page.nameView.getText().toString()));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.btnRight).getVisibility());
	}

	/** J61: choosing the teachers of a nursery notice hands them back to the notice. */
	@Test
	public void teachersChosenForNurseryNotice() {
		MainMenuActivity menu = menuAfterGuide("wang", "secret1");
		tagged(menu.getWindow().getDecorView(), 10).performClick();
		NurseryManageActivity manage = next(menu, NurseryManageActivity.class);
		manage.findViewById(R.id.tab_notification).performClick();
		waitFor("the add button", () -> "发布通知".equals(((TextView) manage.findViewById(R.id.top_add_button)).getText().toString()));
		manage.findViewById(R.id.top_add_button).performClick();
		NewNurseryNotificationActivity notice = next(manage, NewNurseryNotificationActivity.class);
		notice.findViewById(R.id.class_name).performClick();
		TeacherContactsActivity book = next(notice, TeacherContactsActivity.class);
		waitFor("the contacts", () -> book.adapter != null && book.adapter.getCount() == 3);
		book.findViewById(R.id.iv_confirm).performClick();
		assertFalse(book.isFinishing());
		book.findViewById(R.id.tv_select_all).performClick();
		assertEquals("确定(2)", book.confirmText.getText().toString());
		book.findViewById(R.id.iv_confirm).performClick();
		answer(notice, book);
		assertEquals("王老师,李老师", ((TextView) notice.findViewById(R.id.class_name)).getText().toString());
	}
}
