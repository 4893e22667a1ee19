/*
 * Shows the user's VIP purchase records as a paged pull-to-refresh list. Loading starts at page 1
 * in onCreate. It continues through onRefresh, which returns to page 1, and onLoadMore, which asks
 * for the next page; each sends getVIPRecord for user_id with command 52. doResponse reads the
 * page counters and the record array, then merges the records into lists, replacing them on page 1
 * and appending otherwise. It drives the UI through myHandler messages that stop the spinners,
 * refresh the adapter and set the footer state.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.adapter.MoneyRecordAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.SystemMessage;
import com.mirevel.mingshikuaida.mode.XListView;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 消费记录
*/
public class MoneyRecordDetailActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener, HttpListener {
	private ImageView fanhui;
	private LinearLayout bujubiaoqian;
	private TextView title;

	/* 消费记录listview列表相关 */
	private MoneyRecordAdapter adapter;
	private XListView listview = null;
	/**
	 * The 1-based page sent to the server. Load-more raises it before the request, refresh resets
	 * it to 1, and doError lowers it again.
	 */
	private int mCurrPage = 1;
	/**
	 * What-codes for myHandler; each one maps to one of refreshList, onActionFinished and
	 * setListViewState.
	 */
	private final int REFRESH_LIST = 0;
	private final int STOP_REFRESH_ACTION = 1;
	private final int REFRESH_FOOTVIEW_STATE = 2;
	/**
	 * True while a request is in flight, which blocks a second refresh or load-more. It is cleared
	 * only in onActionFinished.
	 */
	boolean isRefrashing = false;
	/**
	 * Cleared once the server's current page reaches its page count; only onRefresh sets it back
	 * to true.
	 */
	boolean needGetNextPage = true;

	/**
	 * A list shorter than this counts as less than one full page when the footer state is chosen.
	 */
	private final int PAGE_COUNT = 10;
	private ArrayList<SystemMessage> lists = new ArrayList<SystemMessage>();

	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_record_detail);
		// Read before initContent because the first request needs it.
		user_id = DataSaveUtils.getUser(this, "user_id");
		initContent();
		initview();
	}

	private void initview() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("消费记录");

		listview = (XListView) findViewById(R.id.list);
		listview.setXListViewListener(this);
		adapter = new MoneyRecordAdapter(lists, this);
		listview.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initContent() {

		// Startup request for page 1; the reply comes to doResponse under command 52.
		HttpThread httpThread31 = new HttpThread(MoneyRecordDetailActivity.this, (byte) 52,
				RequestArgument.getvipbuyedlist(user_id,	mCurrPage+""),
				"c=MobileUser&a=getVIPRecord", MoneyRecordDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		// Only fanhui is given this listener, so any click here closes the screen.
		finish();
	}

	private void getMoreMessage(boolean more) {
		// Incrementing first means a load-more while on page 2 asks for page 3.
		if (more) {// 是否是加载更多
			mCurrPage++;
		}
		HttpThread httpThread31 = new HttpThread(MoneyRecordDetailActivity.this, (byte) 52,
				RequestArgument.getvipbuyedlist(user_id,	mCurrPage+""),
				"c=MobileUser&a=getVIPRecord", MoneyRecordDetailActivity.this);
	}

	@Override
	public void onRefresh() {

		if (!isRefrashing) {
			needGetNextPage = true;
			mCurrPage = 1;
			isRefrashing = true;
			getMoreMessage(false);
		}
	}

	@Override
	public void onLoadMore() {
		// Both indicators are stopped at once, before the isRefrashing check, so an ignored
		// load-more does not leave a spinner running.
		if (listview != null) {
			listview.stopLoadMore();
			listview.stopRefresh();
		}

		if (!isRefrashing) {
			isRefrashing = true;
			getMoreMessage(true);
		}
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		switch (command) {
		case 52:

			try {
				JSONObject obj = new JSONObject(response);
				String status = obj.getString("status");
				// The spinners are stopped as soon as the status parses, whichever branch follows.
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status.equals("0")) {

					JSONObject obj_money =obj.getJSONObject("data");
					JSONObject obj_count = obj_money.getJSONObject("counts");
					String my_currentPage = obj_count.getString("CurrentPageID");
					String my_numPages = obj_count.getString("numPages");

					// For example, CurrentPageID "3" with numPages "3" ends paging, so the footer
					// stops offering more.
					if (Integer.parseInt(my_currentPage) >= Integer.parseInt(my_numPages)) {
						needGetNextPage = false;
					}
					JSONArray data_my =obj_money.getJSONArray("VIP");
					Log.e("scl", ".....data_my.." + data_my);
					final ArrayList<SystemMessage> list = Response.getMoneyRecordList(data_my);

					if (list != null && list.size() > 0) {
						// The merge runs on the UI thread. On page 1 it clears the old rows first,
						// so a refresh replaces the list instead of growing it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (lists == null) {
									lists = new ArrayList<SystemMessage>();
								}
								if (mCurrPage == 1 && lists != null) {
									lists.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									lists.add(list.get(i));
								}
								Log.e("scl", ".....lists.." + lists.size());
							}
						});
						// Removing any pending REFRESH_LIST before posting keeps at most one
						// adapter refresh queued.
						myHandler.removeMessages(REFRESH_LIST);
						myHandler.sendEmptyMessage(REFRESH_LIST);
					} else {
						// An empty page leaves lists unchanged and only shows a toast.
						showToast("数据空");
					}
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				} else {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject object = data.getJSONObject(i);
						code = object.getString("code");
					}
					showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				}
			} catch (JSONException e) {
				// A JSON failure only stops the spinners; the list and the footer keep their
				// previous state.
				e.printStackTrace();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}

			break;
		}
	}

	@Override
	public void doError(String message) {
		// A failed load-more gives its page back; a refresh is already on page 1.
		if (mCurrPage > 1) {
			mCurrPage--;
		}
		myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
	}

	Handler myHandler = new Handler() {
		// 重写消息处理函数
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				refreshList();
				break;
			case STOP_REFRESH_ACTION:
				onActionFinished();
				break;
			case REFRESH_FOOTVIEW_STATE:
				setListViewState();
				break;
			}
		}
	};

	private void refreshList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The adapter is given the shared lists object, then told to redraw.
				adapter.setData(lists);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void onActionFinished() {
		if (listview != null) {
			// isRefrashing is cleared only when the list view exists, so a reply arriving before
			// initview would leave it set.
			isRefrashing = false;
			listview.stopLoadMore();
			listview.stopRefresh();
		}
	}

	// 0: 可上拉加载, 3: 已无更多页, 4: 不足一页
	private void setListViewState() {
		// For example, 10 rows with more pages gives state 0, 10 rows on the last page gives 3,
		// and 7 rows gives 4.
		if (lists.size() >= PAGE_COUNT) {
			if (needGetNextPage) {
				listview.setPullLoadState(0);
			} else {
				listview.setPullLoadState(3);
			}
		} else {
			listview.setPullLoadState(4);
		}
	}

	public void showToast(String info) {
		// Short toast on this activity; it is used for both the empty-page case and server error
		// codes.
		Toast toast = Toast
				.makeText(MoneyRecordDetailActivity.this, info, Toast.LENGTH_SHORT);
		toast.show();
	}
}
