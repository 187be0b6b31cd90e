/*
 * Keeps the categories of every store type in one SQLite table keyed by (id, type), behind one
 * instance per process. getCates reads one type back in insertion order, and save writes with
 * replace-on-conflict. A caller that wants a fresh list calls clear for the type and then save.
 * Every public method is synchronized on the single instance, so reads and writes from different
 * threads never interleave.
 */
package com.nordetix.sticker.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.sticker.bean.StickerCate;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's categories as last fetched, with the folder and time of each download (SQLite).
 */
public class StickerStore extends SQLiteOpenHelper implements StickerStoreEditor {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static StickerStore instance;

    public static synchronized StickerStore getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the instance does not hold on to the activity or
            // service that first asked for it.
            instance = new StickerStore(context.getApplicationContext());
        }
        return instance;
    }

    private StickerStore(Context context) {
        super(context, "sticker_store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With the composite key, the same id can exist once under each type. That key is also
        // what CONFLICT_REPLACE in save matches on.
        db.execSQL("CREATE TABLE cates (id INTEGER, type INTEGER, name TEXT, preview_url TEXT, download_url TEXT,"
                + " md5 TEXT, price TEXT, size INTEGER, shown INTEGER, looked INTEGER, dir_path TEXT,"
                + " download_time INTEGER, PRIMARY KEY (id, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The categories of the type in the order the server listed them. */
    public synchronized List<StickerCate> getCates(int type) {
        List<StickerCate> cates = new ArrayList<StickerCate>();
        // Ordering by rowid gives insertion order. A row overwritten through REPLACE is deleted
        // and inserted again, so it gets a new rowid and moves to the end of its type's list.
        Cursor c = getReadableDatabase().query("cates", null, "type = ?", new String[]{String.valueOf(type)},
                null, null, "rowid");
        try {
            while (c.moveToNext()) {
                StickerCate cate = new StickerCate();
                cate.setId(c.getInt(c.getColumnIndex("id")));
                cate.setType(c.getInt(c.getColumnIndex("type")));
                cate.setName(c.getString(c.getColumnIndex("name")));
                cate.setPreviewUrl(c.getString(c.getColumnIndex("preview_url")));
                cate.setDownloadUrl(c.getString(c.getColumnIndex("download_url")));
                cate.setMd5(c.getString(c.getColumnIndex("md5")));
                cate.setPrice(c.getString(c.getColumnIndex("price")));
                cate.setSize(c.getLong(c.getColumnIndex("size")));
                // Booleans are stored as 0 or 1 and read back as not equal to 0.
                cate.setShown(c.getInt(c.getColumnIndex("shown")) != 0);
                cate.setLooked(c.getInt(c.getColumnIndex("looked")) != 0);
                cate.setStickerDirPath(c.getString(c.getColumnIndex("dir_path")));
                cate.setDownloadTime(c.getLong(c.getColumnIndex("download_time")));
                cates.add(cate);
            }
        } finally {
            // The cursor is closed even when a column read throws.
            c.close();
        }
        return cates;
    }

    @Override
    public synchronized void clear(int type) {
        getWritableDatabase().delete("cates", "type = ?", new String[]{String.valueOf(type)});
    }

    @Override
    public synchronized void save(List<StickerCate> cates) {
        SQLiteDatabase db = getWritableDatabase();
        // All inserts commit together. If one throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch rolls back. With an empty list, an empty
        // transaction is committed.
        db.beginTransaction();
        try {
            for (StickerCate cate : cates) {
                ContentValues values = new ContentValues();
                values.put("id", cate.getId());
                values.put("type", cate.getType());
                values.put("name", cate.getName());
                values.put("preview_url", cate.getPreviewUrl());
                values.put("download_url", cate.getDownloadUrl());
                values.put("md5", cate.getMd5());
                values.put("price", cate.getPrice());
                values.put("size", cate.getSize());
                values.put("shown", cate.isShown() ? 1 : 0);
                values.put("looked", cate.isLooked() ? 1 : 0);
                values.put("dir_path", cate.getStickerDirPath());
                values.put("download_time", cate.getDownloadTime());
                // A row with the same id and type is replaced in full, download folder and time
                // included, with whatever this object carries.
                db.insertWithOnConflict("cates", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
