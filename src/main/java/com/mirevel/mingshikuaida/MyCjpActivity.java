/*
 * Shows the signed-in user's 错就赔 records in a paged pull-to-refresh list, and offers a login
 * prompt instead when nobody is signed in. Refresh and load-more both go through getCjp, which
 * sends request command 19; doResponse parses the reply and merges it into List_cjp, the same list
 * the adapter holds. Follow-up UI work is queued as messages on myHandler. The isRefrashing flag
 * lets only one request run at a time, and onActionFinished clears it.
 */
package com.mirevel.mingshikuaida;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.adapter.MyCjpListAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.mode.XListView;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCjpActivity extends SuperActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener, HttpListener ,View.OnClickListener{
	private XListView listview_cjp;
	private MyCjpListAdapter cjpadapter;
	private LinearLayout head_layout;
	/**
	 * Shared by reference with cjpadapter, so adding to this list changes what the adapter shows
	 * once it is notified.
	 */
	private ArrayList<QestionBean> List_cjp = new ArrayList<QestionBean>();
	/**
	 * One-based page sent to the server; getCjp raises it for load-more, and refresh or re-login
	 * set it back to 1.
	 */
	private int mCurrPage = 1;
	/**
	 * Minimum item count before the footer offers load-more; shorter lists get footer state 4.
	 */
	private static final int PAGE_COUNT = 10;
	private ImageView fanhui;
	private TextView title;
	String user_id;
	private final int REFRESH_LIST = 0;
	private final int STOP_REFRESH_ACTION = 1;
	private final int REFRESH_FOOTVIEW_STATE = 2;
	/**
	 * Set while a request is in flight and cleared only in onActionFinished, so every reply or
	 * error path must post STOP_REFRESH_ACTION.
	 */
	boolean isRefrashing = false;
	/**
	 * Becomes false once the server's current page reaches its page count or a page comes back
	 * empty.
	 */
	boolean needGetNextPage = true;
	private TextView denglu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mycjplist);
		denglu=(TextView)findViewById(R.id.denglu);
		head_layout = (LinearLayout) findViewById(R.id.head_layout);
		denglu.setOnClickListener(this);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的错就赔");
		initListView();
		// A signed-out user gets the login header, and no request is made until onActivityResult
		// sees a login.
		Boolean state = DataSaveUtils.getUserLoginState(this);
		if (state) {
			user_id = DataSaveUtils.getUser(getApplicationContext(), "user_id");
			initContent();
		}else {
			head_layout.setVisibility(View.VISIBLE);
		}

	}

	private void initListView() {
		listview_cjp = (XListView) findViewById(R.id.list_cjp);
		listview_cjp.setOnItemClickListener(this);
		listview_cjp.setXListViewListener(this);
		listview_cjp.setOnItemClickListener(this);
		cjpadapter = new MyCjpListAdapter(this, List_cjp);
		listview_cjp.setAdapter(cjpadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reduced by one, so the row at position 1 maps to the first entry of
		// List_cjp.
		QestionBean bean = List_cjp.get(position-1);
		// Status "1" marks an item still being processed, which only shows a toast.
		if(bean.getStatus().equals("1")){
			//正在处理中
			showToast("正在处理中");
		}else{
			Intent intent = new Intent();
			intent.setClass(MyCjpActivity.this, MessageContentActivity.class);
			intent.putExtra("question_id", bean.getQuestionId());
			intent.putExtra("user_id", bean.getUser_id());
			intent.putExtra("name", bean.getU_nickname());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh asked for while a request is running is dropped, not queued.
		if (!isRefrashing) {
			needGetNextPage = true;
			mCurrPage = 1;
			isRefrashing = true;
			getCjp(false);
		}

	}

	@Override
	public void onLoadMore() {
		// The pull indicators are stopped at once, before any next page is requested.
		if (listview_cjp != null) {
			listview_cjp.stopLoadMore();
			listview_cjp.stopRefresh();
		}
		if (!isRefrashing) {
			isRefrashing = true;
			getCjp(true);
		}
	}

	private void initContent() {
		listview_cjp.setVisibility(View.VISIBLE);

		// Fetches only when nothing has loaded yet, so a second call with data present sends no
		// request.
		if (List_cjp == null || List_cjp.size() == 0) {
			getCjp(false);
		}
	}

	private void getCjp(boolean more) {
		if (more) {
			// The page number is advanced before the request is sent; doError takes it back.
			mCurrPage++;
		}
		// Command byte 19 is what routes the reply to the case 19 branch in doResponse.
		new HttpThread(MyCjpActivity.this, (byte) 19,
				RequestArgument.getMyCjpParams(user_id, mCurrPage + ""),
				"c=MobileUser&a=getUserCjp", this);
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void doResponse(byte command, String response) {
		Log.e("ECHO", "command = " + command + " S = " + response);
		switch (command) {
		case 19:
			try {
				JSONObject obj = new JSONObject(response);
				// Status "0" means success; any other status is read as a list of error objects.
				if (obj.getString("status").equals("0")) {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					JSONObject obj_cjp = obj.getJSONObject("data");
					
					//错就赔
					JSONArray data = obj_cjp.getJSONArray("notice");
					final ArrayList<QestionBean> list = Response.getMyCjpList(data);
					
					//分页信息：当前页和总页数
					JSONObject obj_cjp_count=obj_cjp.getJSONObject("counts");
					String my_currentPage=obj_cjp_count.getString("CurrentPageID");
					String my_numPages=obj_cjp_count.getString("numPages");
					// For example, CurrentPageID "3" with numPages "3" stops further paging. A
					// non-numeric value throws, which lands in the catch block.
					if (Integer.parseInt(my_currentPage) >= Integer.parseInt(my_numPages)) {
						needGetNextPage = false;
					}
						if (list != null && list.size() > 0) {
							// The merge runs on the UI thread: page 1 replaces the list, and any
							// later page is appended.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (List_cjp == null) {
										List_cjp = new ArrayList<QestionBean>();
									}
									if (mCurrPage == 1) {
										if (List_cjp != null) {
											List_cjp.clear();
										}
									}
									int size = list.size();
									for (int i = 0; i < size; i++) {
										List_cjp.add(list.get(i));
									}

								}
							});
							// Any pending REFRESH_LIST is removed first, so only one adapter
							// refresh is queued.
							myHandler.removeMessages(REFRESH_LIST);
							myHandler.sendEmptyMessage(REFRESH_LIST);
						} else {
							showToast("无更新信息");
							needGetNextPage = false;
						}
						myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				} else {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					JSONArray errors = obj.getJSONArray("error");
					String code = null;
					// Only the code of the last error object is kept and shown.
					for (int i = 0; i < errors.length(); i++) {
						JSONObject objs = errors.getJSONObject(i);
						code = objs.getString("code");
					}
					showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				}

			} catch (Exception e) {
				// A parse failure only releases the busy flag and stops the indicators. The page
				// number is not moved back here.
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}

			break;


		default:
			break;
		}
	}

	@Override
	public void doError(String s) {
		// A failed load-more gives its page back; a refresh is already on page 1.
		if (mCurrPage > 1) {
			mCurrPage--;
		}
		myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
	}
	private void refreshList() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				cjpadapter.setData(List_cjp);
				cjpadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Handles the three message codes so that list refresh, stopping the indicators and the footer
	 * state each run from one place.
	 */
	Handler myHandler = new Handler() {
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
			default:
				break;
			}
		}
	};
	private void onActionFinished() {
		isRefrashing = false;
		if (listview_cjp != null) {
			listview_cjp.stopLoadMore();
			listview_cjp.stopRefresh();
		}
	}
	private void setListViewState() {
		// For example, 7 items give state 4, while 12 items give state 0 if more pages remain or
		// state 3 if none do.
		if (List_cjp.size() >= PAGE_COUNT) {
			if (needGetNextPage) {
				listview_cjp.setPullLoadState(0);// 默认加载
			} else {
				listview_cjp.setPullLoadState(3);// 加载完毕
			}

		} else {
			listview_cjp.setPullLoadState(4);
		}
	}
	@Override
	public void showToast(final String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.fanhui:
			// Going back reports RESULT_OK to the caller before the slide-out animation runs.
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.denglu:
			Intent intent=new Intent();
			intent.setClass(this, LoginActivity.class);
			// Request code 1 is the one onActivityResult checks for after login.
			startActivityForResult(intent, 1);
			break;
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 6 from the login screen, with a stored login state, hides the prompt
		// and loads page 1.
		if (requestCode == 1 && resultCode == 6){
			Boolean state = DataSaveUtils.getUserLoginState(this);
			if (state) {
				head_layout.setVisibility(View.GONE);
				user_id = DataSaveUtils.getUser(getApplicationContext(), "user_id");
				mCurrPage=1;
				initContent();
			}
		}
	}
}
