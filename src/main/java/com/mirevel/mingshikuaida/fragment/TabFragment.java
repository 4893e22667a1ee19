/*
 * Runs the question-asking screen: the student picks a subject, types a question, may attach one
 * photo (camera or gallery, both cropped) and one audio recording, then submits. The subject panel
 * comes either from the cached course list for the saved grade or from a locked teacher's
 * subjects, chosen by the stored "subjectkindstate". A text-only question is sent at once as
 * HttpThread command 60. With attachments, a worker thread runs uploadFile, and myHandler then
 * sends the same command with the returned file names. doResponse turns the command-60 reply into
 * a HANDLE_UP_QUESTION message that resets the form and opens the waiting screen. The fields uri,
 * FileName, subjectId and edit_question_content, plus many DataSaveUtils keys, carry state between
 * these steps.
 */
package com.mirevel.mingshikuaida.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.mirevel.mingshikuaida.ImageActivity;
import com.mirevel.mingshikuaida.LoginActivity;
import com.mirevel.mingshikuaida.ModifyTheDataActivity;
import com.mirevel.mingshikuaida.QuestionWaitActivity;
import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.adapter.CourseAdapter;
import com.mirevel.mingshikuaida.adapter.gradeAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.CourseCategory;
import com.mirevel.mingshikuaida.mode.Subject;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.AlertDialog;
import com.mirevel.mingshikuaida.ui.AudioPopupWindow;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.ui.UploadFile;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;
import com.mirevel.mingshikuaida.util.NetworkDetector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks through onClick and receives HttpThread replies through doResponse
 * and doError. Those replies are turned into messages for myHandler before any view is touched.
 */
public class TabFragment extends Fragment implements OnClickListener,HttpListener
{
	private View view;
	private Button tiwen;
	private gradeAdapter gradeAdapter;
	private EditText edit_question;
	private LinearLayout line;
	private TextView subject,subject_teacher;
	private ImageView camera;
	private ImageView imageview_photo;
	private LinearLayout layout_kind;
	private Button voice;
	private RelativeLayout layout_yuyin;
	private String tab_name;	
	private TextView text_left,text_mid,text_right;
	public MediaPlayer mediaPlayer;
	public AudioPopupWindow audioPopupWindow;
	private String course_id=null;	
	private CourseAdapter courseAdapter;
	private ImageView audio;
	private TextView time;
	private TextView teacher;
	private PopupWindow window;
	/**
	 * Timestamped file from getUri, made each time "camera" is chosen. The same URI is the capture
	 * output, the crop input and the crop output, so the cropped image replaces the raw photo.
	 */
	private Uri cameraImageUri=null; 
	private final static  int CAMERA_PICK_PHOTO=19;//拍照后裁剪返回
	private final static int CAMERA_WITH_DATA=17;//拍摄照片返回数据
	private final static int  PHOTO_PICKED_WITH_DATA=18;//裁剪之后图片显示
	private final static int REQUEST_CODE_PIC=5;//点击,查看大图
	private final static int REQUEST_CODE_WAIT=6;//查看问题问题等待界面
	private final static int REQUEST_CODE_DATA=7;//查看年级状态
	 /**
	  * PHOTO_DIR is a folder on external storage. code_xiangxe is the one fixed file that every
	  * gallery crop writes to, and imageUri points at it.
	  */
	 private static String imageString = Environment.getExternalStorageDirectory().getAbsolutePath();
       private    static    final    File PHOTO_DIR =      new    File ( Environment.getExternalStorageDirectory()+"/KuaiDa");
       private    static    final    File code_xiangxe = new    File (PHOTO_DIR, "temp.jpg");
		   /**
		    * Built once from a static file, so every gallery pick writes to and previews the same
		    * temp.jpg.
		    */
		   private Uri imageUri = Uri.fromFile(code_xiangxe);
		   private Boolean tag = true;
	  private LinearLayout linear_chose,linear_teacher;
	  private PopupWindow camerawindow;
	float x = 0,y = 0;
	/**
	 * FileName is the recorded audio path from setAudioFilePath, and uri is the attached photo.
	 * The _up copies hold what uploadFile took from them, so the originals can be cleared before
	 * the reply comes.
	 */
	private String FileName = null;
	private String FileName_up = null;
	private Uri uri = null;
	private Uri uri_up = null;
	private Timer timer = null;
	private TimerTask task = null;
	private MP3Recorder mRecorder = null;
	private int i=0;
	private static int RECORDER_STATE = 1;
	private AsyncImageLoader imageLoader;
	private RoundProcessDialog RoundProcess;//提问过程中，加载框体。
	private ArrayList<CourseCategory> gradeCategoryArrayList=new ArrayList<CourseCategory>();
	private ArrayList<CourseCategory> courseCategoryArrayList=new ArrayList<CourseCategory>();
	private CourseCategory[][] type=new CourseCategory[3][4];
	private Thread thread = null;
	/**
	 * Message codes for myHandler. uploadFile and the upload helper also use the bare codes 4
	 * (show progress) and 5 (no network).
	 */
	private final int HANDLE_UP_SUCCESS=1;
	private final int HANDLE_TAKE_PHOTO=2;
	private final int HANDLE_UP_QUESTION=3;
	private LinearLayout buju_teacher;
	private ImageView teacher_head,teacher_head_close;
	private TextView teacher_name;
	/**
	 * Eight subject slots in layout order. A saved "subjectselect" index such as "2" picks the
	 * third slot here.
	 */
	private ArrayList<TextView> textviews=new ArrayList<TextView>();
	/**
	 * The same eight-slot setup for the locked teacher's subjects, indexed by the saved
	 * "goodsubjectselect".
	 */
	private ArrayList<TextView> textviews_teacher_good=new ArrayList<TextView>();
	private TextView edit_text;
	private String edit_question_content;
	private TextView course_one,course_one_teacher;//定义获取 课程名称的textvivew
	private TextView course_two,course_two_teacher;
	private TextView course_three,course_three_teacher;
	private TextView course_four,course_four_teacher;
	private TextView course_five,course_five_teacher;
	private TextView course_six,course_six_teacher;
	private TextView course_seven,course_seven_teacher;
	private TextView course_eight,course_eight_teacher;
	/**
	 * Id of the chosen subject, sent with every question. "" blocks submitting with a toast, and
	 * after a successful submit it is set to null until initTabeView runs again.
	 */
	private String subjectId;
	private TableLayout table,tablelayout_teacher;
	/**
	 * Count of questions asked this week. It is loaded from and saved under "weektiwen", and
	 * raised in the HANDLE_UP_QUESTION success branch.
	 */
	public int weektiwencishu=0;
	
	@Override
	public void onAttach(Activity activity) {
	super.onAttach(activity);
	// The fragment must be created with an arguments Bundle; getArguments() returns null otherwise
	// and this call throws.
	tab_name = this.getArguments().getString("name");
	Log.v("tab","onAttach");
	try {
    // The host activity must implement OnFragmentSelectedListener. Otherwise the cast fails and is
    // rethrown with a message, stopping the attach.
    mylistener=(OnFragmentSelectedListener)activity;

	} catch (ClassCastException e) {
	throw new ClassCastException(activity.toString()+" must implement OnArticleSelectedListener");
	}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.v("tab","oncreate");
	// The dialog is created here and closed and nulled in onDestroy.
	RoundProcess = new  RoundProcessDialog(this.getActivity());
	imageLoader = new AsyncImageLoader(getActivity());
	// Restores the weekly question count so the increment in myHandler goes on from the stored
	// value.
	weektiwencishu=DataSaveUtils.getTiWennum(getActivity(), "weektiwen");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
	super.onDestroy();
	Log.v("tab","onDestroy");
	uri=null;
	RoundProcess.closeDialog();
	RoundProcess=null;
	}

	@Override
	public void onDestroyView() {
	super.onDestroyView();
	Log.v("tab","onDestroyView");
	}

	@Override
	public void onDetach() {
	super.onDetach();
	Log.v("tab","onDetach");
	}
	@Override
	public void onResume() {
	super.onResume();
	Log.v("tab","onResume");
	}

	@Override
	public void onStart() {
	super.onStart();
	Log.v("tab","onStart");
	}

	@Override
	public void onStop() {
	super.onStop();
	Log.v("tab","onStop");
	}

	@Override
	public View  onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
	Log.v("tab---","onCreateView");
		// Looked up in the activity's layout, not in the inflated view, so the host layout must
		// contain line_b.
		line = (LinearLayout) getActivity().findViewById(R.id.line_b);
		line.setOnClickListener(this);
		view = inflater.inflate(R.layout.fragment_tab, container, false);
		TextView tv = (TextView)view.findViewById(R.id.title);
		text_left = (TextView) view.findViewById(R.id.text_left);
		text_mid = (TextView) view.findViewById(R.id.text_mid);
		text_right = (TextView) view.findViewById(R.id.text_right);
		subject = (TextView)view.findViewById(R.id.subject);
		subject_teacher = (TextView)view.findViewById(R.id.subject_teacher);
		edit_question = (EditText)view.findViewById(R.id.edit_question);
		edit_text  = (TextView) view.findViewById(R.id.edit_textview);
		camera = (ImageView)view.findViewById(R.id.camera);
		camera.setOnClickListener(this);
		imageview_photo = (ImageView) view.findViewById(R.id.imageview_photo);
		imageview_photo.setOnClickListener(this);
		buju_teacher = (LinearLayout) view.findViewById(R.id.buju_teacher);
		teacher_head = (ImageView) view.findViewById(R.id.teacher_head);
		teacher_head_close = (ImageView) view.findViewById(R.id.teacher_head_close);
		teacher_head.setOnClickListener(this);
		teacher_head_close.setOnClickListener(this);
		teacher_name = (TextView) view.findViewById(R.id.teacher_name);
		tiwen=(Button) view.findViewById(R.id.tiwen);
		tiwen.setOnClickListener(this);
		text_left.setText("老师在线解答时间：");
		text_mid.setText("9:00-21:00。");
		text_right.setText("");
		tv.setText("名师快答");	
		audio = (ImageView) view.findViewById(R.id.audio);	
		audio.setOnClickListener(this);
		// Both subject panels start hidden. initTabeView then shows one of them based on the
		// stored kind state.
		linear_chose = (LinearLayout) view.findViewById(R.id.linelayout_chose);
		linear_chose.setVisibility(View.INVISIBLE);
		linear_teacher = (LinearLayout) view.findViewById(R.id.linelayout_teacher);
		linear_teacher.setVisibility(View.GONE);
		table = (TableLayout) view.findViewById(R.id.tablelayout_chose);
		table.setVisibility(View.INVISIBLE);
		tablelayout_teacher = (TableLayout) view.findViewById(R.id.tablelayout_teacher);
		tablelayout_teacher.setVisibility(View.GONE);
		// The locked teacher's head, close button and name appear only when the stored head state
		// is "1". updateview sets it back to "0".
		if(DataSaveUtils.readSujectTeacherHeadStateTag(getActivity(), "teacherheadstate").equals("1")){
			teacher_head.setVisibility(View.VISIBLE);
			teacher_head_close.setVisibility(View.VISIBLE);
			teacher_name.setVisibility(View.VISIBLE);
		}
		teacher_name.setText(DataSaveUtils.readTeacherName(getActivity(), "teachername"));
		initTabeView(view);
		// The network check only warns. The category request below is sent either way.
		boolean networkState = NetworkDetector.detect(getActivity());
		if(!networkState)
		{
           showToast("当前无网络连接！");
		}
		// Command 2 fetches the category JSON. doResponse only stores it under "allcourse", which
		// initTabeView reads on a later build, so this reply does not fill the current panel.
		new HttpThread(getActivity(), (byte)2, null,null, this,"http://203.0.113.5/kuaidav4/getCat.php");
		String head = DataSaveUtils.readTeacherHead(getActivity(), "teacherhead");
		if(null!=head&&!head.equals("")){
		// If loadImage returns a bitmap it is set at once. Otherwise the callback sets it when the
		// download ends. With no stored head URL, a default drawable is shown.
		Bitmap bitmap_head = imageLoader.loadImage(teacher_head, head, new AsyncImageLoader.ImageDownloadedCallBack() {
			
			@Override
			public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
					
				imageView.setImageBitmap(bitmap); 
			}
		});
		if(bitmap_head!=null)
		teacher_head.setImageBitmap(bitmap_head);
		}else{
			teacher_head.setImageResource(R.drawable.xsbg);
		}
		
		return  view;
	}
	/**
	 * 初始化科目的数据
	 * @param view
	 */
	private void initTabeView(View view) {
		course_one = (TextView) view.findViewById(R.id.course_one);
		course_two = (TextView) view.findViewById(R.id.course_two);
		course_three = (TextView) view.findViewById(R.id.course_three);
		course_four = (TextView) view.findViewById(R.id.course_four);
		course_five = (TextView) view.findViewById(R.id.course_five);
		course_six = (TextView) view.findViewById(R.id.course_six);
		course_seven = (TextView) view.findViewById(R.id.course_seven);
		course_eight = (TextView) view.findViewById(R.id.course_eight);

		// Cleared first because updateview calls this method again; without it the lists would
		// grow past eight and indexes would point at stale views.
		textviews.clear();
		textviews.add(course_one);
		textviews.add(course_two);
		textviews.add(course_three);
		textviews.add(course_four);
		textviews.add(course_five);
		textviews.add(course_six);
		textviews.add(course_seven);
		textviews.add(course_eight);
		
		textviews_teacher_good.clear();
		course_one_teacher = (TextView) view.findViewById(R.id.course_one_teacher);
		course_two_teacher = (TextView) view.findViewById(R.id.course_two_teacher);
		course_three_teacher = (TextView) view.findViewById(R.id.course_three_teacher);
		course_four_teacher = (TextView) view.findViewById(R.id.course_four_teacher);
		course_five_teacher = (TextView) view.findViewById(R.id.course_five_teacher);
		course_six_teacher = (TextView) view.findViewById(R.id.course_six_teacher);
		course_seven_teacher = (TextView) view.findViewById(R.id.course_seven_teacher);
		course_eight_teacher = (TextView) view.findViewById(R.id.course_eight_teacher);
		
		textviews_teacher_good.add(course_one_teacher);
		textviews_teacher_good.add(course_two_teacher);
		textviews_teacher_good.add(course_three_teacher);
		textviews_teacher_good.add(course_four_teacher);
		textviews_teacher_good.add(course_five_teacher);
		textviews_teacher_good.add(course_six_teacher);
		textviews_teacher_good.add(course_seven_teacher);
		textviews_teacher_good.add(course_eight_teacher);
		
		// Starts empty so tiwen refuses to submit until a subject is restored below or clicked.
		subjectId = ""; 
		for(int i=0;i<textviews.size();i++){
			textviews.get(i).setTextColor(getResources().getColor(R.color.new_tab_word_color));
			textviews.get(i).setBackgroundResource(R.drawable.subject_normal_selector);
			textviews.get(i).setVisibility(View.GONE);
		}
		for(int i=0;i<textviews_teacher_good.size();i++){
			textviews_teacher_good.get(i).setTextColor(getResources().getColor(R.color.new_tab_word_color));
			textviews_teacher_good.get(i).setBackgroundResource(R.drawable.subject_normal_selector);
			textviews_teacher_good.get(i).setVisibility(View.GONE);
		}
		// "50" 表示没有选中的科目
		if(!DataSaveUtils.readSujectStatusTag(getActivity(), "subjectselect").equals("50")){
			// The stored value must parse to an index from 0 to 7. For example "2" turns
			// course_three white on the pressed background.
			textviews.get(Integer.parseInt(DataSaveUtils.readSujectStatusTag(getActivity(), "subjectselect"))).setTextColor(getResources().getColor(R.color.white_color));
			textviews.get(Integer.parseInt(DataSaveUtils.readSujectStatusTag(getActivity(), "subjectselect"))).setBackgroundResource(R.drawable.subject_pressed_selector);
		}
		
		if(!DataSaveUtils.readSujectStatusTag(getActivity(), "goodsubjectselect").equals("50")){
			textviews_teacher_good.get(Integer.parseInt(DataSaveUtils.readSujectStatusTag(getActivity(), "goodsubjectselect"))).setTextColor(getResources().getColor(R.color.white_color));
			textviews_teacher_good.get(Integer.parseInt(DataSaveUtils.readSujectStatusTag(getActivity(), "goodsubjectselect"))).setBackgroundResource(R.drawable.subject_pressed_selector);
		}
		
		// Grade mode: subjectId comes back from the stored "subjectid" only when that stored id is
		// not "0", the value updateview writes.
		if(DataSaveUtils.readSubjectKindState(getActivity(), "subjectkindstate").equals("0")){
			if(!DataSaveUtils.readSujectId(getActivity(), "subjectid").equals("0")){
				subjectId = DataSaveUtils.readSuject(getActivity(), "subjectid");
			}
			// With no grade saved, the panel stays hidden. Otherwise the cached JSON is looked up
			// by the grade name. For example, cache {"<grade>":[...]} gives the array for that
			// grade, and a missing key or empty cache leaves array null.
			if(!DataSaveUtils.getUser(getActivity(), "class").equals("")){
				subject.setText(DataSaveUtils.getUser(getActivity(), "class"));
				linear_chose.setVisibility(View.VISIBLE);
				table.setVisibility(View.VISIBLE);
				tablelayout_teacher.setVisibility(View.GONE);
				JSONArray array = null;
				Log.v("allsubject",DataSaveUtils.readAllCourse(getActivity(), "allcourse"));
				Log.v("grade",DataSaveUtils.getUser(getActivity(), "class"));
				if(!DataSaveUtils.readAllCourse(getActivity(), "allcourse").equals("")){
				try {
					JSONObject object = new JSONObject(DataSaveUtils.readAllCourse(getActivity(), "allcourse"));
					 array = object.getJSONArray(DataSaveUtils.getUser(getActivity(), "class"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				ArrayList<Subject> list = Response.getSubjectList(array);
				dealList(list);
			}else{
			linear_chose.setVisibility(View.INVISIBLE);
			}
		}else if(DataSaveUtils.readSubjectKindState(getActivity(), "subjectkindstate").equals("1")){
		if(!DataSaveUtils.readSujectId(getActivity(), "goodsubjectid").equals("0")){
			subjectId = DataSaveUtils.readSuject(getActivity(), "goodsubjectid");
		}
		table.setVisibility(View.GONE);
		linear_chose.setVisibility(View.GONE);
		linear_teacher.setVisibility(View.VISIBLE);
		tablelayout_teacher.setVisibility(View.VISIBLE);
		JSONArray goodSubjectArray = null;
		try {
			goodSubjectArray = new JSONArray(DataSaveUtils.readTeacherGoodSubjectArray(getActivity(), "goodsubjectarray"));
			Log.v("goodke",goodSubjectArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<Subject> list = Response.getGoodSubjectList(goodSubjectArray);
		Log.v("listsize", list.size()+"");
		dealGoodSubjectList(list);
		}
		
	}

	/**
	 * Shows the first list.size() teacher slots, storing each subject's name under tag one and its
	 * id under tag two. The list may hold at most eight entries, one per slot.
	 */
	private void dealGoodSubjectList(final ArrayList<Subject> list) {
		subject_teacher.setText(DataSaveUtils.readTeacherName(getActivity(), "teachername"));
		for(int i=0;i<list.size();i++){
			textviews_teacher_good.get(i).setVisibility(View.VISIBLE);
			textviews_teacher_good.get(i).setTag(R.id.one,list.get(i).getName());
			textviews_teacher_good.get(i).setTag(R.id.two,list.get(i).getId());
			textviews_teacher_good.get(i).setText(list.get(i).getName());
			
			// On click, slots are matched by view id because each has its own id. The clicked one
			// is highlighted and becomes subjectId, and its index and id are saved so initTabeView
			// can restore them. The other shown slots go back to normal.
			textviews_teacher_good.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					((TextView)arg0).setText(arg0.getTag(R.id.one).toString());
                    for(int j=0;j<list.size();j++){
                    	if(textviews_teacher_good.get(j).getId()==arg0.getId()){
                    		 textviews_teacher_good.get(j).setTextColor(getResources().getColor(R.color.white_color));
                    		 textviews_teacher_good.get(j).setBackgroundResource(R.drawable.subject_pressed_selector);
                    		subjectId = textviews_teacher_good.get(j).getTag(R.id.two).toString();
                    		DataSaveUtils.saveSujectStatusTag(getActivity(), "goodsubjectselect", j+"");
                    		DataSaveUtils.saveSujectId(getActivity(), "goodsubjectid", textviews_teacher_good.get(j).getTag(R.id.two).toString());
                    	}else{
                    		 textviews_teacher_good.get(j).setTextColor(getResources().getColor(R.color.new_tab_word_color));
                    		 textviews_teacher_good.get(j).setBackgroundResource(R.drawable.subject_normal_selector);
                    	}
                    }
				}
			});
		}
		
	}

	/**
	 * Grade-mode version of dealGoodSubjectList. It fills the first list.size() grade slots and
	 * saves the choice under "subjectselect" and "subjectid". It also allows at most eight
	 * subjects.
	 */
	private void dealList(final ArrayList<Subject> list) {
		for(int i=0;i<list.size();i++){
			textviews.get(i).setVisibility(View.VISIBLE);
			textviews.get(i).setTag(R.id.one,list.get(i).getName());
			textviews.get(i).setTag(R.id.two,list.get(i).getId());
			textviews.get(i).setText(list.get(i).getName());
			textviews.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					((TextView)arg0).setText(arg0.getTag(R.id.one).toString());
                    for(int j=0;j<list.size();j++){
                    	if(textviews.get(j).getId()==arg0.getId()){
                    		 textviews.get(j).setTextColor(getResources().getColor(R.color.white_color));
                    		 textviews.get(j).setBackgroundResource(R.drawable.subject_pressed_selector);
                    		subjectId = textviews.get(j).getTag(R.id.two).toString();
                    		DataSaveUtils.saveSujectStatusTag(getActivity(), "subjectselect", j+"");
                    		DataSaveUtils.saveSujectId(getActivity(), "subjectid", textviews.get(j).getTag(R.id.two).toString());
                    	}else{
                    		 textviews.get(j).setTextColor(getResources().getColor(R.color.new_tab_word_color));
                    		 textviews.get(j).setBackgroundResource(R.drawable.subject_normal_selector);
                    	}
                    }
				}
			});
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId())
		{
			case R.id.camera:
							// A non-cancellable sheet with two sources. Both need mounted external
							// storage, since the image files live in PHOTO_DIR.
							new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(false)
							.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED))
								{
									// A fresh timestamped file per capture. CAMERA_WITH_DATA then
									// sends it to cropping in onActivityResult.
									cameraImageUri = getUri();
									Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
									startActivityForResult(intent,
											CAMERA_WITH_DATA);
								} else {
									Toast.makeText(getActivity(), "内存卡不可用！", Toast.LENGTH_LONG)
									.show();
								}
							}
							})
							.addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									if (Environment.getExternalStorageState().equals(
											Environment.MEDIA_MOUNTED))
									{
										// The folder is made first because the gallery crop writes
										// its output to temp.jpg inside it.
										PHOTO_DIR.mkdir();
										getPhotoPickIntent();
									} 
									else
									{
										Toast.makeText(getActivity(), "内存卡不可用！", Toast.LENGTH_LONG)
										.show();
									}
								}
							}).show();
							break;
					case R.id.teacher_head:
						
						// Hands control to the host with code 3. The host decides what that screen
						// is.
						mylistener.onFragmentSelected(3);
						
						break;
                case R.id.teacher_head_close :
	                // Closing the teacher head drops the teacher lock and returns to grade
	                // subjects.
	                updateview();
						break;
				case R.id.imageview_photo:
                  
					// Opens the full image with delete enabled. The REQUEST_CODE_PIC result then
					// checks the stored "uri" to tell whether the user removed it. The preview is
					// only visible after uri was set.
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), ImageActivity.class);
					intent1.putExtra("url",uri.getPath());
					intent1.putExtra("delete", "1");
					startActivityForResult(intent1, REQUEST_CODE_PIC);
					break;		
				case R.id.audio:					
						// While the recording popup is up, the text box, camera, audio and submit
						// controls are disabled. onKeyDown turns them back on.
						audioPopupWindow = new AudioPopupWindow(TabFragment.this, null);
						audioPopupWindow.setBackgroundDrawable(new BitmapDrawable());  
						audioPopupWindow.backgroundAlpha(0.5f);
						audioPopupWindow.showAtLocation(audio, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
						audioPopupWindow.update();
						audioPopupWindow.SetDismissListener();
						setViewClickState(false);
					break;
		case R.id.tiwen:
		
		// Submitting passes gates in order: login, the one-time weekly notice, an avatar, a saved
		// grade, a chosen subject, and non-empty text. Each failure shows a toast or opens a
		// screen and sends nothing.
		if(!DataSaveUtils.getUserLoginState(getActivity())){
			showToast("请你先登录");
			Intent intent4 = new Intent();
			intent4.setClass(getActivity(), LoginActivity.class);
			startActivityForResult(intent4, REQUEST_CODE_WAIT);
		}else{
			
			//读取缓存中标记，是否为首次免费提问5次
			if(DataSaveUtils.readEachWeekFiveQuestionNumber(getActivity(), "nobuy").equals("0")){
				// On this tap nothing is sent. Confirming sets the flag to "1", so the next tap
				// goes on to the other checks.
				new AlertDialog(getActivity()).builder()  
			.setTitle("温馨提示！") 
			.setMsg("每周可以免费领取5次提问机会！")  
			 .setNegativeButton("确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DataSaveUtils.saveEachWeekFiveQuestionNumber(getActivity(), "nobuy", "1");
							}
						}).show()  ; 
				
			}else{
				// Needs either a stored user picture or the "checkpicture" flag. Otherwise the
				// host is sent code 5.
				if((!DataSaveUtils.getUser(getActivity(), "user_pic").equals(""))||(DataSaveUtils.readPicCheckState(getActivity(), "checkpicture"))){
				if(DataSaveUtils.getUser(getActivity(), "class").equals("")){
					Intent intent4 = new Intent();
					intent4.setClass(getActivity(), ModifyTheDataActivity.class);
					startActivityForResult(intent4, REQUEST_CODE_DATA);
				}else{
					if(null!=subjectId&& !subjectId.equals("")){
						// Captured before the field is cleared, because uploadFile and the handler
						// read edit_question_content after the text box is empty.
						edit_question_content = edit_question.getText().toString().trim();
							if(edit_question.getText().toString().trim().equals("")){
								showToast("描述问题内容不能为空");
							}else{
								edit_question.setText("");
								// Direct path only when there is no photo and no audio path. A
								// teacher id of "0" means no teacher is locked, so the overload
								// without a teacher id is used.
								if(!edit_question_content.equals("")&&uri==null&&FileName==null){	
									String userid = DataSaveUtils.getUser(getActivity(), "user_id");
									String teacherid = DataSaveUtils.readTeacherId(getActivity(), "teacherid");
									if(teacherid.equals("0")){
									new HttpThread(getActivity(), (byte)60, RequestArgument.getAskQuestionParams(userid, subjectId, edit_question_content,null,null), "c=Question&a=addQuestion",this);
									}
									else{
									new HttpThread(getActivity(), (byte)60, RequestArgument.getAskQuestionParams(userid, teacherid,subjectId, edit_question_content,null,null), "c=Question&a=addQuestion",this);	
									}
								}else{
									// Attachments are uploaded off the main thread. The field
									// keeps the worker so onKeyDown can interrupt it.
									thread = new Thread(new Runnable() {
										
										@Override
										public void run() {
											uploadFile();
										}
									});
                  thread.start();
								}
							}
					}else{
						showToast("科目不能为空");
					}
				}
			}else{
				showToast("先传头像，才能提问！");
				mylistener.onFragmentSelected(5);
			}
			}
			}
			break;
		case R.id.register:
			Intent intent2=new Intent();
			intent2.setClass(getActivity(), LoginActivity.class);
			startActivity(intent2);
			
			break;
		}
		
	}
	/**
	 * Returns to grade mode and clears every stored selection, subject id, teacher head state and
	 * teacher lock. Then initTabeView rebuilds the slots from that cleared state. It runs after
	 * closing the teacher head, after a grade change, after a successful submit and after the
	 * waiting screen returns code 6.
	 */
	private void updateview() {
		
		buju_teacher.setVisibility(View.GONE);
		teacher_head_close.setVisibility(View.GONE);
		table.setVisibility(View.VISIBLE);
		linear_chose.setVisibility(View.VISIBLE);
		linear_teacher.setVisibility(View.GONE);
		tablelayout_teacher.setVisibility(View.GONE);
		teacher_name.setText(DataSaveUtils.readTeacherName(getActivity(), "teachername"));
		DataSaveUtils.saveSubjectKindState(getActivity(), "subjectkindstate", "0");
		DataSaveUtils.saveSujectId(getActivity(), "gooodsubjectid", "0");
		DataSaveUtils.saveSujectId(getActivity(), "subjectid", "0");
		DataSaveUtils.saveSujectTeacherHeadStateTag(getActivity(), "teacherheadstate", "0");
		DataSaveUtils.saveSujectStatusTag(getActivity(), "subjectselect", "50");
		DataSaveUtils.saveSujectStatusTag(getActivity(), "goodsubjectselect", "50");
		DataSaveUtils.saveSujectId(getActivity(), "subjectid", "0");
		DataSaveUtils.saveSujectId(getActivity(), "goodsubjectid", "0");
		DataSaveUtils.saveTeacherId(getActivity(), "teacherid", "0");
		subjectId = "";
		initTabeView(view);
	}
	/**
	 * Work is posted with runOnUiThread so callers off the main thread can use it. The argument is
	 * returned at once, possibly before the views change. false swaps the edit box for the
	 * edit_textview label and disables input; true reverses this.
	 */
	public Boolean  setViewClickState(final Boolean b)
	{
		
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(b){
					
						edit_text.setVisibility(View.GONE);
						edit_question.requestFocus();
						edit_question.setVisibility(View.VISIBLE);
						edit_question.setClickable(true);
						audio.setClickable(true);
						camera.setClickable(true);
						tiwen.setClickable(true);
						Log.v("ffff","fffff");
				}else if(!b){
					edit_text.setVisibility(View.VISIBLE);
					edit_question.clearFocus();
					edit_question.setVisibility(View.GONE);
					
					edit_question.setClickable(false);
					audio.setClickable(false);
					camera.setClickable(false);
					tiwen.setClickable(false);
					Log.v("aaaaa", "aaaaa");
				}
			}
		});
		return b;
	}
	/*************装载语音文件目录路径*******************/
	public void setAudioFilePath(String path)
	{
		FileName=path;
	}
	/***************拍照存储照片，返回路径*******************/
	private Uri getUri()
	{  
		Date date = new Date(System.currentTimeMillis());   
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		PHOTO_DIR.mkdir();
		File temp = new File(PHOTO_DIR,dateFormat.format(date)+ ".jpg");
		return Uri.fromFile(temp);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch runs only for RESULT_OK; a cancelled camera, crop or picker leaves the
		// attachment as it was.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_PIC: 
                // An empty stored "uri" means the full-image screen deleted the photo, so the
                // attachment and preview are cleared and the camera icon returns.
                if(DataSaveUtils.readbg(getActivity(), "uri").equals("")){
                	uri = null;
                	imageview_photo.setImageURI(null);
                	imageview_photo.setVisibility(View.GONE);
                	camera.setVisibility(View.VISIBLE);
                	Log.v("urlll","aaaaaaaaaaaa");
                }else{
                imageview_photo.setImageURI(uri);
                camera.setVisibility(View.GONE);
                Log.v("urlll","gfgdf");
                }
                
				break;
			case REQUEST_CODE_WAIT:
           	    uri = null;
           	 	imageview_photo.setImageURI(null);
           	 	camera.setVisibility(View.VISIBLE);
				break;
			case REQUEST_CODE_DATA:
				// The new grade name comes back as "grade_kind". updateview then clears the old
				// subject choices, and initTabeView uses the grade saved in "class".
				showToast(data.getExtras().getString("grade_kind"));
				subject.setText(data.getExtras().getString("grade_kind"));
				updateview();
				break;
			case CAMERA_WITH_DATA: 
	                  // The raw capture is cropped in place to 480 by 480. Its result arrives as
	                  // CAMERA_PICK_PHOTO.
	                  cropImageUri(cameraImageUri, 480, 480, CAMERA_PICK_PHOTO);
	                  break;
			case PHOTO_PICKED_WITH_DATA: 
				 // The gallery crop was told to write to temp.jpg, so that fixed URI becomes the
				 // attachment and the handler shows it.
				 if(imageUri != null){
		               	 	  uri = imageUri;
		                   	  myHandler.sendEmptyMessage(HANDLE_TAKE_PHOTO);
					    }				  
				break;
			case CAMERA_PICK_PHOTO:
				if(cameraImageUri != null){
					uri = cameraImageUri;
					myHandler.sendEmptyMessage(HANDLE_TAKE_PHOTO);
					}else {
						camera.setVisibility(View.VISIBLE);
			    }
				break;
			default: 
                 break;
			}
		}
			// Checked whatever happened above: when the waiting screen returns result code 6, the
			// same value as REQUEST_CODE_WAIT, the form resets.
			if(resultCode ==REQUEST_CODE_WAIT&&requestCode==REQUEST_CODE_WAIT){		
				updateview();
			}	
	}
	/**
	 * Asks a crop activity to write a scaled JPEG back to the given URI. Because "return-data" is
	 * false, no bitmap travels in the result Intent. The result always arrives under
	 * CAMERA_PICK_PHOTO.
	 */
	private void cropImageUri(Uri uritupian, int outputX, int outputY,int requestCode)  {
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(uritupian, "image/*");
		  intent.putExtra("crop", "true");
		  intent.putExtra("scale", true);
          intent.putExtra("output", uritupian);
		  intent.putExtra("return-data", false);
		  intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		  intent.putExtra("noFaceDetection", true); // no face detection
		  startActivityForResult(intent, CAMERA_PICK_PHOTO);
		}
	 
	/**
	 * Picks any image and asks the picker to crop it into temp.jpg via EXTRA_OUTPUT, so each pick
	 * replaces the previous temp file.
	 */
	public void getPhotoPickIntent() {
		        Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
		        intent.setType("image/*");
		        intent.putExtra("crop", "true");
		        intent.putExtra("scale", true);
		        intent.putExtra("return-data", false);
		        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
		        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		        intent.putExtra("noFaceDetection", true);
		        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		    } 
	/**
	 * Runs on the worker thread from tiwen, so it only posts messages. Code 4 makes the handler
	 * show the progress dialog on the UI side.
	 */
	private void uploadFile(){
		  myHandler.sendEmptyMessage(4);
		  UploadFile upfile = new UploadFile(getActivity());
		  String userid = DataSaveUtils.getUser(getActivity(), "user_id");
		  String teacherid = DataSaveUtils.readTeacherId(getActivity(),"teacherid");
		  Log.v("teacherid--", teacherid);
		  // The attachments move into the _up fields and the originals are cleared at once. A
		  // later text-only tap then takes the direct path instead of re-sending them.
		  if(uri!=null&&!uri.equals("")){
		  uri_up = uri;
		  uri=null;
		  }else{
			  uri_up = null;
		  }
		  if(FileName!=null&&!FileName.equals("")){
		  FileName_up = FileName;
		  FileName=null;
		  }else{
			  FileName_up = null;
		  }
		  String s;
		  if(teacherid.equals("0")){
		  s = "user_id====="+userid +"*****grade_class====="+ subjectId+"*****words====="+edit_question_content;
		  }else{
	      s = "user_id====="+userid +"*****grade_class====="+ subjectId +"*****locled_userid====="+teacherid+"*****words====="+edit_question_content;
		  }
		  // The helper's Message is posted unchanged, so its what value picks the handler case.
		  // The success branch of HANDLE_UP_SUCCESS reads "status", "pic" and "audio" from its
		  // Bundle, the failure branch reads "errorcode", and code 5 reports no network.
		  Message msg1 = upfile.initHttpRequestParams("c=Question&a=addQuestionPic", null, "pic=====", "*****audio=====", uri_up,FileName_up);
		  myHandler.sendMessage(msg1);	  
	}
	  public void showToast(String info) {
			Toast toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
			toast.show();
		}
	/**
	 * The Handler binds to the looper of the thread that creates the fragment. Worker and HTTP
	 * callbacks come back here to touch views.
	 */
	Handler myHandler = new Handler() {  
	    public void handleMessage(Message msg) {
	    	   switch (msg.what) {  
	    	   // Upload reply. Status "0" sends the question as command 60 with the returned pic
	    	   // and audio values. Any other status closes the progress dialog and shows
	    	   // "errorcode".
	    	   case HANDLE_UP_SUCCESS:
	    		   Bundle b_sumbit = msg.getData();
		    		if(b_sumbit.getString("status").equals("0")){
		    			showToast("上传成功");
		    			String userid = DataSaveUtils.getUser(getActivity(), "user_id");
		    			String teacherid = DataSaveUtils.readTeacherId(getActivity(),"teacherid");
		    			if(teacherid.equals("0")){
			              new HttpThread(getActivity(), (byte)60, RequestArgument.getAskQuestionParams(userid, subjectId, edit_question_content,b_sumbit.getString("pic"),b_sumbit.getString("audio")), "c=Question&a=addQuestion",TabFragment.this);
			    			}
		    			else{
					 new HttpThread(getActivity(), (byte)60, RequestArgument.getAskQuestionParams(userid, teacherid,subjectId, edit_question_content,b_sumbit.getString("pic"),b_sumbit.getString("audio")), "c=Question&a=addQuestion",TabFragment.this);				 
		    			}
		    		}else{
		    			RoundProcess.closeDialog();
		    			String code = b_sumbit.getString("errorcode");
		    			showToast(code);
		    		}
		    		break;    
		    	case 5:
		    		showToast("没有网络");
		    		RoundProcess.closeDialog();
		    		break;
		    	// Sent only after uri was set in onActivityResult; it shows the preview and hides
		    	// the camera icon.
		    	case HANDLE_TAKE_PHOTO:
		    			Log.v("handle -uri", uri.toString());	    			
		            	imageview_photo.setImageURI(uri);
		            	imageview_photo.setVisibility(View.VISIBLE);
		            	camera.setVisibility(View.GONE);
		    		break;
		    	case 4:
		    		// Passes the photo and camera views to the dialog along with showing it.
		    		RoundProcess.showRoundProcessDialogWithView(imageview_photo,camera);
		    		break; 
		    	// Reply to command 60 from doResponse. On success it clears the attachments,
		    	// subject and teacher lock, rebuilds the panels and opens the waiting screen. On
		    	// failure it closes the dialog and shows the code.
		    	case HANDLE_UP_QUESTION:
		    		Bundle b = msg.getData();
		    		if(b.getString("status").equals("0")){
		    			imageview_photo.setImageURI(null);
		            	imageview_photo.setVisibility(View.GONE);
		            	uri = null;
		            	subjectId = null;
		            	edit_question.setText("");
		            	camera.setVisibility(View.VISIBLE);
		            	FileName = null;
		            	FileName_up = null;
		            	uri_up = null;
		            	DataSaveUtils.saveTeacherId(getActivity(), "teacherid", "0");
		            	updateview();
		            	RoundProcess.closeDialog();
					    Intent intent4 = new Intent();
					 	intent4.setClass(getActivity(), QuestionWaitActivity.class);
						startActivityForResult(intent4, REQUEST_CODE_WAIT);
						// The weekly count goes up by one: 3 becomes 4, while 0 shows the
						// first-question toast and becomes 1. It is saved under "weektiwen".
						if(weektiwencishu!=0){weektiwencishu++;}else{showToast("本周成功提问第一次");weektiwencishu=1;}
						DataSaveUtils.saveTiWennum(getActivity(), "weektiwen", weektiwencishu);
		    		}else{
		    			RoundProcess.closeDialog();
		    			String code = b.getString("code");
		    			showToast(code);
		    		}
		    		break;
		    	}
		    	}
	};

	@Override
	public void doResponse(byte command, String s) {
		Log.e("ECHO", s);
		JSONObject obj;
		switch (command) {
		case 2:
			try {
				// The raw reply is cached unparsed. initTabeView later reads it as an object keyed
				// by grade name.
				DataSaveUtils.saveAllCourse(getActivity(), "allcourse", s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			break;
		case 60:
			try {
				Message mess = new Message();
				Bundle bundle = new Bundle();
				obj = new JSONObject(s);
				// Any status other than "0" counts as failure. Only the last entry's code is kept;
				// for example "error":[{"code":"a"},{"code":"b"}] gives "b".
				if(!obj.getString("status").equals("0"))
				{
					JSONArray data = obj.getJSONArray("error");					
					String code = null;
					for(int i = 0; i < data.length(); i++)
					{
						JSONObject child = data.getJSONObject(i);
						code = child.getString("code");
					}
					bundle.putString("status", "1");
					bundle.putString("code", code);
			    }else{
			    	bundle.putString("status", "0");
			    }
				mess.setData(bundle);
		    	mess.what = HANDLE_UP_QUESTION;
		    	myHandler.sendMessage(mess);
		    	
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
	default: 
		break;
		}
			

	}

	@Override
	public void doError(String err) {
		// Any HTTP error closes the progress dialog and shows the error text.
		RoundProcess.closeDialog();
		showToast(err);
	}

	@Override
	public void initHttp() {
		
	}
	/**
	 * Implemented by the host activity. This fragment sends 3 when the teacher head is tapped and
	 * 5 when an avatar is missing.
	 */
	public interface OnFragmentSelectedListener {
		public void onFragmentSelected(int num);
		}
	private OnFragmentSelectedListener mylistener;
	/**
	 * Dismisses the audio popup if it is showing. The result is false either way.
	 */
	public boolean PopupWindowsStateListener() {
	if(audioPopupWindow!=null&&audioPopupWindow.isShowing()){
		audioPopupWindow.dismiss();
		return false;
	}
		return false;
	}
	/**
	 * Back key: if the progress dialog is showing, it closes the dialog, interrupts the upload
	 * thread and returns false. Otherwise it closes the popup, re-enables the inputs and clears the audio
	 * path. All other keys return true.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
		    if(RoundProcess.dialogState())
		    {
		    	RoundProcess.closeDialog();
		    	thread.interrupt();
		    	Log.v("1233","fdfdfdf");
		    	return false;
		    }
		    else
		    {
		    PopupWindowsStateListener();
			setViewClickState(true);
			setAudioFilePath("");
		    }
		}return true;
	}
}
