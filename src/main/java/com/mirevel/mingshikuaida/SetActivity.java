/*
 * Runs the settings screen. It shows the profile fields stored through DataSaveUtils and routes
 * each row tap to an edit, login or info screen, with most rows needing the user to be logged in.
 * The class row opens a sheet of twelve classes; a pick sends an update request whose reply comes
 * back through doResponse, which saves the result and posts a message to myHandler to show a
 * toast. The class_id and phone fields carry the pick from the sheet to the request and then to
 * the saved result. Logout blanks the stored user keys, and each return from login or editing
 * refreshes the labels in onActivityResult.
 */
package com.mirevel.mingshikuaida;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.SildingFinishLayout;
import com.mirevel.mingshikuaida.util.DataCleanManager;
import com.mirevel.mingshikuaida.util.LoadingDialog;
import com.mirevel.mingshikuaida.util.LoadingDialogExecute;
import com.mirevel.mingshikuaida.util.MyListCash;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetActivity extends SuperActivity implements View.OnClickListener,
		HttpListener {
	private Button cancel;
	private ImageView fanhui;
	private TextView title, nicheng, sex, classes, school, register, ban;
	private RelativeLayout layout_nicheng, layout_sex, xiugai, layout_school,
			layout_about, layout_feedback, layout_class, layout_update,
			layout_useinformation;
	private RelativeLayout layout_ban;// 班级选择
	private TextView cachecount;// 缓存大小
	private DataCleanManager DCM;
	/**
	 * Holds the latest pick from the class sheet, a string "1" to "12"; doResponse stores it as
	 * ban_id when the server answers with status "0".
	 */
	private String class_id;
    /**
     * Read from storage each time the class sheet opens, and sent with every class update request
     * made from that sheet.
     */
    private String phone;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		// Swiping the screen away ends it with RESULT_OK, the same result the back arrow gives.
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
					@Override
					public void onSildingFinish() {
						SetActivity.this.setResult(RESULT_OK);
						SetActivity.this.finish();
					}
				});
		mSildingFinishLayout.setTouchView(mSildingFinishLayout);
		DCM = new DataCleanManager(this);
		cachecount = (TextView) this.findViewById(R.id.cachecount);
		// The size is measured under MyListCash.SAVE_PATH; if that throws, the trace is printed
		// and the label keeps its layout text.
		try {
			cachecount.setText(DataCleanManager.getCacheSize(new File(
					MyListCash.SAVE_PATH)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout_useinformation = (RelativeLayout) this
				.findViewById(R.id.layout_useinformation);
		layout_useinformation.setOnClickListener(this);
		fanhui = (ImageView) findViewById(R.id.fanhui);

		fanhui.setVisibility(View.VISIBLE);
		cancel = (Button) findViewById(R.id.cancel);

		fanhui.setOnClickListener(this);
		cancel.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		register = (TextView) findViewById(R.id.register);

		register.setVisibility(View.GONE);
		title.setText("设置");
		xiugai = (RelativeLayout) findViewById(R.id.xiugai);
		xiugai.setOnClickListener(this);
		layout_nicheng = (RelativeLayout) findViewById(R.id.Layout_nicheng);

		layout_nicheng.setOnClickListener(this);
		nicheng = (TextView) findViewById(R.id.nicheng);
		layout_sex = (RelativeLayout) findViewById(R.id.Layout_sex);
		layout_sex.setOnClickListener(this);
		sex = (TextView) findViewById(R.id.sex);
		layout_class = (RelativeLayout) findViewById(R.id.Layout_class);
		layout_class.setOnClickListener(this);
		classes = (TextView) findViewById(R.id.classes);

		layout_school = (RelativeLayout) findViewById(R.id.layout_school);
		layout_school.setOnClickListener(this);

		layout_about = (RelativeLayout) findViewById(R.id.Layout_about);
		layout_about.setOnClickListener(this);

		layout_feedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		layout_feedback.setOnClickListener(this);
		layout_update = (RelativeLayout) findViewById(R.id.layout_update);

		layout_ban = (RelativeLayout) findViewById(R.id.layout_ban);
		layout_ban.setOnClickListener(this);
		layout_update.setOnClickListener(this);
		school = (TextView) findViewById(R.id.school);

		ban = (TextView) findViewById(R.id.ban);

		// This local phone value, defaulting to "0", is only logged here; the phone field is
		// filled later, when the class sheet opens.
		SharedPreferences pre = getSharedPreferences("info", 0);
		String phone = pre.getString("phone", "0");

		Boolean isChecked = DataSaveUtils.getUserLoginState(getApplicationContext()); // 获取当前登录状态

		Log.v("phone--.", phone);

		// The cancel button's text also serves as the login state: onClick compares it with the
		// exact logout and login strings, so every place that sets the label must use those same
		// literals.
		if (isChecked) {
			cancel.setText("注销登录");
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(), "nickname"));
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
            
			
		} else {
			cancel.setText("立即登录");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("start--.", "gkfgflkgfgk");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the action_settings item is consumed here; any other item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		// Most rows first check the stored login state; when logged out they show the "please log
		// in" toast or open LoginActivity instead of the target screen.
		switch (view.getId()) {

		// The content extra picks which field SetItemActivity edits: 1 nickname, 2 sex, 3 school,
		// 4 grade. Request code 0 sends the reply through the first branch of onActivityResult.
		case R.id.Layout_nicheng:
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				Intent intent = new Intent();
				intent.putExtra("content", 1);
				intent.setClass(getApplicationContext(), SetItemActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				showToast("请先登录");

			}
			break;

		case R.id.Layout_sex:
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				Intent intent = new Intent();
				intent.putExtra("content", 2);
				intent.setClass(getApplicationContext(), SetItemActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				showToast("请先登录");

			}

			break;

		case R.id.layout_school:
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				Intent intent = new Intent();
				intent.putExtra("content", 3);
				intent.setClass(getApplicationContext(), SetItemActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				showToast("请先登录");

			}

			break;
		case R.id.Layout_class:
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				Intent intent = new Intent();
				intent.putExtra("content", 4);
				intent.setClass(getApplicationContext(), SetItemActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				showToast("请先登录");

			}

			break;
		// The sheet lists twelve classes, and every item follows the same steps. For example,
		// tapping "三班" sets class_id to "3", shows the name on the label at once and builds the
		// update parameters from phone and "3". The label is updated before the server answers,
		// and nothing resets it if the request fails.
		case R.id.layout_ban:

			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				phone = DataSaveUtils
						.getUser(getApplicationContext(), "phone");
				new ActionSheetDialog(this)
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem("一班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "1";
										ban.setText("一班");
										// Command byte 13 is the value doResponse switches on.
										// This activity is passed in as the listener, so the reply
										// is handled by this class's doResponse.
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("二班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "2";
										ban.setText("二班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("三班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "3";
										ban.setText("三班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("四班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "4";
										ban.setText("四班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("五班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "5";
										ban.setText("五班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("六班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "6";
										ban.setText("六班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("七班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "7";
										ban.setText("七班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("八班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "8";
										ban.setText("八班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("九班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "9";
										ban.setText("九班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("十班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "10";
										ban.setText("十班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("十一班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "11";
										ban.setText("十一班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								})
						.addSheetItem("十二班", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										class_id = "12";
										ban.setText("十二班");
										new HttpThread(SetActivity.this,
												(byte) 13,
												RequestArgument
														.getUpdateBanParams(
																phone, class_id),
												"c=MobileUser&a=updateUserByPhone",
												SetActivity.this);

									}
								}).show();

			} else {

				showToast("请先登录");

			}

			break;

		// Ends the screen with RESULT_OK and plays the slide-right transition.
		case R.id.fanhui:
			SetActivity.this.setResult(RESULT_OK);
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

			break;
		case R.id.cancel:
			// The loading dialog's execute hook returns true at once and its callbacks are empty,
			// so the dialog does no work alongside the logout or login below.
			LoadingDialog loadingDialog = new LoadingDialog(this,
					loadingDialogExecute);
			loadingDialog.start();

			// Logging out overwrites each stored profile key with an empty string, clears the
			// login flag and sets the "change" flag. It also resets the subject selection to "50"
			// and the subject id to "0", and unregisters the device from XGPush push messages. The
			// labels are then re-read from storage, so they come out blank.
			if (cancel.getText().equals("注销登录")) {

				DataSaveUtils.saveCancelUserState(getApplicationContext(),
						"question", true);
				
				DataSaveUtils.saveCancelUserState(getApplicationContext(),
						"message", true);

				DataSaveUtils.saveUser(getApplicationContext(), "nickname", "");
				DataSaveUtils.saveUser(getApplicationContext(), "user_id", "");
				DataSaveUtils.saveUser(getApplicationContext(), "phone", "");
				DataSaveUtils.saveUser(getApplicationContext(), "sex", "");
				DataSaveUtils.saveUser(getApplicationContext(), "school", "");
				DataSaveUtils.saveUser(getApplicationContext(), "class", "");
				DataSaveUtils.saveUserLogin(getApplicationContext(), "login",
						"", false); // 保存登录信息
				DataSaveUtils.saveUser(getApplicationContext(), "user_pic", "");
				DataSaveUtils.saveLogin_chage(this, "change", true);
				DataSaveUtils.saveUser(getApplicationContext(), "grade", "");
				DataSaveUtils
						.saveUser(getApplicationContext(), "grade_id", "");
				DataSaveUtils.saveSujectStatusTag(getApplicationContext(),
						"subjectselect", "50"); // 保存选中的状态
				DataSaveUtils.saveSujectId(getApplicationContext(),
						"subjectid", "0"); // 保存选中的id
				XGPushManager.unregisterPush(getApplicationContext());
				DataSaveUtils.savePicCheckState(this, "checkpicture",false);//保存查看原图状态
				DataSaveUtils.saveUser(getApplicationContext(),"ban", "");
				DataSaveUtils.saveUser(getApplicationContext(), "ban_id", "");

				nicheng.setText(DataSaveUtils.getUser(getBaseContext(),
						"nickname"));
				sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
				school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
				classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
				ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
                  
				DataSaveUtils.saveLocalPic(getApplicationContext(), "local",null);
				
				cancel.setText("立即登录");
				Intent intent = new Intent();
				intent.setClass(SetActivity.this, LoginActivity.class);
				// Request code 3 makes onActivityResult reload all five labels and set the button
				// text from the stored login state once LoginActivity returns.
				startActivityForResult(intent, 3);

			} else if (cancel.getText().equals("立即登录")) {
				// Request code 2 gets the same reload-and-relabel handling in onActivityResult as
				// the logout path.
				Intent intent = new Intent();
				intent.setClass(SetActivity.this, LoginActivity.class);
				startActivityForResult(intent, 2);

				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

			}

			break;
		case R.id.xiugai:

			// When logged in this opens ModifyActivity. Both branches use startActivity, not
			// startActivityForResult, so no onActivityResult refresh follows.
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {

				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ModifyActivity.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

			} else {

				startActivity(new Intent(this, LoginActivity.class));
				showToast("请先登录");

			}

			break;

		case R.id.layout_update:

			// Clears the external files directory and its content and KuaiDa/Lists subfolders, app
			// files, the KuaiDa folder on external storage, databases and the per-phone folder, in
			// that order. If any step throws, the later steps and the label update are skipped.
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				try {

					DataCleanManager
							.cleanCustomCache(getExternalFilesDir(null) + "");

					DataCleanManager.cleanCustomCache(getExternalFilesDir(null)
							+ "" + "/content");
					DataCleanManager.cleanCustomCache(getExternalFilesDir(null)
							+ "" + "/KuaiDa/Lists");
					DataCleanManager.cleanFiles();
					DataCleanManager.cleanCustomCache(Environment
							.getExternalStorageDirectory() + "" + "/KuaiDa");
					DataCleanManager.cleanDatabases();
					DataCleanManager.deleteFolderFile(getExternalFilesDir(null)
							+ "/KuaiDa/"
							+ DataSaveUtils.getUser(this, "phone"), true);

					// The new size is measured on the per-phone folder under the external files
					// directory, not on MyListCash.SAVE_PATH, which onCreate used.
					cachecount.setText(DataCleanManager
							.getCacheSize(new File(getExternalFilesDir(null)
									+ "/KuaiDa/"
									+ DataSaveUtils.getUser(this, "phone"))));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				startActivity(new Intent(this, LoginActivity.class));

			}

			break;

		// About is reachable without logging in; the content extra 4 is passed along as well.
		case R.id.Layout_about:
			Intent intent_about = new Intent();
			intent_about.putExtra("content", 4);
			intent_about.setClass(getApplicationContext(),
					AboutKuaiDaActivity.class);
			startActivity(intent_about);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;

		case R.id.layout_feedback:
			// Feedback uses request code 0, so its reply goes through the same branch as the field
			// edits; a result code outside 0 to 3 and 6 changes no label.
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				Intent intent_feedback = new Intent();
				intent_feedback.putExtra("content", 4);
				intent_feedback.setClass(getApplicationContext(),
						FeedBackActivity.class);
				startActivityForResult(intent_feedback, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				startActivity(new Intent(this, LoginActivity.class));

			}
			break;
		case R.id.layout_useinformation:
			startActivity(new Intent(this, UseInformationActivity.class));// 使用条例
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) /* 回调方法 */
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the SetItemActivity edits. SetItemActivity returns result codes 0-3
		// for the "content" extra 1-4 sent on launch (nickname, sex, school, grade), with a
		// "content" extra, or ends without data and changes nothing. Result 6 reloads everything
		// from storage.
		if (requestCode == 0 && data != null) {
			switch (resultCode) {

			case 0:
				String nickname = data.getExtras().getString("content");
				nicheng.setText(nickname);
				break;

			case 1:
				String sex_content = data.getExtras().getString("content");
				sex.setText(sex_content);
				break;

			case 2:
				String school_content = data.getExtras().getString("content");
				school.setText(school_content);
				break;

			case 3:
				String classes_content = data.getExtras().getString("content");
				classes.setText(classes_content);
				break;

			case 6:
				nicheng.setText(DataSaveUtils.getUser(getBaseContext(),
						"nickname"));
				sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
				school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
				classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
				break;

			default:
				break;

			}
		} else if (requestCode == 1) {
			// Request code 1 reads the name, sex, school and class extras from the reply and then
			// labels the button as logged in.
			String name = data.getExtras().getString("name");
			nicheng.setText(name);
			String sex_content = data.getExtras().getString("sex");
			sex.setText(sex_content);
			String school_content = data.getExtras().getString("school");
			school.setText(school_content);

			String class_content = data.getExtras().getString("class");
			school.setText(class_content);
			cancel.setText("注销登录");

		} else if (requestCode == 3) {

			// After the logout flow, all five labels are re-read from storage. The button text
			// follows the stored login flag, so backing out of LoginActivity leaves the login
			// label.
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(), "nickname"));
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				cancel.setText("注销登录");
			} else {
				cancel.setText("立即登录");
			}
		} else if (requestCode == 2) {
			// After "login now", the labels and button text are rebuilt from storage in the same
			// way as for request code 3.
			nicheng.setText(DataSaveUtils.getUser(getBaseContext(), "nickname"));
			sex.setText(DataSaveUtils.getUser(getBaseContext(), "sex"));
			school.setText(DataSaveUtils.getUser(getBaseContext(), "school"));
			classes.setText(DataSaveUtils.getUser(getBaseContext(), "grade"));
			ban.setText(DataSaveUtils.getUser(getBaseContext(), "ban"));
			if (DataSaveUtils.getUserLoginState(getApplicationContext())) {
				cancel.setText("注销登录");
			} else {
				cancel.setText("立即登录");
			}

		}

	}

	@Override
	public void showToast(String info) {
		Toast.makeText(this, info, 2).show();
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		Message mess_class;
		String status_class;
		String code;
		Bundle b_class;
		JSONObject obj_class;
		JSONArray data;
		switch (command) {
		// 班级更改
		case 13:

			try {
				mess_class = new Message();
				obj_class = new JSONObject(response);
				status_class = obj_class.getString("status");
				b_class = new Bundle();
				b_class.putString("status", status_class);

				if (status_class.equals("0")) {

					// Saves the label text rather than a fixed name; the sheet item set that text
					// together with class_id, so the stored "ban" and "ban_id" describe the same
					// pick.
					DataSaveUtils.saveUser(getApplicationContext(), "ban",
							ban.getText().toString());
					DataSaveUtils.saveUser(getApplicationContext(), "ban_id",
							class_id);

				} else {
					code = null;
					data = obj_class.getJSONArray("error");
					for (int i = 0; i < data.length(); i++) {
						JSONObject info = data.getJSONObject(i);
						code = info.getString("code");
					}
					b_class.putString("code", code);

				}

				// Message code 3 is the class-update case in myHandler; the bundle carries the
				// status and, on failure, the error code.
				mess_class.what = 3;
				mess_class.setData(b_class);
				myHandler.sendMessage(mess_class);
			} catch (Exception e1) {
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The Handler is built with the no-argument constructor while the activity is being
	 * constructed, so it is tied to the main thread's looper, and the toasts in handleMessage run
	 * on the UI thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 更改班级
			case 3:
				Bundle bundle_class = msg.getData();
				// Status "0" shows the success toast; any other status shows the raw error code
				// taken from the reply.
				if (bundle_class.getString("status").equals("0")) {
					showToast("修改成功");

				} else {

					String code = bundle_class.getString("code");
					showToast(code);

				}
				break;

			}
		}
	};

	@Override
	public void doError(String error) {

	}

	/**
	 * A LoadingDialogExecute whose execute returns true straight away; its success and failure
	 * callbacks do nothing.
	 */
	LoadingDialogExecute loadingDialogExecute = new LoadingDialogExecute() {
		@Override
		public void executeSuccess() {

		}

		@Override
		public void executeFailure() {

		}

		@Override
		public boolean execute() {
			return true;
		}
	};

	/**
	 * Opens CommonContentActivity with title, content and url extras. A null content or url
	 * becomes "", while title is passed as given.
	 */
	void changeCommonContentActivity(String title, String content, String url) {
		Intent intent = new Intent(this, CommonContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content == null ? "" : content);
		intent.putExtra("url", url == null ? "" : url);
		startActivity(intent);
	}

}
