package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server for each test, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(0);
		System.setProperty("mingshikuaida.server", server.getBase());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting");
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static final Map<Activity, Object[]> parents = new HashMap<Activity, Object[]>();

	/** Starts the activity that the given one asked for next. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T child = Robolectric.buildActivity(type, intent).setup().get();
		parents.put(child, new Object[] { from, intent });
		return child;
	}

	/** Hands a finished screen's result back to the screen that started it. */
	protected static void returnResult(Activity child) {
		assertTrue(child.isFinishing());
		Object[] parent = parents.remove(child);
		shadowOf((Activity) parent[0]).receiveResult((Intent) parent[1], shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Logs in through the login screen that the given screen started. */
	protected static void logIn(Activity from, String phone, String password) {
		LoginActivity login = next(from, LoginActivity.class);
		type(login, R.id.name_edit, phone);
		type(login, R.id.passward_edit, password);
		click(login.getWindow().getDecorView(), R.id.denglu);
		waitUntil(login::isFinishing);
		returnResult(login);
	}
}
