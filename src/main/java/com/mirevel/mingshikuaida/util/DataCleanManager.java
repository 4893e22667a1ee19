package com.mirevel.mingshikuaida.util;

import android.content.Context;

import java.io.File;

/**
 * 计算和清除缓存
 */
public class DataCleanManager {
	private static Context context;

	public DataCleanManager(Context context) {
		DataCleanManager.context = context.getApplicationContext();
	}

	/**
	 * 文件夹大小，如 "1.5KB"
	 */
	public static String getCacheSize(File file) {
		double size = getFolderSize(file);
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return unit == 0 ? (long) size + units[0] : String.format("%.1f%s", size, units[unit]);
	}

	private static long getFolderSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	public static void cleanCustomCache(String path) {
		deleteFolderFile(path, false);
	}

	public static void cleanFiles() {
		deleteFolderFile(context.getFilesDir().getPath(), false);
	}

	public static void cleanDatabases() {
		deleteFolderFile(context.getDatabasePath("x").getParent(), false);
	}

	/**
	 * 删除文件夹里的内容，deleteThisPath 为 true 时连同文件夹本身
	 */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFolderFile(child.getPath(), true);
			}
		}
		if (deleteThisPath || file.isFile()) {
			file.delete();
		}
	}
}
