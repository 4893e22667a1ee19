/*
 * Base class for pages that send a single request. Subclasses pass themselves to HttpThread as the
 * listener, and their replies are forwarded to an inner ReplyListener, which calls the overridable
 * onSuccess on the main thread.
 */
package com.mirevel.mingshikuaida;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.ReplyListener;

import org.json.JSONObject;

/**
 * 带标题栏、发一个请求的页面：成功时在主线程调用 onSuccess，失败时提示服务器给的错误
 */
public class RequestActivity extends SuperActivity implements HttpListener {
	private final HttpListener reply = new ReplyListener(this) {
		@Override
		protected void onSuccess(JSONObject response) throws Exception {
			RequestActivity.this.onSuccess(response);
		}
	};

	/**
	 * Needs a layout that contains the fanhui and title views, so call it after setContentView.
	 */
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

	/**
	 * The default does nothing, so pages that send a request without handling the result, or send
	 * none, need not override it.
	 */
	protected void onSuccess(JSONObject response) throws Exception {
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		reply.doResponse(command, response);
	}

	@Override
	public void doError(String errCode) {
		reply.doError(errCode);
	}
}
