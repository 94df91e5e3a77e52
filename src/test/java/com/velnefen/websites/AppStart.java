/*
 * Runs the app under Robolectric starting from its launcher entry. Each pass of the loop builds
 * the activity named by the current intent and draws its decor view into a bitmap while advancing
 * the main looper. It then writes the bitmap to a file and polls the shadow application for the
 * next started intent. The walk ends when ten idle seconds bring no new intent, so the last screen
 * printed is the one where the app waits for input.
 */
package com.velnefen.websites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command (mvn test -Dtest=AppStart), not part of the test run: launches the
 * activity that the manifest marks MAIN/LAUNCHER, as the launcher does, then follows each activity
 * that the app starts by itself, printing each one and saving a PNG of its screen under target/.
 * It taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The package manager resolves the MAIN/LAUNCHER filter; get(0) takes the first match and
		// throws if the manifest declares none.
		intent.setClassName(app, app.getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo.name);
		// screen numbers the PNG files from 1 so they sort in the order the screens were visited.
		for (int screen = 1; intent != null; screen++) {
			// setup runs create, start, resume and makes the activity visible, so the decor view
			// is laid out before its size is read.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup().get();
			String name = activity.getClass().getSimpleName();
			View view = activity.getWindow().getDecorView();
			// The bitmap takes the laid-out size of the decor view; a zero width or height would
			// make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			// Frames a second apart: the first starts the screen's own animations, such as the
			// grid's, the second ends them, the third is saved. Robolectric's window has no
			// surface, so no frame of its own sets the drawing time that those animations read: it
			// is set here as a frame would.
			Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
			for (int frame = 0; frame < 3; frame++) {
				ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
				view.draw(new Canvas(bitmap));
				// Each idle second also runs due timers and posted callbacks, so an activity
				// started during drawing is still caught by the poll below.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			File png = new File("target", screen + "-" + name + ".png");
			// FileOutputStream throws if the target folder does not exist in the working
			// directory.
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Reached " + name + (activity.isFinishing() ? " (finished)" : "") + ", screen saved in " + png);
			// Waits up to 10 s for a hand-off that needs no tap, such as the splash's timer.
			intent = shadowOf(app).getNextStartedActivity();
			for (int second = 0; second < 10 && intent == null; second++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
	}
}
