/*
 * Binds a list of SharePerson records to rows that show a name, a time and a round avatar.
 * Inflated rows are reused through an Item holder kept as each row view's tag. Avatars load
 * through ImageAsyncImageLoader with ".thumb.jpg" appended to the picture path. When a row's user
 * id equals the stored user_id and the stored statenumber is "2", the stored user_pic is used in
 * place of the record's image. Each image view is tagged with the path it currently expects, and
 * download callbacks set a bitmap only when that tag still matches, so a recycled row does not
 * take a late image meant for its earlier position.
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

public class ShareFrindsAdapter extends BaseAdapter {
	
	/**
	 * Holder for one row's child views, stored as the row's tag so findViewById runs only when a
	 * row is first inflated.
	 */
	class Item{
		public TextView title;
		public TextView time;
		public ImageView image = null;
	}
	private ArrayList<SharePerson> list;
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private Context context;
	public ShareFrindsAdapter(ArrayList<SharePerson> list, Context context) {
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
		// The position doubles as the id, so an id names a slot rather than a particular person
		// after setData.
		return position;
	}

	/**
	 * Only swaps the list reference; the view refreshes only once notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<SharePerson> list) {
		this.list = list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.item_sharepersion, null);
			item.title = (TextView) convertView.findViewById(R.id.name);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.image = (ImageView) convertView.findViewById(R.id.roundImage);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		final SharePerson person = list.get(position);
		item.title.setText(person.getName());
		item.time.setText(person.getTime());
		final String img =person.getImageurl();
		// The expected path goes on the view before loading, because the download callback
		// compares against this tag.
		item.image.setTag(img);
		// For the signed-in user with statenumber "2", the stored user_pic replaces the record's
		// image, and the tag is reset to match it.
		if(list.get(position).getUserid().equals(DataSaveUtils.getUser(context, "user_id"))&&
				DataSaveUtils.readPicCheckStateNumber(context, "statenumber").equals("2")){
			item.image.setTag(DataSaveUtils.getUser(context, "user_pic"));
			Bitmap localbitmap = ImageAsyncImageLoader.getInstance(context).loadImage(item.image,
					DataSaveUtils.getUser(context, "user_pic") + ".thumb.jpg",
					new ImageAsyncImageLoader.ImageDownloadedCallBack() {

						@Override
						public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
							if (imageView.getTag() != null && imageView.getTag().equals(DataSaveUtils.getUser(context, "user_pic"))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			// A null return means no bitmap is ready yet, so the xsbg placeholder shows until the
			// callback replaces it.
			if(localbitmap!=null){
				item.image.setImageBitmap(localbitmap);
			}
			else{
				item.image.setImageResource(R.drawable.xsbg);
			}
		}else{
			// A null or empty image path skips loading entirely and shows the placeholder.
			if(img==null||img.equals("")){
				item.image.setImageResource(R.drawable.xsbg);
			}else{
				Bitmap localbitmap = ImageAsyncImageLoader.getInstance(context).loadImage(item.image,
						img + ".thumb.jpg",
						new ImageAsyncImageLoader.ImageDownloadedCallBack() {
	
							@Override
							public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
								if (imageView.getTag() != null && imageView.getTag().equals(img)) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
				if(localbitmap!=null){
					item.image.setImageBitmap(localbitmap);
				}else{
					item.image.setImageResource(R.drawable.xsbg);
				}
			}

		}
		
		return convertView;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
}
