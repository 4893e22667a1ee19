/*
 * Shows the terms page by loading the userinfo.html file bundled in the app's assets into a web
 * view.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 使用条款，页面随应用附带
 */
public class UseInformationActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		initTitle("使用条款");
		((WebView) findViewById(R.id.userinfowebview)).loadUrl("file:///android_asset/userinfo.html");
	}
}
