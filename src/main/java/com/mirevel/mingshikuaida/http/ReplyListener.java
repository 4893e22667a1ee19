/*
 * Turns a raw reply string into a callback on the main thread. Both doResponse and doError post to
 * a main-looper Handler, so UI code in onSuccess runs on the main thread no matter which thread
 * delivered the reply.
 */
package com.mirevel.mingshikuaida.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在主线程处理一个请求的回复：成功时调用 onSuccess，失败时提示服务器给的错误
 */
public abstract class ReplyListener implements HttpListener {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;

	public ReplyListener(Context context) {
		this.context = context;
	}

	protected abstract void onSuccess(JSONObject response) throws Exception;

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
					// Status "0" means success. Any other status shows the code field of the last
					// entry in the error array; with two errors, for example, the second one's
					// code is shown.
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

	private void showToast(String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
}
