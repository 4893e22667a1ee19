/*
 * Lets a logged-in user enter someone else's invite code and send it as request 55. The submit
 * listener rejects an empty field and the user's own code, which it builds from the stored phone
 * and user_id, and otherwise starts an HttpThread whose reply arrives in doResponse. doResponse
 * records the outcome under the saved Code key and posts a what-5 message, so handler shows either
 * a success toast or the server's error code.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallcodeActivity extends Activity implements HttpListener {

	private ImageView fanhui;
	private TextView title;
	private EditText younum_edit;
	private String user_id;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callcode);
		initview();
	}

	public void showToast(String info) {
		Toast.makeText(CallcodeActivity.this, info, Toast.LENGTH_SHORT).show();
	}

	private void initview() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("邀请码");
		user_id = DataSaveUtils.getUser(this, "user_id");
		younum_edit = (EditText) findViewById(R.id.younum_edit);
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(younum_edit.getText().toString())) {
					String phoneString = DataSaveUtils.getUser(
							CallcodeActivity.this, "phone");
					// The user's own code is the last three characters of the stored phone
					// followed by user_id; a phone ending in 678 with user_id 42 gives 67842.
					String phoneString2 = phoneString.substring(phoneString
							.length() - 3) + user_id;
					Log.e("scl", "......phoneString2......" + phoneString2);
					// 不能填写自己的召唤码
					if (!younum_edit.getText().toString().equals(phoneString2)) {
						// 提交
						new HttpThread(CallcodeActivity.this,(byte) 55,
								RequestArgument.getsubmitzhaohuannum(user_id+"", younum_edit.getText().toString()),
								"c=MobileUser&a=callCodeGetPackage",
								CallcodeActivity.this);
					} else {
						showToast("亲，不能填写自己的召唤码哦");
					}
				} else {
					showToast("请输入您的召唤码");
				}
			}
		});
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		switch (command) {
		case 55:
			try {
				// The saved Code value is cleared before parsing, so it holds the marker string
				// only after a reply with status 0, and stays empty after an error reply or a
				// parse failure.
				DataSaveUtils.saveCode(this, "Code", "");
				JSONObject obj = new JSONObject(response);
				String status = obj.getString("status");
				Log.e("scl", ".......status.................." + status);
				Message msgMessage = new Message();
				Bundle bundle = new Bundle();
				msgMessage.what = 5;
				if (status.equals("0")) {
					DataSaveUtils.saveCode(this, "Code","填写过了");
				} else {
					String code = null;
					JSONArray data = obj.getJSONArray("error");
					// Each pass overwrites the code key, so only the last error's code reaches
					// handler.
					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonobject = data.getJSONObject(i);
						code = jsonobject.getString("code");
						bundle.putString("code", code);
						msgMessage.setData(bundle);
					}
				}
				handler.sendMessage(msgMessage);
			} catch (JSONException e) {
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 5:
				// A success reply leaves the bundle without a code, and that is what selects the
				// success toast here; an error entry with an empty code would select it too.
				if (TextUtils.isEmpty(bundle.getString("code"))) {
					showToast("提交成功");
				} else {
					showToast(bundle.getString("code"));
				}
				break;
			default:
				break;
			}

		}
	};
}
