/*
 * Binds QestionBean records to item_question_list rows showing question text, grade, time, a
 * status label, nickname, an avatar and an optional question picture. Rows are recycled through a
 * questionItem holder kept in the view tag. The avatar comes from the user_pic stored through
 * DataSaveUtils when the record's user_id matches the stored user_id and the stored statenumber is
 * "2". Otherwise it comes from the record's student picture. Both images load through the
 * AsyncImageLoader singleton with ".thumb.jpg" appended to the address. ImageView tags guard the
 * callbacks so that a late download does not land on a row already reused for another position.
 */
package com.mirevel.mingshikuaida.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 问题列表数据 适配器
 * 
 */
public class MyCjpListAdapter extends BaseAdapter {
	private ArrayList<QestionBean> list = new ArrayList<QestionBean>();
	private LayoutInflater inflater = null;
	private Activity activity;
	private AsyncImageLoader imageLoader;

	/**
	 * The list must be non-null; getCount and getView use it without checks.
	 */
	public MyCjpListAdapter(Activity activity, ArrayList<QestionBean> list) {
		this.list = list;
		this.activity=activity;
		inflater = LayoutInflater.from(activity);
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

	public void setData(ArrayList<QestionBean> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		questionItem item = null; // 初始化内部类

		if (convertView == null) {
			item = new questionItem();
			convertView = inflater.inflate(R.layout.item_question_list, null);
			item.roundimage = (ImageView) convertView
					.findViewById(R.id.roundImage);
			item.questionimage = (ImageView) convertView
					.findViewById(R.id.question_image);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.questiontitle = (TextView) convertView
					.findViewById(R.id.quesotion_title);
			item.grade = (TextView) convertView.findViewById(R.id.grade);
			item.course = (TextView) convertView.findViewById(R.id.course);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.result = (TextView) convertView.findViewById(R.id.result);

			convertView.setTag(item);
		} else {
			item = (questionItem) convertView.getTag();
		}

		QestionBean question = list.get(position);
		item.questiontitle.setText(question.getWords());// 问题标题
		item.grade.setText(question.getGrade_class());// 年级
		item.time.setText(question.getCreate_time());// ////////时间
		// Status "1" shows 处理中, "2" shows 已通过 and "3" shows 已拒绝, each on the juxing drawable.
		if (question.getStatus().equals("1")) {
			item.result.setText("处理中");
			item.result.setBackgroundResource(R.drawable.juxing);
		} else if (question.getStatus().equals("2")) {
			item.result.setText("已通过");
			item.result.setBackgroundResource(R.drawable.juxing);
		} else if (question.getStatus().equals("3")) {
			item.result.setText("已拒绝");
			item.result.setBackgroundResource(R.drawable.juxing);
		}
		item.name.setText(question.getU_nickname()); // 姓名
		// 头像
		String img = question.getStudent_user_pic();
		// The record's own picture is the default tag; the first branch below overwrites it with
		// the stored user_pic.
		item.roundimage.setTag(img);
		// Both conditions must hold to use the stored picture: a matching user_id and a stored
		// statenumber of exactly "2".
		if (list.get(position).getUser_id()
				.equals(DataSaveUtils.getUser(activity, "user_id"))
				&& DataSaveUtils.readPicCheckStateNumber(activity,
						"statenumber").equals("2")) {
			item.roundimage.setTag(DataSaveUtils.getUser(activity, "user_pic"));
			Log.v("图片", DataSaveUtils.getUser(activity, "user_pic"));
			final String imgaddr = DataSaveUtils.getUser(activity, "user_pic");
			// The request adds ".thumb.jpg" but the tag keeps the bare address. For example, a
			// stored "p/1" requests "p/1.thumb.jpg", and the callback applies the bitmap only
			// while the tag still equals "p/1", re-read from DataSaveUtils.
			Bitmap bitmap = AsyncImageLoader.getInstance(activity).loadImage(
					item.roundimage, imgaddr + ".thumb.jpg",
					new AsyncImageLoader.ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							if (imageView.getTag() != null
									&& imageView.getTag().equals(
											DataSaveUtils.getUser(activity,
													"user_pic"))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			if (bitmap != null) {
				item.roundimage.setImageBitmap(bitmap);
			} else {
				// Shows the xsbg placeholder until the callback delivers the downloaded avatar.
				item.roundimage.setImageResource(R.drawable.xsbg);
			}
		} else if (img != null && !img.equals("")) {

			// Unlike the branch above, a null return sets no placeholder here; the image appears
			// when the callback fires.
			Bitmap bitmap = AsyncImageLoader.getInstance(activity).loadImage(
					item.roundimage, img + ".thumb.jpg",
					new AsyncImageLoader.ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							if (imageView.getTag() != null
									&& imageView.getTag().equals(img)) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			if (bitmap != null) {
				item.roundimage.setImageBitmap(bitmap);
			}
		} else {
			// A null or empty avatar address falls back to the xsbg drawable.
			item.roundimage.setImageResource(R.drawable.xsbg);
		}
		// 问题 图片
		String imgUrl = question.getPic();
		// The tag stores the bare URL, and the callback compares against that, not against the
		// ".thumb.jpg" request address.
		item.questionimage.setTag(imgUrl);
		if (imgUrl != null && !imgUrl.equals("")) {
			item.questionimage.setVisibility(View.VISIBLE);
			Bitmap bitmap = AsyncImageLoader.getInstance(activity).loadImage(
					item.questionimage, imgUrl + ".thumb.jpg",
					new AsyncImageLoader.ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							if (imageView.getTag() != null
									&& imageView.getTag().equals(imgUrl)) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			if (bitmap != null) {
				item.questionimage.setImageBitmap(bitmap);
			}
		} else {
			// Hiding the view and clearing its bitmap keeps a reused row from showing another
			// record's picture.
			item.questionimage.setVisibility(View.GONE);
			item.questionimage.setImageBitmap(null);
		}
		return convertView;
	}

	// 用来代替View中的findViewById()方法
	class questionItem {
		/**
		 * Every holder field is looked up when the row is first inflated.
		 */
		public ImageView roundimage = null; // 头像
		public TextView name;
		public TextView questiontitle;
		public TextView course;
		public TextView grade;
		public TextView time;
		public TextView result;

		public ImageView questionimage = null;
	}

}
