/*
 * Lists the user's reward records. onCreate requests them for the saved user id, and onSuccess
 * builds the list adapter from the reply's data.ds array.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.widget.ListView;

import com.mirevel.mingshikuaida.adapter.RewardRecordAdapter;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import org.json.JSONObject;

/**
 * 打赏记录
 */
public class RewardRecordActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rewardrecord);
		initTitle("打赏记录");
		new HttpThread(this, (byte) 57, RequestArgument.getDsRecord(DataSaveUtils.getUser(this, "user_id"), "1"),
				"c=MobileUser&a=getDsRecord", this);
	}

	@Override
	protected void onSuccess(JSONObject response) throws Exception {
		((ListView) findViewById(R.id.list)).setAdapter(new RewardRecordAdapter(
				Response.getRewardRecord(response.getJSONObject("data").getJSONArray("ds")), this));
	}
}
