/*
 * Changes the password. The old and new fields must both be filled, and the new password must be
 * typed twice alike, before a request is sent with the saved phone number. A status "0" reply
 * shows a confirmation and closes the page; other replies only show the server's error.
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
 * 修改密码：旧密码，新密码两次
 */
public class ModifyActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		initTitle("修改密码");
		final EditText old_passward_edit = (EditText) findViewById(R.id.old_passward_edit);
		final EditText new_passward_edit = (EditText) findViewById(R.id.new_passward_edit);
		final EditText sure_new_passward_edit = (EditText) findViewById(R.id.sure_new_passward_edit);
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPass = old_passward_edit.getText().toString();
				String newPass = new_passward_edit.getText().toString();
				if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)) {
					showToast("密码不能为空");
				} else if (!newPass.equals(sure_new_passward_edit.getText().toString())) {
					showToast("两次输入的新密码不一致");
				} else {
					new HttpThread(ModifyActivity.this, (byte) 6,
							RequestArgument.getModifPasswordParams(DataSaveUtils.getUser(ModifyActivity.this, "phone"), oldPass, newPass),
							"c=MobileUser&a=updateUserPass", ModifyActivity.this);
				}
			}
		});
	}

	@Override
	protected void onSuccess(JSONObject response) {
		showToast("密码修改成功");
		// Saved login data is left untouched here.
		finish();
	}
}
