/*
 * Shows two paged lists that switch by tab: the signed-in user's questions and system notices,
 * each first filled from a cached reply and then from the server. Each request is an HttpThread
 * whose reply comes back through doResponse under the same method byte it was created with, 9 for
 * questions and 17 for notices. Replies are parsed into lists_middle or lists_notice, and the
 * first page is saved as the new cache. myHandler then stops the pull indicators, refreshes the
 * adapter of the visible tab and sets each list's footer state. Page counters and busy flags are
 * shared by the pull listeners, doResponse and doError, which roll a failed load-more back.
 */
package com.mirevel.mingshikuaida.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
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
import com.mirevel.mingshikuaida.adapter.MessageQuestionListAdapter;
import com.mirevel.mingshikuaida.adapter.SystemAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.mode.SystemMessage;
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

public class MessageFragment extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, HttpListener {
	/**
	 * Loading dialog shown from onCreate; closed by several reply paths, so it must exist before
	 * any request is sent.
	 */
	private RoundProcessDialog RoundProcess;
	private TextView my_question_list, system_message;
	private View my_question_list_image, system_message_image;
	private final int REFRESH_LIST = 0;
	private final int STOP_REFRESH_ACTION = 1;
	private final int REFRESH_FOOTVIEW_STATE = 2;

	/**
	 * Busy flag for question requests started by a pull; it blocks a second pull until
	 * onActionFinished clears it.
	 */
	boolean isRefrashing = false;
	/**
	 * The same busy flag for notice requests.
	 */
	boolean isRefrashing_notice = false;
	/**
	 * Turned off in doResponse once the notice reply's current page reaches its page count, and
	 * back on by a notice refresh.
	 */
	boolean needGetNextPage_notice = true;
	boolean needGetNextPage = true;
	/**
	 * Next question page to ask for, starting at 1; a load-more raises it before the request and
	 * doError lowers it again on failure.
	 */
	private int mCurrPage = 1;
	private int mCurrPage_notice = 1;
	/**
	 * Item count at which a list counts as a full page for the footer state in setListViewState.
	 */
	private final int PAGE_COUNT = 10;
	/**
	 * Visible tab: 1 for questions, 2 for notices; refreshList and onItemClick act only on this
	 * tab.
	 */
	int tag = 1;
	/**
	 * Shared with MessageQuestionListAdapter; changed in place so the adapter can be refreshed
	 * with notifyDataSetChanged.
	 */
	private ArrayList<QestionBean> lists_middle = new ArrayList<QestionBean>();
	private ArrayList<SystemMessage> lists_notice = new ArrayList<SystemMessage>();
	private MessageQuestionListAdapter questionlistadapter = null;
	private SystemAdapter system = null;
	private XListView list = null, list_system = null;
	private MyListCash mListJson;
	private LinearLayout head_layout;
	private String message_name, create_time, question_id;
	/**
	 * Request code for LoginActivity; onActivityResult checks for the same value 1.
	 */
	private int requestCode = 1;
	private TextView denglu, time_zw;
	private LinearLayout linear_zw;
	private String name = "MessageFragment";

	public MessageFragment() {
	}

	/**
	 * Reads the name, create_time and question_id arguments, which onCreateView and the linear_zw
	 * click use later, so the fragment must be given an arguments bundle before it is attached.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle data = getArguments();
		message_name = data.getString("name");
		create_time = data.getString("create_time");
		question_id = data.getString("question_id");
		Log.v("name", message_name);
		Log.v("create_time", create_time + "");
		Log.v("question_id", question_id + "");
		Log.v(name, "onAttach");
	}

	/**
	 * Sends the first requests before any view exists, so initContent loads the cache with tag 0
	 * and leaves the still-null adapters alone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(name, "onCreate");
		// The dialog stays up until refreshList, doError, an empty or error reply or a missing
		// network closes it.
		RoundProcess = new RoundProcessDialog(getActivity());
		RoundProcess.showRoundProcessDialog();
		mListJson = new MyListCash(getActivity());
		initContent();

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
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(name, "onResume()");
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

	/**
	 * Builds both lists over the shared lists and wires the tabs, the login button and the banner.
	 * It shows the login header when signed out and the current tab when signed in.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(name, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
		linear_zw = (LinearLayout) view.findViewById(R.id.linear_zw);
		time_zw = (TextView) view.findViewById(R.id.time_zw);
		TextView tv = (TextView) view.findViewById(R.id.title);
		denglu = (TextView) view.findViewById(R.id.denglu);

		tv.setText(message_name);

		my_question_list = (TextView) view.findViewById(R.id.my_question_list);
		system_message = (TextView) view.findViewById(R.id.system_message);
		my_question_list.setOnClickListener(this);
		system_message.setOnClickListener(this);
		my_question_list_image = view.findViewById(R.id.my_question_list_image);
		system_message_image = view.findViewById(R.id.system_message_image);
		list = (XListView) view.findViewById(R.id.listv);
		list_system = (XListView) view.findViewById(R.id.list_system);
		questionlistadapter = new MessageQuestionListAdapter(getActivity(),
				lists_middle);
		list.setAdapter(questionlistadapter);
		tv.setText(message_name);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		denglu.setOnClickListener(this);
		list_system.setOnItemClickListener(this);
		system = new SystemAdapter(lists_notice, getActivity());
		list_system.setAdapter(system);
		// Queued rather than called, so setListViewState runs after the views are assigned.
		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

		boolean networkState = NetworkDetector.detect(getActivity());
		if (!networkState) {
			showToast("当前无网络连接！");
		}
		list_system.setXListViewListener(new systemIXListViewListener());
		if (!DataSaveUtils.getUserLoginState(getActivity())) {
			head_layout.setVisibility(View.VISIBLE);
			list_system.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
		} else if (DataSaveUtils.getUserLoginState(getActivity())) {
			// The "message" flag asks for page 1 to be fetched again; doResponse clears it after a
			// non-empty question reply.
			if (DataSaveUtils.readCancelUserState(getActivity(), "message")) {
				mCurrPage = 1;
				needGetNextPage = true;
				new HttpThread(getActivity(),
						(byte) 9,
						RequestArgument
								.getMyQuestionListParams(
										DataSaveUtils.getUser(getActivity(),
												"user_id"), "2", "1"),
						"c=Question&a=getQuestionedByUserIdAndStatus", this);
			}
			switchViewColorByTag(tag);
		}
		// The banner appears only for a non-empty question_id while the zwstate flag is set;
		// clicking it clears the flag.
		if (question_id != null && !question_id.equals("")
				&& DataSaveUtils.readzwStateTag(getActivity(), "zwstate")) {
			linear_zw.setVisibility(View.VISIBLE);
			time_zw.setText(create_time);
			linear_zw.setOnClickListener(this);
		}
		return view;
	}

	/**
	 * Shows cached data first so both lists have content offline, then asks for page 1 of both
	 * lists when a network is found.
	 */
	private void initContent() {
		getLocalData("MyQuestions", 0);
		getLocalData("SystemMessage", 0);
		if (NetworkDetector.detect(getActivity())) {
			new HttpThread(getActivity(),
					(byte) 9,
					RequestArgument.getMyQuestionListParams(DataSaveUtils
							.getUser(getActivity(), "user_id"), "2", "1"),
					"c=Question&a=getQuestionedByUserIdAndStatus", this);
			new HttpThread(getActivity(), (byte) 17,
					RequestArgument.getSystemMessageParams("1", "3"),
					"c=MobileUser&a=getNoticesByType", this);

		} else {
			showToast("网络不给力啊亲");
			RoundProcess.closeDialog();
		}
	}

	/**
	 * Parses a cached reply, which has the same shape as a live page-1 reply. If that reply holds
	 * items, they replace questions for "MyQuestions" or notices for "SystemMessage". An empty or
	 * missing cache, an empty item list or bad JSON leaves the lists as they are. The tag
	 * parameter hides the field: when it is 1, both adapters are refreshed whatever tab is shown.
	 * For example, getLocalData("SystemMessage", 1) fills only list1, so lists_notice is replaced
	 * and the system adapter is notified.
	 */
	public void getLocalData(String kind, int tag) {
		String allquerstionstr = mListJson.getMyListCash(kind);
		if (allquerstionstr != null && !"".equals(allquerstionstr)) {
			try {
				JSONObject obj = new JSONObject(allquerstionstr);
				JSONObject obj_question = obj.getJSONObject("data");
				JSONArray data;
				ArrayList<QestionBean> list = new ArrayList<QestionBean>();
				ArrayList<SystemMessage> list1 = new ArrayList<SystemMessage>();
				if (kind.equals("MyQuestions")) {
					data = obj_question.getJSONArray("questioneds");
					list = Response.getMyQuestionList(data);
				} else if (kind.equals("SystemMessage")) {
					data = obj_question.getJSONArray("notice");
					list1 = Response.getSystemMessageList(data);
				}

				if (list != null && list.size() > 0) {
					if (kind.equals("MyQuestions")) {
						lists_middle.clear();
						lists_middle.addAll(list);
					}
					if (tag == 1) {
						questionlistadapter.setData(lists_middle);
						questionlistadapter.notifyDataSetChanged();
					}
				}
				if (list1 != null && list1.size() > 0) {
					if (kind.equals("SystemMessage")) {
						lists_notice.clear();
						lists_notice.addAll(list1);
					}
					if (tag == 1) {
						system.setData(lists_notice);
						system.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Tab clicks set tag and restyle the tabs. The banner opens the question and hides itself for
	 * good. The login button waits for a result in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_question_list:
			tag = 1;
			switchViewColorByTag(tag);
			// The list may have changed while the other tab was shown.
			questionlistadapter.setData(lists_middle);
			questionlistadapter.notifyDataSetChanged();
			break;
		case R.id.system_message:
			tag = 2;
			switchViewColorByTag(tag);
			system.setData(lists_notice);
			system.notifyDataSetChanged();
			break;
		case R.id.linear_zw:
			Intent intent1 = new Intent();
			intent1.setClass(getActivity(), MessageContentActivity.class);
			intent1.putExtra("question_id", question_id);
			intent1.putExtra("user_id",
					DataSaveUtils.getUser(getActivity(), "user_id"));
			startActivity(intent1);
			linear_zw.setVisibility(View.GONE);
			DataSaveUtils.savezwStateTag(getActivity(), "zwstate", false);
			break;
		case R.id.denglu:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		}
	}

	/**
	 * Item positions sit one above lists_middle indexes, so position 1 maps to item 0. Only
	 * questions with status "3" or "4" open a detail screen, and notice clicks only save the "fg"
	 * value.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DataSaveUtils.savefg(getActivity(), "fg", "3");
		if (tag == 1) {
			QestionBean bean = lists_middle.get(position - 1);
			if (bean.getStatus().equals("3") || bean.getStatus().equals("4")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MessageContentActivity.class);
				intent.putExtra("question_id", bean.getQuestionId());
				intent.putExtra("user_id", bean.getUser_id());
				intent.putExtra("name", bean.getU_nickname());
				startActivity(intent);
			}
		}
	}

	/**
	 * Pull-to-refresh on the question list: it starts over at page 1 and allows more pages again.
	 * isRefrashing keeps it from overlapping another pull.
	 */
	@Override
	public void onRefresh() {
		if (!isRefrashing) {
			needGetNextPage = true;
			mCurrPage = 1;
			isRefrashing = true;
			getMoreQusetion(false);
		}

	}

	/**
	 * Hides the indicators at once, then asks for the next page. For example, with mCurrPage 2 it
	 * requests page 3; if that fails, doError sets it back to 2.
	 */
	@Override
	public void onLoadMore() {
		boolean networkState = NetworkDetector.detect(getActivity());
		if (networkState) {
			if (list != null) {
				list.stopLoadMore();
				list.stopRefresh();
			}
			if (!isRefrashing) {
				isRefrashing = true;
				getMoreQusetion(true);
			}

		} else {
			showToast("网络不给力啊亲");
		}
	}

	@Override
	public void doResponse(byte method, final String s) {
		// The full reply text goes to the log. A reply that comes after the screen has gone is
		// dropped.
		Log.e("ECHO", "command = " + method + " S = " + s);
		if (getActivity() == null) {
			return;
		}

		// Routes by the byte given to HttpThread: 9 carries a question page and 17 a notice page.
		switch (method) {
		case 9:
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");

				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status.equals("0")) {
					JSONObject obj_question = obj.getJSONObject("data");
					JSONObject obj_count = obj_question.getJSONObject("counts");
					String my_currentPage = obj_count
							.getString("CurrentPageID");
					String my_numPages = obj_count.getString("numPages");
					// Marks the last page. For example, CurrentPageID "3" with numPages "3" stops
					// further question pages.
					if (Integer.parseInt(my_currentPage) >= Integer
							.parseInt(my_numPages)) {
						needGetNextPage = false;
					}

					JSONArray data = obj_question.getJSONArray("questioneds");
					final ArrayList<QestionBean> list = Response
							.getMyQuestionList(data);
					if (list != null && list.size() > 0) {
						// The list is changed inside runOnUiThread and the REFRESH_LIST message is
						// queued after it, so refreshList sees the new items; mCurrPage is read
						// when the runnable runs.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (lists_middle == null) {
									lists_middle = new ArrayList<QestionBean>();
								}
								// the first page replaces the cached copy and the current list
								if (mCurrPage == 1 && lists_middle != null) {
									mListJson.saveMyListCash("MyQuestions", s);
									lists_middle.clear();
								}
								for (int i = 0, size = list.size(); i < size; i++) {
									lists_middle.add(list.get(i));
								}
							}
						});
						if (DataSaveUtils.readCancelUserState(getActivity(),
								"message")) {
							DataSaveUtils.saveCancelUserState(getActivity(),
									"message", false);
						}
						// Removing pending REFRESH_LIST first folds several quick replies into one
						// adapter refresh.
						myHandler.removeMessages(REFRESH_LIST);
						myHandler.sendEmptyMessage(REFRESH_LIST);

					} else {
						showToast("暂时没有数据请稍后");
						RoundProcess.closeDialog();
					}
				} else {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					// Only the last entry's code survives the loop and is shown; one fixed code
					// gets a different message.
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject errorobj = data.getJSONObject(i);
						code = errorobj.getString("code");
					}
					if (code.equals("参数为空")) {
						showToast("用户没有登录，请先登陆");
					} else {
						showToast(code);
					}
					RoundProcess.closeDialog();
					myHandler.sendEmptyMessage(REFRESH_LIST);
				}
				myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 17:
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");

				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status.equals("0")) {
					JSONObject obj_question = obj.getJSONObject("data");
					JSONObject obj_count = obj_question.getJSONObject("counts");
					String my_currentPage = obj_count
							.getString("CurrentPageID");
					String my_numPages = obj_count.getString("numPages");
					if (Integer.parseInt(my_currentPage) >= Integer
							.parseInt(my_numPages)) {
						needGetNextPage_notice = false;
					}
					JSONArray data = obj_question.getJSONArray("notice");
					final ArrayList<SystemMessage> list = Response
							.getSystemMessageList(data);

					if (list != null && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (lists_notice == null) {
									lists_notice = new ArrayList<SystemMessage>();
								}
								// As with questions, only page 1 overwrites the notice cache and
								// clears the list before appending.
								if (mCurrPage_notice == 1
										&& lists_notice != null) {
									mListJson.saveMyListCash("SystemMessage", s);
									lists_notice.clear();
								}
								for (int i = 0, size = list.size(); i < size; i++) {
									lists_notice.add(list.get(i));
								}
							}
						});
						myHandler.removeMessages(REFRESH_LIST);
						myHandler.sendEmptyMessage(REFRESH_LIST);

					} else {
						showToast("抱歉暂时没有数据");
						RoundProcess.closeDialog();
					}
				} else {
					myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
					JSONArray data = obj.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject errorobj = data.getJSONObject(i);
						code = errorobj.getString("code");
					}
					showToast(code);
					RoundProcess.closeDialog();
					myHandler.sendEmptyMessage(REFRESH_LIST);
				}
				myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void doError(String s) {
		// A failed load-more gives its page back; a refresh is already on page 1.
		if (isRefrashing && mCurrPage > 1) {
			mCurrPage--;
		}
		// Both counters are checked, so whichever list had a pull in progress gets its page back.
		if (isRefrashing_notice && mCurrPage_notice > 1) {
			mCurrPage_notice--;
		}
		showToast(s);
		RoundProcess.closeDialog();
		myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
	}

	/**
	 * Required by HttpListener; nothing is prepared here.
	 */
	@Override
	public void initHttp() {
	}

	/**
	 * Runs the list updates on the looper it was created on, one step for each message code.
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
		};
	};

	/**
	 * Closes the loading dialog and refreshes only the visible tab's adapter.
	 */
	private void refreshList() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RoundProcess.closeDialog();
				if (tag == 1) {
					questionlistadapter.setData(lists_middle);
					questionlistadapter.notifyDataSetChanged();
				} else if (tag == 2) {
					system.setData(lists_notice);
					system.notifyDataSetChanged();
				}

			}
		});

	}

	/**
	 * Clears both busy flags and stops both lists' indicators whichever request ended, so a new
	 * pull is accepted on either list.
	 */
	private void onActionFinished() {
		if (list != null) {
			isRefrashing = false;
			list.stopLoadMore();
			list.stopRefresh();
		}
		if (list_system != null) {
			isRefrashing_notice = false;
			list_system.stopLoadMore();
			list_system.stopRefresh();
		}

	}

	/**
	 * Sets each footer by item count and page flags. With 10 or more items it uses state 0 while
	 * pages remain and 3 after the last one; with fewer items it uses 4. For example, 7 questions
	 * give 4 even when needGetNextPage is true.
	 */
	private void setListViewState() {
		if (lists_middle.size() >= PAGE_COUNT) {
			if (needGetNextPage) {
				list.setPullLoadState(0);
			} else {
				list.setPullLoadState(3);
			}

		} else {
			list.setPullLoadState(4);
		}
		if (lists_notice.size() >= PAGE_COUNT) {

			if (needGetNextPage_notice) {
				list_system.setPullLoadState(0);
			} else {

				list_system.setPullLoadState(3);
			}
		} else {
			list_system.setPullLoadState(4);
		}
	}

	/**
	 * A refresh passes false and keeps page 1; a load-more passes true and asks for the following
	 * page.
	 */
	private void getMoreQusetion(boolean more) {
		if (more) {
			mCurrPage++;
		}
		new HttpThread(
				getActivity(),
				(byte) 9,
				RequestArgument.getMyQuestionListParams(DataSaveUtils.getUser(
						getActivity(), "user_id"), "2", mCurrPage + ""),
				"c=Question&a=getQuestionedByUserIdAndStatus", this);

	}

	/**
	 * Notice version of getMoreQusetion, driven by mCurrPage_notice.
	 */
	private void getMoreNotice(boolean more) {
		if (more) {
			mCurrPage_notice++;
		}
		new HttpThread(getActivity(), (byte) 17,
				RequestArgument.getSystemMessageParams(mCurrPage_notice + "",
						"3"), "c=MobileUser&a=getNoticesByType", this);

	}

	/**
	 * Uses getActivity(), so it only works while the fragment is attached.
	 */
	public void showToast(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * After LoginActivity returns result 6, switchViewColorByTag shows the question list because
	 * the user is now signed in, and page 1 is fetched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 6) {
			tag = 1;
			switchViewColorByTag(tag);
			new HttpThread(
					getActivity(),
					(byte) 9,
					RequestArgument.getMyQuestionListParams(DataSaveUtils
							.getUser(getActivity(), "user_id"), "2", "1"),
					"c=Question&a=getQuestionedByUserIdAndStatus", this);
		}
	}

	/**
	 * Pull listener for the notice list, using the notice counter and flags. Refresh checks the
	 * network first; load-more does not.
	 */
	class systemIXListViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			boolean networkState2 = NetworkDetector.detect(getActivity());
			if (networkState2) {
				if (!isRefrashing_notice) {
					needGetNextPage_notice = true;
					mCurrPage_notice = 1;
					isRefrashing_notice = true;
					getMoreNotice(false);
				}

			} else {
				showToast("网络不给力啊亲");
			}

		}

		@Override
		public void onLoadMore() {
			if (list_system != null) {
				list_system.stopLoadMore();
				list_system.stopRefresh();
			}
			if (!isRefrashing_notice) {
				isRefrashing_notice = true;
				getMoreNotice(true);
			}

		}

	}

	/**
	 * Styles the chosen tab and sets list visibility. Tab 1 still shows the login header when the
	 * user is signed out, tab 2 shows the notice list either way, and any other value changes
	 * nothing.
	 */
	void switchViewColorByTag(int tag) {
		if (tag == 1) {

			my_question_list_image.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			system_message_image.setBackgroundColor(Color.WHITE);
			my_question_list.setTextColor(getResources().getColor(
					R.color.main_color));
			system_message.setTextColor(getResources().getColor(
					R.color.black_color));
			if (!DataSaveUtils.getUserLoginState(getActivity())) {// 判断是否登陆
				head_layout.setVisibility(View.VISIBLE);
				list_system.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
			} else {
				list_system.setVisibility(View.GONE);
				head_layout.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
			}

		} else if (tag == 2) {
			my_question_list_image.setBackgroundColor(Color.WHITE);
			system_message_image.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			my_question_list.setTextColor(getResources().getColor(
					R.color.black_color));
			system_message.setTextColor(getResources().getColor(
					R.color.main_color));
			list_system.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			head_layout.setVisibility(View.GONE);
		}
	}
}
