package com.mirevel.mingshikuaida.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 头像的异步加载，由 AsyncImageLoader 完成
 */
public class ImageAsyncImageLoader {
	private static ImageAsyncImageLoader instance;
	private final AsyncImageLoader loader;

	private ImageAsyncImageLoader(Context context) {
		loader = new AsyncImageLoader(context);
	}

	public static synchronized ImageAsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageAsyncImageLoader(context);
		}
		return instance;
	}

	public Bitmap loadImage(ImageView imageView, String url, final ImageDownloadedCallBack callBack) {
		return loader.loadImage(imageView, url, new AsyncImageLoader.ImageDownloadedCallBack() {
			@Override
			public void onImageDownloaded(ImageView view, Bitmap bitmap) {
				callBack.onImageDownloaded(view, bitmap);
			}
		});
	}

	public interface ImageDownloadedCallBack {
		void onImageDownloaded(ImageView imageView, Bitmap bitmap);
	}
}
