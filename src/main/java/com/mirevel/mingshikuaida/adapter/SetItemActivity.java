/*
 * Lets the user change one profile field (nickname, sex, school or grade), chosen by the integer
 * "content" extra from 1 to 4, then sends it to the server and returns the new value to the
 * caller. onCreate wires the views and starts a background thread that loads the school list from
 * the asset school.json into mAllList. It also sets the title that the other handlers read back to
 * know the mode. A tap on a grade cell or on the "over" view starts an HttpThread with command 11
 * to 14. doResponse parses the server JSON, saves accepted values through DataSaveUtils and
 * forwards the status to myHandler, which closes the progress dialog, shows a toast and, on
 * success, calls setResult and finishes. In school mode the typed text filters the loaded list
 * shown in listview, and tapping a row replaces the text.
 */
package com.mirevel.mingshikuaida.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.SuperActivity;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 保存个人信息设置的activity
 */
public class SetItemActivity extends SuperActivity implements OnClickListener, HttpListener, TextWatcher, OnItemClickListener {
	private EditText content_edit;
	private TableLayout table;
	private TableRow row, rowsecond;
	private TextView over;
	private TextView chu_one, chu_two, chu_three, gao_one, gao_two, gao_three;
	private TextView xiao_one, xiao_two, xiao_three, xiao_four, xiao_five, xiao_six;
	private TextView title;
	private String grade, grade_kind,grade_id;
	private String phone;
	/**
	 * Field selector from the intent: 1 nickname, 2 sex, 3 school, 4 grade. Any other value
	 * matches no case in switchtitle or in the over handler, so no title is set and no request is
	 * sent.
	 */
	private int content;
	/**
	 * Server code for the chosen sex, "1" for 男 and "2" for 女, set just before the command 12
	 * request.
	 */
	String sex_change = null;
	private ImageView fanhui;
	private android.widget.SearchView search;
	private ListView listview;
	private ProgressDialog loadprogressDialog;
	private InputMethodManager inputMethodManager;
	/**
	 * Choices offered by the sex dialog; the tapped index picks the text written into
	 * content_edit.
	 */
	private String[] areas = new String[] { "男", "女" };
	/**
	 * The twelve grade cells in the order initview adds them. Index i here must match name[i],
	 * because getDataFromNet tags each view from its position.
	 */
	private ArrayList<TextView> views = new ArrayList<TextView>();
	/**
	 * Display names for grade ids 1 to 12; position i gives grade id i+1 and one of three school
	 * levels.
	 */
	private String[] name = new String[] {"一年级","二年级","三年级","四年级","五年级","六年级","初一","初二","初三","高一","高二","高三"};
	/**
	 * 自定义最开始记载所有的学校信息的列表
	 */
	String []allschool;
	/**
	 * 自定义可选中的List的Adapter
	 */
	ArrayAdapter<String> adapter;
	/**
	 * 自定义所有学校的列表，可用于从中查找
	 */
	ArrayList<String> mAllList = new ArrayList<String>();
	/**
	 * 自定义存放选中的学校的列表
	 */
	ArrayList<String> selectList = new ArrayList<String>();
	/**
	 * 自定义筛选后的List
	 */
	Object[] select_object ;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_item);
		// Defaults to 0 when the extra is missing, which matches no case below.
		content = getIntent().getIntExtra("content", 0);
		content_edit = (EditText) findViewById(R.id.content_edit);
		table = (TableLayout) findViewById(R.id.table);
		over = (TextView) findViewById(R.id.over);
		// Shown for every mode at first; switchtitle hides it again only in grade mode.
		over.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		
		//修改学校的下拉框显示
		search = (android.widget.SearchView) findViewById(R.id.search);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		// Phone number stored for the user; every update request in this class sends it as the
		// first argument.
		phone = DataSaveUtils.getUser(getApplicationContext(), "phone");
		initview();
		// Runs on its own thread, so the school list may still be empty when the user first types.
		getJSONData();
		switchtitle(content);
		over.setOnClickListener(this);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		content_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The mode is read back from the title text set by switchtitle, so these strings
				// must stay identical to the ones there.
				if (title.getText().toString().equals("修改性别")) {
					new AlertDialog.Builder(SetItemActivity.this)
							.setTitle("选择性别")
							.setItems(areas, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									content_edit.setText(areas[which]);
									dialog.dismiss();
								}
							}).show();
				}
				//修改学校的下拉框显示
				if (title.getText().toString().equals("修改学校")) {
					// Only makes the list visible; its rows come from updateLayout, which runs as
					// the text changes.
					listview.setVisibility(View.VISIBLE);
				}
			}
		});
		content_edit.addTextChangedListener(this);
		
		fanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Runs last because getDataFromNet iterates views, which stays empty until initview fills
		// it.
		initdata();
	}
	
	
	/**
	 * Appends every line to mAllList and returns the whole list as an array. It is synchronized on
	 * the activity together with searchItem, so a search never walks the list while the loader
	 * thread is adding to it. Nothing clears the list first, so a second call would add every
	 * school again.
	 */
	private synchronized Object[] loadData(String[] data) {
		for (int i = 0; i < data.length; i++) {
			mAllList.add(data[i]);
		}
		return mAllList.toArray();
	}
	private void initdata() {
		getDataFromNet();
	}
	private void initview() {
		xiao_one = (TextView) findViewById(R.id.xiaoxue_one);
		xiao_two = (TextView) findViewById(R.id.xiaoxue_two);
		xiao_three = (TextView) findViewById(R.id.xiaoxue_three);
		xiao_four = (TextView) findViewById(R.id.xiaoxue_four);
		xiao_five = (TextView) findViewById(R.id.xiaoxue_five);
		xiao_six = (TextView) findViewById(R.id.xiaoxue_six);
		chu_one = (TextView) findViewById(R.id.chuzhong_one);
		chu_two = (TextView) findViewById(R.id.chuzhong_two);
		chu_three = (TextView) findViewById(R.id.chuzhong_three);
		gao_one = (TextView) findViewById(R.id.gao_one);
		gao_two = (TextView) findViewById(R.id.gao_two);
		gao_three = (TextView) findViewById(R.id.gao_three);
		views.add(xiao_one);
		views.add(xiao_two);
		views.add(xiao_three);
		views.add(xiao_four);
		views.add(xiao_five);
		views.add(xiao_six);
		views.add(chu_one);
		views.add(chu_two);
		views.add(chu_three);
		views.add(gao_one);
		views.add(gao_two);
		views.add(gao_three);
	}
	
	/**
	 * Switches on the field content, not on its parameter. For grade mode it swaps the text box
	 * and the over button for the grade table, since a grade is sent as soon as a cell is tapped.
	 */
	private void switchtitle(int content2) {
		switch (content) {
		case 1:
			title.setText("修改昵称");
			break;
		case 2:
			title.setText("修改性别");
			break;
		case 3:
			title.setText("修改学校");
			break;
		case 4:
			title.setText("修改年级");
			over.setVisibility(View.GONE);
			content_edit.setVisibility(View.GONE);
			table.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * Inflates the set_item menu; onOptionsItemSelected consumes its action_settings item without
	 * doing anything else.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets up the twelve grade cells locally, with no network access. Each view gets tag one for
	 * the 1-based grade id, tag two for the display name and tag three for the school level.
	 * Example: i = 7 gives id "8", name 初二 and level 初中, since 6 ≤ 7 < 9. Called from the main
	 * thread, the runnable runs at once.
	 */
	public void getDataFromNet() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < views.size(); i++) {
					views.get(i).setTag(R.id.one,(i + 1) + "");
					views.get(i).setTag(R.id.two,name[i]);				
					views.get(i).setText(name[i]);
					// Indices 0 to 5 are 小学, 6 to 8 are 初中, and 9 and up are 高中.
					if (i >= 0&& i<6) {
						views.get(i).setTag(R.id.three,"小学");
					} else if (i >= 6&&i<9) {
						views.get(i).setTag(R.id.three,"初中");
					} else if (i >= 9){
						views.get(i).setTag(R.id.three,"高中");
					}
					views.get(i).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setOnClickDataState(arg0);
						}
					});
				}
			}
		});
	}

	/**
	 * Sends the grade request first, then records the name, level and id in fields. doResponse and
	 * myHandler read those fields when the command 13 reply arrives, so they describe the most
	 * recently tapped cell.
	 */
	public void setOnClickDataState(View arg0) {
		stratthread(phone, arg0.getTag(R.id.one).toString(),arg0.getTag(R.id.three).toString());
		grade=arg0.getTag(R.id.two).toString();		
		grade_kind=arg0.getTag(R.id.three).toString();
		grade_id=arg0.getTag(R.id.one).toString();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.over:
			// Blank or whitespace-only text is rejected before any dialog is shown or request is
			// built.
			if (content_edit.getText().toString().trim().equals("")) {
				showToast("内容不能为空");
			} else {
				// The dialog can be cancelled by the user while the request runs. Paths below that
				// send nothing, the long nickname and the bad sex value, close it themselves.
				loadprogressDialog =	ProgressDialog.show(this, "加载","正在加载中");  
				loadprogressDialog.setCancelable(true);  
				switch (content) {
				
				case 1:
					// length() counts the untrimmed text, so 15 or more characters, surrounding
					// spaces included, are refused.
					if (content_edit.length()>=15) {
						showToast("昵称过长");
						if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
							 loadprogressDialog.cancel();    
							 loadprogressDialog=null;
				            Log.v("nnnn", "ggggg11111");    
				        } 
					}else {
						new HttpThread(SetItemActivity.this, (byte) 11,
								RequestArgument.getUpdateNicknameParams(phone,
										content_edit.getText().toString().trim()),
								"c=MobileUser&a=updateUserByPhone", this);
					}
					break;
				case 2:
					// Only an exact 男 or 女 after trimming is accepted; anything else breaks out of
					// this case before any request is built.
					if (content_edit.getText().toString().trim().equals("男")) {
						sex_change = "1";
					} else if (content_edit.getText().toString().trim()
							.equals("女")) {
						sex_change = "2";
					} else {
						showToast("输入不对");
						if (loadprogressDialog != null && loadprogressDialog.isShowing()) {
							loadprogressDialog.cancel();
						}
						break;

					}
					// The server receives the numeric code, while doResponse later saves the typed
					// word locally.
					new HttpThread(SetItemActivity.this, (byte) 12,
							RequestArgument.getUpdateSexParams(phone,
									sex_change), "c=MobileUser&a=updateUserByPhone",
							this);
					break;
				case 3:
					// The school is sent as free text; it need not be one of the loaded list
					// entries.
					new HttpThread(SetItemActivity.this, (byte) 14,
							RequestArgument.getUpdateSchoolParams(
									phone,
									content_edit.getText().toString().trim()),
							"c=MobileUser&a=updateUserByPhone", this);
					break;
				default:
					break;
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Only grade_id goes to the server; grade_kind is just stored for doResponse. In grade mode
	 * the over view is hidden, so no progress dialog is open, and the dialog checks in myHandler
	 * find nothing to close.
	 */
	private void stratthread(String phone,String grade_id,String grade_kind) {
		new HttpThread(SetItemActivity.this, (byte) 13,
				RequestArgument.getUpdateClassesParams(phone, grade_id),"c=MobileUser&a=updateUserByPhone", this);
		this.grade_kind=grade_kind;
	}

	/**
	 * For each command, S is parsed as JSON with a string "status". A value of "0" means success,
	 * and the new value is saved through DataSaveUtils; otherwise the error code is passed on.
	 * Results go to myHandler as a Message with what 0 for nickname, 1 for sex, 2 for school and 3
	 * for grade, so dialog, toast and finish run on the Handler's thread. Any parsing failure,
	 * such as a missing status, goes to doError.
	 */
	@Override
	public void doResponse(byte command2, String S) {
		Log.e("ECHO", ("command = " + command2 + " S = " + S));
		switch (command2) {
		
		case 11:
			/*
			 * 修改昵称
			 */
			try {
				Message msg = new Message();
				JSONObject json = new JSONObject(S);
				String suc = json.getString("status");
				Bundle b = new Bundle();
				b.putString("status", suc);
				
				if (suc.equals("0")) {

					DataSaveUtils.saveUser(getApplicationContext(), "nickname",
							content_edit.getText().toString().trim());
				} else {
					JSONArray error = json.getJSONArray("error");
					String code = null;
					// Keeps only the last entry's code; with an empty error array code stays null.
					for (int i = 0; i < error.length(); i++) {
						JSONObject error_json = error.getJSONObject(i);
						code = error_json.getString("code");
					}
					b.putString("code", code);
				}

				msg.what = 0;
				msg.setData(b);
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;

		case 12:
			/*
			 * 修改性别
			 */
			try {
				Message msg = new Message();
				JSONObject json = new JSONObject(S);
				String suc = json.getString("status");
				Bundle b = new Bundle();
				b.putString("status", suc);
				
				if (suc.equals("0")) {
					
					// The word 男 or 女 is saved locally, not the numeric code that was sent.
					DataSaveUtils.saveUser(getApplicationContext(), "sex",
							content_edit.getText().toString().trim());
				} else {
					JSONArray error = json.getJSONArray("error");
					String code = null;
					for (int i = 0; i < error.length(); i++) {
						JSONObject error_json = error.getJSONObject(i);
						code = error_json.getString("code");
					}
					b.putString("code", code);
				}

				msg.what = 1;
				msg.setData(b);
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;

		case 13:
			/*
			 * 修改年级
			 */
			try {
				Message msg = new Message();
				JSONObject json = new JSONObject(S);
				String suc = json.getString("status");
				Bundle b = new Bundle();
				b.putString("status", suc);
				
				if (suc.equals("0")) {
					
					DataSaveUtils.saveUser(getApplicationContext(), "class",
							grade_kind);
					DataSaveUtils.saveUser(getApplicationContext(), "grade",
							grade);
					// A grade change also resets the subject state: tag "50" under subjectselect
					// and id "0" under subjectid.
					DataSaveUtils.saveSujectStatusTag(getApplicationContext(),"subjectselect",50+"");
					DataSaveUtils.saveSujectId(getApplicationContext(), "subjectid", 0+"");
					// The grade details travel in the Bundle so that myHandler can return them to
					// the caller.
					b.putString("grade", grade);
					b.putString("grade_kind", grade_kind);
					b.putString("grade_id", grade_id);

				} else {
					JSONArray error = json.getJSONArray("error");
					String code = null;
					for (int i = 0; i < error.length(); i++) {
						JSONObject error_json = error.getJSONObject(i);
						code = error_json.getString("code");
					}
					b.putString("code", code);
				}

				msg.what = 3;
				msg.setData(b);
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;

		case 14:
			/*
			 * 修改学校
			 */
			try {
				Message msg = new Message();
				JSONObject json = new JSONObject(S);
				String suc = json.getString("status");
				Bundle b = new Bundle();
				b.putString("status", suc);
				
				if (suc.equals("0")) {
					
					DataSaveUtils.saveUser(getApplicationContext(), "school",
							content_edit.getText().toString().trim());
				} else {
					JSONArray error = json.getJSONArray("error");
					String code = null;
					for (int i = 0; i < error.length(); i++) {
						JSONObject error_json = error.getJSONObject(i);
						code = error_json.getString("code");
					}
					b.putString("code", code);
				}

				msg.what = 2;
				msg.setData(b);
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;
		}

	}

	/**
	 * Closes the progress dialog if it is open and shows S as a toast; every parse failure in
	 * doResponse ends here.
	 */
	@Override
	public void doError(String S) {
		if (loadprogressDialog != null && loadprogressDialog.isShowing()) {
			loadprogressDialog.cancel();
		}
		showToast(S);
	}

	/**
	 * Left empty; this activity sets nothing up here.
	 */
	@Override
	public void initHttp() {

	}

	@Override
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper; each
	 * case mirrors one command of doResponse. On success it closes the dialog, shows a toast,
	 * returns the trimmed text as "content" with result code 1 nickname, 2 sex, 3 school or 4
	 * grade, and finishes. On failure it shows the server's error code and leaves the screen open.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			/*
			 * 修改昵称
			 */
			case 0:
				Bundle b = msg.getData();
				if (b.getString("status").equals("0")) {
					
					if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
						loadprogressDialog.cancel();    
						 loadprogressDialog=null;
				       Log.v("nnnn", "ggggg11111");    
				   } 
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("content", content_edit.getText()
							.toString().trim());
					setResult(1, data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				// This second close covers the failure path; after success the field is already
				// null, so it is skipped.
				if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
					loadprogressDialog.cancel();    
					 loadprogressDialog=null;
			       Log.v("nnnn", "ggggg11111");    
			   } 
				break;

		
			/*
			 * 修改性别
			 */
			case 1:
				b = msg.getData();
				if (b.getString("status").equals("0")) {
					
					if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
						loadprogressDialog.cancel();    
						 loadprogressDialog=null;
				       Log.v("nnnn", "ggggg11111");    
				   } 
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("content", content_edit.getText()
							.toString().trim());
					setResult(2, data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
					loadprogressDialog.cancel();    
					 loadprogressDialog=null;
			       Log.v("nnnn", "ggggg11111");    
			   } 
				break;

		
			/*
			 * 修改学校
			 */
			case 2:
				b = msg.getData();
				if (b.getString("status").equals("0")) {
					
					if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
						loadprogressDialog.cancel();    
						 loadprogressDialog=null;
				       Log.v("nnnn", "ggggg11111");    
				   } 
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("content", content_edit.getText()
							.toString().trim());
					setResult(3, data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
					loadprogressDialog.cancel();    
					 loadprogressDialog=null;
			       Log.v("nnnn", "ggggg11111");    
			   } 
				break;

		
			/*
			 * 修改年级
			 */
			case 3:
				b = msg.getData();
				if (b.getString("status").equals("0")) {
					
					if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
						loadprogressDialog.cancel();    
						 loadprogressDialog=null;
				       Log.v("nnnn", "ggggg11111");    
				   } 
					showToast("修改成功");
					Intent data = new Intent();
					// Grade mode returns the grade name in "content" plus grade_id and grade_kind,
					// rather than the edit text.
					data.putExtra("content", b.getString("grade"));
					data.putExtra("grade_id", b.getString("grade_id"));
					data.putExtra("grade_kind", b.getString("grade_kind"));
					setResult(4, data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null && loadprogressDialog.isShowing()) {  
					loadprogressDialog.cancel();    
					 loadprogressDialog=null;
			       Log.v("nnnn", "ggggg11111");    
			   } 
				break;

		
			
			}
		}
	};

	/**
	 * Whole decoded asset text, kept after the loader thread splits it into allschool.
	 */
	String resultString = "";

	/**
	 * Rebuilds the list from scratch on each edit. Non-empty text shows every school that contains
	 * it, and empty text clears the list. Example: text "A" keeps "ABC" and "CAB" but drops "BCD".
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		/**
		 * 根据editText中的内容对list进行相应的筛选
		 * */
		if (content_edit.getText().toString()!=null&&content_edit.getText()
				.toString().length() > 0) {
			select_object = searchItem(content_edit.getText().toString());
			updateLayout(select_object);
		} else {
			select_object = new Object[0];
			updateLayout(select_object);
		}
	}

	/**
	 * Makes the list visible on any edit, in every mode, before the change is applied.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		listview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Plain case-sensitive substring match with indexOf, in load order. Returns an empty array if
	 * the school list has not loaded yet or nothing matches.
	 */
	public synchronized Object[] searchItem(String name) {
		ArrayList<String> mSearchList = new ArrayList<String>();
		for (int i = 0; i < mAllList.size(); i++) {
			int index = mAllList.get(i).indexOf(name);
			if (index != -1) {
				mSearchList.add(mAllList.get(i));
			}
		}
		return mSearchList.toArray();
	}

	/**
	 * Replaces the adapter on every call, so obj becomes the array that item positions in the list
	 * refer to.
	 */
	public void updateLayout(Object[] obj) {
		/**
		 * 当对list进行筛选之后，这里需要将筛选后的数据展示在界面上.
		 * */
		listview.setAdapter(new ArrayAdapter<Object>(getApplicationContext(),
				R.layout.arraydatpter_item, obj));
	}

	/**
	 * Position arg2 indexes select_object because updateLayout built the adapter from it. setText
	 * fires the watcher, which filters again down to the chosen name; the next two lines then
	 * empty the list so the choice is not offered again.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		content_edit.setText(select_object[arg2].toString());
		select_object = new Object[0];
		updateLayout(select_object);
	}
	
	/**
	 * 从本地获取学校选择信息
	 */
	public void getJSONData() {
		// Reads the whole asset with a single read sized by available(), decodes it as GB2312 and
		// splits it on newlines, one school per line. Any exception leaves mAllList as it was, so
		// filtering then finds nothing.
		new Thread() {
			@Override
			public void run() {
				try (InputStream is = getResources().getAssets().open(
							"school.json")) {
					int length = is.available();
					byte[] buffer = new byte[length];
					is.read(buffer);
					resultString = new String(buffer, "GB2312");
					allschool = resultString.split("\n");
					loadData(allschool);
				} catch (Exception e) {
					
				}
			}
		}.start();

	}
}
