package com.calvera.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.calvera.child.AppFlow;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppFlow {

	/** J01, J02, J03: welcome, login, the first login through the guide, later ones straight to the menu. */
	@Test
	public void teacherLogsInFirstThroughGuideThenStraightToMenu() {
		SplashActivity splash = loginAs("wang", "secret1", SplashActivity.class);
		assertEquals("阳光幼儿园", AppContext.companyname);
		assertEquals("11", AppContext.userid);
		assertEquals("王老师", AppStorage.currentTeacher.getTeacherName());
		assertEquals(2, AppContext.classInfos.size());
		assertNotNull(splash);
		loginAs("wang", "secret1", MainMenuActivity.class);
	}

	@Test
	public void wrongPasswordShowsServersMessageAndEmptyFieldSendsNothing() {
		LoginActivity login = start();
		typeLogin(login, "wang", "");
		waitFor("nothing", () -> true);
		assertEquals(0, server.log.size());
		typeLogin(login, "wang", "bad");
		waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
