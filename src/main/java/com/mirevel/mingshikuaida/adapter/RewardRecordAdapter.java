/*
 * Binds SharePerson reward records to item_sharepersion rows showing a reward sentence, a time and
 * an avatar. Rows are recycled through an Item holder kept in the view tag. The avatar follows the
 * same rule as the question lists: the user_pic stored through DataSaveUtils when the record's
 * userid matches the stored user_id and statenumber is "2", otherwise the record's image URL, else
 * the xsbg placeholder. Images load through ImageAsyncImageLoader with ".thumb.jpg" appended, and
 * the ImageView tag guards late callbacks.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.SharePerson;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.util.ImageAsyncImageLoader;

import java.util.ArrayList;

public class RewardRecordAdapter extends BaseAdapter {

	private ArrayList<SharePerson> list;
	private LayoutInflater inflater = null;
	/**
	 * Starts at -1 until setSelectedPosition stores a value.
	 */
	private int selectedPosition = -1;// 选中的位置
	private Context context;

	/**
	 * The list must be non-null; getCount and getView use it unchecked.
	 */
	public RewardRecordAdapter(ArrayList<SharePerson> list,Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(ArrayList<SharePerson> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Item item; // 初始化内部类
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.item_sharepersion, null);
			item.title = (TextView) convertView.findViewById(R.id.name);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.time2 = (TextView) convertView.findViewById(R.id.time2);

			item.image = (ImageView) convertView.findViewById(R.id.roundImage);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		SharePerson person = list.get(position);
		// Builds the sentence by concatenation. For example, name "A" and money "10" give
		// "您打赏了A老师10元".
		item.title.setText("您打赏了"+person.getName()+"老师"+person.getMoneyString()+"元");
		// In this row layout the time view is hidden and the time2 view carries the record's time.
		item.time.setVisibility(View.GONE);
		item.time2.setVisibility(View.VISIBLE);
		item.time2.setText(person.getTime());
		// Declared final so the anonymous callback below can compare the tag against it.
		final String img=person.getImageurl();
		item.image.setTag(img);
		// Both conditions must hold: the record's userid equals the stored user_id, and the stored
		// statenumber is exactly "2".
		if (list.get(position).getUserid()
				.equals(DataSaveUtils.getUser(context, "user_id"))
				&& DataSaveUtils.readPicCheckStateNumber(context,
						"statenumber").equals("2")) {
			item.image.setTag(DataSaveUtils.getUser(context, "user_pic"));
			
			final String imgaddr = DataSaveUtils.getUser(context, "user_pic");
			// The request adds ".thumb.jpg". The callback compares the tag with the bare stored
			// user_pic, re-read from DataSaveUtils when the download finishes.
			Bitmap bitmap = ImageAsyncImageLoader.getInstance(context)
					.loadImage(item.image, imgaddr + ".thumb.jpg",
							new ImageAsyncImageLoader.ImageDownloadedCallBack() {
								@Override
								public void onImageDownloaded(
										ImageView imageView, Bitmap bitmap) {
									if (imageView.getTag() != null
											&& imageView
													.getTag()
													.equals(DataSaveUtils
															.getUser(context,
																	"user_pic"))) {
										imageView.setImageBitmap(bitmap);
									}
								}
							});
			if (bitmap != null) {
				item.image.setImageBitmap(bitmap);
			} else {
				item.image.setImageResource(R.drawable.xsbg);
			}
		} else if (img != null && !img.equals("")) {
			// On a cache miss the placeholder stays until the callback fires.
			Bitmap bitmap = ImageAsyncImageLoader.getInstance(context)
					.loadImage(item.image, img + ".thumb.jpg",
							new ImageAsyncImageLoader.ImageDownloadedCallBack() {
								@Override
								public void onImageDownloaded(
										ImageView imageView, Bitmap bitmap) {
									if (imageView.getTag() != null
											&& imageView.getTag().equals(img)) {
										imageView.setImageBitmap(bitmap);
									}
								}
							});
			if (bitmap != null) {
				item.image.setImageBitmap(bitmap);
			} else {
				item.image.setImageResource(R.drawable.xsbg);
			}
		} else {
			// A null or empty image URL shows the xsbg placeholder with no download.
			item.image.setImageResource(R.drawable.xsbg);
		}
		
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	// 用来代替View中的findViewById()方法
	class Item {
		/**
		 * All four fields are looked up when the row is first inflated.
		 */
		public ImageView image = null;

		public TextView title;

		public TextView time;
		public TextView time2;
	}

}
