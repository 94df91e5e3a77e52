/*
 * Keeps bookmarks and their categories in two SQLite tables, each keyed by an integer id that
 * SQLite assigns on insert. SQLiteOpenHelper opens the database lazily and runs onCreate the first
 * time, which builds both tables. Every read is a query ordered by id that copies rows into
 * Category or Websites beans and closes its cursor before returning. Every write goes through
 * getWritableDatabase. Bookmarks point to categories only through the wc_id value, so deleting a
 * category and deleting its bookmarks are two separate calls.
 */
package com.velnefen.websites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import settergetter.Category;
import settergetter.Websites;

/**
 * The SQLite store of categories and bookmarks. A bookmark's wc_id is the id of its category; a
 * new database holds one category, "All", with id 1.
 */
public class Helper extends SQLiteOpenHelper {
	private static final String DB_NAME = "websites.db";

	public Helper(Context context) {
		// Schema version 1 with a null factory, which gives the default cursor.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE websites (id INTEGER PRIMARY KEY, name TEXT, url TEXT, drawable TEXT, wc_id INTEGER)");
		ContentValues values = new ContentValues();
		// Fixing All at id 1 lets callers name it by that id, and makes the next category inserted
		// get id 2.
		values.put("id", 1);
		values.put("name", "All");
		db.insert("category", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens the database, creating it on first use.
	 */
	public void createDataBase() throws IOException {
		// Opening the writable database is what triggers onCreate on first use; the returned
		// handle is not kept because the helper caches it.
		getWritableDatabase();
	}

	public List<Category> getCategory() {
		List<Category> list = new ArrayList<Category>();
		// Ordering by id returns categories in insertion order, so All, with id 1, comes first
		// while it exists.
		Cursor cursor = getReadableDatabase().query("category",
				new String[] { "id", "name" }, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			Category category = new Category();
			category.setCategoryID(cursor.getInt(0));
			category.setCategoryName(cursor.getString(1));
			list.add(category);
		}
		cursor.close();
		return list;
	}

	/**
	 * All, in any case, gives every bookmark; any other name those filed under catId. Oldest first.
	 */
	public List<Websites> getBookmark(String catName, int catId) {
		// The name, not the id, selects the unfiltered view: getBookmark("aLL", 2) returns every
		// bookmark, and catId is not used.
		if (catName.equalsIgnoreCase("All")) {
			return getWebsites(null, null);
		}
		return getWebsites("wc_id = ?", new String[] { String.valueOf(catId) });
	}

	public Websites getBookmarkEdit(int id) {
		// When no row has this id, get(0) on the empty list throws IndexOutOfBoundsException.
		return getWebsites("id = ?", new String[] { String.valueOf(id) }).get(0);
	}

	/**
	 * The category's name, in a Websites as the edit dialog reads it.
	 */
	public Websites getBookmarkCategoryEdit(int id) {
		Websites web = new Websites();
		Cursor cursor = getReadableDatabase().query("category",
				new String[] { "name" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		// When no category has this id, the returned Websites keeps id 0 and a null name.
		if (cursor.moveToFirst()) {
			web.setId(id);
			web.setName(cursor.getString(0));
		}
		cursor.close();
		return web;
	}

	/**
	 * Every bookmark read goes through here, and a null selection with null args returns all rows.
	 * Columns are read by position, so the projection order must match the indexes 0 to 4 used
	 * below.
	 */
	private List<Websites> getWebsites(String selection, String[] args) {
		List<Websites> list = new ArrayList<Websites>();
		Cursor cursor = getReadableDatabase().query("websites",
				new String[] { "id", "name", "url", "drawable", "wc_id" },
				selection, args, null, null, "id");
		while (cursor.moveToNext()) {
			Websites web = new Websites();
			web.setId(cursor.getInt(0));
			web.setName(cursor.getString(1));
			web.setUrl(cursor.getString(2));
			web.setDrawable(cursor.getString(3));
			web.setWc_id(cursor.getInt(4));
			list.add(web);
		}
		cursor.close();
		return list;
	}

	/**
	 * No id is given, so SQLite picks the next one; for example, the first category added after
	 * All gets id 2. Duplicate names are accepted.
	 */
	public void insertBookmarkCategory(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		getWritableDatabase().insert("category", null, values);
	}

	/**
	 * The category comes from catId; web's id and wc_id are not written, and the new row gets a
	 * fresh id.
	 */
	public void insertBookmark(Websites web, int catId) {
		getWritableDatabase().insert("websites", null, bookmarkValues(web, catId));
	}

	/**
	 * Rewrites name, url, drawable and wc_id of the row with this id; an id with no row changes
	 * nothing.
	 */
	public void updateBookmark(Websites web, int id, int catId) {
		getWritableDatabase().update("websites", bookmarkValues(web, catId),
				"id = ?", new String[] { String.valueOf(id) });
	}

	private ContentValues bookmarkValues(Websites web, int catId) {
		ContentValues values = new ContentValues();
		values.put("name", web.getName());
		values.put("url", web.getUrl());
		values.put("drawable", web.getDrawable());
		values.put("wc_id", catId);
		return values;
	}

	/**
	 * Only the name column changes, and the row is chosen by the id argument rather than by web's
	 * own id.
	 */
	public void updateBookmarkCategory(Websites web, int id) {
		ContentValues values = new ContentValues();
		values.put("name", web.getName());
		getWritableDatabase().update("category", values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	public void DeleteBookmark(int id) {
		delete("websites", "id = ?", id);
	}

	/**
	 * Deletes the category row alone; DeleteBookmarkForCategory deletes its bookmarks.
	 */
	public void DeleteBookmarkCategory(int id) {
		delete("category", "id = ?", id);
	}

	public void DeleteBookmarkForCategory(int catId) {
		delete("websites", "wc_id = ?", catId);
	}

	/**
	 * The value is passed as a bound argument to the caller's where clause; when nothing matches,
	 * nothing is deleted.
	 */
	private void delete(String table, String where, int value) {
		getWritableDatabase().delete(table, where,
				new String[] { String.valueOf(value) });
	}
}
