/*
 * Robolectric tests for the launch flow: the terms screen (PrivacySettings) and the splash screen
 * (SplashScreen) that hands off to BookMarkActivity. Acceptance is read back as the "accept"
 * string in the "MyPref" preferences, which must be "done" after Accept and stay empty after
 * Close. Each test checks started activities through getNextStartedActivity, which removes the
 * intent it returns from the recorded queue. The splash tests advance the paused main looper by
 * fixed amounts to check when the delayed start happens.
 */
package com.velnefen.websites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsAndSplashTest {
	/**
	 * Robolectric gives each test a fresh Application, so the preferences start empty unless a
	 * test writes them first.
	 */
	Application app = RuntimeEnvironment.getApplication();

	PrivacySettings launch() {
		// setup() runs the activity through onCreate, onStart and onResume, so any redirect made
		// there has already been recorded when the activity is returned.
		return Robolectric.buildActivity(PrivacySettings.class).setup().get();
	}

	String accepted() {
		// Mode 0 is MODE_PRIVATE; the empty default is what a user who never accepted reads.
		return app.getSharedPreferences("MyPref", 0).getString("accept", "");
	}

	@Test
	public void acceptStoresTheFlagAndOpensTheSplash() {
		PrivacySettings terms = launch();
		TextView text = (TextView) terms.findViewById(R.id.textView2);
		assertEquals(app.getString(R.string.terms_and_cond), text.getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());

		terms.findViewById(R.id.button_accept).performClick();

		assertEquals("done", accepted());
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(terms.isFinishing());
	}

	@Test
	public void closeStoresNothingSoTheTermsShowAgain() {
		PrivacySettings terms = launch();
		terms.findViewById(R.id.button_close).performClick();
		assertTrue(terms.isFinishing());
		assertEquals("", accepted());

		PrivacySettings again = launch();
		// This null also shows that Close started nothing, because any intent from the first
		// launch would still be queued here.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(!again.isFinishing());
	}

	@Test
	public void acceptedTermsGoStraightToTheSplash() {
		app.getSharedPreferences("MyPref", 0).edit().putString("accept", "done").commit();
		PrivacySettings terms = launch();
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(terms.isFinishing());
	}

	@Test
	public void splashOpensTheBookmarksAfterTwoSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// 1900 ms is just short of the two-second delay, so nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(app).getNextStartedActivity());

		// 200 ms more brings the total to 2100 ms, past the two-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(BookMarkActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheSplashCancelsTheHandOff() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		splash.onBackPressed();
		// Five seconds is far past the delay, so a null here shows that Back removed the pending
		// start rather than postponing it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
