/*
 * Collects a text description and one image, then submits them as a compensation claim for an
 * answer in two network steps. The image comes either from the camera or from a gallery pick. A
 * camera photo is saved to a timestamped file and then cropped in place; a gallery pick is cropped
 * into the fixed temp.jpg. onActivityResult stores the chosen file in uri and shows it in pic.
 * Submitting checks the text, the image and the login state, then uploads the file on a new thread
 * through uploadFile, which hands its result to myHandler. A successful upload yields a picture
 * url, which myHandler sends with the claim fields as request 20; doResponse turns that reply into
 * a what-0 message, and on success the screen returns result 6 with the question id and closes.
 */
package com.mirevel.mingshikuaida;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.OnSheetItemClickListener;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.SheetItemColor;
import com.mirevel.mingshikuaida.ui.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyCjpActivity extends SuperActivity implements OnClickListener,
		HttpListener {
	// 返回
	private ImageView fanhui;
	// 选择图片
	private Button camera;
	// 标题
	private TextView title;
	// 问题内容
	private EditText content;
	// 图片层
	private LinearLayout layout_pic;

	private TextView tijiao;
	/**
	 * remark and userid are filled in the submit branch of onClick and read again by myHandler
	 * when the upload result arrives, to build the second request.
	 */
	private String remark;
	private String name;
	/**
	 * ques_id, teacher_id and answerid come from the launching intent in initview; ques_id and
	 * teacher_id go into the second request, and ques_id is also sent back in the result intent.
	 */
	private String ques_id;
	private String teacher_id;
	private String answerid;
	private String userid;
	private ImageView pic;

	/**
	 * Set to a new timestamped file each time the camera item is chosen; the crop writes back to
	 * that same file, so it still names the final image when CAMERA_PICK_PHOTO returns.
	 */
	private Uri cameraImageUri = null;

	/**
	 * Request codes told apart in onActivityResult: 17 for the camera capture, 18 for the gallery
	 * pick with crop, 19 for the crop that follows a capture.
	 */
	private static final int CAMERA_WITH_DATA = 17;
	private static final int PHOTO_PICKED_WITH_DATA = 18;
	private static final int CAMERA_PICK_PHOTO = 19;// 相机拍照后裁剪得到的图
	private static String imageString = "file:///sdcard/";
	// 照片的存储目录
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/KuaiDa");

	/**
	 * Every gallery pick is cropped into this one file, so each new pick overwrites the last.
	 */
	private static final File code_xiangxe = new File(PHOTO_DIR, "temp.jpg");

	/**
	 * myHandler treats this what as the upload result and uses what 0 for the reply to the second
	 * request.
	 */
	private final int HANDLE_UP_SUCCESS = 1;

	// 申诉错就赔原图路径
	private Uri imageUri = Uri.fromFile(code_xiangxe);

	/**
	 * Stays null until onActivityResult accepts an image, and the submit branch refuses to send
	 * while it is null.
	 */
	private Uri uri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_cjp);
		initview();
	}

	/**
	 * 初始化界面控件
	 */
	private void initview() {
		camera = (Button) findViewById(R.id.camera);
		title = (TextView) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);

		fanhui = (ImageView) findViewById(R.id.fanhui);

		fanhui.setVisibility(View.VISIBLE);

		fanhui.setOnClickListener(this);

		pic = (ImageView) findViewById(R.id.pic);

		layout_pic = (LinearLayout) findViewById(R.id.layout_pic);
		layout_pic.setOnClickListener(this);

		title.setText("申请错就赔");

		tijiao = (TextView) findViewById(R.id.tijiao);

		tijiao.setVisibility(View.VISIBLE);

		tijiao.setOnClickListener(this);

		camera.setOnClickListener(this);

		ques_id = getIntent().getStringExtra("ques_id");
		teacher_id = getIntent().getStringExtra("teacher_id");
		answerid = getIntent().getStringExtra("answerid");
		Log.v("answerid", answerid);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.apply_cjp, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.camera:
			// Offers the two image sources; each item starts an activity whose result arrives in
			// onActivityResult.
			new ActionSheetDialog(ApplyCjpActivity.this).builder()
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("相机", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// A fresh file is named before each capture, and EXTRA_OUTPUT
									// makes the camera write its full photo there instead of
									// returning it in the result intent.
									cameraImageUri = getUri();

									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											cameraImageUri);
									startActivityForResult(intent,
											CAMERA_WITH_DATA);

								}
							})
					.addSheetItem("图库", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The folder is created first because the gallery crop writes
									// its output into temp.jpg inside it.
									PHOTO_DIR.mkdir();
									getPhotoPickIntent();
								}
							}).show();
			break;

		// 返回上个界面
		case R.id.fanhui:
			finish();

			break;

		// 提交申诉
		case R.id.tijiao:

			remark = content.getText().toString().trim();

			// Checks run in order: empty text first, then a missing image; a user who is not
			// logged in passes both checks, but nothing is sent.
			if (content.getText().toString().trim().equals("")) {
				showToast("问题描述不能为空");
			} else if (uri == null || uri.equals("")) {
				showToast("提交问题需要图片");

			} else {
				if (DataSaveUtils.getUserLoginState(getApplicationContext())) {

					userid = DataSaveUtils.getUser(ApplyCjpActivity.this,
							"user_id");

					// The upload runs off the main thread, and its outcome reaches the views only
					// through myHandler.
					new Thread(new Runnable() {

						@Override
						public void run() {

							uploadFile(uri);

						}
					}).start();

				}
			}

			break;
		default:
			break;
		}

	}

	private Uri getUri() {
		// The name is the current time to the second, so the pattern gives a 14-digit name plus
		// .jpg, and two captures within one second share a file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		PHOTO_DIR.mkdir();
		File temp = new File(PHOTO_DIR,
				dateFormat.format(date) + ".jpg");
		Uri uri = Uri.fromFile(temp);
		return uri;
	}

	// 从图库去图片
	public void getPhotoPickIntent() {
		// Asks a content picker for any image and passes crop extras, so the picture is cropped
		// and written as JPEG into imageUri rather than returned as data; the result comes back as
		// PHOTO_PICKED_WITH_DATA.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Opens the captured file in a crop activity that writes its output back to the same uri,
		// with the result returned as CAMERA_PICK_PHOTO.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 输出文件格式
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CAMERA_PICK_PHOTO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves uri and the preview as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:// 调用相机拍照
				// A capture is not used directly; it becomes the chosen image only after the crop
				// returns.
				cropImageUri(cameraImageUri, 480, 480, CAMERA_PICK_PHOTO);
				break;
			case PHOTO_PICKED_WITH_DATA: {// 调用系统相册
				if (imageUri != null) {
					Intent intent_phoo = new Intent();
					intent_phoo.setData(imageUri);
					uri = imageUri;
					Log.v("url--.", uri.toString());
					// This result code is only what the screen would return if it closed now; a
					// successful submit replaces it with 6.
					setResult(3, intent_phoo);

					pic.setImageURI(uri);
					pic.setVisibility(View.VISIBLE);

				}
				break;
			}
			case CAMERA_PICK_PHOTO:

				if (cameraImageUri != null) {
					Intent intent_photo = new Intent();
					intent_photo.setData(cameraImageUri);
					setResult(4, intent_photo);
					uri = cameraImageUri;
					Log.v("url--.", uri.toString());
					pic.setImageURI(uri);
					pic.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void showToast(String info) {

		Toast.makeText(ApplyCjpActivity.this, info, Toast.LENGTH_SHORT).show();

	}

	// 处理申诉提交结果和图片上传结果
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				// doResponse always puts status before sending; on failure, code holds the last
				// error code from the reply.
				if (b.getString("status").equals("0")) {
					showToast("申诉已经提交");
					pic.setVisibility(View.GONE);
					content.setText("");
					Intent intent = new Intent();
					intent.putExtra("question_id", ques_id);
					setResult(6, intent);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}

				break;
			case HANDLE_UP_SUCCESS:
				Bundle bd = msg.getData();
				if (bd.getString("status").equals("0")) {
					String urlstring = bd.getString("pic");

					// Second step: the uploaded picture url is sent with the claim fields as
					// command 20, and the reply comes back through doResponse.
					new HttpThread(
							ApplyCjpActivity.this,
							(byte) 20,
							RequestArgument
									.getSecondUploadCJPpic(ques_id, teacher_id,
											userid, remark, urlstring),
							"c=Question&a=updateCompeByQIdAndCreatedid",
							ApplyCjpActivity.this);
				} else {
					String code = bd.getString("errorcode");
					showToast(code);

				}

				break;
			default:
				break;
			}

		};
	};

	private void uploadFile(Uri uri2) {

		// Runs on the worker thread started from onClick; the Message built by
		// initHttpRequestParams is posted to myHandler, which handles it on the main thread.
		UploadFile upfile = new UploadFile(ApplyCjpActivity.this);
		// handleMessage takes what HANDLE_UP_SUCCESS as the upload result and reads status, pic and
		// errorcode from its data.
		Message message = upfile.initHttpRequestParams(
				"c=Question&a=addCompensationPic", "", "pic=====", "", uri2, "");
		myHandler.sendMessage(message);
	}

	@SuppressWarnings("unused")
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true
		newOpts.inJustDecodeBounds = true;
		Bitmap android = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;

		newOpts.inSampleSize = be;// 设置缩放比例

		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

		android = BitmapFactory.decodeFile(srcPath, newOpts);

		return android;
	}

	// 将输入流中的数据读取为字符串
	public static String dealResponseResult(InputStream inputStream) {
		// Copies the stream into memory in 1024-byte chunks and decodes all the bytes at once with
		// the platform default charset, so a character split across chunks stays whole; if a read
		// fails, the bytes read so far are still returned, and closing the input stream is left to
		// the caller.
		String resultData = null; // 存储处理结果
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		resultData = new String(byteArrayOutputStream.toByteArray());
		try {
			byteArrayOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("resultData", resultData);
		return resultData;
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		switch (command) {

		case 20:

			// Builds the bundle that myHandler reads for what 0: status always, then either the
			// last error code or the data string.
			try {
				Message mess_content_update = new Message();
				JSONObject obj_content_update = new JSONObject(
						response);
				String status_content_update = obj_content_update
						.getString("status");
				Bundle b_content_update = new Bundle();
				b_content_update.putString("status", status_content_update);
				if (!status_content_update.equals("0")) {
					JSONArray data_update = obj_content_update
							.getJSONArray("error");
					String code = null;
					// Each pass overwrites code, so with several errors only the last one's code
					// is shown.
					for (int i = 0; i < data_update.length(); i++) {

						JSONObject jsonobject = data_update
								.getJSONObject(i);
						code = jsonobject.getString("code");
					}

					b_content_update.putString("code", code);

				} else {
					b_content_update.putString("data",
							obj_content_update.getString("data"));
				}
				mess_content_update.what = 0;
				mess_content_update.setData(b_content_update);
				myHandler.sendMessage(mess_content_update);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("提交失败");
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void doError(String msg) {

	}

}
