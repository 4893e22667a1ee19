/*
 * Binds question entries to rows showing the description, time, nickname, stored student grade, an
 * alternating badge and an optional audio clip. Avatar loading follows the same rule as elsewhere:
 * when the entry's user id matches the stored user_id and statenumber is "2", the stored user_pic
 * replaces the head image, and callbacks set bitmaps only while the view's tag still holds the
 * requested path. For an entry with audio, each bind constructs a ClientseverTool for a file under
 * KuaiDa named by position, and tags the audio layout with that path. Tapping the layout stops
 * playback through the ChangePlayStateListener and MediaPlayerUtil, then starts the tagged file
 * together with the row's animation.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.ChangePlayStateListener;
import com.mirevel.mingshikuaida.mode.QuestionContentStandardData;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;
import com.mirevel.mingshikuaida.util.ClientseverTool;
import com.mirevel.mingshikuaida.util.MediaPlayerUtil;

import java.io.File;
import java.util.ArrayList;

public class ZhunWenAdapter extends BaseAdapter{
	

	/**
	 * Holder for one row's child views, stored as the row's tag.
	 */
	class questionItem {
		public TextView questiontitle;
		public TextView name;
		public TextView grade;
		public TextView course;
		public TextView time;
		public TextView result;
		public LinearLayout  buju_yuyin;
		public TextView yuyin_title;
		public ImageView imagedonghua;
		public ImageView roundimage = null;
		public ImageView questionimage = null;

	}

	private ArrayList<QuestionContentStandardData> list;
	private LayoutInflater inflater;
	private Context context;
	private AsyncImageLoader imageLoader;

	/**
	 * The audio folder on external storage, created with mkdir on every bind.
	 */
	private final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/KuaiDa");
	/**
	 * Overwritten on every getView call, so it holds the path of whichever row was bound last.
	 */
	private String FileName = null;
	public MediaPlayer mediaPlayer;

	/**
	 * Set at click time to the tapped row's animation and handed to MediaPlayerUtil.
	 */
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animationDrawable_student;
	/**
	 * Told to stop its playback before a row's clip starts.
	 */
	private ChangePlayStateListener activity;

	public ZhunWenAdapter(ArrayList<QuestionContentStandardData> list, Context context,ChangePlayStateListener activity) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.activity=activity;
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

	public void setData(ArrayList<QuestionContentStandardData> list) {
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		questionItem item = null;
		if (convertView == null) {
			item = new questionItem();
			convertView = inflater.inflate(R.layout.item_zhui_wen, null);
			item.questiontitle = (TextView) convertView.findViewById(R.id.quesotion_content);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.grade = (TextView) convertView.findViewById(R.id.grade);
			item.course = (TextView) convertView.findViewById(R.id.course);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.result = (TextView) convertView.findViewById(R.id.result);
			item.roundimage = (ImageView) convertView.findViewById(R.id.roundImage);
			item.questionimage = (ImageView) convertView.findViewById(R.id.question_image);
			item.buju_yuyin=(LinearLayout) convertView.findViewById(R.id.buju_yuyin_student);
			item.yuyin_title = (TextView) convertView.findViewById(R.id.yuyin_title_student);
			item.imagedonghua=(ImageView) convertView.findViewById(R.id.yuyin_donghua_student);
			convertView.setTag(item);
		} else {
			item = (questionItem) convertView.getTag();
		}
		QuestionContentStandardData question = list.get(position);
		item.questiontitle.setText(question.getQuestiondescribe());
		item.time.setText(question.getTime());
		// The same stored grade is shown on every row; it does not come from the question.
		item.grade.setText(DataSaveUtils.readStudentGrade(context, "studentgrade"));
		// The badge alternates by position: 0 and 2 get wen, 1 and 3 get da.
		if(position%2!=0){
			item.result.setBackgroundResource(R.drawable.da);
		}else{
			item.result.setBackgroundResource(R.drawable.wen);
		}
		item.name.setText(question.getNickname());
		final String img = question.getHeadImage();
		Log.v("ss", "" + img);
		item.roundimage.setTag(img);
		// For the signed-in user with statenumber "2", the stored user_pic is loaded instead of
		// the entry's head image. No thumbnail suffix is added here.
		if (list.get(position).getUser_id().equals(DataSaveUtils.getUser(context, "user_id")) && DataSaveUtils.readPicCheckStateNumber(context, "statenumber").equals("2")) {
			item.roundimage.setTag(DataSaveUtils.getUser(context, "user_pic"));
			Bitmap localbitmap = AsyncImageLoader.getInstance(context).loadImage(item.roundimage,
					DataSaveUtils.getUser(context, "user_pic"),
					new AsyncImageLoader.ImageDownloadedCallBack() {

						@Override
						public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
							if (imageView.getTag() != null && imageView.getTag().equals(DataSaveUtils.getUser(context, "user_pic"))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			if (localbitmap != null) {
				item.roundimage.setImageBitmap(localbitmap);
			} else {
				item.roundimage.setImageResource(R.drawable.xsbg);
			}
		} else {
			if (img == null || img.equals("")) {
				item.roundimage.setImageResource(R.drawable.xsbg);
			} else {
				Bitmap localbitmap = AsyncImageLoader.getInstance(context).loadImage(item.roundimage, img,
						new AsyncImageLoader.ImageDownloadedCallBack() {

							@Override
							public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
								if (imageView.getTag() != null && imageView.getTag().equals(img)) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
				// With no ready bitmap, this branch leaves the view's current image in place until
				// the callback sets one.
				if (localbitmap != null) {
					item.roundimage.setImageBitmap(localbitmap);
				}
			}
		}
		/*** 下载语音 ****/
		PHOTO_DIR.mkdir();
		FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		// For example, position 3 gives "<external storage>/KuaiDa/3zhunwen.mp3".
		FileName += "/KuaiDa/" + position + "zhunwen.mp3";
		// The audio layout is shown and tagged with its local path only when the row has an audio
		// URL, and hidden otherwise.
		if (question.getAudio() != null && (!question.getAudio().equals(""))) {
			Log.v("tag0", FileName);
			// A new ClientseverTool is constructed with the audio URL, the local path and the
			// context on each bind of the row. No reference to it is kept.
			new ClientseverTool(question.getAudio(), FileName, context);
			item.buju_yuyin.setVisibility(View.VISIBLE);
			item.yuyin_title.setVisibility(View.VISIBLE);
			// The tag carries this row's path, so a click plays its own file rather than the
			// shared FileName value.
			item.buju_yuyin.setTag(FileName);
		} else {
			item.buju_yuyin.setVisibility(View.GONE);
			item.yuyin_title.setVisibility(View.GONE);
		}
		final questionItem item1 = item;
		item.buju_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both players are stopped before Init, so only one clip plays at a time.
				activity.stopplay();
				MediaPlayerUtil.getInstance().Stop();
				Log.v("tag1", FileName);
				Log.v("tag2", item1.buju_yuyin.getTag().toString());
				// The image's background must be an AnimationDrawable, or this cast throws
				// ClassCastException.
				animationDrawable = (AnimationDrawable) item1.imagedonghua.getBackground();
				MediaPlayerUtil.getInstance().Init(item1.buju_yuyin.getTag().toString(),animationDrawable);
			}
		});
		return convertView;
	}

}
