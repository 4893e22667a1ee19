package com.mirevel.mingshikuaida.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirevel.mingshikuaida.CallcodeActivity;
import com.mirevel.mingshikuaida.EditInfoActivity;
import com.mirevel.mingshikuaida.MoneyRecordDetailActivity;
import com.mirevel.mingshikuaida.MyCjpActivity;
import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.RewardRecordActivity;
import com.mirevel.mingshikuaida.SetActivity;
import com.mirevel.mingshikuaida.ShopActivity;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

/**
 * 我的：进入资料、设置、错就赔、消费记录、邀请码、商城和打赏记录
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	private static final int[] ROWS = { R.id.editinfo, R.id.rlseting, R.id.layout_cjp, R.id.mywallet, R.id.rlshare,
			R.id.web_shop, R.id.award };
	private static final Class<?>[] SCREENS = { EditInfoActivity.class, SetActivity.class, MyCjpActivity.class,
			MoneyRecordDetailActivity.class, CallcodeActivity.class, ShopActivity.class, RewardRecordActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		((TextView) view.findViewById(R.id.title)).setText("我的");
		for (int row : ROWS) {
			view.findViewById(row).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ROWS.length; i++) {
			if (ROWS[i] == v.getId()) {
				Intent intent = new Intent(getActivity(), SCREENS[i]);
				intent.putExtra("userpic", DataSaveUtils.getUser(getActivity(), "user_pic"));
				startActivity(intent);
			}
		}
	}
}
