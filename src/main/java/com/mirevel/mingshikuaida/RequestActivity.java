package com.mirevel.mingshikuaida;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.http.HttpListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 带标题栏、发一个请求的页面：成功时在主线程调用 onSuccess，失败时提示服务器给的错误
 */
public class RequestActivity extends SuperActivity implements HttpListener {
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected void initTitle(String text) {
		ImageView fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(text);
	}

	protected void onSuccess(JSONObject response) throws Exception {
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, final String response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getString("status").equals("0")) {
						onSuccess(obj);
					} else {
						JSONArray error = obj.getJSONArray("error");
						showToast(error.getJSONObject(error.length() - 1).getString("code"));
					}
				} catch (Exception e) {
					showToast("数据异常");
				}
			}
		});
	}

	@Override
	public void doError(String errCode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast("网络连接失败");
			}
		});
	}
}
