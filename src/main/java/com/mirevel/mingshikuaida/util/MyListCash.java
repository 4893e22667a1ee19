/*
 * Caches JSON text in files under the app's external files directory, in a folder for each user
 * phone value and one file per list name. The constructor sets the static SAVE_PATH, which both
 * saving and reading use, so an instance must be built before a read. Saving writes the whole
 * text, and reading joins the lines back.
 */
package com.mirevel.mingshikuaida.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class MyListCash {
	public static String SAVE_PATH;
	private Context ctx;

	public MyListCash(Context ctx) {
		this.ctx = ctx;
		SAVE_PATH = ctx.getExternalFilesDir(null)
				+ "/KuaiDa/"
				+ DataSaveUtils.getUser(ctx,
						"phone") + "/Lists/";
	}

	public void saveMyListCash(String listnamejson, String jsoncontent) {
		// 判断sd卡是否准备好
		Boolean isSDCardReady = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Without mounted storage a toast is shown and nothing is written.
		if (!isSDCardReady) {
			Toast.makeText(ctx, "您的内存卡不能存储", Toast.LENGTH_LONG).show();
			return;
		}
		File fileDir = new File(SAVE_PATH);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// 保存的JSON文件
		String jsonpath = SAVE_PATH + listnamejson + ".json.txt";
		File file = new File(jsonpath);
		Log.e("scl", "json路径为-----------》" + jsonpath);
		PrintStream ps = null;
		try {
			// FileOutputStream truncates the file, so each save replaces the previous text.
			ps = new PrintStream(new FileOutputStream(file));
			ps.print(jsoncontent.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public String getMyListCash(String listnamejson) {
		String jsonpath = SAVE_PATH + listnamejson + ".json.txt";
		Log.e("scl", "取json路径为-----------》" + jsonpath);
		String Result = "";
		try {
			File urlFile = new File(jsonpath);

			InputStreamReader isr = new InputStreamReader(
					new FileInputStream(urlFile), "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			String line = null;
			while ((line = br.readLine()) != null) {
				// Lines are joined without line breaks; a missing file or a read error returns
				// what was built so far, which is empty if nothing was read.
				Result = Result + line;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("scl", "................取数据......" + Result);
		return Result;
	}
}
