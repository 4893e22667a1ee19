package com.mirevel.mingshikuaida.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

	/**
	 * 下载过的语音是否已在 files/content/ 下
	 */
	public static boolean isfilenameExists(Context context, String fileName) {
		return new File(context.getExternalFilesDir(null) + "/content/" + fileName).exists();
	}
}
