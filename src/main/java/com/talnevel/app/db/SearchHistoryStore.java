/*
 * Stores search strings in a single SQLite table and reads them back. add inserts a row without
 * checking for duplicates, and contains lets a caller check for a repeat first. query returns rows
 * whose text includes a keyword, newest first, ordered by the autoincrement id.
 */
package com.talnevel.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的本地存储（SQLite）
 */
public class SearchHistoryStore extends SQLiteOpenHelper {

	private static final String DB_NAME = "search_history.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "search_history";

	public SearchHistoryStore(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)");
	}

	/**
	 * Empty, so raising DB_VERSION runs nothing and leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条搜索内容
	 */
	public void add(String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * 是否已保存过该内容
	 */
	public boolean contains(String content) {
		// An exact match through a bound argument, so the comparison is case-sensitive. The cursor
		// is closed in finally even if moveToFirst throws.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "_id" },
				"content = ?", new String[] { content }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 包含keyword的历史，最近的在前
	 */
	public List<SearchHistoryItem> query(String keyword) {
		List<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "_id", "content" },
				"content LIKE ?", new String[] { "%" + keyword + "%" }, null, null, "_id DESC");
		try {
			while (cursor.moveToNext()) {
				SearchHistoryItem item = new SearchHistoryItem();
				item.setId(cursor.getInt(0));
				item.setContent(cursor.getString(1));
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}
