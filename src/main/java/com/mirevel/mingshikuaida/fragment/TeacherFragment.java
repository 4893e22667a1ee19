/*
 * Shows pages of teachers in one XListView, switching between a followed-teachers list and three
 * school-level lists, and lets the user follow or unfollow a teacher from a row. Each list request
 * goes out through an HttpThread tagged with a byte command (61 for the followed list, 31, 32 and
 * 33 for the others). The reply comes back to doResponse, which parses it, merges it into that
 * tab's list, caches page 1 under a per-tab key and posts messages to myHandler to redraw the rows
 * and set the pull footer. ListenFlag picks the tab, mCurrPage_a is one page counter shared by all
 * four tabs, and isRefrashing_this blocks a new pull-to-refresh or load-more until
 * STOP_REFRESH_ACTION clears it. Mylist is the list the adapter shows; it is refilled from cache
 * in place, or pointed at a tab's own list when a non-empty reply arrives.
 */
package com.mirevel.mingshikuaida.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.LoginActivity;
import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.TeacherDetailsActivity;
import com.mirevel.mingshikuaida.adapter.TeacherListAdapter;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.XListView;
import com.mirevel.mingshikuaida.mode.teacherModel;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.util.DataCleanManager;
import com.mirevel.mingshikuaida.util.MyListCash;
import com.mirevel.mingshikuaida.util.NetworkDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
*【描述】关注
 */
public class TeacherFragment extends Fragment implements XListView.IXListViewListener, HttpListener, AdapterView.OnItemClickListener, TeacherListAdapter.Callback, View.OnClickListener{
	
	/**
	 * Message codes handled by myHandler: redraw the rows, end the pull-to-refresh or load-more
	 * state, and set the footer state from the row count.
	 */
	private final int REFRESH_LIST = 0;
	private final int STOP_REFRESH_ACTION = 1;
	private final int REFRESH_FOOTVIEW_STATE = 2;
	/**
	 * 关注listview
	 */
	private XListView list_this = null;
	/**
	 * Rebuilt whenever a tab is chosen, with a code string "0" to "3" matching the tab, and built
	 * over Mylist.
	 */
	private TeacherListAdapter adapter_this = null;
	Context context = null;
	private TextView tv;
	
	/**
	 * Tab buttons; each gets a MyOnClickListener carrying its index 0 to 3, which becomes
	 * ListenFlag.
	 */
	private Button t0,t1,t2,t3;
	
	/**
	 * All five route their clicks to onClick.
	 */
	private View viewone,viewtwo,viewthree,viewfour,viewfive;
	
	/**
	 * Drop-down holding the tab buttons; the title toggles it, and touching the list or picking a
	 * tab hides it.
	 */
	private LinearLayout linearLayout1;
	private TextView denglu;
	/**
	 * 用来填充分页
	 */
	ViewPager pager = null;
	/**
	 * tabhost
	 */
	TabHost tabHost = null;
	
/**
 * 关注 小学 初中  高中
 */
	private ArrayList<teacherModel> Mylist = new ArrayList<teacherModel>();
	/**
	 * Per-tab lists: a page 1 reply clears the matching list and later pages append to it, after
	 * which Mylist is pointed at it.
	 */
	private ArrayList<teacherModel> list_a = new ArrayList<teacherModel>();//关注
	private ArrayList<teacherModel> list_s = new ArrayList<teacherModel>();//小学
	private ArrayList<teacherModel> list_m = new ArrayList<teacherModel>();//初中
	private ArrayList<teacherModel> list_h = new ArrayList<teacherModel>();//高中
	
	/**
	 * 是否正在刷新列表
	 */
	boolean isRefrashing_this = false;
	/**
	 * 是否需要自动获取下一页数据
	 */
	boolean needGetNextPage_this = true;
	
	/**
	 * Page requested last, shared by all tabs; raised before a load-more request, reset to 1 on
	 * refresh or tab change, and lowered again when the server reports an error or a load-more
	 * fails.
	 */
	private int mCurrPage_a = 1;
	
	/**
	 * Below this many rows the footer is put in its short-list state, whatever
	 * needGetNextPage_this says.
	 */
	private final int PAGE_COUNT = 5;
	private RoundProcessDialog RoundProcess;//圆形进度条
	/**
	 * The hosting activity, cast in onAttach and passed to every adapter built here.
	 */
	private OnFragmentTeacherSelectedListener mylistener;
	
	/**
	 * Selected tab: 0 for followed teachers, 1 to 3 for the lists kept in list_s, list_m and
	 * list_h; it picks the request in getMoreTeacher and the type sent to the details screen.
	 */
	private int ListenFlag=0;
	/**
	 * Button tapped last in a row; the 1001 and 1002 messages later change its text and
	 * background, so a follow reply restyles the button that sent it.
	 */
	private TextView commontView;
	/**
	 * Request code for the login screen; onActivityResult acts only on this value together with
	 * result code 6.
	 */
	private int requestCode=1;
	
	/**
	 * Stores raw reply JSON per key (FollowList, PrimarySchool, MiddleSchool, HighSchool) for
	 * getLocalData to show before the network answers.
	 */
	private MyListCash mListJson;
	private DataCleanManager DCM;
	
	/**
	 * Read from saved user data in onCreate, onCreateView and after login; the school-level
	 * requests send a placeholder string instead when it is empty.
	 */
	private String useridString;
	/**
	 * Login prompt shown instead of the list when the user is logged out.
	 */
	private LinearLayout head_layout;
	private View itemview;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	// Container Activity must implement this interface
	   public interface OnFragmentTeacherSelectedListener {
	       public void onFragmentSelected(int num);
	   }

	   @Override
	   public void onAttach(Activity activity) {
	      super.onAttach(activity);
	      // This makes sure that the container activity has implemented
	      // the callback interface. If not, it throws an exception.
	      try {
	    	  // A host activity that does not implement OnFragmentTeacherSelectedListener fails
	    	  // here at attach time, with a ClassCastException whose message names the activity.
	    	  mylistener = (OnFragmentTeacherSelectedListener) activity;
	      } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	             + " must implement OnArticleSelectedListener");
	      }
	   }

	/**
	 * 定义XListView的刷新监听。
	 */
	XListView.IXListViewListener followListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			
			// Pull-to-refresh restarts the current tab from page 1; a pull while another request
			// is open is ignored, and isRefrashing_this stays set until a reply or error posts
			// STOP_REFRESH_ACTION.
			if(NetworkDetector.detect(getActivity())){
				if (!isRefrashing_this) {
					needGetNextPage_this = true;
					mCurrPage_a = 1;
					isRefrashing_this = true;
					getMoreTeacher(false, ListenFlag);
				}
			} else {
				showToast("网络不给力啊亲");
			}
			
		}

		/**
		 * 加载更多
		 */
		@Override
		public void onLoadMore() {
			// Load-more ends the list's own load and refresh indicators at once, then asks for the
			// next page of the current tab unless a request is already open.
			if(NetworkDetector.detect(getActivity())){
				if (list_this != null) {
					list_this.stopLoadMore();
					list_this.stopRefresh();
				}
				
				if (!isRefrashing_this) {
					 isRefrashing_this = true;
					 getMoreTeacher(true, ListenFlag);
				}
			} else {
				showToast("网络不给力啊亲");
			}
			
		}
	};
	
	
	/**
	 * 构造函数
	 */
	public TeacherFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cache, user id and cleaner are set before initContnet, which reads the cache and may
		// send the first request.
		mListJson = new MyListCash(getActivity());
		useridString = DataSaveUtils.getUser(getActivity(), "user_id");
		Log.e("scl", "............用户 id.........."+useridString);
		DCM = new DataCleanManager(getActivity());
		initContnet();
	}
	
	/**
	 * Runs from onCreate, before any view exists: fills Mylist from the cached followed list and,
	 * only when online and logged in, shows the spinner and requests page 1 of it (command 61).
	 */
	private void initContnet(){
		mCurrPage_a = 1;
		getLocalData("FollowList",0);
		RoundProcess = new RoundProcessDialog(getActivity());
		ListenFlag =0;
		adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,this,"0");
		if (NetworkDetector.detect(getActivity())) {
			if (DataSaveUtils.getUserLoginState(getActivity())) {
				RoundProcess.showRoundProcessDialog();
				new HttpThread(getActivity(), (byte) 61,
						RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString,"1"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}
		}else{
			this.showToast("没有网络");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("teacher", "onCreateView");
		useridString = DataSaveUtils.getUser(getActivity(), "user_id");
		View view = inflater.inflate(R.layout.fragment_teacher, container, false);
		head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
		denglu = (TextView) view.findViewById(R.id.denglu);
		denglu.setOnClickListener(this);
		initTextView(view);
		initPagerViewer(view);
		
		// Logged out: the list is hidden (8 is View.GONE) and the login prompt shown (0 is
		// View.VISIBLE).
		if(!DataSaveUtils.getUserLoginState(getActivity())){//判断登陆 是否未登陆
			list_this.setVisibility(8);
			head_layout.setVisibility(0);
		}else {
			//已登录 
			if(DataSaveUtils.getUserLoginState(getActivity()) && DataSaveUtils.readCancelUserState(getActivity(), "followlistcheck")){
				mCurrPage_a = 1;
				needGetNextPage_this = true;
				new HttpThread(getActivity(), (byte) 61,
						RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString, "1"), "c=Teacher&a=getTeachers",
						TeacherFragment.this);
				
			}
		}
		
		
		tv = (TextView) view.findViewById(R.id.title);
		tv.setText("关注");
		Drawable nav_up = getResources().getDrawable(R.drawable.buttomtitle);
		// The arrow icon is drawn at one third of its minimum size; the same scaling is used
		// wherever the icon is swapped.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth()/3, nav_up.getMinimumHeight()/3);
		tv.setCompoundDrawables(null, null, nav_up, null);
		
		useridString = DataSaveUtils.getUser(getActivity(), "user_id");
		
		tv.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the login screen started in onClick with result code 6 is handled;
		// the saved login state then chooses between the list and the login prompt.
		if(requestCode == 1){
			if(resultCode == 6){//一个页面传过来的值
				if(DataSaveUtils.getUserLoginState(getActivity())){
					list_this.setVisibility(0);
					head_layout.setVisibility(8);
					useridString = DataSaveUtils.getUser(getActivity(), "user_id");
					Log.e("scl", "............用户 id.........."+useridString);
					// Fetches the followed list for whatever page mCurrPage_a holds, which is not
					// reset here.
					new HttpThread(getActivity(), (byte) 61,
							RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString,"1"), "c=Teacher&a=getTeachers",
							TeacherFragment.this);
				} else {
					list_this.setVisibility(8);
					head_layout.setVisibility(0);
				}
			}
		}
	}
	
	
	/**
	 * Wires the title-row views and the four tab buttons; it must run after the layout is inflated
	 * and before any tab click.
	 */
	private void initTextView(View view){
		viewone = view.findViewById(R.id.viewone);
		viewtwo = view.findViewById(R.id.viewtwo);
		viewthree = view.findViewById(R.id.viewthree);
		viewfour = view.findViewById(R.id.viewfour);
		viewfive = view.findViewById(R.id.viewfive);
		viewone.setOnClickListener(this);
		viewtwo.setOnClickListener(this);
		viewthree.setOnClickListener(this);
		viewfour.setOnClickListener(this);
		viewfive.setOnClickListener(this);
		
		t0 = (Button) view.findViewById(R.id.text0);
		t1 = (Button) view.findViewById(R.id.text1);
		t2 = (Button) view.findViewById(R.id.text2);
		t3 = (Button) view.findViewById(R.id.text3);
		t0.setOnClickListener(new MyOnClickListener(0));
		t1.setOnClickListener(new MyOnClickListener(1));
		t2.setOnClickListener(new MyOnClickListener(2));
		t3.setOnClickListener(new MyOnClickListener(3));
	}
	
	/**
	 * Creates the list adapter over Mylist and attaches followListener for refresh and load-more,
	 * so the fragment's own onRefresh and onLoadMore are not the ones the list calls.
	 */
	private void initPagerViewer(View view) {

		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		list_this = (XListView) view.findViewById(R.id.list_this);
		adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,this,"0");
		list_this.setAdapter(adapter_this);
		// 设置刷新监听
		list_this.setXListViewListener(followListener);
		// Any touch on the list closes the tab drop-down; returning false lets the list still
		// scroll and take clicks.
		list_this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(linearLayout1.isShown()){
					Log.v("ffffff", "fffff");
					linearLayout1.setVisibility(View.GONE);
				}
				return false;
			}
		});
		list_this.setOnItemClickListener(this);
		// Sets the footer from the current row count right after the adapter is bound.
		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
		
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("teacher", "onDestroy()");
		
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.v("teacher", "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("teacher", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("teacher", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("teacher", "onStart()");
	}


	@Override
	public void onStop() {
		super.onStop();
		Log.v("teacher", "onStop");
	}

	/**
	 * The list is given followListener instead, so these stay empty.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		
	}

	/**
	 * Sends a list request for tab tag: with more it first raises mCurrPage_a, otherwise it resets
	 * the page to 1 and marks that more pages may follow. Tag 0 sends command 61 with type "4" and
	 * the user id; tags 1, 2 and 3 send commands 31, 32 and 33 with types "1", "2" and "3" and
	 * last argument "2". For example, on page 2 of tab 1 a load-more sends command 31 with page
	 * "3". A tag outside 0 to 3 sends nothing, though with more the page is still raised.
	 */
	public void getMoreTeacher(boolean more, int tag) {
		if (more) {
			mCurrPage_a++;
			if(tag==0){
				new HttpThread(getActivity(), (byte) 61,
						RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString, "1"), "c=Teacher&a=getTeachers",
						TeacherFragment.this);
			}else if(tag==1){
				String fakeuserstring = null;
				// School-level requests go out even without a login, with a fixed placeholder
				// string in place of an empty id.
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 31,
						RequestArgument.getTeacherListParams("1", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}else if(tag==2){
				String fakeuserstring = null;
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 32,
						RequestArgument.getTeacherListParams("2", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
						TeacherFragment.this);
			}else if(tag==3){
				String fakeuserstring = null;
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 33,
						RequestArgument.getTeacherListParams("3", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}			

		} else {
			needGetNextPage_this = true;
			mCurrPage_a =1;
			if(tag==0){
				new HttpThread(getActivity(), (byte) 61,
						RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString, "1"), "c=Teacher&a=getTeachers",
						TeacherFragment.this);
			}else if(tag==1){
				String fakeuserstring = null;
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 31,
						RequestArgument.getTeacherListParams("1", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
						TeacherFragment.this);
			}else if(tag==2){
				String fakeuserstring = null;
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 32,
						RequestArgument.getTeacherListParams("2", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}else if(tag==3){
				String fakeuserstring = null;
				if(TextUtils.isEmpty(useridString)) {
					fakeuserstring="未登录";
				}else{
					fakeuserstring = useridString;
				}
				new HttpThread(getActivity(), (byte) 33,
						RequestArgument.getTeacherListParams("3", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}
		}
	}
	

	/***
	 * 刷新列表。
	 */
	private void refreshList() {
		// Closes the spinner, shows the list over the login prompt and rebinds the adapter to
		// Mylist, which doResponse may have pointed at a different list object since the adapter
		// was built.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				RoundProcess.closeDialog();
				list_this.setVisibility(0);
				head_layout.setVisibility(8);
				Log.e("ml", "...........Mylist..111111....."+Mylist.size());
				adapter_this.setData(Mylist);
				adapter_this.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 刷新结束时，将界面相关元素进行复位。
	 */
	private void onActionFinished() {
		// Clears the refresh guard so the next pull or load-more can send, and stops the list's
		// indicators; the null check covers replies that arrive before onCreateView has found the
		// list.
		isRefrashing_this = false;
		if (list_this != null) {
			list_this.stopLoadMore();
			list_this.stopRefresh();
		}
	}

	/**
	 * 根据列表条数与是否还有下一页设置底部加载状态。
	 */
	private void setListViewState() {
		// For example, 3 rows give state 4 regardless of paging; 10 rows while more pages remain
		// give 0, and 10 rows on the last page give 3.
		if (Mylist.size() < PAGE_COUNT) {
			list_this.setPullLoadState(4);
		} else {
			if (needGetNextPage_this) {
				list_this.setPullLoadState(0);
			} else {
				list_this.setPullLoadState(3);
			}
		}
	}

	/**
	 * 声明Handler，用来接收HTTP请求后页面发来的命令。
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新列表
			case REFRESH_LIST: {
				refreshList();
				break;
			}
			// 当执行完刷新动作时，将界面相关元素还原。
			case STOP_REFRESH_ACTION: {
				onActionFinished();
				break;
			}

			case REFRESH_FOOTVIEW_STATE: {
				setListViewState();
				break;
			}
			// 1001 and 1002 come from follow (63) and unfollow (62) replies and flip the text and
			// background of commontView; the new text is what click matches next time, so one
			// button alternates between the two requests.
			case 1001:
				commontView.setText("取消关注");
				commontView.setBackgroundResource(R.drawable.followed);
				break;
			case 1002:
				commontView.setText("关注老师");
				commontView.setBackgroundResource(R.drawable.no_follow);
				break;
			}
		}
	};

	@Override
	public void doResponse(byte command, final String s) {
	
		Log.e("ECHO","command = " + command + " S = " + s);
		// A reply that comes after the screen has gone is dropped.
		if (getActivity() == null) {
			return;
		}
		JSONArray data1;
		switch (command) {
		// Followed-teacher list reply. STOP_REFRESH_ACTION is posted right after the status is
		// read, so the refresh guard clears for any reply that parses, whatever its status.
		case 61:
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status.equals("0")) {

					JSONObject obj_question = obj.getJSONObject("data");

					JSONObject obj_count = obj_question
							.getJSONObject("counts");
					String currentPage = obj_count.getString("CurrentPageID");
					String numPages = obj_count.getString("numPages");
					// Paging stops once the reply's page reaches the page count: CurrentPageID "3"
					// with numPages "3" sets needGetNextPage_this to false, while "2" of "3"
					// leaves it as it was.
					if (Integer.parseInt(currentPage) >= Integer
							.parseInt(numPages)) {
						needGetNextPage_this = false;
					}

					JSONArray data = obj_question.getJSONArray("teachers");
					final ArrayList<teacherModel> list = Response
							.getTeacherList(data);

					// Rows are merged on the UI thread: a page 1 reply clears the cache location,
					// saves this raw reply as the new FollowList cache and empties list_a, while
					// later pages append.
					if (list != null && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(list_a == null){
									list_a = new ArrayList<teacherModel>();
								}

								if (mCurrPage_a == 1 && list_a != null) {
									DataCleanManager.cleanCustomCache(getActivity().getExternalFilesDir(null)+"/KuaiDa/Lists/FollowList");
									mListJson.saveMyListCash("FollowList",s);
									list_a.clear();

								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									list_a.add((teacherModel) list.get(i));
								}
							}
						});
						//关注
						if(DataSaveUtils.readCancelUserState(getActivity(), "followlistcheck")){
							DataSaveUtils.saveCancelUserState(getActivity(), "followlistcheck", false);
						}
						Log.v("listss", list_a.size()+"");
						// Pointing Mylist at the tab list is what lets the next refreshList and
						// setListViewState see these rows.
						Mylist = list_a;
						myHandler.sendEmptyMessage(REFRESH_LIST);
					}else{
						this.showToast("暂时没有数据");
						RoundProcess.closeDialog();
					}
						// Footer state is posted for both outcomes.
						myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				} else {
					// Only the last error code in the array is kept and shown as a toast. The
					// followed list is replaced with an empty one, so the screen empties, and the
					// page counter goes back by one; after a failing page 1 request it reaches 0,
					// so the next load-more asks for page 1 again.
					data1 = obj.getJSONArray("error");

					String code = null;
					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						code = temp.getString("code");
					}

					list_a = new ArrayList<teacherModel>();
					Mylist = list_a;
					mCurrPage_a--;
					this.showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		// Same flow as command 61 for list_s, cached as PrimarySchool, except that page 1 does not
		// clear a cache location and an error leaves the shown rows as they are.
		case 31:
			try {
				JSONObject objs = new JSONObject(s);

				String statuss = objs.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (statuss.equals("0")) {
					JSONObject obj_question = objs.getJSONObject("data");

					JSONObject obj_count = obj_question
							.getJSONObject("counts");
					String currentPage = obj_count.getString("CurrentPageID");
					String numPages = obj_count.getString("numPages");
					if (Integer.parseInt(currentPage) >= Integer
							.parseInt(numPages)) {
						needGetNextPage_this = false;
					}

					JSONArray data = obj_question.getJSONArray("teachers");
					final ArrayList<teacherModel> list = Response
							.getTeacherList(data);

					if (list != null && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(list_s == null){
									list_s = new ArrayList<teacherModel>();
								}

								if (mCurrPage_a == 1 && list_s != null) {
									mListJson.saveMyListCash("PrimarySchool",s);
									list_s.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									list_s.add((teacherModel) list.get(i));
								}
							}
						});
						//小学
						if(DataSaveUtils.readCancelUserState(getActivity(), "followlistcheck")){
							DataSaveUtils.saveCancelUserState(getActivity(), "followlistcheck", false);
						}
						Log.v("listss", list_s.size()+"");
						Mylist = list_s;
						myHandler.sendEmptyMessage(REFRESH_LIST);
					}else{
						this.showToast("暂时没有数据");
						RoundProcess.closeDialog();
					}
						myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				} else {
					data1 = objs.getJSONArray("error");

					String code = null;
					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						code = temp.getString("code");
					}

					mCurrPage_a--;
					this.showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			
			break;
		// Same flow for list_m, cached as MiddleSchool.
		case 32:
			try {
				JSONObject obj_m = new JSONObject(s);

				String status_m = obj_m.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status_m.equals("0")) {

					JSONObject obj_question = obj_m.getJSONObject("data");
					JSONObject obj_count = obj_question
							.getJSONObject("counts");
					String currentPage = obj_count.getString("CurrentPageID");
					String numPages = obj_count.getString("numPages");
					if (Integer.parseInt(currentPage) >= Integer
							.parseInt(numPages)) {
						needGetNextPage_this = false;
					}

					JSONArray data = obj_question.getJSONArray("teachers");
					final ArrayList<teacherModel> list = Response
							.getTeacherList(data);

					if (list != null && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(list_m == null){
									list_m = new ArrayList<teacherModel>();
								}
								if (mCurrPage_a == 1 && list_m != null) {
									mListJson.saveMyListCash(
											"MiddleSchool",s);
									list_m.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									list_m.add((teacherModel) list.get(i));
								}
							}
						});
						//初中
						if(DataSaveUtils.readCancelUserState(getActivity(), "followlistcheck")){
							DataSaveUtils.saveCancelUserState(getActivity(), "followlistcheck", false);
						}
						Mylist = list_m;
						Log.e("ml", "...........Mylist......."+Mylist.size());
						myHandler.sendEmptyMessage(REFRESH_LIST);
					}else{
						this.showToast("暂时没有数据");
						RoundProcess.closeDialog();
					}
						myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				} else {
					data1 = obj_m.getJSONArray("error");

					String code = null;
					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						code = temp.getString("code");
					}
					
					mCurrPage_a--;
					this.showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		// Same flow for list_h, cached as HighSchool; its empty-list toast text differs from the
		// other tabs.
		case 33:
			try {
				JSONObject obj_h = new JSONObject(s);

				String status_h = obj_h.getString("status");
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
				if (status_h.equals("0")) {
					JSONObject obj_question = obj_h.getJSONObject("data");
					JSONObject obj_count = obj_question
							.getJSONObject("counts");
					String currentPage = obj_count.getString("CurrentPageID");
					String numPages = obj_count.getString("numPages");
					if (Integer.parseInt(currentPage) >= Integer
							.parseInt(numPages)) {
						needGetNextPage_this = false;
					}
					JSONArray data = obj_question.getJSONArray("teachers");
					final ArrayList<teacherModel> list = Response
							.getTeacherList(data);
					if (list != null && list.size() > 0) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(list_h == null){
									list_h = new ArrayList<teacherModel>();
								}
								if (mCurrPage_a == 1 && list_h != null) {
									mListJson.saveMyListCash("HighSchool",s);
									list_h.clear();
								}
								int size = list.size();
								for (int i = 0; i < size; i++) {
									list_h.add((teacherModel) list.get(i));
								}
							}
						});
						//高中
						if(DataSaveUtils.readCancelUserState(getActivity(), "followlistcheck")){
							DataSaveUtils.saveCancelUserState(getActivity(), "followlistcheck", false);
						}
						Mylist = list_h;
						Log.v("listsh", list_h.size()+"");
						myHandler.sendEmptyMessage(REFRESH_LIST);
					}else{
						this.showToast("数据空");
						RoundProcess.closeDialog();
					}
						myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
					
				} else {
					data1 = obj_h.getJSONArray("error");

					String code = null;
					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						code = temp.getString("code");
					}
					mCurrPage_a--;
					this.showToast(code);
					myHandler.sendEmptyMessage(REFRESH_LIST);
					myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);

				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		// Follow reply: success posts 1001 to flip the tapped button; an error reply is read but
		// shows nothing, and the button keeps its text.
		case 63:
			try {
				JSONObject obj_follow = new JSONObject(s);

				String status_follow = obj_follow.getString("status");
				if (status_follow.equals("0")) {//0为关注成功
					myHandler.sendEmptyMessage(1001);
				} else {
					data1 = obj_follow.getJSONArray("error");

					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						temp.getString("code");
					}
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		// Unfollow reply, the mirror of 63, posting 1002 on success.
		case 62:
			try {
				JSONObject obj_cancel = new JSONObject(s);

				String status_cancel = obj_cancel.getString("status");
				if (status_cancel.equals("0")) {//0为取消关注成功
					myHandler.sendEmptyMessage(1002);
				} else {
					data1 = obj_cancel.getJSONArray("error");

					for (int i = 0; i < data1.length(); i++) {
						JSONObject temp = data1.getJSONObject(i);
						temp.getString("code");
					}
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				RoundProcess.closeDialog();
				myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
			}
			break;
		}

	}

	@Override
	public void doError(String s) {
		// Network errors end the spinner and the refresh state without changing the shown rows. A
		// failed load-more gives its page back; a refresh is already on page 1.
		if (isRefrashing_this && mCurrPage_a > 1) {
			mCurrPage_a--;
		}
		RoundProcess.closeDialog();
		myHandler.sendEmptyMessage(STOP_REFRESH_ACTION);
	}

	@Override
	public void initHttp() {

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows of the teacher list are handled.
		if(parent == list_this){
			Log.v("list_this", "vvvvvvvvvvv");
			Intent intent = new Intent();
			intent.setClass(getActivity(), TeacherDetailsActivity.class);
			// The followed tab sends type 4, matching the type argument of its list request; the
			// school tabs send their flag 1 to 3, which is also their type argument.
			int type ;
			if(ListenFlag==0){
				type = 4;
			} else {
				type = ListenFlag;
			}
			intent.putExtra("type", type+"");
			// The row index is position minus one, so position 1 opens the first teacher in
			// Mylist.
			intent.putExtra("user_id", Mylist.get(position-1).getId());
			startActivity(intent);
		}
	}

	
public void showToast(String info){
		
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}


@Override
public void click(View v) {
		// Called from the adapter when a row's follow button is tapped. The button is remembered
		// so the reply can restyle it, and its current text chooses between the follow request
		// (63) and the unfollow request (62); any other text sends nothing.
		commontView = (TextView) v;
		if("关注老师".equals(commontView.getText())){
			//调用关注的接口
			if(!DataSaveUtils.getUserLoginState(getActivity())){
				this.showToast("请先登陆！");
			}else {
				// The button's R.id.one tag must hold the row's index into Mylist as an Integer,
				// or the cast fails.
				new HttpThread(getActivity(), (byte) 63,
						RequestArgument.AttentionTeacherParams(Mylist.get((Integer) v.getTag(R.id.one)).getId(),useridString), "c=MobileUser&a=followTeacher",
						TeacherFragment.this);
			}
		}else if("取消关注".equals(commontView.getText())){//取消关注
			if(!DataSaveUtils.getUserLoginState(getActivity())){
				this.showToast("请先登陆！");
			}else {
				new HttpThread(getActivity(), (byte) 62,
						RequestArgument.AttentionTeacherParams(Mylist.get((Integer) v.getTag(R.id.one)).getId(),useridString), "c=MobileUser&a=cancelFollowTeacher",
						TeacherFragment.this);
			}
		}
}


/**
 * Shows the reply cached under kind: the teachers array replaces Mylist's contents in place, so an
 * adapter already built over Mylist sees them, and with tag 1 the adapter is also given Mylist and
 * redrawn at once. ListenFlag is set from the kind, so the cached tab also becomes the current
 * one. A missing or empty cache does nothing, a parse failure is only printed, and a cache with no
 * rows shows a toast.
 */
public void getLocalData(String kind , int tag) {
	
	final String allquerstionstr = mListJson.getMyListCash(kind);
	if (allquerstionstr != null && !"".equals(allquerstionstr)) {
		try {
			
			JSONObject obj = new JSONObject(allquerstionstr);
			
			JSONObject obj_question = obj.getJSONObject("data");

			JSONArray data = obj_question.getJSONArray("teachers");
			ArrayList<teacherModel> list = Response.getTeacherList(data);

			if (list != null && list.size() > 0) {
				Mylist.clear();
				Mylist.addAll(list);
				if(tag==1){
					adapter_this.setData(Mylist);
					adapter_this.notifyDataSetChanged();
				}
				if(kind.equals("FollowList")){
					ListenFlag = 0;
				}else if(kind.equals("PrimarySchool")){
					ListenFlag = 1;
				}else if(kind.equals("MiddleSchool")){
					ListenFlag = 2;
				}else if(kind.equals("HighSchool")){
					ListenFlag = 3;
				}
			} else {
				this.showToast("本地数据解析有错误");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

@Override
	public void onClick(View v) {
		// The title opens or closes the tab drop-down and swaps its arrow icon; the login link
		// opens the login screen for a result.
		switch (v.getId()) {
		
		case R.id.title:
			if (linearLayout1.getVisibility()==View.GONE) {
				linearLayout1.setVisibility(View.VISIBLE);
				Drawable nav_up = getResources().getDrawable(R.drawable.toptitle);
		    	nav_up.setBounds(0, 0, nav_up.getMinimumWidth()/3, nav_up.getMinimumHeight()/3);
		    	tv.setCompoundDrawables(null, null, nav_up, null);
			} else {
				linearLayout1.setVisibility(View.GONE);
				Drawable nav_up = getResources().getDrawable(R.drawable.buttomtitle);
		    	nav_up.setBounds(0, 0, nav_up.getMinimumWidth()/3, nav_up.getMinimumHeight()/3);
		    	tv.setCompoundDrawables(null, null, nav_up, null);
			}
			break;
		case R.id.denglu:
			 Intent intent = new Intent();
		     intent.setClass(getActivity(), LoginActivity.class);
		     // requestCode is 1, the value onActivityResult checks.
		     startActivityForResult(intent, requestCode);
			break;
		}

	}
	
//监听  
 public class MyOnClickListener implements View.OnClickListener{  
	  
     /**
      * Tab index 0 to 3, stored in ListenFlag on click.
      */
     private int index=0;  
     public MyOnClickListener(int i){  
         index=i;  
     }  
     @Override  
     public void onClick(View v) {  
    	
    	// Choosing a tab closes the drop-down and restores the closed arrow icon.
    	linearLayout1.setVisibility(View.GONE);
    	Drawable nav_up = getResources().getDrawable(R.drawable.buttomtitle);
    	nav_up.setBounds(0, 0, nav_up.getMinimumWidth()/3, nav_up.getMinimumHeight()/3);
    	tv.setCompoundDrawables(null, null, nav_up, null);
    	 
    	// Mylist is emptied in place; if it is currently the same object as list_a, list_s, list_m
    	// or list_h, that tab's collected rows are emptied too.
    	Mylist.clear();
    	ListenFlag = index;
    	needGetNextPage_this = true;
        if (index==0) {
        	tv.setText("关注");
        	// Each tab builds a new adapter over Mylist with its own code, rebinds the same
        	// listeners, sets the footer and resets paging to page 1.
        	adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,TeacherFragment.this,"0");
    		list_this.setAdapter(adapter_this);
    		// 设置刷新监听
    		list_this.setXListViewListener(followListener);
    		list_this.setOnItemClickListener(TeacherFragment.this);
    		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
    		mCurrPage_a = 1;
    		
    		if(TextUtils.isEmpty(useridString)){
    			
    		}
    		// The followed tab needs a login: logged out shows the prompt, while logged in and
    		// online shows the cached list at once and fetches page 1.
    		if(!DataSaveUtils.getUserLoginState(getActivity())){
    			list_this.setVisibility(View.GONE);
    			head_layout.setVisibility(0);
    		}else if(DataSaveUtils.getUserLoginState(getActivity())){
				if (NetworkDetector.detect(getActivity())) {
					getLocalData("FollowList",1);
					RoundProcess = new RoundProcessDialog(getActivity());
					RoundProcess.showRoundProcessDialog();
					new HttpThread(getActivity(), (byte) 61,
							RequestArgument.getTeacherListParams("4", mCurrPage_a+"",useridString, "1"), "c=Teacher&a=getTeachers",
							TeacherFragment.this);
				}else{
					TeacherFragment.this.showToast("没有网络"); 
				}
    		}
        }else if(index==1){
        	tv.setText("小学");
        	// The cache fills Mylist before the new adapter is built over it, so cached rows show
        	// while the request is out.
        	getLocalData("PrimarySchool",0);
        	RoundProcess = new RoundProcessDialog(getActivity());
			RoundProcess.showRoundProcessDialog();
        	adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,TeacherFragment.this,"1");
    		list_this.setAdapter(adapter_this);
    		// 设置刷新监听
    		list_this.setXListViewListener(followListener);
    		list_this.setOnItemClickListener(TeacherFragment.this);
    		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
    		mCurrPage_a = 1;
    		String fakeuserstring = null;
			if(TextUtils.isEmpty(useridString)) {
				fakeuserstring="未登录";
			}else{
				fakeuserstring = useridString;
			}
			if (NetworkDetector.detect(getActivity())) {
				new HttpThread(getActivity(), (byte) 31,
						RequestArgument.getTeacherListParams("1", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}else{
				TeacherFragment.this.showToast("没有网络"); 
			}
        }else if(index==2){
        	tv.setText("初中");
        	getLocalData("MiddleSchool",0);
        	RoundProcess = new RoundProcessDialog(getActivity());
			RoundProcess.showRoundProcessDialog();
        	adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,TeacherFragment.this,"2");
    		list_this.setAdapter(adapter_this);
    		// 设置刷新监听
    		list_this.setXListViewListener(followListener);
    		list_this.setOnItemClickListener(TeacherFragment.this);
    		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
    		mCurrPage_a = 1;
    		String fakeuserstring = null;
			if(TextUtils.isEmpty(useridString)) {
				fakeuserstring="未登录";
			}else{
				fakeuserstring = useridString;
			}
			if (NetworkDetector.detect(getActivity())) {
				new HttpThread(getActivity(), (byte) 32,
						RequestArgument.getTeacherListParams("2", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
								TeacherFragment.this);
			}else{
				TeacherFragment.this.showToast("没有网络"); 
			}
        }else if(index==3){
        	tv.setText("高中");
        	getLocalData("HighSchool",0);
        	RoundProcess = new RoundProcessDialog(getActivity());
			RoundProcess.showRoundProcessDialog();
        	adapter_this = new TeacherListAdapter(Mylist, getActivity(),mylistener,TeacherFragment.this,"3");
    		list_this.setAdapter(adapter_this);
    		// 设置刷新监听
    		list_this.setXListViewListener(followListener);
    		list_this.setOnItemClickListener(TeacherFragment.this);
    		myHandler.sendEmptyMessage(REFRESH_FOOTVIEW_STATE);
    		mCurrPage_a = 1;
    		String fakeuserstring = null;
			if(TextUtils.isEmpty(useridString)) {
				fakeuserstring="未登录";
			}else{
				fakeuserstring = useridString;
			}
			new HttpThread(getActivity(), (byte) 33,
					RequestArgument.getTeacherListParams("3", mCurrPage_a+"",fakeuserstring, "2"), "c=Teacher&a=getTeachers",
							TeacherFragment.this);
        	
        }
     }  
 }
 
 
}
