/*
 * Logs a student in with phone and password. It then copies the reply's "data" fields into saved
 * user settings, marks the account as logged in, sets the refresh flags and finishes with result
 * code 6. Requests go through HttpThread with this activity as listener, so onSuccess runs on the
 * main thread, and only for status "0".
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import org.json.JSONObject;

/**
 * 登录：成功后保存用户资料，返回结果码 6
 */
public class LoginActivity extends RequestActivity {

	private EditText name_edit;
	private EditText passward_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initTitle("登录");
		name_edit = (EditText) findViewById(R.id.name_edit);
		passward_edit = (EditText) findViewById(R.id.passward_edit);
		findViewById(R.id.denglu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = name_edit.getText().toString();
				String password = passward_edit.getText().toString();
				// Both fields must be non-empty before any request is sent.
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
					showToast("手机号和密码不能为空");
				} else {
					new HttpThread(LoginActivity.this, (byte) 5,
							RequestArgument.getStudentLoginParams(phone, password),
							"c=MobileUser&a=loginUser", LoginActivity.this);
				}
			}
		});
	}

	@Override
	protected void onSuccess(JSONObject response) throws Exception {
		// getString throws on a missing key, which ends this method at that point; ReplyListener
		// then shows its data error toast.
		JSONObject data = response.getJSONObject("data");
		DataSaveUtils.saveUserLogin(this, "login", data.getString("phone"), true);
		DataSaveUtils.saveUser(this, "user_id", data.getString("user_id"));
		DataSaveUtils.saveUser(this, "phone", data.getString("phone"));
		DataSaveUtils.saveUser(this, "nickname", data.getString("u_nickname"));
		// Example: sex "2" is saved as 女, and "1", "0" or any other value is saved as 男.
		DataSaveUtils.saveUser(this, "sex", data.getString("sex").equals("2") ? "女" : "男");
		DataSaveUtils.saveUser(this, "school", data.getString("school"));
		DataSaveUtils.saveUser(this, "class", data.getString("grade_kind"));
		DataSaveUtils.saveUser(this, "grade", data.getString("grade_name"));
		DataSaveUtils.saveUser(this, "ban", data.getString("class_name"));
		DataSaveUtils.saveUser(this, "ban_id", data.getString("class_subject"));
		DataSaveUtils.saveUser(this, "user_pic", data.getString("user_pic"));
		DataSaveUtils.savePicCheckStateNumber(this, "statenumber", data.getString("user_pic_state"));
		// 各页按这些标记重新读取新账号的列表
		DataSaveUtils.saveCancelUserState(this, "question", true);
		DataSaveUtils.saveCancelUserState(this, "message", true);
		DataSaveUtils.saveCancelUserState(this, "followlistcheck", true);
		showToast("登录成功");
		// Result code 6 is what the caller sees on success; leaving with back keeps the platform's
		// default cancelled result.
		setResult(6);
		finish();
	}
}
