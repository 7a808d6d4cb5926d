package com.calvera.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvera.child.api.ApiUrls;
import com.calvera.child.ui.LoginActivity;
import com.calvera.child.ui.MainMenuActivity;
import com.calvera.child.ui.SplashActivity;
import com.calvera.child.ui.WelcomeActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.school.SchoolServer;

/**
 * The app as its host runs it, against the school server stand-in on this machine: the start
 * (WelcomeActivity through the manifest's Application), the login, and each next screen the app
 * starts. Job tests extend it.
 */
public abstract class AppFlow {

	/**
	 * A new server for each test. Those of earlier tests stay up: threads the app leaves running
	 * (polls, timers) go on talking to their own test's server, and do not fail over to the hosts
	 * the code names in the middle of a later test.
	 */
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		ApiUrls.baseUrl = server.baseUrl();
		ApiUrls.refreshUrls();
		ApiUrls.upyunUrl = server.baseUrl();
		ApiUrls.imageUrl = server.baseUrl();
		System.setProperty("video.login.hosts", "127.0.0.1");
	}


	/** Runs the main looper until the condition holds (background tasks finish on real threads). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The activity that {@code from} starts next, created and shown as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] intent = new Intent[1];
		waitFor("the next screen", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), intent[0].getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent[0]);
		return controller.setup().get();
	}

	/** The start: the welcome screen, left when its animation ends, leads to the login screen. */
	public static LoginActivity start() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		return next(welcome, LoginActivity.class);
	}

	/** Types the account into the login screen and presses the login button. */
	public static void typeLogin(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.login_input_username)).setText(name);
		((EditText) login.findViewById(R.id.login_input_password)).setText(password);
		View button = login.findViewById(R.id.login_login);
		assertNotNull(button);
		button.performClick();
	}

	/** From the start, logs in and returns the screen the login leads to. */
	public static <T extends Activity> T loginAs(String name, String password, Class<T> expected) {
		LoginActivity login = start();
		typeLogin(login, name, password);
		return next(login, expected);
	}

	/** From the start to the main menu, for a teacher who has logged in before (no guide). */
	public static MainMenuActivity menuAs(String name, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ChildCloudTeacher", 0).edit()
				.putBoolean("fistlogin", false).commit();
		return loginAs(name, password, MainMenuActivity.class);
	}

	/** From the start, a first login: through the guide (its 开始 button) to the main menu. */
	public static MainMenuActivity menuAfterGuide(String name, String password) {
		SplashActivity splash = loginAs(name, password, SplashActivity.class);
		splash.findViewById(R.id.splash_start).performClick();
		return next(splash, MainMenuActivity.class);
	}

	/** The first view, in tree order from {@code view} itself, that passes the test; or null. */
	public static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
