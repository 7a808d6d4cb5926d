package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvera.child.AppFlow;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.common.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppFlow {

	static SettingActivity settingsAs(String name, String password) {
		MainMenuActivity menu = menuAs(name, password);
		menu.findViewById(R.id.btn_settings).performClick();
		return next(menu, SettingActivity.class);
	}

	static <T extends Activity> T open(Activity from, int button, Class<T> expected) {
		from.findViewById(button).performClick();
		return next(from, expected);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** J10 (and J73): the avatar picked in the settings is cropped, uploaded and saved as the teacher's thumb. */
	@Test
	public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
		SettingActivity settings = settingsAs("wang", "secret1");
		settings.findViewById(R.id.setting_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(settings.getCacheDir(), "picked.jpg");
		writeJpeg(picked);
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);

		JSONObject wang = server.find("teachers", "name", "wang");
		// the analytics event is the upload's last step
		waitFor("the saved avatar", () -> ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.contains("T_Android_Picture")));
		assertEquals(wang.getString("thumb"), AppContext.thumb_url);
		assertTrue(server.files.containsKey("/" + AppContext.thumb_url.substring(server.baseUrl().length())));
	}

	/** J06: a login with a default password leads to the password screen; the new password is saved on the server. */
	@Test
	public void defaultPasswordLoginLeadsToPasswordChange() {
		server.find("teachers", "name", "li").put("password", "123456");
		MainMenuActivity menu = menuAs("li", "123456");
		assertEquals("您的密码是默认密码，建议您立即修改", ShadowToast.getTextOfLatestToast());
		PasswordActivity password = next(menu, PasswordActivity.class);
		type(password, R.id.old_passWord_input, "123456");
		type(password, R.id.new_passWord_input, "k7-garden");
		type(password, R.id.confirm_passWord_input, "k7-garden");
		password.findViewById(R.id.publish_button).performClick();
		waitFor("the change", password::isFinishing);
		assertEquals("修改密码成功~", ShadowToast.getTextOfLatestToast());
		assertEquals("k7-garden", server.find("teachers", "name", "li").getString("password"));
	}

	/** J06 rules: weak or mismatched new passwords are refused before sending; a wrong old one by the server. */
	@Test
	public void passwordChecksRefuseWeakMismatchedAndWrongOld() {
		PasswordActivity password = open(settingsAs("wang", "secret1"), R.id.setting_password, PasswordActivity.class);
		int requests = server.log.size();
		type(password, R.id.old_passWord_input, "secret1");
		type(password, R.id.new_passWord_input, "654321");
		password.findViewById(R.id.publish_button).performClick();
		assertEquals("您输入的密码过于简单，为了您账号的安全请重新输入~", ShadowToast.getTextOfLatestToast());
		type(password, R.id.new_passWord_input, "k7-garden");
		type(password, R.id.confirm_passWord_input, "k7-gardem");
		password.findViewById(R.id.publish_button).performClick();
		assertEquals("您两次输入的密码不一致，请重新输入~", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.log.size());

		type(password, R.id.old_passWord_input, "secret9");
		type(password, R.id.confirm_passWord_input, "k7-garden");
		password.findViewById(R.id.publish_button).performClick();
		waitFor("the server's answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("secret1", server.find("teachers", "name", "wang").getString("password"));
	}

	/** J12: the feedback is stored on the server with the teacher's phone; the screen closes. */
	@Test
	public void feedbackIsStored() {
		OpinionActivity opinion = open(settingsAs("wang", "secret1"), R.id.setting_opinion, OpinionActivity.class);
		type(opinion, R.id.opinion_input, "希望增加相册批量下载");
		opinion.findViewById(R.id.publish_button).performClick();
		waitFor("the closing screen", opinion::isFinishing);
		JSONObject feedback = server.list("feedbacks").getJSONObject(0);
		assertEquals("希望增加相册批量下载", feedback.getString("content"));
		assertEquals("13800000011", feedback.getString("tel"));
		assertEquals("11", feedback.getString("uid"));
		assertEquals(100, shadowOf(opinion).getResultCode());
	}

	/** J07: when the server no longer knows the token, the dialog leads back to the login screen. */
	@Test
	public void expiredSessionLeadsBackToLogin() {
		OpinionActivity opinion = open(settingsAs("wang", "secret1"), R.id.setting_opinion, OpinionActivity.class);
		server.find("teachers", "name", "wang").put("token", "logged-in-elsewhere");
		type(opinion, R.id.opinion_input, "意见");
		opinion.findViewById(R.id.publish_button).performClick();
		waitFor("the relogin dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(opinion.getString(R.string.msg_relogin), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(opinion, LoginActivity.class);
		assertTrue(server.list("feedbacks").isEmpty());
	}

	/** J08: a request that finds no server moves ApiUrls to the next host (no call is made after the switch). */
	@Test
	public void networkFailureMovesToNextHost() throws Exception {
		OpinionActivity opinion = open(settingsAs("wang", "secret1"), R.id.setting_opinion, OpinionActivity.class);
		ServerSocket gone = new ServerSocket(0);
		ApiUrls.baseUrl = "http://127.0.0.1:" + gone.getLocalPort() + "/";
		gone.close();
		ApiUrls.refreshUrls();
		type(opinion, R.id.opinion_input, "意见");
		opinion.findViewById(R.id.publish_button).performClick();
		waitFor("the failure", () -> "提交失败，请重试~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://www.school-portal.example/", ApiUrls.baseUrl);
		assertTrue(ApiUrls.addFeedBackUrl.startsWith("http://www.school-portal.example/index.php"));
		String[] next = { "http://www.school-backup.example/", "http://203.0.113.20/", "http://203.0.113.30/",
				"http://www.school-portal.example/" };
		for (String host : next) {
			ApiUrls.switchServer();
			assertEquals(host, ApiUrls.baseUrl);
			assertEquals(host + "index.php?m=yp&c=Ipadlogo_one&a=getNoReadSum&name=android", ApiUrls.noReadSumUrl);
		}
	}

	/** J11, J71: About shows the version, dials the school and opens the Weibo page. */
	@Test
	public void aboutShowsVersionDialsAndOpensWeibo() {
		AboutUsActivity about = open(settingsAs("li", "secret2"), R.id.setting_about, AboutUsActivity.class);
		assertEquals("版本号:V1.0", ((TextView) about.findViewById(R.id.versionView)).getText().toString());
		about.findViewById(R.id.phoneView).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + about.getString(R.string.about_us_phone), dial.getDataString());
		WeiboActivity weibo = open(about, R.id.weiboView, WeiboActivity.class);
		assertEquals("官方微博", ((TextView) weibo.findViewById(R.id.title)).getText().toString());
		assertEquals(about.getString(R.string.about_us_weibo),
				shadowOf((WebView) weibo.findViewById(R.id.mywebweibo)).getLastLoadedUrl());
		assertNull(shadowOf(weibo).getNextStartedActivity());
	}
}
