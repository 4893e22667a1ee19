/*
 * Shows a titled text page built from the launching intent's "title" and "content" extras. When
 * the "url" extra is non-empty, it also reveals the web view and loads that address into it.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 通用内容页：标题、文字内容，有 url 时显示网页
 */
public class CommonContentActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoncontent);
		initTitle(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
		String url = getIntent().getStringExtra("url");
		if (!url.equals("")) {
			WebView webView = (WebView) findViewById(R.id.webView);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}
}
