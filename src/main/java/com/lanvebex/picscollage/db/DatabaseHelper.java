/*
 * Creates and queries the app's SQLite tables for collage templates and fonts, behind one shared
 * helper per application context. Templates are found by resolution and name, written as upserts
 * in one transaction and read back sorted by sort_order. Fonts are keyed by their own id in _id
 * and written by replace. Reads turn each cursor row into a fresh bean and close the cursor in a
 * finally block. Every method that touches the database is synchronized or delegates to one that
 * is, so callers on different threads take turns.
 */
package com.lanvebex.picscollage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvebex.picscollage.bean.FontBean;
import com.lanvebex.picscollage.bean.Template;
import com.lanvebex.picscollage.bean.BaseTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database. The template table holds the bundled templates per canvas resolution (1080
 * or 1660), written by the first-run import threads.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "picscollage.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_TEMPLATE = "template";
	private static final String TABLE_FONT = "font";

	private static DatabaseHelper instance;

	private final Context context;

	/** One helper per application. */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// Rebuilt only when the kept context is a different object from this caller's application
		// context; otherwise every caller shares one helper.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id here is generated; lookups go by resolution and name instead, which carry no unique
		// constraint, so one row per name rests on instertOrUpdateTemplate.
		db.execSQL("CREATE TABLE " + TABLE_TEMPLATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "resolution INTEGER, name TEXT, blocks INTEGER, img_id INTEGER, point_id INTEGER, "
				+ "sort_order INTEGER, type INTEGER)");
		// _id is not generated here: it is the font's own id, which updateFont's replace relies
		// on.
		db.execSQL("CREATE TABLE " + TABLE_FONT + " (_id INTEGER PRIMARY KEY, name TEXT, display_name TEXT, "
				+ "file_path TEXT, url TEXT, size INTEGER, is_watermark INTEGER, is_text INTEGER, "
				+ "is_download INTEGER, download_time INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Writes each template under the resolution: the row with the same name is updated, else a row
	 * is added.
	 */
	public synchronized void instertOrUpdateTemplate(int resolution, List<BaseTemplate> templates) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction for the whole list: an exception ends it without
		// setTransactionSuccessful, so none of the rows is kept.
		db.beginTransaction();
		try {
			for (BaseTemplate template : templates) {
				ContentValues values = new ContentValues();
				values.put("resolution", resolution);
				values.put("name", template.getTemplate_name());
				values.put("blocks", template.getBlocks());
				values.put("img_id", template.getTemplate_img_id());
				values.put("point_id", template.getTemplate_point_id());
				values.put("sort_order", template.getOrder());
				values.put("type", template.getTemplate_type());
				String[] args = { String.valueOf(resolution), template.getTemplate_name() };
				// update returns the number of rows it changed, and 0 means no row has this
				// resolution and name yet. Importing the same list twice therefore leaves one row
				// per name, holding the second import's values.
				if (db.update(TABLE_TEMPLATE, values, "resolution = ? AND name = ?", args) == 0) {
					db.insert(TABLE_TEMPLATE, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The templates of the resolution with that many blocks, in list order. */
	public synchronized List<BaseTemplate> getTemplateByBlocks(int resolution, int blocks) {
		List<BaseTemplate> templates = new ArrayList<BaseTemplate>();
		Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATE, null, "resolution = ? AND blocks = ?",
				new String[] { String.valueOf(resolution), String.valueOf(blocks) }, null, null, "sort_order");
		try {
			while (cursor.moveToNext()) {
				templates.add(readTemplate(cursor, new BaseTemplate()));
			}
		} finally {
			cursor.close();
		}
		return templates;
	}

	/** The template of the resolution with that name, or null. */
	public synchronized Template getTemplateByName(int resolution, String name) {
		Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATE, null, "resolution = ? AND name = ?",
				new String[] { String.valueOf(resolution), name }, null, null, null);
		try {
			// Only the first matching row is read; no match gives null.
			return cursor.moveToFirst() ? readTemplate(cursor, new Template()) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Generic so the same column mapping fills a BaseTemplate for lists and a Template for a
	 * lookup by name; _id and resolution are not copied.
	 */
	private static <T extends BaseTemplate> T readTemplate(Cursor cursor, T template) {
		template.setTemplate_name(cursor.getString(cursor.getColumnIndex("name")));
		template.setBlocks(cursor.getInt(cursor.getColumnIndex("blocks")));
		template.setTemplate_img_id(cursor.getInt(cursor.getColumnIndex("img_id")));
		template.setTemplate_point_id(cursor.getInt(cursor.getColumnIndex("point_id")));
		template.setOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
		template.setTemplate_type(cursor.getInt(cursor.getColumnIndex("type")));
		return template;
	}

	/** Writes the font under its id: the row is updated, else added. */
	public synchronized void updateFont(FontBean font) {
		ContentValues values = new ContentValues();
		values.put("_id", font.getId());
		values.put("name", font.getName());
		values.put("display_name", font.getDisplayName());
		values.put("file_path", font.getFilePath());
		values.put("url", font.getUrl());
		values.put("size", font.getSize());
		values.put("is_watermark", font.isWatermarkFont() ? 1 : 0);
		values.put("is_text", font.isTextFont() ? 1 : 0);
		values.put("is_download", font.isDownload() ? 1 : 0);
		values.put("download_time", font.getDownloadTime());
		values.put("status", font.getStatus());
		// With CONFLICT_REPLACE an existing row with this _id is deleted and the new values
		// inserted, so every column is rewritten, not just the changed ones.
		getWritableDatabase().insertWithOnConflict(TABLE_FONT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The shown text (or watermark) fonts, in the order they were installed or downloaded. */
	public ArrayList<FontBean> getFontList(int offset, boolean textFont) {
		return getFontList(offset, textFont, false);
	}

	/** As above; with includeHidden, removed fonts (status 1) too. */
	public synchronized ArrayList<FontBean> getFontList(int offset, boolean textFont, boolean includeHidden) {
		// For text fonts without hidden ones this reads "is_text = 1 AND status = 0"; with
		// includeHidden the status filter is dropped.
		String where = (textFont ? "is_text" : "is_watermark") + " = 1" + (includeHidden ? "" : " AND status = 0");
		Cursor cursor = getReadableDatabase().query(TABLE_FONT, null, where, null, null, null,
				"download_time", offset + ",-1");
		return readFonts(cursor);
	}

	/** The font with that file name, or null (also for no name). */
	public synchronized FontBean getFontByName(String name) {
		// Checked first because a null selection argument cannot be bound to the query.
		if (name == null) {
			return null;
		}
		ArrayList<FontBean> fonts = readFonts(getReadableDatabase().query(TABLE_FONT, null, "name = ?",
				new String[] { name }, null, null, null));
		// name has no unique constraint, so with several rows the first one the cursor returns
		// wins.
		return fonts.isEmpty() ? null : fonts.get(0);
	}

	/** The font with that id, or null. */
	public synchronized FontBean getFontById(int id) {
		ArrayList<FontBean> fonts = readFonts(getReadableDatabase().query(TABLE_FONT, null, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null));
		return fonts.isEmpty() ? null : fonts.get(0);
	}

	/**
	 * Closes the cursor even if a read throws; the 0/1 flag columns become booleans by comparing
	 * with 1.
	 */
	private static ArrayList<FontBean> readFonts(Cursor cursor) {
		ArrayList<FontBean> fonts = new ArrayList<FontBean>();
		try {
			while (cursor.moveToNext()) {
				FontBean font = new FontBean();
				font.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				font.setName(cursor.getString(cursor.getColumnIndex("name")));
				font.setDisplayName(cursor.getString(cursor.getColumnIndex("display_name")));
				font.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
				font.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				font.setSize(cursor.getInt(cursor.getColumnIndex("size")));
				font.setWatermarkFont(cursor.getInt(cursor.getColumnIndex("is_watermark")) == 1);
				font.setTextFont(cursor.getInt(cursor.getColumnIndex("is_text")) == 1);
				font.setDownload(cursor.getInt(cursor.getColumnIndex("is_download")) == 1);
				font.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
				font.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				fonts.add(font);
			}
		} finally {
			cursor.close();
		}
		return fonts;
	}
}
