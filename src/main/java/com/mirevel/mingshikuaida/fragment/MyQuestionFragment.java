/*
 * Shows two pageable question lists in one XListView, chosen by tag: tag 1 for the general list
 * and tag 2 for the list tied to the saved user_id. Each load first fills the rows from JSON text
 * cached by MyListCash, then starts an HttpThread whose command byte (8 or 9) selects the branch
 * of doResponse that parses the reply. Parsed pages go into lists or lists_my, and a copy goes
 * into lists_middle, which is what the adapter shows; myHandler messages then redraw the list, end
 * the pull actions and set the footer state. mCurrPage, isRefrashing and the s_alldata/m_alldata
 * flags are shared by the tab switch, pull-to-refresh, load-more and the response handlers.
 */
package com.mirevel.mingshikuaida.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.LoginActivity;
import com.mirevel.mingshikuaida.MessageContentActivity;
import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.adapter.QuestionListAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.mode.XListView;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.util.MyListCash;
import com.mirevel.mingshikuaida.util.NetworkDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, XListView and HTTP listener, so every request built here
 * passes MyQuestionFragment.this as the listener.
 */
public class MyQuestionFragment extends Fragment implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener,
		XListView.IXListViewListener, HttpListener {

	private TextView question_list;
	private View question_list_image;
	private TextView my_question;
	private View my_question_image;
	/**
	 * Title text read from the "name" argument in onAttach and shown in the title view in
	 * onCreateView.
	 */
	private String my_question_name;
	private LinearLayout layout_denglu;
	private TextView denglu;

	private ArrayList<QestionBean> lists;// 所有问题列表
	/**
	 * This is the list the adapter displays; the response handlers replace it with a copy of lists
	 * or lists_my, so it holds the rows of whichever list was filled most recently.
	 */
	private ArrayList<QestionBean> lists_middle;// 中间表
	private ArrayList<QestionBean> lists_my;// 我的问题列表

	/**
	 * Keeps the raw page-1 reply text under AllQuestionsCash or MyQuestionsCash, which
	 * getLocalData parses back to show rows before a request returns.
	 */
	private MyListCash mListJson;
	private RoundProcessDialog RoundProcess;// 进度条
	private String name = "MyQuestionFragment";
	private View view;

	/**
	 * Message codes for myHandler; doResponse sends STOP_REFRESH_ACTION before REFRESH_LIST, so
	 * the pull actions end before the redraw is handled.
	 */
	private final int REFRESH_LIST = 0;
	private final int STOP_REFRESH_ACTION = 1;
	private final int REFRESH_FOOTVIEW_STATE = 2;

	/**
	 * Request code for LoginActivity; onActivityResult compares against the literal 1 rather than
	 * this field.
	 */
	private int requestCode = 1;

	public MyQuestionFragment() {
		lists = new ArrayList<QestionBean>();
		lists_middle = new ArrayList<QestionBean>();
		lists_my = new ArrayList<QestionBean>();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getArguments() must be non-null and hold a "name" string, so the fragment has to be
		// created with arguments.
		my_question_name = getArguments().getString("name");
		Log.v(name, "onAttach");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("size--->", lists.size() + "");
		Log.v(name, "onActivityCreated");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(name, "onCreate");
		// The dialog and cache must exist before initContnet, which reads mListJson at once.
		RoundProcess = new RoundProcessDialog(getActivity());
		mListJson = new MyListCash(getActivity());
		// Runs before onCreateView, so questionlistadapter is still null here; initContnet calls
		// getLocalData with tag 0 so the adapter is not touched.
		initContnet();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(name, "onDestroy()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.v(name, "onDestroyView()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(name, "onDetach()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(name, "onPause()");
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// fragment is resumed.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(name, "onResume()");
		registerBoradcastReceiver();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(name, "onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(name, "onStop()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(name, "onCreateView");
		view = inflater.inflate(R.layout.fragment_my_question, container, false);

		layout_denglu = (LinearLayout) view.findViewById(R.id.head_layout);
		denglu = (TextView) view.findViewById(R.id.denglu);
		TextView tv = (TextView) view.findViewById(R.id.title);

		question_list = (TextView) view.findViewById(R.id.question_list);
		question_list_image = (View) view
				.findViewById(R.id.question_list_image);
		question_list.setOnClickListener(this);

		my_question = (TextView) view.findViewById(R.id.my_question);
		my_question_image = (View) view.findViewById(R.id.my_question_image);
		my_question.setOnClickListener(this);

		list = (XListView) view.findViewById(R.id.listv);
		// The adapter starts with lists_middle; refreshList hands it the current lists_middle
		// again because doResponse points that field at a new list after each page.
		questionlistadapter = new QuestionListAdapter(getActivity(),
				lists_middle);
		list.setAdapter(questionlistadapter);
		tv.setText(my_question_name);

		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		// Sent as a message, so the footer state is set from lists_middle after onCreateView
		// returns.
		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

		denglu.setOnClickListener(this);

		// tag keeps its value when the view is rebuilt, so a fragment left on tab 2 reloads page 1
		// of that list here, but only when logged in and the "question" cancel-state flag reads
		// true.
		if (tag == 2) {
			switchViewColorByTag(tag);
			if (DataSaveUtils.getUserLoginState(getActivity())
					&& DataSaveUtils.readCancelUserState(getActivity(),
							"question")) {
				if (tag == 2) {
					mCurrPage = 1;
					m_alldata = true;
					new HttpThread(getActivity(),
							(byte) 9, RequestArgument.getMyQuestionListParams(
								DataSaveUtils.getUser(getActivity(), "user_id"), "1",mCurrPage + ""),
								"c=Question&a=getQuestionedByUserIdAndStatus", MyQuestionFragment.this);
				}
			}
		}
		boolean networkState = NetworkDetector.detect(getActivity());
		if (!networkState) {
			showToast("当前无网络连接！");
		}
		return view;
	}

	private void initContnet() {
		// Starts on page 1 of tab 1: the cached AllQuestionsCash text is shown first, then a fresh
		// page 1 is requested.
		mCurrPage = 1;
		getLocalData(AllQuestionsCash, 0);
		if (NetworkDetector.detect(getActivity())) {
			new HttpThread(getActivity(),
					(byte) 8, 
					RequestArgument.getQuestionListParams("3","1"),
					"c=Question&a=getQuestionedByStatus", MyQuestionFragment.this);
		} else {
			showToast("没有网络");
		}
	}

	// 侦听网络的广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "wangchange" action is handled, and only "name" extras of "1" or "2" show a
			// toast; other values show nothing.
			if (intent.getAction().equals("wangchange")) {
				if (intent.getExtras().getString("name").equals("1")) {
					showToast("没有网");
				} else if (intent.getExtras().getString("name").equals("2")) {
					showToast("有网");
				}
			}
		}
	};

	/**
	 * With more true this advances mCurrPage and fetches that page for the given tab; with more
	 * false it resets to page 1 and sets that tab's flag back to true first. E.g. tab 2 on page 2:
	 * load-more sends page 3, refresh sends page "1".
	 */
	private void getMoreQusetion(boolean more, int tag) {
		if (more) {
			mCurrPage++;
			if (tag == 1) {
				new HttpThread(getActivity(),
						(byte) 8, 
						RequestArgument.getQuestionListParams("3",mCurrPage + ""),
						"c=Question&a=getQuestionedByStatus", MyQuestionFragment.this);
			} else if (tag == 2) {
				new HttpThread(getActivity(),
						(byte) 9, RequestArgument.getMyQuestionListParams(
							DataSaveUtils.getUser(getActivity(), "user_id"), "1", mCurrPage + ""),
							"c=Question&a=getQuestionedByUserIdAndStatus", MyQuestionFragment.this);
			}
		} else {
			mCurrPage = 1;
			if (tag == 1) {
				s_alldata = true;
				new HttpThread(getActivity(),
						(byte) 8,
						RequestArgument.getQuestionListParams("3","1"),
						"c=Question&a=getQuestionedByStatus", MyQuestionFragment.this);
			} else if (tag == 2) {
				m_alldata = true;
				new HttpThread(
						getActivity(),
						(byte) 9,
						RequestArgument.getMyQuestionListParams(DataSaveUtils
								.getUser(getActivity(), "user_id"), "1", "1"),
								"c=Question&a=getQuestionedByUserIdAndStatus",
						MyQuestionFragment.this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		DataSaveUtils.savefg(getActivity(), "fg", "2");
		// Tab 1 opens any row and also passes tag; tab 2 opens only rows whose status is "3" or
		// "4" and otherwise shows a toast.
		if (tag == 1) {
			QestionBean bean = lists.get(position - 1);
			Intent intent = new Intent();
			intent.setClass(getActivity(), MessageContentActivity.class);
			intent.putExtra("question_id", bean.getQuestionId());
			intent.putExtra("user_id", bean.getUser_id());
			intent.putExtra("name", bean.getU_nickname());
			intent.putExtra("tag", tag);
			startActivity(intent);
		} else if (tag == 2) {
			QestionBean bean = lists_my.get(position - 1);
			if (bean.getStatus().equals("3") || bean.getStatus().equals("4")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MessageContentActivity.class);
				intent.putExtra("question_id", bean.getQuestionId());
				intent.putExtra("user_id", bean.getUser_id());
				intent.putExtra("name", bean.getU_nickname());
				startActivity(intent);
			} else {
				showToast("问题处理中！");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab switch resets paging and that tab's flag, redraws from the cache (tag argument
		// 1 so the adapter updates), then requests page 1.
		case R.id.question_list:
			tag = 1;
			switchViewColorByTag(tag);
			mCurrPage = 1;
			s_alldata = true;
			getLocalData(AllQuestionsCash, 1);
			new HttpThread(getActivity(), (byte) 8,
					RequestArgument.getQuestionListParams("3",mCurrPage + ""),
					"c=Question&a=getQuestionedByStatus", MyQuestionFragment.this);
			break;
		case R.id.my_question:
			tag = 2;
			switchViewColorByTag(tag);
			mCurrPage = 1;
			m_alldata = true;
			getLocalData(MyQuestionsCash, 1);
			new HttpThread(getActivity(),
					(byte) 9, RequestArgument.getMyQuestionListParams(
						DataSaveUtils.getUser(getActivity(), "user_id"), "1", mCurrPage + ""),
						"c=Question&a=getQuestionedByUserIdAndStatus", MyQuestionFragment.this);
			break;
		case R.id.denglu:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		default:

			break;
		}
	}

	/**
	 * 下拉刷新的时候触发方法
	 */
	@Override
	public void onRefresh() {
		// Ignored while an earlier pull is still pending, since isRefrashing stays true until
		// STOP_REFRESH_ACTION runs onActionFinished.
		if (NetworkDetector.detect(getActivity())) {
			if (!isRefrashing) {
				needGetNextPage = true;
				mCurrPage = 1;
				isRefrashing = true;
				getMoreQusetion(false, tag);
			}
		} else {
			showToast("网络不给力啊亲");
		}

	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.detect(getActivity())) {
			// The pull animations are stopped at once; the request itself starts only when no
			// other pull is pending.
			if (null != list) {
				list.stopLoadMore();
				list.stopRefresh();
			}
			if (!isRefrashing) {
				isRefrashing = true;
				getMoreQusetion(true, tag);
			}
		} else {
			showToast("网络不给力啊亲");
		}
	}

	/**
	 * A list with fewer rows than PAGE_COUNT is treated as a single page by setListViewState.
	 */
	private final int PAGE_COUNT = 10;
	boolean isRefrashing = false;
	boolean needGetNextPage = true;
	/**
	 * One page counter serves both tabs; every tab switch and refresh puts it back to 1.
	 */
	private int mCurrPage = 1;
	/**
	 * Page last merged into lists and lists_my; only the doResponse runnables set them.
	 */
	private int l_s_CurrPage = 0;
	private int l_m_CurrPage = 0;
	private XListView list = null;
	/**
	 * 1 or 2 selects the tab; with any other value the tab-dependent branches do nothing.
	 */
	int tag = 1;
	private QuestionListAdapter questionlistadapter = null;

	/**
	 * 设置刷新listView的数据
	 */
	private void refreshList() {
		// Closes the progress dialog and hands the adapter the current lists_middle object before
		// notifying it.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				RoundProcess.closeDialog();
				questionlistadapter.setData(lists_middle);
				questionlistadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 上拉下拉动作完成
	 */

	private void onActionFinished() {
		// Clearing isRefrashing here is what lets the next onRefresh or onLoadMore start a
		// request.
		isRefrashing = false;
		if (null != list) {
			list.stopLoadMore();
			list.stopRefresh();
		}
	}

	/**
	 * 设置listview页面显示状态
	 */
	private void setListViewState() {
		// With PAGE_COUNT or more rows the footer follows the active tab's flag: 0 while more
		// pages remain, 3 once the last page arrived; fewer rows gives 4. E.g. 25 rows on tab 1
		// after page 3 of 3 cleared s_alldata, so the state is 3.
		if (lists_middle.size() >= PAGE_COUNT) {
			if (tag == 1) {
				needGetNextPage = s_alldata;
			} else if (tag == 2) {
				needGetNextPage = m_alldata;
			}
			if (needGetNextPage) {
				list.setPullLoadState(0);
			} else {
				list.setPullLoadState(3);
			}
		} else {
			list.setPullLoadState(4);
		}
	}

	/**
	 * Cleared when a reply's CurrentPageID reaches numPages, and set back to true whenever that
	 * tab is reloaded from page 1.
	 */
	Boolean s_alldata = true;// 标记是否还有下一页
	Boolean m_alldata = true;

	@Override
	public void doResponse(byte command, String s) {
		// Both commands read data.counts and data.questioneds, stop the pull first, and then queue
		// REFRESH_LIST and REFRESH_FOOTVIEW_STATE.
		Log.e("ECHO", "command = " + command + " S = " + s);
		switch (command) {
		case 8:
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status.equals("0")) {
					JSONObject obj_question = obj.getJSONObject("data");
					JSONObject obj_count = obj_question.getJSONObject("counts");
					String currentPage = obj_count.getString("CurrentPageID");
					String numPages = obj_count.getString("numPages");
					// E.g. CurrentPageID "2" with numPages "2" clears s_alldata, so load-more is
					// not offered once the footer state is updated.
					if (Integer.parseInt(currentPage) >= Integer
							.parseInt(numPages)) {
						s_alldata = false;
					}
					JSONArray data = obj_question.getJSONArray("questioneds");
					final ArrayList<QestionBean> list = Response
							.getQuestionList(data);
					if (null != list && list.size() > 0) {
						// The lists are changed only inside this runnable on the UI thread, the
						// thread on which the adapter reads them.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (null == lists) {
									lists = new ArrayList<QestionBean>();
								}
								// Page 1 replaces the cache and both lists; later pages append, so
								// a 10-row page 1 followed by a 10-row page 2 leaves 20 rows.
								if (mCurrPage == 1 && null != lists) {
									// Only page-1 replies are cached, and that text is what
									// getLocalData shows on the next tab switch or launch.
									mListJson.saveMyListCash(AllQuestionsCash,
											s);
									lists.clear();
									lists_middle.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									lists.add(list.get(i));
								}
								// lists_middle gets its own copy, so clearing it leaves lists
								// as it is.
								lists_middle = new ArrayList<QestionBean>(lists);
								l_s_CurrPage = mCurrPage;
							}
						});
						Log.v("listss", lists.size() + "");
						myHandler.sendEmptyMessage(REFRESH_LIST);
					} else {
						showToast("暂时没有数据");
						RoundProcess.closeDialog();
					}
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				} else {
					// When there are several error entries, only the last code is kept and shown.
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj_error = data.getJSONObject(i);
						code = obj_error.getString("code");
					}
					// The page counter the requests use is stepped back so that it keeps pointing
					// at the last page that loaded.
					mCurrPage = mCurrPage - 1;
					showToast(code);
					// The redraw still runs, so the adapter keeps showing the unchanged
					// lists_middle.
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		case 9:
			try {
				JSONObject obj_my = new JSONObject(s);
				String status_my = obj_my.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status_my.equals("0")) {
					JSONObject obj_my_question = obj_my.getJSONObject("data");
					JSONObject obj_my_count = obj_my_question
							.getJSONObject("counts");
					String my_currentPage = obj_my_count
							.getString("CurrentPageID");
					String my_numPages = obj_my_count.getString("numPages");
					if (Integer.parseInt(my_currentPage) >= Integer
							.parseInt(my_numPages)) {
						m_alldata = false;
					}
					JSONArray data = obj_my_question.getJSONArray("questioneds");
					final ArrayList<QestionBean> list = Response
							.getMyQuestionList(data);
					if (null != list && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (null == lists_my) {
									lists_my = new ArrayList<QestionBean>();
								}
								if (mCurrPage == 1 && null != lists_my) {
									mListJson.saveMyListCash(MyQuestionsCash,
											s);
									lists_my.clear();
									lists_middle.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									lists_my.add(list.get(i));
								}
								// lists_middle gets its own copy, so clearing it leaves lists_my
								// as it is.
								lists_middle = new ArrayList<QestionBean>(lists_my);
								l_m_CurrPage = mCurrPage;
							}
						});

						Log.v("listmy", lists_my.size() + "");
						// A successful tab-2 load clears the "question" cancel-state flag, which
						// onCreateView checks before it reloads tab 2.
						if (DataSaveUtils.readCancelUserState(getActivity(),
								"question")) {
							DataSaveUtils.saveCancelUserState(getActivity(),
									"question", false);
						}
						// A pending REFRESH_LIST is dropped first, so this reply queues only one
						// redraw.
						myHandler.removeMessages(REFRESH_LIST);
						myHandler.sendEmptyMessage(REFRESH_LIST);
					} else {
						showToast("暂时没有数据");
						RoundProcess.closeDialog();
					}
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				} else {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					JSONArray data = obj_my.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj_error = data.getJSONObject(i);
						code = obj_error.getString("code");
					}
					mCurrPage = mCurrPage - 1;
					if (code.equals("参数为空")) {
						showToast("用户没有登录，请先登陆");
					} else {
						showToast(code);
					}

					// On a tab-2 error the shown rows are cleared, unlike command 8, which leaves
					// them in place.
					lists_middle.clear();
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON closes the dialog and ends the pull without
				// changing mCurrPage.
				e.printStackTrace();
				RoundProcess.closeDialog();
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
		if (isRefrashing && mCurrPage > 1) {
			mCurrPage--;
		}
		showToast(s);
		RoundProcess.closeDialog();
		myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
	}

	@Override
	public void initHttp() {
		// Shows the progress dialog that refreshList, the empty-data branches and the error
		// branches close.
		RoundProcess.showRoundProcessDialog();
	}

	public void showToast(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 6 from the login screen reloads page 1 of tab 2 when that tab is open; on
		// tab 1 only the tab colours and login panel are updated.
		if (requestCode == 1 && resultCode == 6) {
			if (tag == 2) {
				switchViewColorByTag(tag);
				mCurrPage = 1;
				m_alldata = true;
				new HttpThread(getActivity(),
						(byte) 9, RequestArgument.getMyQuestionListParams(
							DataSaveUtils.getUser(getActivity(), "user_id"), "1",mCurrPage + ""),
						"c=Question&a=getQuestionedByUserIdAndStatus", MyQuestionFragment.this);
			} else if (tag == 1) {
				switchViewColorByTag(tag);
			}
		}
	}

	/**
	 * Built as a field with no looper given, so it binds to the looper of the thread that creates
	 * the fragment and routes the three message codes to the view-updating methods.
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
			}
		}
	};
	/**
	 * Cache keys for MyListCash, also compared in getLocalData to pick the parser and the target
	 * list.
	 */
	private final static String AllQuestionsCash = "AllQuestions";
	private final static String MyQuestionsCash = "MyQuestions";

	/**
	 * Highlights the chosen tab; tab 1 always shows the list, while tab 2 hides it and shows the
	 * login panel when no user is logged in.
	 */
	void switchViewColorByTag(int tag) {
		if (tag == 1) {
			question_list_image.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			my_question_image.setBackgroundColor(getResources().getColor(
					R.color.white_color));
			my_question.setTextColor(getResources()
					.getColor(R.color.black_color));
			question_list.setTextColor(getResources().getColor(
					R.color.main_color));

			layout_denglu.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		} else if (tag == 2) {
			question_list_image.setBackgroundColor(getResources().getColor(
					R.color.white_color));
			my_question_image.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			my_question.setTextColor(getResources().getColor(
					R.color.main_color));
			question_list.setTextColor(getResources().getColor(
					R.color.black_color));

			if (DataSaveUtils.getUserLoginState(getActivity())) {
				layout_denglu.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
			} else {
				layout_denglu.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
			}
		}
	}

	public void getLocalData(String kind, int tag) {
		// Does nothing when the cache is null or empty, and a parse failure is only logged. The
		// tag parameter is not the tab: 1 pushes the rows to the adapter, any other value only
		// fills the lists.
		String allquerstionstr = mListJson.getMyListCash(kind);

		if (null != allquerstionstr && !"".equals(allquerstionstr)) {
			try {
				JSONObject obj = new JSONObject(allquerstionstr);
				JSONObject obj_question = obj.getJSONObject("data");
				JSONArray data = obj_question.getJSONArray("questioneds");

				ArrayList<QestionBean> list = new ArrayList<QestionBean>();
				// kind selects the parser; an unknown kind leaves the empty list and ends in the
				// error toast.
				if (kind.equals(AllQuestionsCash)) {
					list = Response.getQuestionList(data);
				} else if (kind.equals(MyQuestionsCash)) {
					list = Response.getMyQuestionList(data);
				}
				if (null != list && list.size() > 0) {
					if (kind.equals(AllQuestionsCash)) {
						lists.clear();
						lists_middle.clear();
						lists.addAll(list);
						lists_middle.addAll(lists);
					} else if (kind.equals(MyQuestionsCash)) {
						lists_my.clear();
						lists_middle.clear();
						lists_my.addAll(list);
						lists_middle.addAll(lists_my);
					}

					if (tag == 1) {
						questionlistadapter.setData(lists_middle);
						questionlistadapter.notifyDataSetChanged();
					}
				} else {
					showToast("本地数据解析有错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void registerBoradcastReceiver() {
		// Called from onResume and matched by the unregister in onPause, so each registration here
		// has one unregister.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("wangchange");
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
