/*
 * Binds a list of QestionBean records to rows inflated from item_message_question_list, showing
 * the question text, creation time, a status label and an optional question picture. getView
 * reuses rows through a questionItem holder stored in each row's tag, so findViewById runs only
 * when a row is first inflated. The picture goes through the AsyncImageLoader singleton. A bitmap
 * returned at once is shown directly. Otherwise the download callback applies the bitmap only if
 * the ImageView's tag still equals the URL that was requested. setData only swaps the list
 * reference, so the caller must refresh the list view itself.
 */
package com.mirevel.mingshikuaida.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 问题列表数据 适配器
 * 
 */
public class MessageQuestionListAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, which must be non-null because getCount and getView
	 * read it directly.
	 */
	private ArrayList<QestionBean> list = new ArrayList<QestionBean>();
	private LayoutInflater inflater = null;
	private Activity activity;
	private AsyncImageLoader imageLoader;

	public MessageQuestionListAdapter(Activity activity,
			ArrayList<QestionBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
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
			convertView = inflater.inflate(R.layout.item_message_question_list,
					null);
			item.questionimage = (ImageView) convertView
					.findViewById(R.id.question_image);
			item.questiontitle = (TextView) convertView
					.findViewById(R.id.quesotion_title);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.result = (TextView) convertView.findViewById(R.id.result);

			convertView.setTag(item);
		} else {
			item = (questionItem) convertView.getTag();
		}

		QestionBean question = list.get(position);
		item.questiontitle.setText(question.getWords());// 问题标题
		item.time.setText(question.getCreate_time());// ////////时间
		// Status strings map to labels: "3" clears both text and background, "1" or "2" show 未答,
		// and "4" shows 删除 on the juxing drawable.
		if (question.getStatus().equals("3")) {
			item.result.setText("");
			item.result.setBackgroundResource(0);

		} else if (question.getStatus().equals("1")
				|| question.getStatus().equals("2")) {
			item.result.setText("未答");
		} else if (question.getStatus().equals("4")) {
			item.result.setText("删除");
			item.result.setBackgroundResource(R.drawable.juxing);
		}
		// 问题 图片
		String imgUrl = question.getPic();
		// Tagging with the URL before loading lets the callback reject a bitmap meant for an
		// earlier position after this recycled row has been rebound.
		item.questionimage.setTag(imgUrl);
		if (imgUrl != null && !imgUrl.equals("")) {
			item.questionimage.setVisibility(View.VISIBLE);
			// The application context is passed, so the loader singleton does not hold on to the
			// activity.
			Bitmap bitmap = AsyncImageLoader.getInstance(
					activity.getApplicationContext()).loadImage(
					item.questionimage, imgUrl,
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
			// A non-null return is shown immediately; a null return leaves the picture to the
			// callback.
			if (bitmap != null) {
				item.questionimage.setImageBitmap(bitmap);
			}
		} else {
			// Clearing the bitmap as well as hiding the view stops a recycled row from keeping a
			// previous question's picture.
			item.questionimage.setImageBitmap(null);
			item.questionimage.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 用来代替View中的findViewById()方法
	class questionItem {
		/**
		 * This adapter looks up only questionimage, questiontitle, time and result; the remaining
		 * fields stay null here.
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
