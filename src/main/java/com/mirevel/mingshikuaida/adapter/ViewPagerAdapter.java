/*
 * Supplies a ViewPager with one ImageView per URL. Each page starts with a placeholder drawable
 * and then shows the loaded bitmap. The pager creates and removes pages through instantiateItem
 * and destroyItem.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张网络图片
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> imageUrls;
	private ArrayList<ImageView> dotViews;

	public ViewPagerAdapter(Context context, List<String> imageUrls, ArrayList<ImageView> dotViews) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.dotViews = dotViews;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.xsbg);
		// A bitmap returned at once replaces the placeholder now; otherwise the callback sets it
		// when the download completes.
		Bitmap bitmap = AsyncImageLoader.getInstance(context).loadImage(imageView, imageUrls.get(position),
				new AsyncImageLoader.ImageDownloadedCallBack() {
					@Override
					public void onImageDownloaded(ImageView view, Bitmap bitmap) {
						view.setImageBitmap(bitmap);
					}
				});
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added for this position.
		container.removeView((View) object);
	}
}
