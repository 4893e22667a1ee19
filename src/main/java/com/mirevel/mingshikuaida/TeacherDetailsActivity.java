/*
 * Shows one teacher's profile, identified by the type and user_id extras of the launching Intent.
 * The screen is filled first from a JSON string cached under the teacher's id, then again from a
 * network request with command byte 34 when a connection is detected. Both paths turn the "data"
 * object into a map through Response.getTeacherDetails, copy three life photo URLs into the shared
 * list for the HeadAD banner, and redraw the views on the UI thread. Only a network reply with
 * status "0" is written back to the cache. The HttpListener callbacks show a progress dialog when
 * the request starts and close it when it ends.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.ui.HeadAD;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;
import com.mirevel.mingshikuaida.util.MyListCash;
import com.mirevel.mingshikuaida.util.NetworkDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetailsActivity extends Activity implements HttpListener,
		View.OnClickListener {

	private RoundProcessDialog RoundProcess;
	private HeadAD viewpage;
	private ImageView fanhui;
	private String type;
	// 老师ID
	private String user_id;
	private MyListCash mListJson;
	// 头部公共控件
	private TextView title;
	private TextView name;
	private TextView zhicheng;
	private TextView teacher_signature;
	// 照片、背景
	private ImageView bg;
	private ImageView touxiang;
	private AsyncImageLoader imageLoader;

	private TextView teachingsubjects;
	private TextView age;
	private TextView sum_days;
	private TextView sum_questions;
	private TextView sum_rate;
	private TextView guowang_content;
	/**
	 * Holds the three life photo URLs of the teacher last parsed. It is cleared and refilled on
	 * every parse and then handed to the banner.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_details);
		type = getIntent().getStringExtra("type");
		user_id = getIntent().getStringExtra("user_id");
		// Without a teacher id there is nothing to request and no cache key, so the activity
		// finishes before any view or loader is built.
		if (TextUtils.isEmpty(user_id)) {
			finish();
		} else {
			imageLoader = new AsyncImageLoader(this);
			RoundProcess = new RoundProcessDialog(this);
			// initView must run before initcontent: getLocalData is called on the main thread, so
			// its runOnUiThread block runs at once and needs the views already bound.
			initView();
			mListJson = new MyListCash(this);
			initcontent();
		}

	}

	private void initcontent() {
		// Cached data is drawn first so the page shows content before the reply arrives, or with
		// no network at all. The reply later overwrites the same views.
		getLocalData(user_id, 0);
		if (NetworkDetector.detect(this)) {
			// The byte 34 tags this request and is matched by the switch in doResponse.
			new HttpThread(this, (byte) 34,
					RequestArgument.getTeacherDetailsParams(type, user_id),
					"c=Teacher&a=getTeacherById", this);
		} else {
			Toast.makeText(getApplicationContext(), "没网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * kind is the cache key. A missing or empty cache entry does nothing. An entry under any key
	 * other than user_id finishes the activity. JSON errors are only printed.
	 */
	public void getLocalData(String kind, int tag) {
		String allquerstionstr = mListJson.getMyListCash(kind);
		if (allquerstionstr != null && !"".equals(allquerstionstr)) {
			try {
				JSONObject ob = new JSONObject(allquerstionstr);
				JSONObject obj_teacher = ob.getJSONObject("data");

				if (kind.equals(user_id)) {
					final Map<String, String> map = Response
							.getTeacherDetails(obj_teacher);
					list.clear();
					list.add(map.get("life_photo_1"));
					list.add(map.get("life_photo_2"));
					list.add(map.get("life_photo_3"));

					Log.v("0--->", "" + list.get(0));
					Log.v("1--->", "" + list.get(1));
					Log.v("2--->", "" + list.get(2));
					if (map != null && map.size() > 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateView(map);
								// The adapter is dropped and the old pages are removed before the
								// new list is loaded, so photos from an earlier draw do not stay
								// in the banner.
								viewpage.adapter = null;
								viewpage.removeAllViews();
								viewpage.initData(list);
								viewpage.initView(TeacherDetailsActivity.this);
							}
						});
					} else {
						Toast.makeText(getApplicationContext(), "本地数据已经被清空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The banner's timer is started here and stopped in onPause, so it runs only while the
	 * activity is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 开始timer
		viewpage.startUpdate();
	}

	// 停止timer
	@Override
	protected void onPause() {
		super.onPause();
		viewpage.stopUpdate();
	}

	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title); // 标题
		title.setText("老师详情");
		name = (TextView) findViewById(R.id.name); // 老师名字
		zhicheng = (TextView) findViewById(R.id.zhicheng); // 职称
		teacher_signature = (TextView) findViewById(R.id.teacher_signature); // 个性签名
		bg = (ImageView) findViewById(R.id.bg); // 背景
		touxiang = (ImageView) findViewById(R.id.roundImage);
		teachingsubjects = (TextView) findViewById(R.id.xuexi_subject); // 任教科目
		age = (TextView) findViewById(R.id.xuexi_age); // 年龄
		sum_days = (TextView) findViewById(R.id.online_time); // 在线天数
		sum_questions = (TextView) findViewById(R.id.answer_times); // 解答题数
		sum_rate = (TextView) findViewById(R.id.full_times); // 满意度
		guowang_content = (TextView) findViewById(R.id.guowang_content); // 个人介绍
		viewpage = (HeadAD) findViewById(R.id.viewpage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.teacher_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void doResponse(byte command, final String s) {
		Log.e("ECHO", "command = " + command + " S = " + s);
		// The dialog is closed for every command and every outcome, including malformed replies.
		RoundProcess.closeDialog();
		switch (command) {
		case 34:
			try {

				JSONObject obj = new JSONObject(s);
				String status = obj.getString("status");
				// Status "0" marks success. Any other status takes the error branch.
				if (status.equals("0")) {
					JSONObject obj_teacher = obj.getJSONObject("data");
					final Map<String, String> map = Response
							.getTeacherDetails(obj_teacher);
					list.clear();
					list.add(map.get("life_photo_1"));
					list.add(map.get("life_photo_2"));
					list.add(map.get("life_photo_3"));
					Log.v("ff", list.size() + "");
					if (map != null && map.size() > 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateView(map);
								viewpage.adapter = null;
								viewpage.removeAllViews();
								viewpage.initData(list);
								viewpage.initView(TeacherDetailsActivity.this);
								// The raw response string is cached only after the views are
								// redrawn, so getLocalData can later parse it in the same shape.
								mListJson.saveMyListCash(user_id, s);

							}
						});
					}
				} else {
					JSONArray data2 = obj.getJSONArray("error");
					for (int i = 0; i < data2.length(); i++) {
						JSONObject song = data2.getJSONObject(i);

						String telcode = song.getString("code");
					}
				}
			} catch (Exception e) {
				// malformed responses are ignored
			}
			break;
		}
	}

	/**
	 * Failed requests close the dialog and show the given message as a short toast.
	 */
	@Override
	public void doError(String s) {
		RoundProcess.closeDialog();
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initHttp() {
		RoundProcess.showRoundProcessDialog();
	}

	/**
	 * Fills the header and statistics from the parsed map. Empty titles, signatures and ages show
	 * the placeholder "暂无", and empty counts show "0". An age of "5" is shown as "5年".
	 */
	private void updateView(Map<String, String> map) {
		name.setText(map.get("name"));
		if (map.get("zhicheng").equals("")) {
			zhicheng.setText("暂无");
		} else {
			zhicheng.setText(map.get("zhicheng"));
		}
		if (map.get("teacher_signature").equals("")) {
			teacher_signature.setText("暂无");
		} else {
			teacher_signature.setText(map.get("teacher_signature"));
		}
		teachingsubjects.setText(map.get("teachingsubjects"));
		if (map.get("age").equals("")) {
			age.setText("暂无");
		} else {
			age.setText(map.get("age") + "年");
		}

		guowang_content.setText(map.get("guowang_content"));

		if (map.get("onlinenum").equals("")) {
			sum_days.setText("0");
		} else {
			sum_days.setText(map.get("onlinenum"));
		}
		if (map.get("questionnum").equals("")) {
			sum_questions.setText("0");
		} else {
			sum_questions.setText(map.get("questionnum"));
		}

		if(map.get("pic")!=null&&!map.get("pic").equals("")) {
			// loadImage may return a bitmap that is already available; otherwise the callback sets
			// the image once the download finishes.
			Bitmap bitmap = AsyncImageLoader.getInstance(this).loadImage(touxiang,
					map.get("pic"), new AsyncImageLoader.ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					});
			if (null != bitmap) {
				touxiang.setImageBitmap(bitmap);
			}
		}else{
			//默认值
			touxiang.setImageResource(R.drawable.xsbg);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
		// Called right after finish so the closing uses the slide-right animation instead of the
		// default transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
