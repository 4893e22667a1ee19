/*
 * Creates the question table named by DataHelper.TB_NAME when the database is first made. Any
 * version change drops the table and builds it again, which discards the stored rows.
 */
package com.mirevel.mingshikuaida.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 建立 student.db 的 question 表，列的顺序为 _id, times, question_id
 */
public class SqliteHelper extends SQLiteOpenHelper {

	public SqliteHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id increases automatically, and times and question_id are both stored as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DataHelper.TB_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, times TEXT, question_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DataHelper.TB_NAME);
		onCreate(db);
	}
}
