/*
 * Builds the profile tab. Tapping a row opens the matching screen, and each time the tab resumes
 * it reloads the user's counts and membership from the server. Three parallel constant groups
 * drive it: ROWS with SCREENS for navigation, and COUNTS with KEYS and LABELS for the count texts.
 * The view inflated in onCreateView is shared by both.
 */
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
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.http.ReplyListener;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.RequestCommand;
import com.mirevel.mingshikuaida.net.RequestURL;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的：余额、题包、会员和记录数，进入资料、设置、错就赔、消费记录、邀请码、商城和打赏记录
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	/**
	 * ROWS[i] opens SCREENS[i], so the two arrays must keep the same order and length.
	 */
	private static final int[] ROWS = { R.id.editinfo, R.id.rlseting, R.id.layout_cjp, R.id.mywallet, R.id.rlshare,
			R.id.web_shop, R.id.award };
	private static final Class<?>[] SCREENS = { EditInfoActivity.class, SetActivity.class, MyCjpActivity.class,
			MoneyRecordDetailActivity.class, CallcodeActivity.class, ShopActivity.class, RewardRecordActivity.class };
	// 计数的视图、它读的 getZanCaiCountList 键和它的说明
	private static final int[] COUNTS = { R.id.sum_two, R.id.questionnum, R.id.questionnum2, R.id.sum_first,
			R.id.sum_four, R.id.lastdays };
	private static final String[] KEYS = { "money", "item_package_count", "sys_package_count", "cjp", "ds",
			"vip_expiration_time" };
	private static final String[] LABELS = { "余额 %s 元", "已购题包 %s 个", "本周免费 %s 次", "已申请 %s 次", "已打赏 %s 次",
			"会员到期 %s" };

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		((TextView) view.findViewById(R.id.title)).setText("我的");
		for (int row : ROWS) {
			view.findViewById(row).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次显示都重新读取；未登录时不请求，计数清空
		if (DataSaveUtils.getUserLoginState(getActivity())) {
			// ReplyListener handles the reply on the main thread, and only a status "0" reply
			// reaches showCounts.
			new HttpThread(getActivity(), RequestCommand.ZAN_CAI_NUM,
					RequestArgument.getZanCaiCountParams(DataSaveUtils.getUser(getActivity(), "user_id")),
					RequestURL.ZAN_CAI_NUM_URL, new ReplyListener(getActivity()) {
						@Override
						protected void onSuccess(JSONObject response) throws Exception {
							showCounts(Response.getZanCaiCountList(response.getJSONArray("data")));
						}
					});
		} else {
			// An empty map blanks every count and hides the crown.
			showCounts(new HashMap<String, String>());
		}
	}

	/**
	 * Writes into view, so it runs only after onCreateView has set it.
	 */
	private void showCounts(Map<String, String> counts) {
		for (int i = 0; i < COUNTS.length; i++) {
			// Example: KEYS[0] "money" with value "12" shows "余额 12 元"; a key missing from the map
			// leaves its view empty.
			String count = counts.get(KEYS[i]);
			((TextView) view.findViewById(COUNTS[i])).setText(count == null ? "" : String.format(LABELS[i], count));
		}
		// 会员皇冠（含到期日）只在 is_vip 为 "1" 时显示
		view.findViewById(R.id.myhuangguan).setVisibility("1".equals(counts.get("is_vip")) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The ROWS ids are all distinct, so at most one screen starts per tap. Each screen gets
		// the saved user picture as the "userpic" extra.
		for (int i = 0; i < ROWS.length; i++) {
			if (ROWS[i] == v.getId()) {
				Intent intent = new Intent(getActivity(), SCREENS[i]);
				intent.putExtra("userpic", DataSaveUtils.getUser(getActivity(), "user_pic"));
				startActivity(intent);
			}
		}
	}
}
