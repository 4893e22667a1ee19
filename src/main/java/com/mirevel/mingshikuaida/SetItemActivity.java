/*
 * Edits one field of the signed-in user's profile, chosen by the integer "content" extra: 1
 * nickname, 2 sex, 3 school, 4 grade. The first three modes use one EditText and send their
 * request when the over button is clicked. Grade mode hides that editor and sends a request as
 * soon as one of twelve grade cells is clicked. Each request is a new HttpThread with a byte
 * command and this activity as listener. doResponse parses the JSON reply, stores the value
 * through DataSaveUtils and posts a message to myHandler, which returns the value to the caller
 * and finishes; typing filters school names loaded from the school.json asset.
 */
package com.mirevel.mingshikuaida;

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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetItemActivity extends SuperActivity implements View.OnClickListener, HttpListener, TextWatcher,
		AdapterView.OnItemClickListener {

	/**
	 * Mode from the caller: 1 nickname, 2 sex, 3 school, 4 grade. It drives both switchtitle and
	 * the switch in onClick.
	 */
	private int content;
	private EditText content_edit;
	private TableLayout table;
	private TextView over;
	private ImageView fanhui;
	private String phone;
	private TextView title;
	/**
	 * Code sent to the server for sex, "1" for 男 and "2" for 女, set in onClick just before the
	 * request.
	 */
	String sex_change = null;
	/**
	 * grade, grade_kind and grade_id hold the last clicked cell's name, stage and 1-based index as
	 * text; doResponse saves them and hands them to myHandler.
	 */
	private String grade;
	private String grade_kind;
	/**
	 * Shared by onClick, doError and myHandler; the handler nulls it after cancelling.
	 */
	private ProgressDialog loadprogressDialog;
	private SearchView search;
	private ListView listview;
	/**
	 * Dialog choices for sex; their text is exactly what onClick accepts in mode 2.
	 */
	private String[] sexOptions = new String[] {"男","女"};

	// 小学六年级
	private TextView xiao_one;
	private TextView xiao_two;
	private TextView xiao_three;
	private TextView xiao_four;
	private TextView xiao_five;
	private TextView xiao_six;

	// 初中
	private TextView chu_one;
	private TextView chu_two;
	private TextView chu_three;

	// 高中
	private TextView gao_one;
	private TextView gao_two;
	private TextView gao_three;

	// 所有年级的 TextView
	private ArrayList<TextView> views = new ArrayList<TextView>();
	/**
	 * Indexed in step with views: entry i labels the cell added i-th in initview, so both need the
	 * same order and a length of 12.
	 */
	private String[] gradeNames = new String[] { "一年级", "二年级", "三年级", "四年级", "五年级",
			"六年级", "初一", "初二", "初三", "高一", "高二", "高三" };
	/**
	 * Results currently shown in listview; onItemClick indexes into it, so it must be the array
	 * given to the latest adapter.
	 */
	Object[] select_object;
	/**
	 * Every line of school.json, appended by the loader thread in getJSONData; searchItem scans
	 * it.
	 */
	ArrayList<String> mAllList = new ArrayList<String>();
	ArrayList<String> selectList = new ArrayList<String>();
	private String grade_id;
	private TableRow row;
	private TableRow rowsecond;
	ArrayAdapter<String> adapter;
	String[] allschool;
	private InputMethodManager inputMethodManager;
	String resultString = "";

	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that built the activity; doResponse posts here to close the dialog, show toasts and finish.
	 * The what value 0 to 3 is also the result code given to setResult.
	 */
	Handler myHandler = new Handler() {
		// 2.重写消息处理函数
		public void handleMessage(Message mess) {
			// 3.判断发送消息
			switch (mess.what) {
			// 修改昵称
			case 0:
				Bundle b = mess.getData();
				// Only status "0" counts as success; otherwise doResponse put the server's error
				// code under "code".
				if (b.getString("status").equals("0")) {
					// 提示成功
					if (loadprogressDialog != null
							&& loadprogressDialog.isShowing()) {
						loadprogressDialog.cancel();
						loadprogressDialog = null;
						Log.v("nnnn", "ggggg11111");
					}
					showToast("修改成功");
					Intent data = new Intent();
					// Returns the trimmed editor text, the same value doResponse saved.
					data.putExtra("content", content_edit.getText().toString()
							.trim());
					// 这里data就是你回传的数据
					setResult(0, data);
					finish();
				} else {
					String code = b.getString("code");
					showToast(code);
				}
				// On success the dialog was already cancelled and nulled above, so this check only
				// closes it on the failure path.
				if (loadprogressDialog != null
						&& loadprogressDialog.isShowing()) {
					loadprogressDialog.cancel();
					loadprogressDialog = null;
					Log.v("nnnn", "ggggg11111");
				}
				break;
			// 修改性别
			case 1:
				Bundle b_sex = mess.getData();
				if (b_sex.getString("status").equals("0")) {
					// 提示成功
					if (loadprogressDialog != null
							&& loadprogressDialog.isShowing()) {
						loadprogressDialog.cancel();
						loadprogressDialog = null;
						Log.v("nnnn", "ggggg11111");
					}
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("content", content_edit.getText().toString()
							.trim());
					// 这里data就是你回传的数据
					setResult(1, data);
					finish();
				} else {
					String code = b_sex.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null
						&& loadprogressDialog.isShowing()) {
					loadprogressDialog.cancel();
					loadprogressDialog = null;
					Log.v("nnnn", "ggggg11111");
				}
				break;
			// 修改学校
			case 2:
				Bundle b_school = mess.getData();
				if (b_school.getString("status").equals("0")) {
					// 提示成功
					if (loadprogressDialog != null
							&& loadprogressDialog.isShowing()) {
						loadprogressDialog.cancel();
						loadprogressDialog = null;
						Log.v("nnnn", "ggggg11111");
					}
					showToast("修改成功");
					Intent data = new Intent();
					data.putExtra("content", content_edit.getText().toString()
							.trim());
					// 这里data就是你回传的数据
					setResult(2, data);
					finish();
				} else {
					String code = b_school.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null
						&& loadprogressDialog.isShowing()) {
					loadprogressDialog.cancel();
					loadprogressDialog = null;
					Log.v("nnnn", "ggggg11111");
				}
				break;
			// 修改年级
			case 3:
				Bundle b_class = mess.getData();
				if (b_class.getString("status").equals("0")) {
					// 提示成功
					if (loadprogressDialog != null
							&& loadprogressDialog.isShowing()) {
						loadprogressDialog.cancel();
						loadprogressDialog = null;
						Log.v("nnnn", "ggggg11111");
					}
					showToast("修改成功");
					Intent data = new Intent();
					// Grade mode has no editor text, so the values come from the bundle doResponse
					// filled from the grade fields.
					data.putExtra("content", b_class.getString("grade"));
					data.putExtra("grade_id", b_class.getString("grade_id"));
					data.putExtra("grade_kind", b_class.getString("grade_kind"));
					setResult(3, data);
					finish();
				} else {
					String code = b_class.getString("code");
					showToast(code);
				}
				if (loadprogressDialog != null
						&& loadprogressDialog.isShowing()) {
					loadprogressDialog.cancel();
					loadprogressDialog = null;
					Log.v("nnnn", "ggggg11111");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_item);

		// Defaults to 0 when the extra is absent, which matches no mode.
		content = getIntent().getIntExtra("content", 0);

		// 初始化控件
		content_edit = (EditText) findViewById(R.id.content_edit);
		table = (TableLayout) findViewById(R.id.table);
		over = (TextView) findViewById(R.id.over);
		over.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		search = (SearchView) findViewById(R.id.search);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		phone = DataSaveUtils.getUser(getApplicationContext(),
				"phone");

		// Must run before initdata, because getDataFromNet walks the views list that initview
		// fills.
		initview();
		// 加载数据
		getJSONData();

		// 根据点击的不同ITEM 来定显示的头部文字
		switchtitle(content);

		over.setOnClickListener(this);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);

		// edittext 点击时设置 不同的默认处理 昵称 性别  学校
		content_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The mode is read back from the title text set by switchtitle, so these strings
				// must match it exactly.
				if (title.getText().toString().equals("修改性别")) {
					new AlertDialog.Builder(SetItemActivity.this)
					.setTitle("选择性别")
					.setItems(sexOptions, new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						    	   // Setting the text also fires afterTextChanged, which filters
						    	   // the school list against the chosen word.
						    	   content_edit.setText(sexOptions[which]);
						    	   dialog.dismiss();
						       }
						    }).show();
				}
				if (title.getText().toString().equals("修改学校")) {
					// Only shows the list; its rows come from afterTextChanged.
					listview.setVisibility(View.VISIBLE);
				} 
			}
		});
		
		// Attached in every mode, so typing filters the school list even while editing nickname or
		// sex.
		content_edit.addTextChangedListener(this);

		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow returns RESULT_OK with no data, as the hardware back key does in
				// onKeyDown.
				setResult(RESULT_OK);
				finish();
			}
		});
		initdata();
	}

	/**
	 * Appends each line under the activity's lock; searchItem takes the same lock, so a search
	 * running meanwhile sees none or all of this batch. getJSONData ignores the returned array.
	 */
	private synchronized Object[] loadData(String[] allschool) {
		for (int i = 0; i < allschool.length; i++) {
			mAllList.add(allschool[i]);
		}
		return mAllList.toArray();
	}

	/**
	 * getDataFromNet makes no request; it only labels the grade cells from local arrays.
	 */
	private void initdata() {
		getDataFromNet();
	}

	/**
	 * The order of the adds fixes each cell's index, and so its grade id, name and stage in
	 * getDataFromNet.
	 */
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

		// 将所有年级放到arraylist 数据中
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

	private void switchtitle(int kind) {
		// Switches on the content field rather than the kind argument; onCreate passes the same
		// value.
		switch (content) {
		// 昵称
		case 1:
			title.setText("修改昵称");
			break;
		// 性别
		case 2:
			title.setText("修改性别");
			break;
		// 学校
		case 3:
			title.setText("修改学校");

			break;
		// 年级
		case 4:
			title.setText("修改年级");
			// The editor and over button are hidden, so in grade mode a change can only come from
			// the table cells.
			over.setVisibility(View.GONE);
			content_edit.setVisibility(View.GONE);
			table.setVisibility(View.VISIBLE);
			break;
		}
	}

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
	 * 加载数据
	 */
	public void getDataFromNet() {
		// runOnUiThread runs the block at once when called on the UI thread, as it is from
		// onCreate.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < views.size(); i++) {
					
					// Example: i = 7 gives id "8", name 初二 and stage 初中; ids run from "1" to "12".
					views.get(i).setTag(R.id.one, i + 1 + "");
					views.get(i).setTag(R.id.two, gradeNames[i]);
					views.get(i).setText(gradeNames[i]);
					// The stage tag splits the 12 cells 6/3/3 by index: primary, junior middle,
					// senior.
					if (i >= 0 && i < 6) {
						views.get(i).setTag(R.id.three, "小学");
					} else if (i >= 6 && i < 9){
						views.get(i).setTag(R.id.three, "初中");
					} else if(i >= 9) {
						views.get(i).setTag(R.id.three, "高中");
					}
					
					views.get(i).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each click sends a grade request at once, with no confirm step.
							setOnClickDataState(v);

						}
					});
				}
			}
		});
	}

	public void setOnClickDataState(View v) {
		// doResponse case 13 reads grade, grade_kind and grade_id, so they are assigned before the
		// request starts.
		grade = v.getTag(R.id.two).toString();
		grade_kind = v.getTag(R.id.three).toString();
		grade_id = v.getTag(R.id.one).toString();
		// The id tag is what the server receives as the grade; the stage goes along so stratthread
		// also has it.
		stratthread(phone, v.getTag(R.id.one).toString(), v.getTag(R.id.three)
				.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.over:
			// Blank or spaces-only text is refused before any dialog appears.
			if (content_edit.getText().toString().trim().equals("")) {
				showToast("内容不能为空");
			} else {
				loadprogressDialog = ProgressDialog
						.show(this, "加载", "正在加载中");// 设置progressDialog的显示
				loadprogressDialog.setCancelable(true);
				switch (content) {
				// 昵称
				case 1:
					// Counts the untrimmed text: 13 letters with two surrounding spaces gives 15
					// and is refused, although the trimmed value sent would be 13.
					if (content_edit.length() >= 15) {
						showToast("昵称过长");
						if (loadprogressDialog != null
								&& loadprogressDialog.isShowing()) {
							loadprogressDialog.cancel();
							loadprogressDialog = null;
							Log.v("nnnn", "ggggg11111");
						}
					} else {
						// Command 11 routes the reply to the nickname branch of doResponse. The
						// updates in this file share the updateUserByPhone query and differ in
						// parameters and command byte.
						new HttpThread(SetItemActivity.this,
								(byte) 11, RequestArgument
										.getUpdateNicknameParams(phone,
												content_edit.getText()
														.toString().trim()),
								"c=MobileUser&a=updateUserByPhone",
								this);
					}
					break;
				// 性别  男  1      女  2
				case 2:
					// Only the exact trimmed text 男 or 女 is accepted; the break inside the else
					// leaves the switch without sending.
					if (content_edit.getText().toString().trim().equals("男")) {
						sex_change = "1";
					} else if (content_edit.getText().toString().trim()
							.equals("女")) {
						sex_change = "2";
					} else {
						showToast("输入不对");
						if (loadprogressDialog != null
								&& loadprogressDialog.isShowing()) {
							loadprogressDialog.cancel();
							loadprogressDialog = null;
						}
						break;
					}
					new HttpThread(SetItemActivity.this,
							(byte) 12, RequestArgument
									.getUpdateSexParams(phone, sex_change),
							"c=MobileUser&a=updateUserByPhone", this);
					break;
				// 学校
				case 3:
					// The school is sent as typed; it need not be one of the school.json lines.
					new HttpThread(SetItemActivity.this,
							(byte) 14,
							RequestArgument.getUpdateSchoolParams(phone,
									content_edit.getText().toString().trim()),
							"c=MobileUser&a=updateUserByPhone", this);
					break;
				case 4:
					break;
				}
			}
		}
	}

	private void stratthread(String phone, String class_id, String kind) {
		new HttpThread(SetItemActivity.this, (byte) 13,
				RequestArgument.getUpdateClassesParams(phone, class_id),
				"c=MobileUser&a=updateUserByPhone", this);
		// kind equals the grade_kind that setOnClickDataState already set, so this assignment does
		// not change its value.
		grade_kind = kind;
	}

	@Override
	public void doError(String S) {
		// Cancels without nulling the field, so later isShowing checks on it return false.
		// doResponse calls this with 修改失败 when a reply cannot be read.
		if (loadprogressDialog != null && loadprogressDialog.isShowing()) {
			loadprogressDialog.cancel();
		}
		showToast(S);
	}

	@Override
	public void doResponse(byte command, String S) {
		// Commands map as 11 nickname, 12 sex, 14 school, 13 grade; each posts handler message 0,
		// 1, 2, 3. Status "0" means success. A reply that does not parse goes to doError.
		Log.e("ECHO", "command = " + command + " S = " + S);
		switch (command) {
		// 修改昵称
		case 11:
			try {
				Message mess = new Message();
				JSONObject obj = new JSONObject(S);
				String status = obj.getString("status");
				Bundle b = new Bundle();
				b.putString("status", status);

				if (!(status.equals("0"))) {
					// With several errors the loop keeps the last code, so two entries give the
					// second one's code; an empty array leaves code null.
					JSONArray data = obj
							.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject child = data.getJSONObject(i);

						code = child.getString("code");
					}
					b.putString("code", code);
				} else {
					// Reads the editor again at reply time rather than reusing the value that was
					// sent.
					DataSaveUtils.saveUser(getApplicationContext(),
							"nickname", content_edit.getText()
									.toString().trim());
				}
				mess.what = 0;
				mess.setData(b);
				myHandler.sendMessage(mess);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;
		// 修改性别
		case 12:
			try {
				Message mess_sex = new Message();
				JSONObject obj_sex = new JSONObject(S);
				String status_sex = obj_sex
						.getString("status");
				Bundle b_sex = new Bundle();
				b_sex.putString("status", status_sex);

				if (!(status_sex.equals("0"))) {
					JSONArray data = obj_sex
							.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject child = data.getJSONObject(i);

						code = child.getString("code");
					}
					b_sex.putString("code", code);
				} else {
					// Stores the word 男 or 女, not the numeric code sent to the server.
					DataSaveUtils.saveUser(getApplicationContext(),
							"sex", content_edit.getText()
									.toString().trim());
				}
				mess_sex.what = 1;
				mess_sex.setData(b_sex);
				myHandler.sendMessage(mess_sex);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;
		// 学校
		case 14:
			try {
				Message mess_school = new Message();
				JSONObject obj_school = new JSONObject(S);
				String status_school = obj_school
						.getString("status");
				Bundle b_school = new Bundle();
				b_school.putString("status", status_school);

				if (!(status_school.equals("0"))) {
					JSONArray data = obj_school
							.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject child = data.getJSONObject(i);

						code = child.getString("code");
					}
					b_school.putString("code", code);
				} else {
					// Stores the typed school name as shown in the editor.
					DataSaveUtils.saveUser(getApplicationContext(),
							"school", content_edit.getText()
									.toString().trim());
				}
				mess_school.what = 2;
				mess_school.setData(b_school);
				myHandler.sendMessage(mess_school);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;
		// 年级
		case 13:
			try {
				Message mess_class = new Message();
				JSONObject obj_class = new JSONObject(S);
				String status_class = obj_class
						.getString("status");
				Bundle b_class = new Bundle();
				b_class.putString("status", status_class);

				if (!(status_class.equals("0"))) {
					JSONArray data = obj_class
							.getJSONArray("error");
					String code = null;
					for (int i = 0; i < data.length(); i++) {
						JSONObject child = data.getJSONObject(i);
						code = child.getString("code");
					}
					b_class.putString("code", code);
				} else {
					// Stores the stage and grade name, writes the fixed values "50" and "0" for
					// subjectselect and subjectid, then copies the three grade fields into the
					// bundle for the handler.
					DataSaveUtils.saveUser(getApplicationContext(),
							"class", grade_kind);
					DataSaveUtils.saveUser(getApplicationContext(),
							"grade", grade);
					DataSaveUtils.saveSujectStatusTag(getApplicationContext(),
							"subjectselect", "50");
					DataSaveUtils.saveSujectId(getApplicationContext(),
							"subjectid", "0");
					b_class.putString("grade", grade);
					b_class.putString("grade_kind", grade_kind);
					b_class.putString("grade_id", grade_id);
				}
				mess_class.what = 3;
				mess_class.setData(b_class);
				myHandler.sendMessage(mess_class);
			} catch (Exception e) {
				doError("修改失败");
			}
			break;
		}
	}

	@Override
	public void initHttp() {

	}

	@Override
	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void afterTextChanged(Editable e) {
		// toString() never returns null, so only the length test matters: non-empty text is
		// searched, empty text clears the list.
		if (content_edit.getText().toString() != null
				&& content_edit.getText().toString().length() > 0) {
			select_object = searchItem(content_edit.getText().toString());
			updateLayout(select_object);

		} else {
			select_object = new Object[0];
			updateLayout(select_object);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 在全局数据中查找数据
	 * 
	 * @param string
	 * @return
	 */
	public synchronized Object[] searchItem(String string) {
		// Case-sensitive substring match that keeps file order; typing 一中 returns every line
		// containing 一中. Holding the lock makes it wait while loadData is appending.
		ArrayList<String> mSearchList = new ArrayList<String>();
		for (int i = 0; i < mAllList.size(); i++) {
			if (mAllList.get(i).indexOf(string) != -1) {

				mSearchList.add(mAllList.get(i));
			}
		}
		return mSearchList.toArray();
	}

	// 刷新界面
	public void updateLayout(Object[] select_object) {
		// A new adapter each time, built on select_object itself, so list positions equal array
		// indices.
		listview.setAdapter(new ArrayAdapter<Object>(getApplicationContext(),
				R.layout.arraydatpter_item, select_object));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		// setText re-runs afterTextChanged, which fills the list with matches for the chosen name;
		// the two lines after it then empty it, so they must come after.
		content_edit.setText(select_object[arg2].toString());
		// 清空数据
		select_object = new Object[0];
		updateLayout(select_object);
	}

	// 将json 文件放到线程中去
	public void getJSONData() {
		new Thread() {
			public void run() {
				// Runs off the main thread. It reads the whole asset into one buffer sized by
				// available(), decodes it as GB2312 and treats each line as one school. Any
				// exception is swallowed, leaving mAllList empty so school searches find nothing.
				try (InputStream stream = getResources().getAssets().open(
							"school.json")) {
					int length = stream.available();
					byte[] buffer = new byte[length];
					stream.read(buffer);
					resultString = new String(buffer, "GB2312");
					allschool = resultString.split("\n");
					loadData(allschool);

				} catch (Exception e) {

				}
			}
		}.start();
	}
	
	/**
	 * The back key ends the activity with RESULT_OK and no data and consumes the event; other keys
	 * go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回值
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
