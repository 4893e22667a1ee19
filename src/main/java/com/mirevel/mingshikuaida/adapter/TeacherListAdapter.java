/*
 * Binds teacherModel records to rows with profile fields, a follow label and an ask button. Clicks
 * on the follow label go to this adapter's onClick, which hands the view to the Callback given at
 * construction. Before that, the label is tagged with the row position under R.id.one and the FLAG
 * string under R.id.two, so the receiver can tell the row and the list apart. The ask button is
 * tagged with the teacher's online state. Tapping it for an online teacher stores the teacher's
 * id, name, head picture and subject array, plus several fixed state values, through
 * DataSaveUtils, then calls listener.onFragmentSelected(1). Avatars load asynchronously, and a
 * bitmap is applied only when the view's tag still matches the requested path.
 */
package com.mirevel.mingshikuaida.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.fragment.TeacherFragment;
import com.mirevel.mingshikuaida.mode.teacherModel;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.util.ImageAsyncImageLoader;

import java.util.ArrayList;

public class TeacherListAdapter extends BaseAdapter implements View.OnClickListener{
	private ArrayList<teacherModel> list = new ArrayList<teacherModel>();
	private LayoutInflater inflater;
	/**
	 * Told to select fragment 1 once a teacher has been chosen through the ask button.
	 */
	private TeacherFragment.OnFragmentTeacherSelectedListener listener;
	/**
	 * Passed through to the Callback as the follow label's R.id.two tag. The constructor
	 * overwrites the "0" default.
	 */
	private String FLAG="0";
	private Activity activity;
	private Callback mCallback; // 回调
	// 回调的接口
	public interface Callback {  
	    public void click(View v);  
	}  
	/**
	 * Holder for one row's child views, kept as the row view's tag.
	 */
	class teacherItem {

		public TextView name;
		public TextView age;
		public TextView sum;
		public TextView zhicheng;
		public TextView sign;
		public TextView kemu;
		public Button tiwen;
		public TextView attentionteacher;
		public ImageView roundimage = null;

		public void setTag(int tag) {}
	}

	public TeacherListAdapter(ArrayList<teacherModel> list, 
			Activity activity, TeacherFragment.OnFragmentTeacherSelectedListener mListener,Callback callback,String FLAG) {
		this.list = list;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		listener=mListener;
		mCallback=callback;
		this.FLAG=FLAG;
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

	public void setData(ArrayList<teacherModel> list) {
		this.list = list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		teacherItem item = null;
		if (convertView == null) {
			item = new teacherItem();
			convertView = inflater.inflate(R.layout.listview_item, null);
			item.roundimage = (ImageView) convertView.findViewById(R.id.teacher_photo);
			item.name = (TextView) convertView.findViewById(R.id.name_value);
			item.age = (TextView) convertView.findViewById(R.id.age_value);
			item.sum = (TextView) convertView.findViewById(R.id.sum);
			item.zhicheng = (TextView) convertView.findViewById(R.id.zhicheng_value);
			item.sign = (TextView) convertView.findViewById(R.id.sign);
			item.kemu = (TextView) convertView.findViewById(R.id.kemu_value);
			item.tiwen = (Button) convertView.findViewById(R.id.tiwen);
			item.attentionteacher = (TextView) convertView.findViewById(R.id.attentionteacher);
			convertView.setTag(item);
		} else {
			item = (teacherItem) convertView.getTag();
		}
		final teacherModel teacher = list.get(position);
		// The listener and both tags are reset on every bind, because a recycled row still carries
		// the previous position's values.
		item.attentionteacher.setOnClickListener(this);
		item.attentionteacher.setTag(R.id.one, position);
		item.attentionteacher.setTag(R.id.two, FLAG);
		// If the follow state is neither "0" nor "1", neither branch runs, and a recycled row
		// keeps its previous label text and background.
		if("0".equals(teacher.getIsFollowString())){
			item.attentionteacher.setText("关注老师");
			item.attentionteacher.setBackgroundResource(R.drawable.no_follow);
		}else if("1".equals(teacher.getIsFollowString())){
			item.attentionteacher.setText("取消关注");
			item.attentionteacher.setBackgroundResource(R.drawable.followed);
		}
		item.name.setText(teacher.getNickname());
		item.name.setTag(teacher.getNickname());
		// Each getter here must return non-null. An empty string selects a placeholder: "暂无" for
		// text fields and "0" for the answer count.
		if(teacher.getTeacher_school_age().equals("")){
			item.age.setText("暂无");
		}else{
			item.age.setText(teacher.getTeacher_school_age());
		}
		if(teacher.getAnswernum().equals("")){
			item.sum.setText("0");
		}else{
			item.sum.setText(teacher.getAnswernum());
		}
		if(teacher.getTeacher_title().equals("")){
			item.zhicheng.setText("暂无");
		}else{
			item.zhicheng.setText(teacher.getTeacher_title());
		}
		if(teacher.getSignature().equals("")){
			item.sign.setText("暂无");
		}else{
			item.sign.setText(teacher.getSignature());
		}
		if(teacher.getGood_subject().equals("")){
			item.kemu.setText("暂无");
		}else{
			item.kemu.setText(teacher.getGood_subject());
		}
		// The online state is kept on the button itself, and the click handler reads it back from
		// the view. "1" gets the tiwen_t background, and any other value gets tiwen_hui.
		item.tiwen.setTag(teacher.getIsOnline());
		if(item.tiwen.getTag().toString().equals("1")){
			item.tiwen.setBackgroundResource(R.drawable.tiwen_t);
		}else{
			item.tiwen.setBackgroundResource(R.drawable.tiwen_hui);
		}
		// A final copy, so the anonymous listener can read the name view's tag, which holds the
		// nickname set during this bind.
		final teacherItem item1=item;
		item.tiwen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("taggteacherid", v.getTag().toString());
				if(v.getTag().toString().equals("1")){
					// Each value is written under its own fixed key. The selection state stored
					// below is then reset to the constants "1", "50", "1", "0" and "0".
					DataSaveUtils.saveTeacherId(activity.getApplication(), "teacherid", teacher.getId());
					Toast.makeText(activity, "你已经选择了"+item1.name.getTag().toString()+"老师，问题将由她帮你回答", Toast.LENGTH_SHORT).show();
					DataSaveUtils.saveTeacherName(activity.getApplication(), "teachername", teacher.getNickname());
					DataSaveUtils.saveTeacherHead(activity.getApplication(), "teacherhead", teacher.getUser_pic());
					Log.v("shangchang", teacher.getGood_subject_array().toString());
					DataSaveUtils.saveTeacherGoodSubjectArray(activity.getApplication(), "goodsubjectarray", teacher.getGood_subject_array().toString());
					DataSaveUtils.saveSubjectKindState(activity.getApplication(), "subjectkindstate", "1");
					DataSaveUtils.saveSujectStatusTag(activity.getApplication(), "goodsubjectselect", "50");
					DataSaveUtils.saveSujectTeacherHeadStateTag(activity.getApplication(), "teacherheadstate", "1");
					DataSaveUtils.saveSujectId(activity.getApplication(), "subjectid", "0");
					DataSaveUtils.saveSujectId(activity.getApplication(), "goodsubjectid", "0");
					// Runs only after all values are saved, so the selected fragment can read
					// them.
					listener.onFragmentSelected(1);
				}
				else{
					// The toast for any state other than "1".
					Toast.makeText(activity, "当前老师不在线", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The suffix is appended before the emptiness test. An empty user_pic therefore gives
		// exactly ".thumb.jpg", which the next test treats as no picture, while "pic1" becomes
		// "pic1.thumb.jpg".
		final String img =teacher.getUser_pic()+".thumb.jpg";
		item.roundimage.setTag(img);
		if(!img.equals(".thumb.jpg")){
			Bitmap localbitmap = ImageAsyncImageLoader.getInstance(activity).loadImage(item.roundimage,
					img,
					new ImageAsyncImageLoader.ImageDownloadedCallBack() {

						@Override
						public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
							if (imageView.getTag() != null && imageView.getTag().equals(img)) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			// A null result means the bitmap isn't ready yet. The placeholder stays until the
			// callback sets the downloaded image.
			if(localbitmap!=null){
				item.roundimage.setImageBitmap(localbitmap);
			}else{
				item.roundimage.setImageResource(R.drawable.xsbg);
			}
		}else{
			item.roundimage.setImageResource(R.drawable.xsbg);
		}
		
		return convertView;
	}

	/**
	 * Only the follow label registers this adapter as its listener, so every click arriving here
	 * comes from that label and goes on to mCallback.
	 */
	@Override
	public void onClick(View v) {  
        mCallback.click(v);  
    }
}
