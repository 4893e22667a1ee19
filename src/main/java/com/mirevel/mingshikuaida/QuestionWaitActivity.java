/*
 * Shows the waiting screen after a question is sent and always returns result code 6, even when
 * the user presses back.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;

/**
 * 提问成功，等待老师解答；返回时结果码 6 让提问页刷新
 */
public class QuestionWaitActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_wait);
		initTitle("等待解答");
		setResult(6);
	}
}
