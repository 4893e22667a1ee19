package com.mirevel.mingshikuaida.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirevel.mingshikuaida.mode.course;

import java.util.ArrayList;
import java.util.List;

/**
 * This class includes addition, deletion, change and check
 */

public class DBManager {

	private DBHelper helper;

	private SQLiteDatabase db;

	public DBManager(Context context) {

		helper = new DBHelper(context);  

		// The database stays open from construction until closeDB is called.
		db = helper.getWritableDatabase();  
	}

	/**
	 * add courses in one transaction
	 * @param persons
	 */
	public void add(List<course> persons) {
		// If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls every
		// row back. An empty list commits nothing.
		db.beginTransaction();

		try {  
			for (course person : persons) {
				// Positional insert: null lets _id autoincrement. The values must follow the
				// column order gradeid, gradename, subject, subjectid.
				db.execSQL("INSERT INTO course VALUES(null, ?, ?, ?,?)", new Object[]{person.getGradeId(), person.getGradename(), person.getSubject(), person.getSubjectId() });   
			}  
			db.setTransactionSuccessful();
		} finally {  
			db.endTransaction();
		}  

	}

	/**
	 * does not change the database
	 * @param person
	 */
	public void updateAge(course person) {  

		ContentValues cv = new ContentValues();  

}  

/**
 * delete all courses
 */
	public void deleteOldPerson() {  

		// A null where clause removes every row.
		db.delete("course", null, null); 

	}  

	/**
	 * query all courses, return list
	 * @return ArrayList<course>
	 */
		public ArrayList<course> query() {  

			
			ArrayList<course> persons = new ArrayList<course>();
			Cursor c = queryTheCursor();  
			while (c.moveToNext()) {
				course person = new course();
				person.setGradeId(c.getString(c.getColumnIndex("gradeid")));
				person.setGradename(c.getString(c.getColumnIndex("gradename")));
				person.setSubject(c.getString(c.getColumnIndex("subject")));
				person.setSubjectId(c.getString(c.getColumnIndex("subjectid"))); 
				persons.add(person);
			}  
			c.close();  
			return persons;  

		}

		
		/**
		 * query all courses, return cursor
		 * @return	Cursor
		 */
	public Cursor queryTheCursor() {  

		// The caller owns the returned cursor and must close it, as query does.
		Cursor c = db.rawQuery("SELECT * FROM course", null);  

		return c;  

	}

	/**
	 * close database
	 */
	public void closeDB() {

		db.close();
	}
}
