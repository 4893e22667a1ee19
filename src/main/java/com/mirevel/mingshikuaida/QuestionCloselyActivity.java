/*
 * Shows the existing replies to a question in a list and lets the user send a follow-up made of
 * text, a photo and an MP3 voice clip. The photo comes from the camera and then a crop step, or
 * from the gallery picker. On start it requests the reply list with command 30. doResponse
 * replaces List_qc and posts UPDATE_LIST so the adapter is refreshed on the handler's thread.
 * Sending runs the multipart upload on a background thread and posts its result to myHandler; on
 * status "0" that handler clears the inputs and requests the list again. Recording state lives in
 * RECORDER_STATE (1 idle, 2 recording), and the back button, send and onDestroy each stop an
 * active recording first.
 */
package com.mirevel.mingshikuaida;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.mirevel.mingshikuaida.adapter.ZhunWenAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.ChangePlayStateListener;
import com.mirevel.mingshikuaida.mode.QuesitonClosely;
import com.mirevel.mingshikuaida.mode.QuestionContentStandardData;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.OnSheetItemClickListener;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.SheetItemColor;
import com.mirevel.mingshikuaida.ui.UploadFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionCloselyActivity extends SuperActivity implements
		OnClickListener, OnTouchListener, HttpListener, ChangePlayStateListener {
	private ImageView fanhui;
	private TextView title;
	private ImageView yuyin;
	private LinearLayout buju_yuyin;
	private EditText wenzi;
	private ImageView camera;
	private ImageView cameracontent;
	private ImageView media_start;
	private Button fasong;
	/**
	 * Request code for the camera capture; its result is forwarded to the crop step instead of
	 * being used directly.
	 */
	private static final int CAMERA_WITH_DATA = 17;
	/**
	 * Timestamped file the camera writes into; it is set before the capture intent and read again
	 * when the crop returns.
	 */
	private Uri cameraImageUri = null;
	private ClipboardManager clipboard;
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_PICK_PHOTO = 19;
	/**
	 * Request code for the gallery pick, whose output is written to imageUri.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 18;
	private static String imageString = "file:///sdcard/";
	/**
	 * Fixed destination for gallery picks (KuaiDa/camera.jpg), so each pick overwrites the
	 * previous one; code_xiangxe is static and so is initialized before this instance field.
	 */
	private Uri imageUri = Uri.fromFile(code_xiangxe);
	private InputMethodManager manager;
	private RelativeLayout re;

	// 录音的存储路径
	private String FileName = null;
	private String FileName_student = null;

	/**
	 * Directory shared by photos and recordings; mkdir is called before each write because it may
	 * not exist yet.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/" + "KuaiDa");
	private static final File code_xiangxe = new File(PHOTO_DIR, "camera"
			+ ".jpg");
	private String question_id;
	private TextView time;
	private Timer timer = null;
	private TimerTask task = null;
	/**
	 * Seconds elapsed in the current recording; the timer thread increments it and the handler
	 * reads it to draw the clock.
	 */
	private int i = 0;
	private static final int UPDATE_TIME = 0;
	private static final int UPLOAD_TIME = 1;
	private static final int UPDATE_LIST = 2;
	/**
	 * Non-null once a recording has started; the send check treats that as "there is audio", and
	 * it is nulled after a failed start or a successful upload.
	 */
	private MP3Recorder mRecorder = null;
	/**
	 * The chosen picture; it is cleared after a successful upload.
	 */
	private Uri uri = null;
	private String user_id;
	private String teacher_id;
	private ProgressDialog loadprogressDialog;
	private String content;
	private ListView listview;
	private ZhunWenAdapter adapter;
	private AnimationDrawable animationDrawable_student;
	/**
	 * Static, so the value is kept across instances of this activity within the same process.
	 */
	private static int RECORDER_STATE = 1;
	public MediaPlayer mediaPlayer;
	/**
	 * Reply list, replaced as a whole by doResponse; the adapter only ever receives copies of it.
	 */
	private ArrayList<QuesitonClosely> List_qc = new ArrayList<QuesitonClosely>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_closely);
		initintent();
		initView();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Reads the three ids from the launching intent and requests the reply list with command byte
	 * 30, which doResponse handles.
	 */
	private void initintent() {
		question_id = getIntent().getStringExtra("question_id");
		user_id = getIntent().getStringExtra("user_id");
		teacher_id = getIntent().getStringExtra("teacher_id");
		new HttpThread(QuestionCloselyActivity.this, (byte) 30,
				RequestArgument.getQuestionCloselyListParams(question_id),
				"c=Question&a=getAskReplied", QuestionCloselyActivity.this);
	}

	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("追问");
		buju_yuyin = (LinearLayout) findViewById(R.id.buju_yuyin);
		buju_yuyin.setVisibility(View.GONE);
		yuyin = (ImageView) findViewById(R.id.yuyin);
		yuyin.setOnClickListener(this);
		camera = (ImageView) findViewById(R.id.camera);
		camera.setOnClickListener(this);
		wenzi = (EditText) findViewById(R.id.wenzi);
		wenzi.setOnTouchListener(this);
		cameracontent = (ImageView) findViewById(R.id.camera_content);
		cameracontent.setOnClickListener(this);
		fasong = (Button) findViewById(R.id.fasong);
		fasong.setOnClickListener(this);
		media_start = (ImageView) findViewById(R.id.media_start);
		media_start.setOnClickListener(this);
		time = (TextView) findViewById(R.id.shijian);
		listview = (ListView) findViewById(R.id.listview);
		// The adapter starts with a copy of the still-empty list; rows arrive later through
		// UPDATE_LIST.
		adapter = new ZhunWenAdapter(new ArrayList<QuestionContentStandardData>(List_qc), this, this);
		listview.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.question_closely, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			// Stops an active recording before leaving, so the recorder and timer do not keep
			// running after the screen closes.
			if (RECORDER_STATE == 2) {
				recoderStop();
			}
			finish();
			break;
		case R.id.media_start:
			initMedia();
			break;
		case R.id.yuyin:
			// FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard away while the voice panel is shown;
			// onTouch on the text box clears it again.
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			buju_yuyin.setVisibility(View.VISIBLE);
			break;
		case R.id.camera:
			new ActionSheetDialog(this)
					.builder()
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem("相机", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Each capture gets a new timestamped file, and the crop step
									// later writes back to that same path.
									cameraImageUri = getUri();
									Intent t = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									t.putExtra(MediaStore.EXTRA_OUTPUT,
											cameraImageUri);
									startActivityForResult(t, CAMERA_WITH_DATA);
								}
							})
					.addSheetItem("图库", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Makes sure the directory behind imageUri exists before the
									// picker writes into it.
									PHOTO_DIR.mkdir();
									getPhotoPickIntent();

								}
							}).show();

			break;
		case R.id.fasong:
			content = wenzi.getText().toString();
			// Sending needs at least one of text, picture or recording; for example, empty text
			// with a picture chosen still passes.
			if ((content == null || content.equals(""))
					&& (uri == null || uri.equals(""))
					&& (mRecorder == null || mRecorder.equals(""))) {
				showToast("提交内容为空！");
			} else {
				loadprogressDialog = ProgressDialog.show(
						QuestionCloselyActivity.this, "加载", "提交中。。");
				loadprogressDialog.setCancelable(true);
				// The recording is stopped first so the MP3 file is finished before uploadFile
				// reads FileName.
				if (RECORDER_STATE == 2) {
					recoderStop();
				}
				// The upload runs off the main thread, and its result comes back only as a Message
				// to myHandler.
				new Thread(new Runnable() {
					public void run() {
						uploadFile();
					}
				}).start();
			}

			break;
		}
	}

	/**
	 * Builds the parameter string with "=====" between key and value and "*****" between pairs,
	 * for example ask_user_id=====5*****to_user_id=====9*****question_id=====3. The words pair is
	 * appended only when the text is non-empty. The picture and the recording are passed as uri
	 * and FileName with their own key prefixes; uri is null when no picture was chosen.
	 */
	private void uploadFile() {
		UploadFile upfile = new UploadFile(this);
		String canshu = "ask_user_id=====" + user_id + "*****to_user_id====="
				+ teacher_id + "*****question_id=====" + question_id;
		if (content != null && !(content.equals(""))) {
			canshu = canshu + "*****words=====" + content;
		}
		// The returned message is handled by the UPLOAD_TIME case below, which reads "status" and
		// "errorcode" from its data.
		Message message = upfile.initHttpRequestParams(
				"c=Question&a=AskQuestioned", canshu, "*****pic=====",
				"*****audio=====", uri, FileName);
		myHandler.sendMessage(message);
	}

	/**
	 * Created on the main thread as an activity field, so every case here runs on the UI thread
	 * and may touch views.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) { // handle message
			switch (msg.what) {
			case UPDATE_TIME:
				// Formats i as a seconds clock: i=7 shows "00:07" and i=42 shows "00:42". At i=60
				// the clock resets to "00:00" and the recording stops, which caps a clip at about
				// one minute.
				if (i >= 10 && i < 60) {
					time.setText("00:" + i);
				} else if (i >= 60) {
					time.setText("00:00");
					recoderStop();
				} else if (i < 10) {
					time.setText("00:0" + i);
				}
				break;
			case UPLOAD_TIME:
				if (loadprogressDialog != null && loadprogressDialog.isShowing()) {
					loadprogressDialog.cancel();
					loadprogressDialog = null;
					Log.v("nnnn", "ggggg" + 11111);
				}
				Bundle bundle = msg.getData();
				String status = bundle.getString("status"); // 服务器返回码
				// "0" means success: clear the inputs (text, picture, clip) and reload the list.
				if (status.equals("0")) {
					wenzi.setText("");
					camera.setImageResource(R.drawable.xxj);
					camera.setVisibility(View.VISIBLE);
					cameracontent.setVisibility(View.GONE);
					uri = null;
					FileName = null;
					mRecorder = null;
					showToast("上传成功！");
					// Reloads the replies so the new follow-up appears; the response goes through
					// doResponse again.
					new HttpThread(QuestionCloselyActivity.this,
							(byte) 30,
							RequestArgument
									.getQuestionCloselyListParams(question_id),
							"c=Question&a=getAskReplied",
							QuestionCloselyActivity.this);
				} else {
					// On failure the server's errorcode string is shown as the toast text.
					String code = bundle.getString("errorcode");
					showToast(code);
				}
				break;
			// Sent once doResponse has replaced List_qc.
			case UPDATE_LIST:
				// The adapter gets a fresh copy, so it holds its own list rather than List_qc
				// itself.
				adapter.setData(new ArrayList<QuestionContentStandardData>(List_qc));
				adapter.notifyDataSetChanged();
				break;
			}
		}

	};

	/**
	 * Touching the text box undoes voice mode by allowing the keyboard and hiding the recording
	 * panel; returning false lets the EditText still handle the touch for focus and cursor.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		wenzi.setFocusableInTouchMode(true);
		buju_yuyin.setVisibility(View.GONE);
		return false;
	}

	/**
	 * The name is 14 digits of local time to the second plus ".jpg", so two captures within the
	 * same second share a file.
	 */
	private Uri getUri() {

		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		PHOTO_DIR.mkdir();
		File temp = new File(PHOTO_DIR, dateFormat.format(date) + ".jpg");
		return Uri.fromFile(temp);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Sends the image to the system crop action, which writes over the same uri;
		// cameraImageUri therefore points at the cropped file when CAMERA_PICK_PHOTO returns.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CAMERA_PICK_PHOTO);
	}

	/**
	 * 设置照片
	 */
	public void getPhotoPickIntent() {
		// Asks the picker to crop and write to imageUri instead of returning data, which is why
		// onActivityResult reads imageUri and ignores the returned intent.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving any earlier picture in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// A camera shot becomes the chosen picture only after the crop result arrives.
				cropImageUri(cameraImageUri, 480, 480, CAMERA_PICK_PHOTO);
				break;
			case PHOTO_PICKED_WITH_DATA:
				if (imageUri != null) {

					uri = imageUri;
					camera.setVisibility(View.INVISIBLE);
					cameracontent.setImageURI(uri);
					cameracontent.setVisibility(View.VISIBLE);

				}
				break;
			case CAMERA_PICK_PHOTO:
				if (cameraImageUri != null) {

					uri = cameraImageUri;
					Log.v("url--.", uri.toString());
					camera.setVisibility(View.INVISIBLE);
					cameracontent.setImageURI(uri);
					cameracontent.setVisibility(View.VISIBLE);

				}
				break;
			}
		}
	}

	// 录音区域
	// 录音方法
	private void initMedia() {
		// FileName names the same file MP3Recorder writes (KuaiDa/secondAsk.mp3), so each new
		// recording overwrites the last.
		FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		FileName = FileName + "/KuaiDa/secondAsk.mp3";
		// The first tap starts a recording and the next tap stops it.
		if (RECORDER_STATE == 1) {
			timer = new Timer();
			i = 0;
			task = new TimerTask() {
				@Override
				public void run() {
					// The task runs on the Timer's own thread, so it only increments i and posts
					// UPDATE_TIME; the TextView is updated in the handler.
					i++;
					myHandler.sendEmptyMessage(UPDATE_TIME);

				}
			};
			media_start.setImageResource(R.drawable.record);
			PHOTO_DIR.mkdir();
			mRecorder = new MP3Recorder(new File(PHOTO_DIR, "secondAsk.mp3"));
			// If start fails, the icon, FileName and mRecorder are reset so the send check does
			// not count a clip, and RECORDER_STATE stays 1.
			try {
				mRecorder.start();
			} catch (IOException e) {
				e.printStackTrace();
				media_start.setImageResource(R.drawable.play);
				FileName = null;
				mRecorder = null;
				return;
			}// 录音
			// The first tick fires one second after recording starts, then again every second.
			timer.schedule(task, 1000, 1000);
			RECORDER_STATE = 2;

		} else if (RECORDER_STATE == 2) {
			recoderStop();
		}

	}

	/**
	 * Expects an active recording with mRecorder, timer and task all non-null; every caller checks
	 * RECORDER_STATE == 2 or is the timer tick. mRecorder is kept, so the send check still sees
	 * the clip.
	 */
	private void recoderStop() {
		media_start.setImageResource(R.drawable.play);
		mRecorder.stop();
		timer.cancel();
		timer = null;
		task.cancel();
		task = null;
		RECORDER_STATE = 1;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (RECORDER_STATE == 2) {
			recoderStop();
		}
	}

	// 录音区域

	// 追问获取列表
	@Override
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		switch (command) {
		// Command 30 is the reply-list request sent from initintent and again after a successful
		// upload.
		case 30:
			try {
				JSONObject obj = new JSONObject(response);
				String status = obj.getString("status"); // 服务器返回码
				// Expects {"status":"0","data":{"all":[...]}}. Other statuses and any parsing
				// exception leave the current list unchanged, with no message to the user.
				if (status.equals("0")) {
					JSONObject object = obj.getJSONObject("data");		
					JSONArray data = object.getJSONArray("all");
					ArrayList<QuesitonClosely> list = Response
							.getquestionCloselyList(data);
					List_qc.clear();
					List_qc = list;
					// The adapter is updated through myHandler rather than directly from this
					// callback.
					myHandler.sendEmptyMessage(UPDATE_LIST);
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public void doError(String error) {
	}

	/**
	 * Only a non-null player that is currently playing is stopped; otherwise nothing happens.
	 */
	@Override
	public void stopplay() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	public void initHttp() {
	}
}
