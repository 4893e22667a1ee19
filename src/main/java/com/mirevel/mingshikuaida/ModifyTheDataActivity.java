/*
 * Lets the user edit their school, class and grade and sends the changes to the server. The school
 * comes from a text-entry dialog. The class comes from a twelve-item action sheet that sets
 * class_id to "1" through "12". The grade comes back from SetItemActivity and fills grade_id and
 * grade_kind. The submit button checks that all three are set, then sends an update keyed by the
 * stored phone number. doResponse saves the new values locally on success and posts a message to
 * myHandler, which closes the screen with RESULT_OK and the new values, or toasts the server's
 * error code.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.ActionSheetDialog;
import com.mirevel.mingshikuaida.ui.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyTheDataActivity extends Activity implements
		View.OnClickListener, HttpListener {

	private RelativeLayout layout_class;
	private RelativeLayout layout_school;
	private RelativeLayout layout_grade;
	private TextView classes;
	private TextView school;
	private TextView grade;
	private Button tijiao;
	/**
	 * Both ids start as empty strings, so the submit check can call equals on them and read "" as
	 * "not chosen yet".
	 */
	private String grade_id = "";
	private String class_id = "";
	/**
	 * Set only from the grade result; it is saved locally under the key "class" and returned to
	 * the caller as "grade_kind".
	 */
	private String grade_kind;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_the_data);
		title = (TextView) findViewById(R.id.title);
		title.setText("修改个人资料");

		layout_class = (RelativeLayout) findViewById(R.id.Layout_class);
		layout_class.setOnClickListener(this);
		classes = (TextView) findViewById(R.id.classes);
		layout_school = (RelativeLayout) findViewById(R.id.layout_school);
		school = (TextView) findViewById(R.id.school);
		layout_school.setOnClickListener(this);
		layout_grade = (RelativeLayout) findViewById(R.id.layout_grade);
		grade = (TextView) findViewById(R.id.grade);
		layout_grade.setOnClickListener(this);

		tijiao = (Button) findViewById(R.id.sure);
		tijiao.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modify_the_data, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_school:
			// The typed text reaches the school label only through the back callback; both button
			// listeners here do nothing themselves.
			new AlertDialog(ModifyTheDataActivity.this,
					new AlertDialog.OnEditTextContentListener() {

						@Override
						public void back(String editText_str) {
							school.setText(editText_str);
						}
					})
					.builderedit()
					.setTitle("修改学校")
					.setMsg("输入学校的名字")
					.setEditPositiveButton("确认",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							})
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();

			break;

		case R.id.Layout_class:
			// Each item stores its class number as a string and shows the matching label; for
			// example, the third item sets class_id to "3" and shows 三班. The sheet cannot be
			// cancelled or closed by tapping outside it, so the user must pick an item.
			new ActionSheetDialog(ModifyTheDataActivity.this).builder()
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("一班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "1";
									classes.setText("一班");
								}
							})
					.addSheetItem("二班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "2";
									classes.setText("二班");

								}
							})
					.addSheetItem("三班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "3";
									classes.setText("三班");

								}
							})
					.addSheetItem("四班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "4";
									classes.setText("四班");

								}
							})
					.addSheetItem("五班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "5";
									classes.setText("五班");

								}
							})
					.addSheetItem("六班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "6";
									classes.setText("六班");

								}
							})
					.addSheetItem("七班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									class_id = "7";
									classes.setText("七班");

								}
							})
					.addSheetItem("八班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "8";
									classes.setText("八班");

								}
							})
					.addSheetItem("九班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "9";
									classes.setText("九班");

								}
							})
					.addSheetItem("十班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "10";
									classes.setText("十班");

								}
							})
					.addSheetItem("十一班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "11";
									classes.setText("十一班");

								}
							})
					.addSheetItem("十二班", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									class_id = "12";
									classes.setText("十二班");

								}
							}).show();
			break;

		case R.id.layout_grade:
			Intent intent_grade = new Intent();
			// This launch uses request code 1. onActivityResult handles only request 1 with result
			// code 3, the code SetItemActivity returns for a grade, so both sides must be kept in step.
			intent_grade.putExtra("content", 4);
			intent_grade.setClass(getApplicationContext(),
					SetItemActivity.class);
			startActivityForResult(intent_grade, 1);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;

		case R.id.sure:
			// Checks run in the order school, class, grade, and the first empty one is toasted
			// before leaving the switch, so one tap shows at most one message. The school is
			// tested by its label text, the other two by their ids.
			if (school.getText().toString().equals("")) {
				showToast("学校不能为空");
				break;
			} else if (class_id.equals("")) {
				showToast("班级不能为空");
				break;
			} else if (grade_id.equals("")) {
				showToast("年级不能为空");
				break;
			}
			// The phone number read from DataSaveUtils identifies the user, and the school text
			// and both ids are sent with it. The reply is handled in doResponse under command 11.
			HttpThread httpThread10 = new HttpThread(this, (byte) 11,
					RequestArgument.getUpdateUserParams(DataSaveUtils.getUser(getApplicationContext(), "phone"), school.getText().toString(), class_id, grade_id),
					"c=MobileUser&a=updateUserByPhone", this);
			break;

		case R.id.fanhui:
			// -1 is the value of RESULT_OK, so the caller gets the same code as after a successful
			// save, but with no data extras.
			setResult(-1);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 用来接收传过来的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			switch (resultCode) {

			case 3:
				// Result code 3 is expected to carry extras with the label text under "content",
				// plus grade_id and grade_kind; a missing Intent would make getExtras throw here.
				String classes_content = data.getExtras().getString("content");
				grade_id = data.getExtras().getString("grade_id");
				grade_kind = data.getExtras().getString("grade_kind");
				grade.setText(classes_content);
				break;
			}
		}
	}

	/**
	 * Only what == 0 is handled, using the status (and code) placed in the bundle by doResponse.
	 * On success the returned school and grade are read from the views at this moment, trimmed.
	 */
	Handler myHandler = new Handler() {
		// 重写消息处理函数
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				if (b.getString("status").equals("0")) {
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("school", school.getText().toString().trim());
					data.putExtra("grade", grade.getText().toString().trim());
					data.putExtra("grade_kind", grade_kind);
					setResult(RESULT_OK,data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				break;
			}
		}
	};

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		// Every response is logged under the tag ECHO before it is parsed.
		Log.e("ECHO", "command = " + command + " S = " + response);

		switch (command) {
		case 11:
			try {
				Message mess = new Message();
				JSONObject obj = new JSONObject(response);
				String status = obj.getString("status");
				Bundle b = new Bundle();
				b.putString("status", status);
				// On failure the loop keeps only the last entry's code; for example, errors with
				// codes A then B leave B, which the handler then toasts.
				if (!status.equals("0")) {
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject object = data.getJSONObject(i);
						code = object.getString("code");
					}
					b.putString("code", code);
				} else {
					// The values are stored locally before the message is posted. grade_kind, not
					// class_id, is what goes under the "class" key.
					DataSaveUtils.saveUser(getApplicationContext(),
							"school", school.getText()
									.toString());
					DataSaveUtils.saveUser(getApplicationContext(),
							"class", grade_kind);
					DataSaveUtils.saveUser(getApplicationContext(),
							"grade", grade.getText().toString());
				}
				// Both branches post what = 0, and the handler chooses the outcome from the
				// status.
				mess.what = 0;
				mess.setData(b);
				myHandler.sendMessage(mess);

			} catch (Exception e) {
				// A parse failure, such as a missing status or error field, toasts failure and
				// posts no message, so the screen stays open.
				showToast("修改失败");
			}

			break;
		}

	}

	@Override
	public void doError(String message) {

	}

	public void showToast(String info) {
		Toast toast = Toast.makeText(ModifyTheDataActivity.this, info,
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
