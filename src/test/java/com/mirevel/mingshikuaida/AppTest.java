package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server for each test, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// One card for the whole run, as on a device: some classes keep its folder in a static field.
		File card = new File("target/sdcard").getAbsoluteFile();
		card.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The device's player plays any clip for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		server = new StandInServer(0);
		System.setProperty("mingshikuaida.server", server.getBase());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The device's media store, as far as the camera intents need it: a scanned file keeps its uri. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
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
		public Uri insert(Uri uri, ContentValues values) {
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

	/** The network drops: requests fail to connect until online(). */
	protected static void offline() {
		System.setProperty("mingshikuaida.server", "http://127.0.0.1:1");
	}

	protected void online() {
		System.setProperty("mingshikuaida.server", server.getBase());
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

	private static org.robolectric.android.controller.ActivityController<MainActivity> started;

	protected static MainActivity startApp() {
		started = Robolectric.buildActivity(MainActivity.class).setup();
		return started.get();
	}

	/** The user comes back to the main screen from another one. */
	protected static void backToApp() {
		started.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static final Map<Activity, Object[]> parents = new HashMap<Activity, Object[]>();

	/** Starts the activity that the given one asked for next. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		T child = controller.get();
		parents.put(child, new Object[] { from, intent, controller });
		return child;
	}

	/** The user leaves a screen with the back key: it finishes and is destroyed. */
	protected static void leave(Activity activity) {
		activity.finish();
		((org.robolectric.android.controller.ActivityController<?>) parents.remove(activity)[2]).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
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

	protected static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Taps entry i of the bottom sheet that shows last. */
	protected static void chooseSheetItem(int i) {
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		items.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of the dialog that shows last. */
	protected static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes a photo through a camera sheet; the camera and the crop are the device's. */
	protected static void takePhoto(Activity host, View root, int cameraId) throws Exception {
		click(root, cameraId);
		chooseSheetItem(0);
		Intent capture = shadowOf(host).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (InputStream in = AppTest.class.getResourceAsStream("/standin/media/question1.jpg");
				FileOutputStream out = new FileOutputStream(photo.getPath())) {
			in.transferTo(out);
		}
		shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(host).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app and logs in through the ask tab's first gate. */
	protected static MainActivity loggedIn(String phone, String password) {
		MainActivity app = startApp();
		click(app.findViewById(R.id.frame_container), R.id.tiwen);
		waitForToast("请你先登录");
		logIn(app, phone, password);
		return app;
	}

	protected static View tab(MainActivity app, int tabId) {
		click(screen(app), tabId);
		return app.findViewById(R.id.frame_container);
	}

	protected static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	/** Rows of a pull-to-refresh list, without its header and footer. */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static void loadMore(ListView list) {
		list.findViewById(R.id.xlistview_footer_content).performClick();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Logs in through the login screen that the given screen started. */
	protected static void logIn(Activity from, String phone, String password) {
		LoginActivity login = next(from, LoginActivity.class);
		type(login, R.id.name_edit, phone);
		type(login, R.id.passward_edit, password);
		click(screen(login), R.id.denglu);
		waitUntil(login::isFinishing);
		returnResult(login);
	}
}
