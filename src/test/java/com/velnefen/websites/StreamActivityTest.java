/*
 * Tests the web screen: a URL extra is stored in default shared preferences under StreamPath and
 * loaded into the activity's WebView. The static helpers set connectivity through the
 * ConnectivityManager shadow, and BookMarkActivityTest uses them too. open builds the activity
 * through its launch lifecycle, then idles the main looper so dialogs and loads posted during
 * start have run. Assertions read the WebView shadow's last loaded URL, so PAGE needs no server
 * behind it.
 */
package com.velnefen.websites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StreamActivityTest {
	static final String PAGE = "http://127.0.0.1/page.html";
	/**
	 * Each test gets a fresh application, so StreamPath starts unset every time.
	 */
	SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Makes wifi and mobile both available and connected, or neither.
	 */
	static void setNetwork(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Online, wifi becomes the active network; offline there is none, so getActiveNetworkInfo
		// returns null.
		shadowOf(manager).setActiveNetworkInfo(up ? wifi : null);
		for (NetworkInfo info : new NetworkInfo[] { wifi, mobile }) {
			// Skips any type the manager has no info for, such as mobile after dropMobile.
			if (info == null) {
				continue;
			}
			shadowOf(info).setAvailableStatus(up);
			shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// Registers the changed info under its own type, so getNetworkInfo for that type
			// reports it.
			shadowOf(manager).setNetworkInfo(info.getType(), info);
		}
	}

	/**
	 * A device without a mobile radio has no mobile network info.
	 */
	static void dropMobile() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile is removed; the wifi info and the active network stay as they were.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	static Intent intent(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamActivity.class);
		// A null url gives an intent with no extras, which makes the screen reuse StreamPath or
		// ask for a URL.
		if (url != null) {
			intent.putExtra("URL", url);
		}
		return intent;
	}

	StreamActivity open(String url) {
		StreamActivity activity = Robolectric.buildActivity(StreamActivity.class, intent(url)).setup().get();
		// Idling runs the work posted during start, such as showing the URL dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ShadowWebView web(StreamActivity activity) {
		return shadowOf(activity.webView);
	}

	@Test
	public void urlExtraIsStoredAndLoadedFullScreen() {
		StreamActivity activity = open(PAGE);
		assertEquals(PAGE, preferences.getString("StreamPath", ""));
		assertEquals(PAGE, web(activity).getLastLoadedUrl());
		// The progress bar shows while the page loads and is hidden by the client's
		// onPageFinished, called here by hand.
		assertEquals(View.VISIBLE, activity.progressBar1.getVisibility());

		web(activity).getWebViewClient().onPageFinished(activity.webView, PAGE);
		assertEquals(View.GONE, activity.progressBar1.getVisibility());
	}

	@Test
	public void withoutExtrasTheStoredUrlLoadsOrTheUserIsAsked() {
		StreamActivity activity = open(null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter URL:", shadowOf(ask).getMessage());
		assertEquals("http://", ((EditText) shadowOf(ask).getView()).getText().toString());
		// Cancel loads nothing and stores nothing, so the next open asks again.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(web(activity).getLastLoadedUrl());
		assertEquals("", preferences.getString("StreamPath", ""));

		activity = open(null);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(PAGE);
		// OK loads the typed URL and saves it, so the third open loads it without asking.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE, web(activity).getLastLoadedUrl());

		// Clearing the recorded dialogs means the null check below shows that no dialog appeared
		// this time.
		ShadowAlertDialog.reset();
		activity = open(null);
		assertEquals(PAGE, web(activity).getLastLoadedUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineWaitsForANetworkThenStreamsTheOpenedUrl() {
		setNetwork(false);
		dropMobile();
		StreamActivity activity = open(PAGE);
		// A screen left while offline stops polling.
		StreamActivity left = Robolectric.buildActivity(StreamActivity.class, intent(PAGE))
				.setup().pause().stop().destroy().get();
		assertTrue(activity.progressDialog.isShowing());
		// The connecting dialog cannot be cancelled, and it stays up through 20 s offline with
		// nothing loaded.
		assertFalse(shadowOf(activity.progressDialog).isCancelable());
		assertEquals("Connecting to Internet", shadowOf(activity.progressDialog).getMessage());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(activity.progressDialog.isShowing());
		assertNull(web(activity).getLastLoadedUrl());

		// Within 20 s of the network coming back, the dialog closes and the intent's URL is
		// loaded.
		setNetwork(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(PAGE, web(activity).getLastLoadedUrl());
		// The destroyed screen never loads, showing its waiting ended with it.
		assertNull(web(left).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackInHistoryElseLeavesTheScreen() {
		StreamActivity activity = open(PAGE);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		web(activity).setCanGoBack(true);
		// With history available, back calls goBack once and the screen stays open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		web(activity).setCanGoBack(false);
		// With no history, back loads about:blank and finishes the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("about:blank", web(activity).getLastLoadedUrl());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeMenuItemLeavesTheScreenKeepingTheStoredUrl() {
		StreamActivity activity = open(PAGE);
		// The item with id opteditUrl closes the screen the same way back does, and the stored URL
		// stays PAGE.
		shadowOf(activity).clickMenuItem(R.id.opteditUrl);
		assertEquals("about:blank", web(activity).getLastLoadedUrl());
		assertTrue(activity.isFinishing());
		assertEquals(PAGE, preferences.getString("StreamPath", ""));
	}
}
