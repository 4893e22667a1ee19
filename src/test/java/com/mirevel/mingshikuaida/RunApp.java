/*
 * Runs as a JUnit method so Robolectric supplies the Android runtime, passing the server address
 * through the same mingshikuaida.server property the app reads. It then settles the main looper,
 * prints every visible text and draws the decor view into a bitmap by hand, since no real window
 * lays the views out.
 */
package com.mirevel.mingshikuaida;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command of the README (not part of the test run): starts the stand-in server, then
 * the app's MainActivity under Robolectric pointed at it; prints the texts of the first screen and
 * writes a picture of it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

	@Test
	public void run() throws Exception {
		// The port comes from the "port" system property; 0 picks a free one.
		StandInServer server = new StandInServer(Integer.getInteger("port", 0));
		System.setProperty("mingshikuaida.server", server.getBase());
		System.out.println("Stand-in server at " + server.getBase());
		MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
		// About 50 rounds of 20 ms let replies from background threads reach the main looper and
		// update the views.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View screen = app.getWindow().getDecorView();
		print(screen);
		// The qualifiers ask for 360x640 dp at xhdpi, a density of 2, so the screen is 720x1280
		// pixels.
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;
		// Measuring and laying out with exact sizes is needed before drawing, because nothing else
		// lays out the decor view here.
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// GraphicsMode NATIVE makes this draw real pixels into the bitmap.
		screen.draw(new Canvas(bitmap));
		File file = new File("target/first-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the first screen: " + file.getAbsolutePath());
		server.stop();
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
