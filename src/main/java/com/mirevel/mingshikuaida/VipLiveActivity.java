/*
 * Activates a membership card. Card number and password must both be non-empty, and then one
 * request sends them with the saved user id. On a status "0" reply, onSuccess shows a confirmation
 * and closes the page; on failure the page stays open and shows the server's error.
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
 * 激活会员卡：卡号和密码
 */
public class VipLiveActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_live);
		initTitle("激活会员卡");
		final EditText card_number = (EditText) findViewById(R.id.card_number);
		final EditText card_mima = (EditText) findViewById(R.id.card_mima);
		findViewById(R.id.jihuo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = card_number.getText().toString();
				String password = card_mima.getText().toString();
				if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
					showToast("卡号和密码不能为空");
				} else {
					new HttpThread(VipLiveActivity.this, (byte) 28,
							RequestArgument.getVipLiveParams(DataSaveUtils.getUser(VipLiveActivity.this, "user_id"), number, password),
							"c=MobileUser&a=activateVip", VipLiveActivity.this);
				}
			}
		});
	}

	@Override
	protected void onSuccess(JSONObject response) {
		showToast("激活成功");
		// MyFragment reads the membership state from the server again each time it resumes.
		finish();
	}
}
