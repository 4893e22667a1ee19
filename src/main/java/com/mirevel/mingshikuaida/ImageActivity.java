/*
 * Shows one picture full size from the "url" extra. Addresses beginning with "http" go through
 * AsyncImageLoader; anything else is decoded as a local file path. When the "delete" extra is "1",
 * a delete button clears the saved "uri" background entry and returns RESULT_OK to the caller.
 */
package com.mirevel.mingshikuaida;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;

/**
 * 查看大图：url 为网络地址或本地路径；delete 为 "1" 时可以删除这张图
 */
public class ImageActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		initTitle("查看图片");
		ImageView imageview = (ImageView) findViewById(R.id.imageview);
		String url = getIntent().getStringExtra("url");
		if (url.startsWith("http")) {
			// loadImage returns a bitmap it already has, or null; in the null case the callback
			// sets the image once the download finishes.
			Bitmap bitmap = AsyncImageLoader.getInstance(this).loadImage(imageview, url,
					new AsyncImageLoader.ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					});
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			}
		} else {
			imageview.setImageBitmap(BitmapFactory.decodeFile(url));
		}
		TextView delete = (TextView) findViewById(R.id.delete);
		if ("1".equals(getIntent().getStringExtra("delete"))) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataSaveUtils.savebg(ImageActivity.this, "uri", "");
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}
}
