/*
 * Shows saved website bookmarks as a grid beside a sliding list of categories, and lets the user
 * add, edit and delete both. Every change goes through helper to the database and is followed by a
 * rebuild, fillBookmarkAdapter for the grid or initListControls for the list. Click handlers,
 * dialogs and both adapters share activity fields (list, listCategory, catName, selectedCatId,
 * bookmarkId, CategoryID): a tap or long-press sets them, and a later dialog button reads them.
 * Saving a bookmark first fetches the page on a worker thread to find a .png icon link, then
 * writes on the UI thread.
 */
package com.velnefen.websites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import settergetter.Category;
import settergetter.Websites;

import ws.zaldevan.slidingmenu.SlidingMenuActivity;

public class BookMarkActivity extends SlidingMenuActivity implements
		OnClickListener {
	GridView gridView;
	List<Websites> list;
	BookmarkAdapter bookmarkAdapter;
	Dialog dialog, dialogSetting;
	EditText webname, weburl;
	Button save, cancel, update;
	ImageButton edit, delete;
	/**
	 * Id of the bookmark last long-pressed in the grid; the edit dialog, updateBookmark and
	 * deleteBookmark act on it, and 0 keeps the edit dialog's fields empty.
	 */
	int bookmarkId;
	Helper helper;
	ImageView imageView1;
	TextView textView1, error_message;

	/**
	 * Copied from the dialog on Save or Update so the worker thread and the later insert or update
	 * read fixed values. Where a type is expected, as in getImageURLParticular, URL still names
	 * java.net.URL.
	 */
	String NAME, URL;
	List<Category> listCategory;

	Spinner spinner_category;
	int spinnerSelectCategory;
	DisplayImageOptions options;

	CategoryAdapter categoryAdapter;
	ListView listView_category;
	LayoutAnimationController layoutController;
	/**
	 * Holds the last result of checkNetworkStatus.
	 */
	boolean internetflag;
	String iconurl;

	Dialog categoryDialog;
	ImageButton category_add;
	EditText categoryName;
	Button categorySave, categoryCancel, categoryUpdate;
	String categoryNameVal;
	/**
	 * Category last long-pressed in the side list; category edit, update and delete all use it.
	 */
	private int CategoryID;

	QuickAction mQuickAction;

	/**
	 * Action ids matched against actionId in the quick action listener.
	 */
	private static final int ID_EDIT = 1;
	private static final int ID_DELETE = 2;
	private ImageView mMoreIv = null;

	/**
	 * Category filter passed to getBookmark and the target category for insert and update; 0 goes
	 * with catName "All".
	 */
	int selectedCatId = 0;
	/**
	 * Either "All" or the upper-cased name of the picked category; when it equals ALL ignoring
	 * case, the bookmark dialogs show the category spinner.
	 */
	String catName = "All";
	ImageView imageView_internet;

	Button rateUs;
	String appName = "com.velnefen.websites";
	TextView textView_rateus;
	ImageView imageView_rateus;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Layout ids and animation settings are set before super.onCreate runs, so they are in
		// place for the base class's onCreate.
		setLayoutIds(R.layout.bookmark_activity_list,
				R.layout.bookmark_activity_grid);
		setAnimationDuration(300);
		setAnimationType(2);
		super.onCreate(savedInstanceState);

		// Lifts the thread policy on the UI thread. The icon lookup's HTTP request runs on its own
		// thread (lookUpIconThen).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);
		}
		// Built here but added to mQuickAction only after data and views are ready.
		ActionItem editItem = new ActionItem(ID_EDIT, "Edit",
				getResources().getDrawable(R.drawable.ic_menu_edit));
		ActionItem deleteItem = new ActionItem(ID_DELETE, "Delete",
				getResources().getDrawable(R.drawable.ic_menu_delete));

		imageView_internet = (ImageView) findViewById(R.id.imageView_internet);

		rateUs = (Button) findViewById(R.id.button_rateUs);
		rateUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Tries the market: scheme first; if no activity handles it, the same package
					// id is opened as a Play web page.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appName)));
				}
			}
		});

		// Picks the connectivity icon once here; onResume repeats the check each time the activity
		// returns.
		if (checkNetworkStatus() == true) {

			imageView_internet.setImageResource(R.drawable.wifi_enable);

		} else {

			imageView_internet.setImageResource(R.drawable.wifi_disable);
		}

		// Order matters: initData creates helper, and both init methods and fillBookmarkAdapter
		// use it. initControls must run before fillBookmarkAdapter because that call sets an
		// adapter on gridView.
		initData();

		initListControls();

		initControls();
		fillBookmarkAdapter(catName);

		// Popup shown by a long-press on a category row.
		mQuickAction = new QuickAction(this);

		mQuickAction.addActionItem(editItem);
		mQuickAction.addActionItem(deleteItem);

		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Only two action items exist, so any id other than ID_EDIT is the delete
						// action.
						if (actionId == ID_EDIT) {
							openCategoryEditDialog();
						} else {
							// Removes the category row and then every bookmark filed under it,
							// then rebuilds the side list and goes back to the All view.
							helper.DeleteBookmarkCategory(CategoryID);
							helper.DeleteBookmarkForCategory(CategoryID);
							initListControls();
							catName = "All";
							selectedCatId = 0;
							textView1.setText(catName);

							fillBookmarkAdapter("All");
						}
					}
				});

		mQuickAction
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
	}

	/**
	 * Rebuilds the category list from the database after each category insert, update or delete.
	 * When getCategory returns null or an empty list, no new adapter is set and the list view
	 * keeps the one it had.
	 */
	private void initListControls() {
		listView_category = (ListView) findViewById(R.id.listView_category);

		layoutController = Animator();

		listCategory = helper.getCategory();

		if (listCategory != null && listCategory.size() > 0) {
			categoryAdapter = new CategoryAdapter(getApplicationContext());
			listView_category.setAdapter(categoryAdapter);

			listView_category.setLayoutAnimation(layoutController);
		}

	}

	private void initControls() {
		category_add = (ImageButton) findViewById(R.id.category_add);
		// The activity is the listener, so onClick routes this button by its view id.
		category_add.setOnClickListener(this);

		list = new ArrayList<Websites>();

		gridView = (GridView) findViewById(R.id.gridView);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText("All");

		// The header icon opens and closes the sliding menu.
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toggleMenu();
			}

		});

	}

	private void initData() {
		try {
			// helper is assigned before createDataBase, so it is set even when createDataBase
			// throws IOException, which is ignored.
			helper = new Helper(getApplicationContext());

			helper.createDataBase();
		} catch (IOException e) {
		}

		try {
			// The launcher icon stands in while loading, for a null or empty URI and on failure.
			// Images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
					.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		} catch (Exception e) {

		}

	}

	/**
	 * Loads the bookmarks for catName and selectedCatId, then appends a "Plus" entry that getView
	 * draws as the Add cell. With 3 bookmarks the grid gets 4 cells, and position 3 is Add. A new
	 * adapter is made on each call, and it reads the shared list field.
	 */
	void fillBookmarkAdapter(String catName) {
		list = helper.getBookmark(catName, selectedCatId);

		LayoutAnimationController controller = Animator();

		Websites web = new Websites();

		web.setName("Plus");
		list.add(web);
		bookmarkAdapter = new BookmarkAdapter(this);
		gridView.setAdapter(bookmarkAdapter);
		gridView.setLayoutAnimation(controller);
		bookmarkAdapter.setNotifyOnChange(true);
		bookmarkAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns null on any response other than 200 (302 included), when no href value mentions .png,
	 * or on IOException. Connect and read each time out after 5000 ms.
	 */
	private String getImageURLParticular(String myNewURL) {
		// Stays null unless a 200 response yields a .png href.
		String urlName = null;

		try {

			// create the new connection
			URL url = new URL(myNewURL);
			// set up some things on the connection
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(5000);
			httpConnection.setReadTimeout(5000);

			// getResponseCode sends the request; redirects and other codes skip parsing.
			int responseCode = httpConnection.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

			} else if (responseCode == HttpURLConnection.HTTP_OK) {
				// Reads the body through url.openStream(), a separate request from httpConnection.
				// Lines are joined with no separator.
				BufferedReader in = new BufferedReader(new InputStreamReader(
						url.openStream()));
				String inputLine;
				StringBuilder sb = new StringBuilder();

				while (true) {
					inputLine = in.readLine();
					if (inputLine == null) {
						break;
					}
					sb.append(inputLine);
				}
				in.close();

				String string = sb.toString();

				// take the first href value that points to a .png file
				String[] result = string.split("href=");

				// Starts at 1 because result[0] is the text before the first href=. For
				// href="/a.png" rel=icon the piece starts with "/a.png" in quotes and cutting at
				// the first space gives the quoted path; lookUpIconThen strips the quotes. A
				// relative path is kept relative.
				for (int i = 1; i < result.length; i++) {
					if (result[i].contains(".png")) {
						urlName = result[i].split(" ")[0];
						break;
					}

				}

			}
			httpConnection.disconnect();

		} catch (IOException e) {
		}

		return urlName;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Builds a menu only for the grid, titled with the name of the pressed cell in list.
		if (v.getId() == R.id.gridView) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle("Title "
					+ list.get(info.position).getName());
			menu.add(0, 0, 0, "Item 1");
			menu.add(0, 1, 1, "Item 2");

		}

	}

	/**
	 * Add-bookmark dialog. In a single-category view the spinner is hidden and selectedCatId stays
	 * the current category, so the new bookmark is filed there.
	 */
	void openDialog() {
		dialog = new Dialog(this, R.style.TransparentTHEME);
		dialog.setTitle("Select Theme");
		dialog.setContentView(R.layout.theme_dialog);

		webname = (EditText) dialog.findViewById(R.id.webName);
		weburl = (EditText) dialog.findViewById(R.id.weburl);
		save = (Button) dialog.findViewById(R.id.save);
		cancel = (Button) dialog.findViewById(R.id.cancel);
		error_message = (TextView) dialog.findViewById(R.id.error_message);

		spinner_category = (Spinner) dialog.findViewById(R.id.spinner_category);

		if (catName.equalsIgnoreCase("ALL")) {
			spinner_category.setVisibility(View.VISIBLE);

			ArrayAdapter<Category> adp1 = new ArrayAdapter<Category>(
					getApplicationContext(), R.layout.item_spinner1,
					listCategory);
			spinner_category.setAdapter(adp1);
			spinner_category
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapter,
								View arg0, int pos, long arg3) {
							// Spinner positions map one to one onto listCategory, since that list
							// backs the spinner's adapter.
							selectedCatId = listCategory.get(pos)
									.getCategoryID();

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		} else {
			spinner_category.setVisibility(View.GONE);

		}

		save.setOnClickListener(this);
		cancel.setOnClickListener(this);

		dialog.show();
	}

	/**
	 * Reuses the add dialog's layout with Save hidden and Update shown, pre-filled from the
	 * bookmark in bookmarkId.
	 */
	void openDialogEdit() {
		dialog = new Dialog(this, R.style.TransparentTHEME);
		dialog.setTitle("Select Theme");
		dialog.setContentView(R.layout.theme_dialog);

		webname = (EditText) dialog.findViewById(R.id.webName);
		weburl = (EditText) dialog.findViewById(R.id.weburl);
		save = (Button) dialog.findViewById(R.id.save);
		cancel = (Button) dialog.findViewById(R.id.cancel);
		update = (Button) dialog.findViewById(R.id.update);
		error_message = (TextView) dialog.findViewById(R.id.error_message);

		spinner_category = (Spinner) dialog.findViewById(R.id.spinner_category);

		save.setVisibility(View.GONE);

		update.setVisibility(View.VISIBLE);

		int setSelectItem = 0;

		if (bookmarkId != 0) {
			Websites web = helper.getBookmarkEdit(bookmarkId);

			webname.setText(web.getName());
			weburl.setText(web.getUrl());
			weburl.setId(web.getId());

			// Keeps the bookmark's category id so the loop below can select its spinner row.
			setSelectItem = web.getWc_id();
		}

		if (catName.equalsIgnoreCase("ALL")) {
			spinner_category.setVisibility(View.VISIBLE);

			ArrayAdapter<Category> adp1 = new ArrayAdapter<Category>(
					getApplicationContext(), R.layout.item_spinner1,
					listCategory);
			spinner_category.setAdapter(adp1);
			// Selects the position of the bookmark's category in listCategory.
			for (int i = 0; i < listCategory.size(); i++) {
				if (listCategory.get(i).getCategoryID() == setSelectItem) {
					spinner_category.setSelection(i);
				}
			}
			spinner_category
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapter,
								View arg0, int pos, long arg3) {
							selectedCatId = listCategory.get(pos)
									.getCategoryID();

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		} else {
			spinner_category.setVisibility(View.GONE);

		}

		save.setOnClickListener(this);
		cancel.setOnClickListener(this);

		update.setOnClickListener(this);

		dialog.show();
	}

	/**
	 * Small dialog opened by a long-press on a bookmark; its Edit and Delete buttons go through
	 * onClick.
	 */
	void openSettings() {
		dialogSetting = new Dialog(this, R.style.TransparentTHEME);
		dialogSetting.setTitle("Select Theme");
		dialogSetting.setContentView(R.layout.setting_dialog);

		edit = (ImageButton) dialogSetting.findViewById(R.id.edit);
		delete = (ImageButton) dialogSetting.findViewById(R.id.delete);

		edit.setOnClickListener(this);
		delete.setOnClickListener(this);

		dialogSetting.show();

	}

	/**
	 * Raw ArrayAdapter over the activity's list field, so fillBookmarkAdapter must assign list
	 * before constructing it.
	 */
	class BookmarkAdapter extends ArrayAdapter {
		Context context;
		ImageLoader imageLoader;

		public BookmarkAdapter(Context c) {
			super(c, R.layout.item_bookmark, list);
			context = c;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}

		/**
		 * Each position is its own view type, so any convertView handed back to getView was built
		 * for that same position. With 5 cells there are 5 types.
		 */
		@Override
		public int getViewTypeCount() {
			return list.size();
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_bookmark, null);

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			// Set again on each getView call; each call replaces the listener, and each reads list
			// at click time. A long-press records bookmarkId and opens the settings dialog unless
			// the cell is Plus.
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View v,
						int pos, long arg3) {
					bookmarkId = list.get(pos).getId();

					if (list.get(pos).getName().equalsIgnoreCase("Plus")) {

					} else {
						openSettings();
					}

					return true;
				}
			});

			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos,
						long arg3) {

					// A tap on the Plus cell does nothing here; its icon has its own click
					// listener. Other cells open StreamActivity with the page under the "URL"
					// extra, but only while a network is connected.
					if (!list.get(pos).getName().equalsIgnoreCase("Plus")) {

						if (checkNetworkStatus()) {
							Intent intent = new Intent(
									getApplicationContext(),
									StreamActivity.class);
							Bundle b = new Bundle();
							b.putString("URL", list.get(pos).getUrl());
							intent.putExtras(b);
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"No Internet found ,Please Connect the internet",
									20).show();
						}

					}
				}
			});

			// The Add cell gets a fixed icon and label instead of a loaded image.
			if (list.get(position).getName().equalsIgnoreCase("Plus")) {

				try {
					holder.icon
							.setBackgroundResource(R.drawable.group_add_contact);
					holder.name.setText("Add");
					holder.icon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							openDialog();
						}
					});
				} catch (Exception e) {
				}
			} else {
				try {
					// getDrawable holds the icon URL stored on save; with a null or failing URL
					// the options show the launcher icon.
					imageLoader.displayImage(list.get(position).getDrawable(),
							holder.icon, options);
					holder.name.setText(list.get(position).getName()
							.toUpperCase());
				} catch (Exception e) {
				}
			}

			return convertView;
		}
	}

	/**
	 * Shared by both adapters: the bookmark grid fills name and icon, the category list fills
	 * categoryName.
	 */
	class Holder {
		TextView name;
		TextView categoryName;

		ImageView icon;
	}

	/**
	 * Handles clicks from the activity's own button and from every dialog's buttons, told apart by
	 * view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_add:
			openCategoryDialog();
			break;

		case R.id.categorysave:
			insertCategory(categoryName.getEditableText().toString());
			break;

		case R.id.categoryUpdate:
			// The header text takes the new name before the database update runs.
			categoryNameVal = categoryName.getEditableText().toString();
			textView1.setText("" + categoryNameVal);
			updateBookmarkCategory(CategoryID);
			categoryDialog.dismiss();
			break;

		case R.id.categorycancel:
			categoryDialog.dismiss();
			break;

		case R.id.edit:
			dialogSetting.dismiss();
			openDialogEdit();
			break;

		case R.id.delete:
			dialogSetting.dismiss();
			deleteBookmark();
			break;
		case R.id.save:

			try {
				// An empty name shows a toast and leaves the dialog open; an empty URL is
				// accepted.
				if (webname.getEditableText().toString()
						.equalsIgnoreCase("")) {

					Toast.makeText(getApplicationContext(),
							"Please fill the webname", 20).show();

				} else {
					URL = weburl.getEditableText().toString();
					NAME = webname.getEditableText().toString();
					// Disabled so a second tap can't start another lookup while one runs;
					// insertBookmark dismisses the dialog when done.
					save.setEnabled(false);
					lookUpIconThen(new Runnable() {
						@Override
						public void run() {
							insertBookmark();
						}
					});
				}

			} catch (Exception e) {
				// An exception in the UI-thread part saves at once with whatever iconurl holds.
				insertBookmark();
			}

			break;

		case R.id.update:

			try {
				if (webname.getEditableText().toString()
						.equalsIgnoreCase("")) {

					Toast.makeText(getApplicationContext(),
							"Please fill the webname", 20).show();

				} else {
					URL = weburl.getEditableText().toString();
					NAME = webname.getEditableText().toString();
					// Same flow as Save, ending in updateBookmark for bookmarkId.
					update.setEnabled(false);
					lookUpIconThen(new Runnable() {
						@Override
						public void run() {
							updateBookmark(bookmarkId);
						}
					});
				}

			} catch (Exception e) {
				updateBookmark(bookmarkId);
			}

			break;
		case R.id.cancel:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Looks up the icon of URL into iconurl on its own thread, since it is network I/O, then runs
	 * next on the UI thread. Saving still happens when the lookup or the quote stripping throws.
	 * iconurl then holds its last assigned value, which is null when no icon was found.
	 */
	private void lookUpIconThen(final Runnable next) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					iconurl = getImageURLParticular(URL);
					iconurl = iconurl.replace("\"", "");
				} catch (Exception e) {
				}
				runOnUiThread(next);
			}
		}).start();
	}

	/**
	 * Add-category dialog; its Update button is not looked up here and stays as the layout sets
	 * it.
	 */
	private void openCategoryDialog() {
		categoryDialog = new Dialog(this, R.style.TransparentTHEME);
		categoryDialog.setTitle("Enter Category");
		categoryDialog.setContentView(R.layout.category_dialog);

		categoryName = (EditText) categoryDialog
				.findViewById(R.id.categoryName);
		categorySave = (Button) categoryDialog.findViewById(R.id.categorysave);
		categoryCancel = (Button) categoryDialog
				.findViewById(R.id.categorycancel);

		categorySave.setOnClickListener(this);
		categoryCancel.setOnClickListener(this);

		categoryDialog.show();
	}

	/**
	 * Stores the name as typed, empty text included, then refreshes the side list.
	 */
	private void insertCategory(String name) {
		helper.insertBookmarkCategory(name);
		initListControls();
		categoryDialog.dismiss();
	}

	/**
	 * Same layout as the add dialog with Save hidden and Update shown, pre-filled with the name
	 * loaded for CategoryID.
	 */
	private void openCategoryEditDialog() {
		categoryDialog = new Dialog(this, R.style.TransparentTHEME);
		categoryDialog.setTitle("Enter Category");
		categoryDialog.setContentView(R.layout.category_dialog);

		categoryName = (EditText) categoryDialog
				.findViewById(R.id.categoryName);
		categorySave = (Button) categoryDialog.findViewById(R.id.categorysave);
		categoryCancel = (Button) categoryDialog
				.findViewById(R.id.categorycancel);
		categoryUpdate = (Button) categoryDialog
				.findViewById(R.id.categoryUpdate);

		categorySave.setVisibility(View.GONE);

		categoryUpdate.setVisibility(View.VISIBLE);

		if (CategoryID != 0) {
			Websites web = helper.getBookmarkCategoryEdit(CategoryID);

			categoryName.setText(web.getName());

		}

		categorySave.setOnClickListener(this);
		categoryCancel.setOnClickListener(this);
		categoryUpdate.setOnClickListener(this);

		categoryDialog.show();
	}

	/**
	 * Runs on the UI thread after the icon lookup, filing the bookmark under selectedCatId, then
	 * reloads the grid for the current view and closes the dialog.
	 */
	private void insertBookmark() {
		Websites web = new Websites();
		web.setName(NAME);
		web.setUrl(URL);
		web.setDrawable(iconurl);
		helper.insertBookmark(web, selectedCatId);
		fillBookmarkAdapter(catName);
		dialog.dismiss();
	}

	/**
	 * Removes the bookmark in bookmarkId and reloads the grid for the current category.
	 */
	private void deleteBookmark() {
		helper.DeleteBookmark(bookmarkId);
		fillBookmarkAdapter(catName);
		dialogSetting.dismiss();
	}

	/**
	 * The category comes from selectedCatId; in a single-category view the spinner is hidden, so
	 * that is the category being shown.
	 */
	private void updateBookmark(int id) {
		Websites web = new Websites();
		web.setName(NAME);
		web.setUrl(URL);
		web.setDrawable(iconurl);

		helper.updateBookmark(web, id, selectedCatId);
		fillBookmarkAdapter(catName);
		dialog.dismiss();
	}

	/**
	 * Only the name is set on the Websites passed to the helper; the list is then rebuilt from the
	 * database.
	 */
	private void updateBookmarkCategory(int id) {
		Websites web = new Websites();
		web.setName(categoryNameVal);

		helper.updateBookmarkCategory(web, id);

		initListControls();
		categoryDialog.dismiss();
	}

	/**
	 * The alpha fade lasts 30 ms, and the slide from one own-height above into place lasts 300 ms.
	 * The 0.5 delay staggers children by half the set's 300 ms duration, about 150 ms apart. This
	 * also overwrites layoutController.
	 */
	public LayoutAnimationController Animator() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(30);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		layoutController = new LayoutAnimationController(set, 0.5f);

		return layoutController;
	}

	/**
	 * Raw ArrayAdapter over listCategory, which initListControls assigns before constructing it.
	 */
	class CategoryAdapter extends ArrayAdapter {
		Context context;

		public CategoryAdapter(Context c) {
			super(c, R.layout.item_categorylist, listCategory);
			context = c;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_categorylist, null);

				holder.categoryName = (TextView) convertView
						.findViewById(R.id.category_items);
				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.categoryName.setText(listCategory.get(position)
					.getCategoryName());

			// Set again on each getView call. A tap switches the grid to the category,
			// upper-casing its name for catName and the header.
			listView_category.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					catName = listCategory.get(position).getCategoryName()
							.toUpperCase();

					selectedCatId = listCategory.get(position).getCategoryID();

					textView1.setText("" + catName);

					fillBookmarkAdapter(catName);

				}
			});

			listView_category
					.setOnItemLongClickListener(new OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View v, int pos, long arg3) {
							// A row named All in any letter case shows no popup, so it can't be
							// edited or deleted.
							CategoryID = listCategory.get(pos).getCategoryID();

							if (listCategory.get(pos).getCategoryName()
									.equalsIgnoreCase("All")) {

							} else {
								mQuickAction.show(v);
							}

							return true;
						}
					});

			return convertView;
		}

	}

	/**
	 * Starts with no items, since only a context and a layout resource go to the superclass.
	 */
	class SpinnerCategoryAdapter extends ArrayAdapter<Category> {
		Context context;

		public SpinnerCategoryAdapter(Context c, int resource) {
			super(c, resource);
			context = c;
		}

	}

	/**
	 * Returns true when Wi-Fi is available and connected, else when mobile data is, else when the
	 * active network is. The result is also kept in internetflag.
	 */
	public boolean checkNetworkStatus() {

		ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = connMgr.getActiveNetworkInfo();
		// check wifi is on or not
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// check 3g is on or not
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isAvailable() && wifi.isConnected()) {

			internetflag = true;

		}
		// wifi is not available but check mobile data
		else if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {
			internetflag = true;

		} else if ((ni != null && ni.isAvailable() && ni.isConnected())) {
			internetflag = true;

		}

		else {

			internetflag = false;

		}

		return internetflag;

	}

	@Override
	protected void onResume() {
		// Refreshes the connectivity icon each time the activity comes to the front, before
		// super.onResume.
		if (checkNetworkStatus() == true) {

			imageView_internet.setImageResource(R.drawable.wifi_enable);

		} else {

			imageView_internet.setImageResource(R.drawable.wifi_disable);
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
