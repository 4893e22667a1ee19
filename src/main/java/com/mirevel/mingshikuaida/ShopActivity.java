/*
 * Shows a list of question packages taken directly from Response.getQuestonPackageList with a null
 * argument, without sending a request; the saved user id is passed to the adapter.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.widget.ListView;

import com.mirevel.mingshikuaida.adapter.questionPackageAdapter;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

/**
 * 商城：题包、会员和会员卡激活
 */
public class ShopActivity extends RequestActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_shop);
		initTitle("商城");
		((ListView) findViewById(R.id.listView)).setAdapter(new questionPackageAdapter(this,
				Response.getQuestonPackageList(this, null), DataSaveUtils.getUser(this, "user_id")));
	}
}
