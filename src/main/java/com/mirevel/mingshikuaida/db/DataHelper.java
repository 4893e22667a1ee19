/*
 * Stores ask counts per question in the question table of student.db, which is opened at version 4
 * through SqliteHelper. The constructor opens one writable database that every later call uses, so
 * Close has to come last. Rows are matched by question_id, and GetUserList loads them into
 * QuestionTimes objects that getUserByName then searches in memory.
 */
package com.mirevel.mingshikuaida.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.mirevel.mingshikuaida.mode.QuestionTimes;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    private static String DB_NAME = "student.db";  
    //保存提问次数
    public static final String TB_NAME = "question";  
    private SqliteHelper dbHelper;  
    private SQLiteDatabase db;  
    
    private static int DB_VERSION = 4;  

    public DataHelper(Context context) {  
    	dbHelper = new SqliteHelper(context, DB_NAME, null, DB_VERSION);  
    	db = dbHelper.getWritableDatabase(); 
    }  
      
    /**
     * Closes both the database and the helper; afterwards any other call on this object fails on
     * the closed database.
     */
    public void Close() {  
        if (db != null) {  
            db.close();  
            dbHelper.close();  
        }  
    }  
    
    public List<QuestionTimes> GetUserList(Boolean isSimple){  
        List<QuestionTimes> userList=new ArrayList<QuestionTimes>();  
        // All rows, with no filter, sorted by question_id in descending order.
        Cursor cursor = db.query(TB_NAME, null, null, null, null, null, "question_id DESC");
        cursor.moveToFirst();  
        // Columns are read by index, so this depends on the table's column order: 0 id, 1 times, 2
        // question_id. The loop stops at the first row whose times is null and drops that row and
        // every later one; an empty table gives an empty list.
        while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
            QuestionTimes tmpUser = new QuestionTimes();
            tmpUser.setId(cursor.getString(0));
            tmpUser.setTimes(cursor.getString(1));
            tmpUser.setQuestion_id(cursor.getString(2));            

            if(isSimple){
            }else{
            }
            userList.add(tmpUser);
            cursor.moveToNext();
        }  
        cursor.close();  
        return userList;  
    } 
    
    public Boolean HaveUserInfo(String UserId){  
        Boolean isHave = false;  
        Cursor cursor = db.query(TB_NAME, null, "question_id=?", new String[]{UserId}, null, null, null);  
        // True when at least one row has this question_id.
        isHave = cursor.moveToFirst();  
        Log.e("HaveUserInfo", isHave.toString());  
        cursor.close();  
        return isHave;  
    }  
    
    /**
     * Sets times on every row with this question_id and returns how many rows changed, 0 when none
     * match; only times is written.
     */
    public int UpdateUserInfo(String times,Bitmap userIcon, String UserId){  
        ContentValues cv = new ContentValues();  
        cv.put("times", times);  
        //第三个参数条件，第四个参数替换第三个条件中的？
        int tmpId = db.update(TB_NAME, cv, "question_id=?", new String[]{UserId});  
        Log.e("UpdateUserInfo2", String.valueOf(tmpId));  
        return tmpId;  
    }  
    
    /**
     * Writes times and the same question_id back to the rows that match the object's question_id,
     * and returns the count of changed rows.
     */
    public int UpdateUserInfo(QuestionTimes user){  
        ContentValues cv = new ContentValues();  
        cv.put("question_id", user.getQuestion_id());
        cv.put("times", user.getTimes());
        int tmpId = db.update(TB_NAME, cv, "question_id=?", new String[]{user.getQuestion_id()});  
        Log.e("UpdateUserInfo", String.valueOf(tmpId));
        return tmpId;  
    }  
    
    public Long SaveUserInfo(QuestionTimes user){  
        ContentValues cv = new ContentValues();  
        cv.put("times", user.getTimes());  
        cv.put("question_id", user.getQuestion_id()); 
        // The second argument only matters when cv is empty. insert returns the new row id, or -1
        // if the insert fails, and nothing here checks for an existing row with the same
        // question_id.
        Long uid=db.insert(TB_NAME, "_id", cv);  
        Log.e("SaveUserInfo", ""+uid);  
        return uid;  
    }  
    
    public int DelUserInfo(String question_id){  
        // Returns the number of rows removed, 0 when none match.
        int tmpId=db.delete(TB_NAME, "question_id=?", new String[]{question_id});  
        Log.e("DelUserInfo", String.valueOf(tmpId));  
        return tmpId;  
    }  
    
    /**
     * Linear search that returns the first list entry whose question_id equals the argument, or
     * null if none does. The argument must not be null, because equals is called on it.
     */
    public static  QuestionTimes getUserByName(String question_id,List<QuestionTimes> userList){  
        QuestionTimes userInfo=null;  
        int len=userList.size();  
        for(int i=0;i<len;i++){  
            if(question_id.equals(userList.get(i).getQuestion_id())){  
                userInfo=userList.get(i);  
                break;  
            }  
        }  
        return userInfo;  
    }  
}
