/*
 * Downloads a file from a network address to a local path on a background thread as soon as an
 * instance is built. Separately, it walks the device's external music entries in the media store
 * and logs each title and duration. The constructor stores the address, path and context that both
 * jobs read from the public fields.
 */
package com.mirevel.mingshikuaida.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ClientseverTool {
    public String uri;                       // 网络路径
    public String filepath;                  // 本地地址  
    public Context context;                  // 全局的上下文 
    
    Cursor mCursor = null;  
    /**
     * Columns requested from the media store; infor reads only the title and duration out of them.
     */
    String[] mAudiocols = new String[] {  
            MediaStore.Audio.Media.TITLE,  
            MediaStore.Audio.Media.DURATION,  
            MediaStore.Audio.Media.ARTIST,  
            MediaStore.Audio.Media._ID,  
            MediaStore.Audio.Media.SIZE,  
            MediaStore.Audio.Media.DATA,  
            MediaStore.Audio.Media.DISPLAY_NAME,  
            MediaStore.Audio.Media.BOOKMARK,  
            MediaStore.Audio.Media.ALBUM//专辑  
    };  
    
    int mTotalFiles;  
    int mCurrentPos;
    /**
     * 
     * @param uri       网络路径
     * @param filepath  本地路径
     * @param context   全局的上下文
     */
    public ClientseverTool(String uri,String filepath,Context context){
     this.uri=uri;
     this.filepath=filepath;
     this.context=context; 
    // The download starts inside the constructor, so the caller gets control back before any bytes
    // are written to filepath.
    SaveFile();  
    }
    /**
     *  在后台线程下载网络上的文件，保存到本地
     */
    public void SaveFile() {
	
	new Thread(new Runnable() {
	    
	    @Override
	    public void run() {
		try {
		    // 封装一个URL对象
		    URL url = new URL(uri);
		    URLConnection con = url.openConnection();
		    // 1. 得到网络文件字节大小
		    int length = con.getContentLength();
		    System.out.println("长度 :" + length);
		    // 2. 得到输入流
		    InputStream is = con.getInputStream();
		    // Copies in 1024-byte chunks until read returns -1; each write uses len, so a short
		    // final read of, say, 300 bytes writes only those 300.
		    byte[] bs = new byte[1024];
		    int len;
		    OutputStream os = new FileOutputStream(filepath);
		    // 3. 读写
		    while ((len = is.read(bs)) != -1) {
			os.write(bs, 0, len);
		    }
		    os.close();
		    // Any failure from the URL, the network or the file is only printed, and nothing
		    // reaches the caller.
		    is.close();} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}).start();
    }
    
    public void infor(){
        // Only rows flagged as music are returned, sorted by title.
        Cursor cur=context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,mAudiocols, MediaStore.Audio.Media.IS_MUSIC + "=1", null, MediaStore.Audio.Media.TITLE);  
        mTotalFiles=cur.getCount();
        while(mCurrentPos<mTotalFiles){
            // The counter is advanced before the move, so the cursor position is mCurrentPos-1:
            // with 3 rows it visits 0, 1, 2.
            mCurrentPos=mCurrentPos+1;
            cur.moveToPosition(mCurrentPos-1);
            String name=cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String time=cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            Log.v("title"+mCurrentPos,name);
            Log.v("time"+mCurrentPos,time);
            if(name.equals("student")){
             
            }
        }
        cur.close();
    } 
}
