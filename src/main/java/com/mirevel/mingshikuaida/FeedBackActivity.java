/*
 * Collects a feedback title, body and contact text and submits them as one request on tap. Only
 * the body is required. A status "0" reply reaches onSuccess through RequestActivity, which thanks
 * the user and closes the page.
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
 * 意见反馈：标题、内容、联系方式
 */
public class FeedBackActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		initTitle("意见反馈");
		// SetActivity reads result codes 0-3 of this request as profile edits, so every way out returns RESULT_OK.
		setResult(RESULT_OK);
		final EditText feedtitle = (EditText) findViewById(R.id.feedtitle);
		final EditText fankuineirong = (EditText) findViewById(R.id.fankuineirong);
		final EditText lianxifangshi = (EditText) findViewById(R.id.lianxifangshi);
		findViewById(R.id.commitfeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = fankuineirong.getText().toString();
				if (TextUtils.isEmpty(message)) {
					showToast("反馈内容不能为空");
				} else {
					// Title and contact go as typed, possibly empty, together with the saved user
					// id and an empty final argument.
					new HttpThread(FeedBackActivity.this, (byte) 29,
							RequestArgument.getFeedBackParams(feedtitle.getText().toString(),
									DataSaveUtils.getUser(FeedBackActivity.this, "user_id"), message,
									lianxifangshi.getText().toString(), ""),
							"c=Defaults&a=addIdea", FeedBackActivity.this);
				}
			}
		});
	}

	@Override
	protected void onSuccess(JSONObject response) {
		showToast("感谢您的反馈");
		// Failure replies never reach this method, so after an error the page stays open for
		// another try.
		finish();
	}
}
