/*
 * Creates and opens the SQLite file kecheng.db at schema version 1, with one course table holding
 * grade and subject ids and names under an autoincrement key.
 */
package com.mirevel.mingshikuaida.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private final static int DATABASE_VERSION = 1;  

	private final static String DATABASE_NAME = "kecheng.db"; 
	
	public DBHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);  

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS course(_id INTEGER PRIMARY KEY AUTOINCREMENT, gradeid VARCHAR, gradename VARCHAR, subject VARCHAR,subjectid VARCHAR)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when the version stored in a file is below DATABASE_VERSION; it adds an other
		// column to course without first checking whether it exists.
		db.execSQL("ALTER TABLE course ADD COLUMN other STRING"); 

	}

}
