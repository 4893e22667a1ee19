/*
 * Lets a signed-in user view and change profile fields: avatar, nickname, sex, school, grade and
 * class. Labels start from values saved by DataSaveUtils. Nickname, sex, school and grade are
 * edited in SetItemActivity and come back through onActivityResult with request code 0. The avatar
 * comes from the camera or the gallery, is cropped square, then uploaded on a worker thread; the
 * upload result goes through myHandler, which fires a second request to store the returned picture
 * URL. A class choice is sent straight to the server as command 13, and doResponse saves it
 * locally only when the reply status is "0".
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.OnSheetItemClickListener;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog.SheetItemColor;
import com.mirevel.mingshikuaida.ui.RoundImageView;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.ui.UploadFile;
import com.mirevel.mingshikuaida.util.ImageAsyncImageLoader;
import com.mirevel.mingshikuaida.util.ImageAsyncImageLoader.ImageDownloadedCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for every row and as the HttpListener for the requests it starts,
 * so replies for commands 13 and 65 arrive in doResponse on this same instance.
 */
public class EditInfoActivity extends Activity implements OnClickListener,HttpListener {
	private ImageView fanhui;
	private RoundImageView roundImage;
	/**
	 * Set to a fresh time-stamped file just before the camera starts; onActivityResult then reuses
	 * it as the crop input and output and as the file to upload.
	 */
	private Uri cameraImageUri = null;
	/**
	 * Last class number picked in the class sheet, "1" to "12"; doResponse stores it as ban_id
	 * when the server accepts the change.
	 */
	private String class_id;
	private String user_id;
	/**
	 * Filled from the saved user record only when the class sheet opens, then sent with every
	 * class update.
	 */
	private String phone;
	/**
	 * Closed in doResponse after a successful avatar update.
	 */
	private RoundProcessDialog RoundProcess;
	private TextView ban,title;
	private RelativeLayout layout_ban;


	private TextView nicheng, sex, classes, school;
	private RelativeLayout Layout_userpic, Layout_nicheng, Layout_sex,
			Layout_class, layout_school;
	/**
	 * Request codes for the camera, the gallery picker and the crop step. They differ from 0 and
	 * 2, which are used for the field editor and the login screen, so onActivityResult can tell
	 * the replies apart.
	 */
	private static final int CAMERA_WITH_DATA = 17;
	private static final int PHOTO_PICKED_WITH_DATA = 18;
	private static final int CAMERA_PICK_PHOTO = 19;
	/**
	 * Photos and crops are written under a KuaiDa folder at the root of external storage; callers
	 * run mkdir before writing because the folder may not exist yet.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/KuaiDa");
	/**
	 * Fixed output file for gallery crops, so each new pick overwrites the previous one.
	 */
	private static final File code_xiangxe = new File(PHOTO_DIR,
			"touxiang.jpg");
	private Uri imageUri = Uri.fromFile(code_xiangxe);
	/**
	 * The image to upload. It is set on the main thread in onActivityResult right before the
	 * worker thread that reads it in uploadFile starts. Being static, it is shared by all
	 * instances.
	 */
	private static Uri uri = null;
	/**
	 * Value of msg.what that myHandler treats as the upload reply.
	 */
	private final int HANDLIE_UP_SUCCRSS =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editinfo);
		// initview runs first because it fills every view field that the click handlers and
		// results later use.
		initview();
		RoundProcess = new RoundProcessDialog(EditInfoActivity.this);
	}

	private void initview() {
		title = (TextView) findViewById(R.id.title);
		title.setText("修改资料");
		nicheng = (TextView) findViewById(R.id.nicheng);
		sex = (TextView) findViewById(R.id.sex);
		classes = (TextView) findViewById(R.id.classes);
		roundImage = (RoundImageView) findViewById(R.id.roundImage);

		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		fanhui.setVisibility(View.VISIBLE);

		school = (TextView) findViewById(R.id.school);
		ban = (TextView) findViewById(R.id.ban);

		Layout_userpic = (RelativeLayout) findViewById(R.id.Layout_userpic);
		Layout_nicheng = (RelativeLayout) findViewById(R.id.Layout_nicheng);
		Layout_sex = (RelativeLayout) findViewById(R.id.Layout_sex);
		layout_school = (RelativeLayout) findViewById(R.id.layout_school);
		Layout_class = (RelativeLayout) findViewById(R.id.Layout_class);
		layout_ban = (RelativeLayout) findViewById(R.id.layout_ban);
		
		// The phone read here is a local used only by the log line; the phone field is set later,
		// when the class sheet opens.
		SharedPreferences sharedPref = this.getSharedPreferences("info",this.MODE_PRIVATE);
		String phone = sharedPref.getString("phone", "0");
		Boolean state = DataSaveUtils.getUserLoginState(getApplicationContext());//登陆状态.
		
		Log.v("phone--.", phone);
		// When logged out, the labels keep whatever text the layout gives them and no avatar is
		// loaded.
		if(state){
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(), "nickname"));
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
			// The avatar URL comes from the starting intent's "userpic" extra, not from the saved
			// user record.
			LoadTouXiang(getIntent().getStringExtra("userpic"));
		}

		Layout_userpic.setOnClickListener(this);
		Layout_nicheng.setOnClickListener(this);
		Layout_sex.setOnClickListener(this);
		layout_school.setOnClickListener(this);
		Layout_class.setOnClickListener(this);
		layout_ban.setOnClickListener(this);
		
	}

	/**
	 * A null URL or one equal to ".thumb.jpg" shows the default drawable without loading anything.
	 * Otherwise a non-null bitmap from the loader is shown at once. A null one leaves the default
	 * in place until the callback sets the downloaded bitmap on the same view.
	 */
	private void LoadTouXiang(String uri) {
		if (uri==null||uri.equals(".thumb.jpg")) {
			roundImage.setImageResource(R.drawable.xsbg);
		}else{
			Bitmap bitmap = ImageAsyncImageLoader.getInstance(
					EditInfoActivity.this).loadImage(roundImage, uri,
					new ImageDownloadedCallBack() {

						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}

					});
			if (bitmap != null) {
				roundImage.setImageBitmap(bitmap);
			} else {
				roundImage.setImageResource(R.drawable.xsbg);
			}
		}
	}
	public void showToast(String info){
		Toast.makeText(EditInfoActivity.this, info, Toast.LENGTH_SHORT).show();;
	}
	@Override
	public void onClick(View v) {
		// Every row except class sends a logged-out user to LoginActivity with request code 2,
		// whose result refreshes all labels; the class row only shows a toast.
		switch (v.getId()) {
		// 头像
		case R.id.Layout_userpic:
			boolean islogin = DataSaveUtils.getUserLoginState(EditInfoActivity.this);
			if(!islogin){
				Intent intent_d = new Intent();
				intent_d.setClass(this, LoginActivity.class);
				startActivityForResult(intent_d, 2);//判断回传之后的数据.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return;
			}
			
			
			new ActionSheetDialog(EditInfoActivity.this).builder()
					.setCancelable(false).setCanceledOnTouchOutside(true)
					.addSheetItem("相机", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The camera result carries no path, so the target is kept in
									// a field for onActivityResult.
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
									// The gallery crop writes to touxiang.jpg in this folder, so
									// the folder has to exist first.
									PHOTO_DIR.mkdir(); // 创建照片的存储目录
									getPhotoPickIntent();
								}
							}).show();

			break;
		// 昵称
		case R.id.Layout_nicheng:
			boolean islogin2 = DataSaveUtils.getUserLoginState(EditInfoActivity.this);
			if(!islogin2){
				Intent intent_d = new Intent();
				intent_d.setClass(this, LoginActivity.class);
				startActivityForResult(intent_d, 2);//判断回传之后的数据.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return;
			}
			Intent intent1 = new Intent();
			// "content" values 1 to 4 pick the field SetItemActivity edits: nickname, sex, school,
			// grade. The editor answers with result codes 0 to 3.
			intent1.putExtra("content", 1);
			intent1.setClass(getApplicationContext(), SetItemActivity.class);
			// Request code 0 sends the edited value back to the second switch in onActivityResult.
			startActivityForResult(intent1, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		// 性别
		case R.id.Layout_sex:
			boolean islogin3 = DataSaveUtils.getUserLoginState(EditInfoActivity.this);
			if(!islogin3){
				Intent intent_d = new Intent();
				intent_d.setClass(this, LoginActivity.class);
				startActivityForResult(intent_d, 2);//判断回传之后的数据.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return;
			}
			Intent intent_sex = new Intent();
			intent_sex.putExtra("content", 2);
			intent_sex.setClass(getApplicationContext(), SetItemActivity.class);
			startActivityForResult(intent_sex, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

			break;
		// 学校
		case R.id.layout_school:
			boolean islogin4 = DataSaveUtils.getUserLoginState(EditInfoActivity.this);
			if(!islogin4){
				Intent intent_d = new Intent();
				intent_d.setClass(this, LoginActivity.class);
				startActivityForResult(intent_d, 2);//判断回传之后的数据.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return;
			}
			Intent intent_school = new Intent();
			intent_school.putExtra("content", 3);
			intent_school.setClass(getApplicationContext(), SetItemActivity.class);
			startActivityForResult(intent_school, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
			// 年级.
		case R.id.Layout_class:
			boolean islogin5 = DataSaveUtils.getUserLoginState(EditInfoActivity.this);
			if(!islogin5){
				Intent intent_d = new Intent();
				intent_d.setClass(this, LoginActivity.class);
				startActivityForResult(intent_d, 2);//判断回传之后的数据.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return;
			}
			Intent intent_class = new Intent();
			intent_class.putExtra("content", 4);
			intent_class.setClass(getApplicationContext(), SetItemActivity.class);
			startActivityForResult(intent_class, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
			//班级.
		case R.id.layout_ban:
			Boolean state = DataSaveUtils.getUserLoginState(getApplicationContext());
			if(!state){
				showToast("请先登录");
				return;
			}
			// phone is captured once here and reused by all twelve item handlers.
			phone = DataSaveUtils.getUser(getApplicationContext(), "phone");
			// The twelve items differ only in label and in class_id, which is the item's number as
			// a string; for example 十班 sends "10". Each item sets the label at once, before the
			// server answers, and starts command 13. doResponse saves the label and id only on
			// status "0".
			new ActionSheetDialog(EditInfoActivity.this).builder()
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("一班", SheetItemColor.Blue, new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "1";
							ban.setText("一班");
							/*
							*post请求修改班级.
							 */
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					})
					.addSheetItem("二班", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "2";
									ban.setText("二班");
									new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);

								}
							})
					.addSheetItem("三班", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "3";
									ban.setText("三班");
									new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
								}
							}).addSheetItem("四班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "4";
							ban.setText("四班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("五班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "5";
							ban.setText("五班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("六班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "6";
							ban.setText("六班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("七班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "7";
							ban.setText("七班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("八班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "8";
							ban.setText("八班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("九班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "9";
							ban.setText("九班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("十班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "10";
							ban.setText("十班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("十一班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "11";
							ban.setText("十一班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).addSheetItem("十二班", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							class_id = "12";
							ban.setText("十二班");
							new HttpThread(EditInfoActivity.this,(byte)13, RequestArgument.getUpdateBanParams(phone, class_id), "c=MobileUser&a=updateUserByPhone", EditInfoActivity.this);
						}
					}).show();
			break;

		// 返回
		case R.id.fanhui:
			// RESULT_OK tells the caller the screen closed normally; the animation is set after
			// finish so it applies to this exit.
			setResult(Activity.RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Names the file by the current second in yyyyMMddHHmmss form, giving 14 digits plus ".jpg";
	 * two captures in the same second map to the same file.
	 */
	private Uri getUri() {
		// 用当前时间给取得的图片命名，防止重名造成覆盖
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		PHOTO_DIR.mkdir(); // 创建照片的存储目录
		File temp = new File(PHOTO_DIR, dateFormat.format(date) + ".jpg");
		return Uri.fromFile(temp);
	}

	/**
	 * Opens a content picker that asks for a square crop written to imageUri as JPEG. With
	 * return-data false, the result is read back from that file rather than from the intent. Any
	 * exception, such as no app handling the intent, is only printed.
	 */
	public void getPhotoPickIntent() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for a square crop of the given image, written back over the same uri; the reply comes
	 * back as CAMERA_PICK_PHOTO.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);// 不需要intent返回值
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CAMERA_PICK_PHOTO);
	}

	// 上传当前选中的头像图片.
	private void uploadFile(){
	    // Runs on a worker thread started in onActivityResult and reads the static uri set just
	    // before. The Message built by UploadFile is handed to myHandler, whose HANDLIE_UP_SUCCRSS
	    // case reads "status" and "pic" from its data. Failures are only printed, with no toast.
	    try {
           Log.v("url",uri+"");
           UploadFile upfile = new UploadFile(EditInfoActivity.this);
           String useid = DataSaveUtils.getUser(EditInfoActivity.this, "user_id");
           // useid is only logged; the handler reads user_id again itself.
           Log.v("useid",useid);
   		Message message = upfile.initHttpRequestParams("c=MobileUser&a=newupdateUserInfoPic", "","pic=====", "", uri, "");
           myHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	/**
	 * Created with no Looper argument while the activity is being built on the main thread. Its
	 * messages therefore run there even when sent from the upload thread, which lets them touch
	 * views and show toasts.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLIE_UP_SUCCRSS:
				Bundle bd = msg.getData();
					// On status "0" the new picture URL is saved as user_pic. Command 65 then
					// sends the user id and that URL to the profile update endpoint, and its reply
					// is handled in doResponse. Otherwise the errorcode is shown as a toast.
					if (bd.getString("status").equals("0")) {
						String urlstring = bd.getString("pic");
						//把用户头像url存入到Preference中.
						user_id = DataSaveUtils.getUser(EditInfoActivity.this, "user_id");
						DataSaveUtils.saveUser(getBaseContext(), "user_pic", urlstring);
						
						new HttpThread(EditInfoActivity.this,(byte)65, RequestArgument.getSecondUploadUserpic(user_id+"", urlstring), "c=MobileUser&a=newupdateUserInfo", EditInfoActivity.this);
					} else {
						String code = bd.getString("errorcode");
						showToast(code);
					}
				break;
			// what 3 is posted by doResponse after a class update. It carries "status" and, on
			// failure, the server's "code".
			case 3:
				Bundle b = msg.getData();
				if (b.getString("status").equals("0")) {
					showToast("修改成功");
				}else{
					String code = b.getString("code");
					showToast(code);
				}
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the avatar steps need RESULT_OK; the request-code checks below run whatever the
		// result code is.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// Camera step: the fresh photo is cropped in place, and the crop reply continues
				// at CAMERA_PICK_PHOTO.
				cropImageUri(cameraImageUri, 480, 480, CAMERA_PICK_PHOTO);
				break;
			case PHOTO_PICKED_WITH_DATA:
				try {
					// Gallery step: the picker has already cropped into imageUri, so the image is
					// shown and uploaded directly.
					if (imageUri != null) {
						uri = imageUri;
						roundImage.setImageURI(uri);
						new Thread(new Runnable() {
							public void run() {
								uploadFile();
							}
						}).start();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CAMERA_PICK_PHOTO:
				// Crop step after the camera: the cropped file at cameraImageUri is shown and
				// uploaded.
				try {
					if (cameraImageUri != null) {
						uri = cameraImageUri;
						roundImage.setImageURI(uri);
						
						new Thread(new Runnable() {
							public void run() {
								uploadFile();
							}
						}).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		if (requestCode == 0 && data != null) {
			// For request 0, the editor's result code selects the field, not success or failure: 0
			// nickname, 1 sex, 2 school, 3 grade. These match the "content" extras 1 to 4 sent
			// from onClick. An editor that ends without data changed nothing.
			switch (resultCode) {
			case 0:// nicheng.
				String nickname = data.getExtras().getString("content");
				nicheng.setText(nickname);
				break;
			case 1:// sex.
				String sex_content = data.getExtras().getString("content");
				sex.setText(sex_content);
				break;
			case 2:// school
				String school_content = data.getExtras().getString("content");
				school.setText(school_content);
				break;
			case 3:// classes
				String classes_content = data.getExtras().getString("content");
				Log.e("scl", ".............classes_content........."
						+ classes_content);
				classes.setText(classes_content);
				break;
			}
		} else if (requestCode == 1) {
		}else if(requestCode == 3) {
			// 刷新标签.
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(),
					"nickname"));
			// Request code 3 reloads every label, class included, from the saved user record.
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			Log.e("scl", ".............classes_content..333......."
					+ DataSaveUtils.getUser(getBaseContext(), "grade"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
			
		}else if(requestCode == 2){
			// Coming back from LoginActivity, all five labels are reloaded from the saved user
			// record, whatever the login result was.
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(),
					"nickname"));
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
		}
	}
	@Override
	public void doResponse(byte command, String s) {
		Log.e("ECHO", "command = " + command + " S = " + s);
		
		try {
			switch (command) {
			// Avatar update reply: on status "0" the progress dialog closes and the checkpicture
			// flag records that the avatar was changed.
			case 65:
				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");
				if(status.equals("0")){
					RoundProcess.closeDialog();
					showToast("图片上传成功！");
					//记录用户已经修改了用户头像.
					DataSaveUtils.savePicCheckState(EditInfoActivity.this, "checkpicture", true);
				}else {
					// Only the last entry's code survives the loop; with two errors, the second
					// one's code is shown.
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int j = 0; j < data.length(); j++) {
						JSONObject id = data.getJSONObject(j);
						code = id.getString("code");
					}
					showToast(code);
				}
				break;
			/*
			 * 修改班级.
			 */
			case 13:
				// Class update reply: the result goes to myHandler as what 3, so the toast comes
				// from there. On status "0" the label text, already set when the item was picked,
				// and class_id are saved as ban and ban_id.
				Message mess_class = new Message();
				JSONObject obj_class  = new JSONObject(s);
				String status_class = obj_class.getString("status");
				Bundle b_class = new Bundle();
				b_class.putString("status", status_class);
				if(!status_class.equals("0")){
					JSONArray data = obj_class.getJSONArray("error");
					String code = null;
					for (int j = 0; j < data.length(); j++) {
						JSONObject id = data.getJSONObject(j);
						code = id.getString("code");
					}
					b_class.putString("code", code);
					}else{
						//成功
						String user_ban = ban.getText().toString();
						DataSaveUtils.saveUser(getApplicationContext(), "ban", user_ban);
						DataSaveUtils.saveUser(getApplicationContext(), "ban_id", class_id);
					}
					mess_class.what = 3;
					mess_class.setData(b_class);
					myHandler.sendMessage(mess_class);
				break;
			}
		} catch (Exception e) {
				// A reply that is not valid JSON or lacks "status" ends up here and is only
				// printed, so the user sees no toast.
				e.printStackTrace();
		}
	}

	@Override
	public void doError(String s) {
		
	}

	@Override
	public void initHttp() {
		
	}
}
