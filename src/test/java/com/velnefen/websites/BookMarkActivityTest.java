/*
 * Drives BookMarkActivity through Robolectric against a database seeded in setUp, checking both
 * what the views show and what Helper reads back. A local HttpServer on a free port answers every
 * path. Paths ending in icon-page return HTML whose rel=icon link points at base + "/icon.png",
 * /missing returns 404, and every other path returns a page with no icon link. This shows which
 * icon URL a save stores. Helpers send taps, long presses and dialog input, then idle the main
 * looper so posted work runs before the assertions. Saves finish after a lookup off the UI thread,
 * so those tests wait with waitForClose instead of a single idle.
 */
package com.velnefen.websites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settergetter.Category;
import settergetter.Websites;

/**
 * The bookmark screen with two categories, All (1) and Work (2), and a bookmark in each. Bookmark
 * URLs point at a small HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMarkActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	HttpServer server;
	String base;
	Helper helper;
	ActivityController<BookMarkActivity> controller;
	BookMarkActivity activity;
	/**
	 * Stays closed so that /slow-icon-page blocks until a test counts it down; this keeps the add
	 * dialog in its waiting state long enough to be checked. The server gives up after 10 s.
	 */
	CountDownLatch slowPage = new CountDownLatch(1);

	@Before
	public void setUp() throws IOException {
		// Port 0 asks the system for any free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/slow-icon-page")) {
				try {
					slowPage.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			// The icon link comes after an img src and an a href, so only a lookup that follows
			// rel=icon yields base + "/icon.png".
			byte[] page = (path.endsWith("icon-page")
					? "<html><img src=\"banner.png\"> <a href=\"/about.html\">About</a>\n<link rel=\"icon\" href=\"" + base + "/icon.png\" /></html>"
					: "<html><a href=\"/about.html\">No icon here</a></html>").getBytes();
			// /missing sends the no-icon page with status 404, while every other path gets 200.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, page.length);
			OutputStream out = exchange.getResponseBody();
			out.write(page);
			out.close();
		});
		server.start();
		// base is set before any request arrives, and the handler reads it to build the icon link.
		base = "http://127.0.0.1:" + server.getAddress().getPort();

		// Robolectric gives each test a fresh application and so an empty database: onCreate adds
		// All as 1, and Work then becomes 2.
		helper = new Helper(app);
		helper.insertBookmarkCategory("Work");
		// Alpha goes under All (1) and Beta under Work (2), so the All view shows both and Work
		// shows only Beta.
		helper.insertBookmark(bookmark("Alpha", base + "/alpha"), 1);
		helper.insertBookmark(bookmark("Beta", base + "/beta"), 2);
		// The activity is built after seeding, so its first load reads these rows.
		reopen();
	}

	void reopen() {
		// A new activity is set up each time, so rows written through helper after the previous
		// screen was built are loaded.
		controller = Robolectric.buildActivity(BookMarkActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	static Websites bookmark(String name, String url) {
		Websites web = new Websites();
		web.setName(name);
		web.setUrl(url);
		return web;
	}

	static void idle() {
		// Advances the paused main looper by one second, running the posted and delayed work due
		// in that time, such as the long-press timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Reads the name label of each grid child in order, after idling so the last adapter change is
	 * drawn. The expected lists, such as ALPHA, BETA, Add, show upper-case labels with the add
	 * tile last.
	 */
	List<String> grid() {
		idle();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.gridView.getChildCount(); i++) {
			names.add(((TextView) activity.gridView.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	List<String> categories() {
		List<String> names = new ArrayList<String>();
		// Walks the adapter's items rather than child views, so rows not laid out still count;
		// each entry is the item's toString.
		for (int i = 0; i < activity.listView_category.getCount(); i++) {
			names.add(activity.listView_category.getItemAtPosition(i).toString());
		}
		return names;
	}

	/**
	 * Holds a finger on the item past the long-press timeout, then lifts it.
	 */
	static void longPress(AdapterView<?> view, int position) {
		View item = view.getChildAt(position);
		// The touch lands at the item's centre, in the list's own coordinates as getLeft and
		// getTop give them for a direct child.
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
		// The up event reuses down as its down time, so the list sees one gesture rather than two
		// separate touches.
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void click(AdapterView<?> view, int position) {
		// performItemClick calls the item-click listener directly and passes the position as the
		// row id too.
		view.performItemClick(view.getChildAt(position), position, position);
		idle();
	}

	Dialog openAddDialog() {
		List<String> names = grid();
		// The add tile is the grid's last child, and the click is sent to its icon view.
		activity.gridView.getChildAt(names.size() - 1).findViewById(R.id.icon).performClick();
		idle();
		// The dialog comes from Robolectric's record of the most recently shown dialog, not from
		// the activity.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Waits for a save, which follows the icon lookup, to close the dialog.
	 */
	static void waitForClose(Dialog dialog) throws InterruptedException {
		// Tries up to 1000 times at 10 ms each, about 10 s. Sleeping lets the background lookup
		// run, and idling lets its posted result close the dialog. If the dialog is still open
		// after that, the method returns and the next assertion fails.
		for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void fill(Dialog dialog, String name, String url) {
		((EditText) dialog.findViewById(R.id.webName)).setText(name);
		((EditText) dialog.findViewById(R.id.weburl)).setText(url);
	}

	void openMenu() {
		activity.findViewById(R.id.imageView1).performClick();
		idle();
	}

	int networkIcon() {
		// Identifies the network indicator by the resource its drawable was created from, for
		// example R.drawable.wifi_enable when connected.
		return shadowOf(((ImageView) activity.findViewById(R.id.imageView_internet)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gridShowsTheBookmarksAndTheAddTileAndTheNetworkIcon() {
		// Robolectric starts with a connected network, hence the enabled icon before setNetwork is
		// called.
		assertEquals(Arrays.asList("ALPHA", "BETA", "Add"), grid());
		ImageView icon = (ImageView) activity.gridView.getChildAt(0).findViewById(R.id.icon);
		assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.wifi_enable, networkIcon());

		// The indicator is checked again on resume, so pausing and resuming is enough to see the
		// new state.
		controller.pause();
		StreamActivityTest.setNetwork(false);
		controller.resume();
		assertEquals(R.drawable.wifi_disable, networkIcon());

		controller.pause();
		// With the mobile info removed entirely rather than disconnected, the icon must still show
		// disabled.
		StreamActivityTest.dropMobile();
		controller.resume();
		assertEquals(R.drawable.wifi_disable, networkIcon());
	}

	@Test
	public void addStoresTheBookmarkWithItsIconUnderTheChosenCategory() throws InterruptedException {
		Dialog dialog = openAddDialog();
		fill(dialog, "Gamma", base + "/slow-icon-page");
		((Spinner) dialog.findViewById(R.id.spinner_category)).setSelection(1);
		idle();
		dialog.findViewById(R.id.save).performClick();
		// The icon lookup waits on the page off the UI thread, and Save can't be tapped twice.
		assertTrue(dialog.isShowing());
		assertFalse(dialog.findViewById(R.id.save).isEnabled());
		// Releasing the server lets the lookup finish; waitForClose then waits for the save to
		// close the dialog.
		slowPage.countDown();
		waitForClose(dialog);

		assertFalse(dialog.isShowing());
		// Index 1, because Beta (id 2) is the older bookmark in Work and results are ordered by
		// id.
		Websites gamma = helper.getBookmark("Work", 2).get(1);
		assertEquals("Gamma", gamma.getName());
		assertEquals(base + "/icon.png", gamma.getDrawable());
		assertEquals(Arrays.asList("ALPHA", "BETA", "GAMMA", "Add"), grid());

		dialog = openAddDialog();
		fill(dialog, "", base + "/icon-page");
		dialog.findViewById(R.id.save).performClick();
		// An empty name is rejected before any lookup: the toast appears, the dialog stays open,
		// and the row count stays at 3.
		assertEquals("Please fill the webname", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(3, helper.getBookmark("All", 0).size());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void addWithoutAFoundIconStillStoresTheBookmark() throws InterruptedException {
		// These are three cases the lookup must survive: an HTTP 404, a page with no icon link,
		// and a string that is not a URL. Each is used as both name and URL so the saved row can
		// be recognised.
		for (String url : new String[] { base + "/missing", base + "/plain", "not a url" }) {
			Dialog dialog = openAddDialog();
			fill(dialog, url, url);
			dialog.findViewById(R.id.save).performClick();
			waitForClose(dialog);
			List<Websites> all = helper.getBookmark("All", 0);
			assertEquals(url, all.get(all.size() - 1).getName());
			// The URL is the assertion message, naming the case that stored an icon.
			assertNull(url, all.get(all.size() - 1).getDrawable());
		}
	}

	@Test
	public void editFillsTheDialogAndUpdateStores() throws InterruptedException {
		// Category ids 1, 3 and 4 after Work (2) is deleted.
		helper.insertBookmarkCategory("Home");
		helper.insertBookmarkCategory("News");
		// Deleting Work and its bookmarks leaves only Alpha, so Gamma, filed under Home (3),
		// becomes grid position 1.
		helper.DeleteBookmarkCategory(2);
		helper.DeleteBookmarkForCategory(2);
		helper.insertBookmark(bookmark("Gamma", base + "/gamma"), 3);
		reopen();
		// A long press on a bookmark opens a dialog offering edit and delete.
		longPress(activity.gridView, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Gamma", ((EditText) dialog.findViewById(R.id.webName)).getText().toString());
		// Home is preselected from Gamma's wc_id 3, although it sits at spinner position 1,
		// because ids and positions differ once Work is gone.
		assertEquals("Home", ((Spinner) dialog.findViewById(R.id.spinner_category)).getSelectedItem().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.save).getVisibility());

		((EditText) dialog.findViewById(R.id.webName)).setText("Gamma2");
		// The URL is set through the activity's weburl field, the same field the edit dialog
		// reads.
		activity.weburl.setText(base + "/icon-page");
		dialog.findViewById(R.id.update).performClick();
		waitForClose(dialog);
		Websites gamma = helper.getBookmark("Home", 3).get(0);
		assertEquals("Gamma2", gamma.getName());
		// Update runs the icon lookup again on the new URL and stores the result.
		assertEquals(base + "/icon.png", gamma.getDrawable());
		assertEquals(Arrays.asList("ALPHA", "GAMMA2", "Add"), grid());
	}

	@Test
	public void deleteRemovesTheBookmark() {
		longPress(activity.gridView, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		// Delete acts immediately without starting another activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(Arrays.asList("BETA", "Add"), grid());
		assertEquals(1, helper.getBookmark("All", 0).size());
	}

	@Test
	public void tapOpensTheWebScreenOnlyWhenConnected() {
		// Position 0 is Alpha, and the intent carries its URL under the URL extra.
		click(activity.gridView, 0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(StreamActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(base + "/alpha", intent.getStringExtra("URL"));

		// With no network, the same kind of tap starts nothing and shows a toast instead.
		StreamActivityTest.setNetwork(false);
		click(activity.gridView, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("No Internet found ,Please Connect the internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateUsOpensTheStoreOrElseItsWebPage() {
		String web = "http://play.google.com/store/apps/details?id=com.velnefen.websites";
		// With checkActivities on, startActivity fails for an intent that no registered handler
		// resolves, so the screen must fall back.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), handler());
		activity.findViewById(R.id.button_rateUs).performClick();
		// Only the web URL resolves at this point, so the market intent fails and the web page
		// opens.
		assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());

		String market = "market://details?id=com.velnefen.websites";
		// Once a store handler exists, the market URI is the one opened.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), handler());
		activity.findViewById(R.id.button_rateUs).performClick();
		assertEquals(market, shadowOf(app).getNextStartedActivity().getDataString());
	}

	static ResolveInfo handler() {
		// A ResolveInfo with an activity name, enough for the shadow package manager to resolve
		// the registered intent.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store.example";
		info.activityInfo.name = "store.example.Main";
		return info;
	}

	@Test
	public void menuButtonSlidesTheCategoryListOpenAndClosed() {
		View menu = activity.findViewById(R.id.ws_zaldevan_slidingmenu_menu_frame);
		// The menu frame starts hidden. One tap shows it fully slid in (translationX 0), and a
		// second tap hides it again.
		assertEquals(View.GONE, menu.getVisibility());
		openMenu();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(0f, menu.getTranslationX(), 0f);
		openMenu();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void tappingACategoryShowsAndFilesOnlyItsBookmarks() throws InterruptedException {
		openMenu();
		// Position 1 is Work: the header shows its name in upper case and the grid shows only
		// Beta.
		click(activity.listView_category, 1);
		assertEquals("WORK", activity.textView1.getText().toString());
		assertEquals(Arrays.asList("BETA", "Add"), grid());
		Dialog dialog = openAddDialog();
		// Inside a category the spinner is hidden, and the new bookmark is filed under the
		// category being shown.
		assertEquals(View.GONE, dialog.findViewById(R.id.spinner_category).getVisibility());
		fill(dialog, "Gamma", base + "/plain");
		dialog.findViewById(R.id.save).performClick();
		waitForClose(dialog);
		assertEquals(Arrays.asList("BETA", "GAMMA", "Add"), grid());

		// Choosing All again lists every bookmark, including Gamma, which was filed under Work.
		click(activity.listView_category, 0);
		assertEquals("ALL", activity.textView1.getText().toString());
		assertEquals(Arrays.asList("ALPHA", "BETA", "GAMMA", "Add"), grid());
	}

	@Test
	public void addCategorySavesToTheListAndTheSpinner() {
		activity.findViewById(R.id.category_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without inserting anything, as the three-name list below
		// confirms.
		dialog.findViewById(R.id.categorycancel).performClick();
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.category_add).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.categoryName)).setText("News");
		dialog.findViewById(R.id.categorysave).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("All", "Work", "News"), categories());

		Spinner spinner = (Spinner) openAddDialog().findViewById(R.id.spinner_category);
		// The new category is appended after All and Work, so it sits at spinner position 2.
		assertEquals("News", spinner.getItemAtPosition(2).toString());
	}

	PopupWindow longPressCategory(int position) {
		longPress(activity.listView_category, position);
		// Returns null when no popup has been shown, as happens for All.
		return shadowOf(app).getLatestPopupWindow();
	}

	static View popupItem(PopupWindow popup, String title) {
		// The content view is QuickAction's row group, with one child per ActionItem, searched by
		// title text.
		ViewGroup tracks = (ViewGroup) popup.getContentView();
		for (int i = 0; i < tracks.getChildCount(); i++) {
			if (((TextView) tracks.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
				return tracks.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void categoryPopupEditRenamesTheCategory() {
		openMenu();
		// Long-pressing All shows no popup, so All cannot be renamed or deleted from the list.
		assertNull(longPressCategory(0));

		PopupWindow popup = longPressCategory(1);
		assertTrue(popup.isShowing());
		popupItem(popup, "Edit").performClick();
		// Tapping an item closes the popup before its action runs.
		assertFalse(popup.isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.categoryName);
		assertEquals("Work", name.getText().toString());
		name.setText("Jobs");
		dialog.findViewById(R.id.categoryUpdate).performClick();
		assertEquals(Arrays.asList("All", "Jobs"), categories());
		// After the rename the header shows Jobs as typed, whereas tapping a category shows its
		// name in upper case.
		assertEquals("Jobs", activity.textView1.getText().toString());
	}

	@Test
	public void categoryPopupDeleteRemovesTheCategoryAndItsBookmarks() throws InterruptedException {
		openMenu();
		// Work is selected first, so deleting it must also move the view back to All.
		click(activity.listView_category, 1);
		popupItem(longPressCategory(1), "Delete").performClick();
		assertEquals(Arrays.asList("All"), categories());
		assertEquals("All", activity.textView1.getText().toString());
		assertEquals(Arrays.asList("ALPHA", "Add"), grid());
		// Beta was deleted along with Work, leaving Alpha as the only bookmark.
		assertEquals(1, helper.getBookmark("All", 0).size());

		// Back in the All view, a new bookmark is filed under a category that still exists.
		Dialog dialog = openAddDialog();
		fill(dialog, "Gamma", base + "/plain");
		dialog.findViewById(R.id.save).performClick();
		waitForClose(dialog);
		// wc_id 1 shows the new bookmark went to All rather than to the deleted Work (2).
		assertEquals(1, helper.getBookmark("All", 0).get(1).getWc_id());
	}

	@Test
	public void helperFilesBookmarksUnderTheirCategory() {
		List<Category> categories = helper.getCategory();
		assertEquals(1, categories.get(0).getCategoryID());
		assertEquals("All", categories.get(0).getCategoryName());
		// Two bookmarks come back even though id 2 is Work, because "aLL" matches All.
		assertEquals(2, helper.getBookmark("aLL", 2).size());
		List<Websites> work = helper.getBookmark("WORK", 2);
		assertEquals(1, work.size());
		assertEquals("Beta", work.get(0).getName());

		// Deleting the category row leaves Beta in the table, still counted by All, until its
		// bookmarks are deleted by wc_id.
		helper.DeleteBookmarkCategory(2);
		assertEquals(1, helper.getCategory().size());
		assertEquals(2, helper.getBookmark("All", 0).size());
		helper.DeleteBookmarkForCategory(2);
		assertEquals("Alpha", helper.getBookmark("All", 0).get(0).getName());
		assertEquals(1, helper.getBookmark("All", 0).size());
	}
}
