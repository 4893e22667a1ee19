/*
 * Shows one question with its answer and lets the viewer add follow-ups, vote, send a reward or
 * open a cjp request. The page data is a JSON string that comes either from the DataHelper cache,
 * keyed by question_id, or from an HttpThread request with command 15. doResponse parses it into
 * list, where index 0 is the question, index 1 is the answer and index 2 onward are follow-ups,
 * and into list_cjp. It then posts LOAD_DATA to myHandler, which fills the views through datainit.
 * Commands 16, 35 and 64 handle zan/cai, rewards and follow-ups, and their results also reach the
 * views through myHandler or runOnUiThread. The shared preference flag updatecontent decides
 * whether the next intcontent uses the cached copy or fetches a new one.
 */
package com.mirevel.mingshikuaida;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.mirevel.mingshikuaida.adapter.ZhunWenAdapter;
import com.mirevel.mingshikuaida.db.DataHelper;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.ChangePlayStateListener;
import com.mirevel.mingshikuaida.mode.QuestionContentStandardData;
import com.mirevel.mingshikuaida.mode.QuestionTimes;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.net.Response;
import com.mirevel.mingshikuaida.save.DataSaveUtils;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;
import com.mirevel.mingshikuaida.ui.UploadFile;
import com.mirevel.mingshikuaida.ui.Utility;
import com.mirevel.mingshikuaida.util.AsyncImageLoader;
import com.mirevel.mingshikuaida.util.AsyncImageLoader.ImageDownloadedCallBack;
import com.mirevel.mingshikuaida.util.ClientseverTool;
import com.mirevel.mingshikuaida.util.FileUtil;
import com.mirevel.mingshikuaida.util.MediaPlayerUtil;
import com.mirevel.mingshikuaida.util.NetworkDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, its own HTTP callback (doResponse, doError, initHttp),
 * the touch listener of the text box, and the ChangePlayStateListener whose stopplay halts
 * playback started here.
 */
public class MessageContentActivity extends SuperActivity implements
		OnClickListener, HttpListener, OnTouchListener,ChangePlayStateListener {
	
	/**
	 * These are the what codes handled by myHandler. UPDATE_MONEY, value 7, is declared further
	 * down and shares the same numbering, so any new code must not reuse 0 to 8.
	 */
	private final static int LOAD_DATA = 0;
	private final static int UPLOAD_TIME = 1;
	private final static int UPDATE_TIME = 2;
	private final static int ZAN_CAI = 3;
	private final static int UPDATE_LIST = 4;
	private final static int OPEN_DIALOG = 5;
	private final static int CLOSED_DIALOG = 6;
	private final static int CLOSE_ASK = 8;
	private TextView name, grade, time_user, quesotion_content,
			question_closely, teachertime, teacheranswer_content;
	ImageView head_image, question_image, teacheranswer_image,
			cjp_teacheranswer_image;
	private TextView secondname,title;
	private ImageView secondroundImage;
	private LinearLayout layout_cjp_s, layout_cjp_t;
	private Button fasong;
	private TextView title_cjp;
	private TextView cjp_name, cjp_grade, cjp_time, cjp_quesotion_content,
			cjp_teachertime, cjp_teacheranswer_content;
	ImageView  cjp_question_image,
			cjp_roundImage;

	private LinearLayout layout_zan, layout_cai, layout_c,
			layout_zw;
	private TextView text_zan, text_cai, text_c;
	private ImageView zan, cai;
	ImageView sex;
	private DataHelper helper;
	/**
	 * Every cached row is loaded from helper, and intcontent then searches it by question_id.
	 */
	private List<QuestionTimes> questionList;
	private LinearLayout buju_yuyin,buju_yuyin_student;// 学生,老师语音条栏
	private TextView yuyin_title,yuyin_title_student;// 学生，老师语音长度
	private AnimationDrawable animationDrawable;// 老师语音动画
	private AnimationDrawable animationDrawable_student;// 学生语音动画
	ImageView image_donghua,image_donghua_student;// 老师,学生语音条栏动画

	/**
	 * user_id starts as an empty string. When tag 1 allows viewing without login, requests carry
	 * an empty id, and user_id.equals in datainit compares against "" rather than null.
	 */
	private String question_id, user_id = "";
	/**
	 * content_user_id is the owner id passed in the intent. It is compared with user_id to decide
	 * whether the cached page gets refreshed and whether a cjp request is allowed.
	 */
	private String content_user_id, nickname;
	private ImageView fanhui, reward, cjp;
	private LinearLayout layout_reward;
	private TextView text_reward;
	private View line_student;
	/**
	 * Callers read list.get(0) and list.get(1) without a size check, so these handlers assume
	 * command 15 has already produced at least two entries.
	 */
	private ArrayList<QuestionContentStandardData> list = null;
	/**
	 * The second question/answer block in LOAD_DATA is shown only when this list has more than one
	 * entry.
	 */
	private ArrayList<QuestionContentStandardData> list_cjp = null;
	private ListView listview;
	private ZhunWenAdapter adapter;
	// 语音
	private LinearLayout buju_luyin;
	private ImageView yuyin;
	private EditText wenzi;
	private ImageView media_start;
	public MediaPlayer mediaPlayer;
	private File PHOTO_AUDIO_DIR = null;
	private String FileName = null;
	private String FileName_student = null;
	private String FileName_luyin = null;
	/**
	 * The adapter starts with this list. It is replaced by a copy of list from index 2 only when
	 * list has more than two entries; otherwise it keeps whatever it held before.
	 */
	private ArrayList<QuestionContentStandardData> List_qc= new ArrayList<QuestionContentStandardData>();// 追问
	// 录音
	private static int RECORDER_STATE = 1; // 录音状态
	private Animation animation;
	private MP3Recorder mRecorder = null;
	private Timer timer = null;
	private TimerTask task = null;
	private TextView time;
	/**
	 * i counts the seconds since recording began. The timer thread increments it, and the
	 * UPDATE_TIME case reads it on the main thread.
	 */
	private int i = 0;
	/**
	 * actiontype holds "0", "1" or "2", which judge and datainit read as the current zan/cai
	 * state. ISCjp equal to "1" makes datainit hide the bottom bar.
	 */
	private String actiontype, ISCjp;
	private LinearLayout bottom;
	private RoundProcessDialog RoundProcess;// 加载对话框
	private TextView tongbu;//同步回答

	/**
	 * yuyin_tag is 1 while the recording panel is hidden and 2 while it is shown. tongbu_tag is
	 * set to 1 by the tongbu button so that the next command 15 reply overwrites the cached row,
	 * and doResponse then resets it to 0.
	 */
	private int yuyin_tag = 1;
	private int tongbu_tag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_content);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The reward buttons in onClick compute their animation start from screenHeight.
		screenHeight=dm.heightPixels;
		screenWidth=dm.widthPixels;
		
		initView();
		// Recordings are written into this folder, and datainit downloads answer audio into the
		// same content folder. mkdir creates only this last level inside the app's external files
		// directory.
		PHOTO_AUDIO_DIR = new File(getExternalFilesDir(null) + "/content");// 录音存放位置
		PHOTO_AUDIO_DIR.mkdir();// 创建文件夹
		helper = new DataHelper(this);
		RoundProcess = new RoundProcessDialog(MessageContentActivity.this);
		// 判断用户登录状态
		if (DataSaveUtils.getUserLoginState(MessageContentActivity.this)) {
			// 已经登陆
			user_id = DataSaveUtils.getUser(MessageContentActivity.this,
					"user_id");
			// This runs only after user_id is set, because intcontent sends user_id in its
			// request.
			intcontent();

		} else {
			// Viewers who are not logged in never see the reward entry.
			imagereward.setVisibility(View.GONE);
			// 没登陆
			question_id = getIntent().getStringExtra("question_id");
			// A tag extra of 1 lets the page load without login. Any other value opens
			// LoginActivity with request code 4, and onActivityResult loads the page once that
			// activity returns result 6.
			tag = getIntent().getIntExtra("tag", 0);
			Log.v("tag", tag + "");
			if (tag==1) {
				// 无需登录	
				intcontent();
			}else {
				Intent intent = new Intent();
				intent.setClass(MessageContentActivity.this, LoginActivity.class);
				startActivityForResult(intent, 4);
			}
		}

	}
	/**
	 * intcontent re-reads the intent extras each time it runs, so CLOSE_ASK can call it again to
	 * reload. The network is used when no cached row exists or the updatecontent flag is set.
	 * Otherwise the cached JSON is rendered straight away.
	 */
	private void intcontent() {

		question_id = getIntent().getStringExtra("question_id");
		content_user_id = getIntent().getStringExtra("user_id");
		nickname = getIntent().getStringExtra("name");

		if (!helper.HaveUserInfo(question_id)
				|| DataSaveUtils.readUpdateContentState(
						MessageContentActivity.this, "updatecontent")) {
			// 数据库没有此问题或需要更新
			new HttpThread(MessageContentActivity.this, (byte) 15,
					RequestArgument.getQestionContentParams(question_id,
							user_id), "c=Question&a=getQuestionedAnswerByQid",
					MessageContentActivity.this);
		} else {
			// 数据库里有改问题
			questionList = helper.GetUserList(false);
			// The cached JSON is the exact text a previous command 15 reply stored through
			// doResponse.
			QuestionTimes q = DataHelper.getUserByName(question_id, questionList);

			// doResponse is called synchronously with the cached text. It posts LOAD_DATA just as
			// a network reply would, so both paths render the same way.
			doResponse((byte) 15, q.getTimes());

			// For the question's owner, a network fetch follows the cached render. Its reply
			// re-renders the page and overwrites the cached row.
			if (content_user_id.equals(user_id)) {
				new HttpThread(MessageContentActivity.this, (byte) 15,
						RequestArgument.getQestionContentParams(question_id,
								user_id), "c=Question&a=getQuestionedAnswerByQid",
						MessageContentActivity.this);

			}

		}
	}

	/**
	 * initView binds every view and click target, so it must run before intcontent or any handler
	 * touches a view. The adapter is built around the initial empty List_qc.
	 */
	private void initView() {

		scroll = (ScrollView) findViewById(R.id.scrolls);
		scroll_gone = (ScrollView) findViewById(R.id.scrolls_gone);

		//老师语音
		buju_yuyin = (LinearLayout) findViewById(R.id.buju_yuyin);
		yuyin_title = (TextView) findViewById(R.id.yuyin_title);
		image_donghua = (ImageView) findViewById(R.id.yuyin_donghua);
		//学生语音
		buju_yuyin_student = (LinearLayout) findViewById(R.id.buju_yuyin_student);
		yuyin_title_student = (TextView) findViewById(R.id.yuyin_title_student);
		image_donghua_student = (ImageView) findViewById(R.id.yuyin_donghua_student);
		
		//打赏
		imagereward= (ImageView) findViewById(R.id.imagereward);
		imagereward.setOnClickListener(this);
		sure_reward= (ImageView) findViewById(R.id.sure_reward);
		sure_reward.setOnClickListener(this);
		anything_reward= (ImageView) findViewById(R.id.anything_reward);
		anything_reward.setOnClickListener(this);
		layout_anything= (LinearLayout) findViewById(R.id.layout_anything);
		reward_back= (ImageView) findViewById(R.id.reward_back);
		reward_close= (TextView) findViewById(R.id.reward_close);
		reward_back.setOnClickListener(this);
		reward_close.setOnClickListener(this);
		choice= (TextView) findViewById(R.id.choice);
		choice.setOnClickListener(this);
		submit= (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		moneynum_edit= (EditText) findViewById(R.id.younum_edit);
		bottom_gone= (LinearLayout) findViewById(R.id.bottom_gone);
		bottom_close= (ImageView) findViewById(R.id.bottom_close);
		bottom_close.setOnClickListener(this);
		line_student=  findViewById(R.id.line_student);
		buju_yuyin.setOnClickListener(this);
		buju_yuyin_student.setOnClickListener(this);
		fanhui = (ImageView) findViewById(R.id.fanhui);

		reward = (ImageView) findViewById(R.id.image_reward);
		zan = (ImageView) findViewById(R.id.image_zan);
		cai = (ImageView) findViewById(R.id.image_cai);
		cjp = (ImageView) findViewById(R.id.image_c);

		fanhui.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);
		layout_reward = (LinearLayout) findViewById(R.id.layout_reward);
		layout_zan = (LinearLayout) findViewById(R.id.layout_zan);
		layout_cai = (LinearLayout) findViewById(R.id.layout_cai);
		layout_c = (LinearLayout) findViewById(R.id.layout_c);
		layout_reward.setOnClickListener(this);
		layout_zan.setOnClickListener(this);
		layout_cai.setOnClickListener(this);
		layout_c.setOnClickListener(this);
		text_reward = (TextView) findViewById(R.id.text_reward);

		text_c = (TextView) findViewById(R.id.text_c);
		text_zan = (TextView) findViewById(R.id.text_zan);
		text_cai = (TextView) findViewById(R.id.text_cai);
		
		title= (TextView) findViewById(R.id.title);
		title.setText("问题详情");
		
		name = (TextView) findViewById(R.id.name);
		grade = (TextView) findViewById(R.id.grade);
		time_user = (TextView) findViewById(R.id.time);
		quesotion_content = (TextView) findViewById(R.id.quesotion_content);
		question_closely = (TextView) findViewById(R.id.question_closely);
		question_closely.setOnClickListener(this);
		question_image = (ImageView) findViewById(R.id.question_image);
		question_image.setOnClickListener(this);
		teachertime = (TextView) findViewById(R.id.teachertime);
		teacheranswer_content = (TextView) findViewById(R.id.teacheranswer_content);
		teacheranswer_image = (ImageView) findViewById(R.id.teacheranswer_image);
		teacheranswer_image.setOnClickListener(this);

		layout_cjp_s = (LinearLayout) findViewById(R.id.layout_cjp_s);
		layout_cjp_t = (LinearLayout) findViewById(R.id.layout_cjp_t);
		title_cjp = (TextView) findViewById(R.id.title_cjp);
		cjp_name = (TextView) findViewById(R.id.cjp_name);
		cjp_grade = (TextView) findViewById(R.id.cjp_grade);
		cjp_time = (TextView) findViewById(R.id.cjp_time);
		cjp_quesotion_content = (TextView) findViewById(R.id.cjp_quesotion_content);
		cjp_teachertime = (TextView) findViewById(R.id.cjp_teachertime);
		cjp_teacheranswer_content = (TextView) findViewById(R.id.cjp_teacheranswer_content);
		cjp_question_image = (ImageView) findViewById(R.id.cjp_question_image);
		cjp_question_image.setOnClickListener(this);
		cjp_teacheranswer_image = (ImageView) findViewById(R.id.cjp_teacheranswer_image);
		head_image = (ImageView) findViewById(R.id.roundImage);
		secondroundImage = (ImageView) findViewById(R.id.secondroundImage);

		cjp_roundImage = (ImageView) findViewById(R.id.cjp_roundImage);
		secondname = (TextView) findViewById(R.id.secondname);
		sex = (ImageView) findViewById(R.id.sex);

		// 语音部分
		buju_luyin = (LinearLayout) findViewById(R.id.buju_luyin);
		// The recording panel starts hidden. The yuyin button toggles it, and touching the text
		// box hides it again through onTouch.
		buju_luyin.setVisibility(View.GONE);
		yuyin = (ImageView) findViewById(R.id.yuyin);
		yuyin.setOnClickListener(this);
		wenzi = (EditText) findViewById(R.id.wenzi);
		// The touch listener on the text box clears the input-method flag that the yuyin button
		// sets.
		wenzi.setOnTouchListener(this);
		fasong = (Button) findViewById(R.id.fasong);
		fasong.setOnClickListener(this);
		media_start= (ImageView) findViewById(R.id.media_start);
		media_start.setOnClickListener(this);
		time= (TextView) findViewById(R.id.shijian);

		listview = (ListView) findViewById(R.id.listview);
		adapter = new ZhunWenAdapter(List_qc, this,
				MessageContentActivity.this);
		listview.setAdapter(adapter);

		layout_zw = (LinearLayout) findViewById(R.id.layout_zw);

		bottom = (LinearLayout) findViewById(R.id.bottom);

		tongbu= (TextView) findViewById(R.id.tong_bu);
		tongbu.setVisibility(View.VISIBLE);
		tongbu.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * freefall animates translationY in pixels from start to end over one second with a
	 * BounceInterpolator, so the view bounces as it settles. For example, freefall(v, 300, 0)
	 * drops the view from 300 px below its layout position back onto it, and freefall(v, 0, -500)
	 * lifts it 500 px up.
	 */
	public void freefall(final View view, int start, int end) {
		ValueAnimator translation = ValueAnimator.ofFloat(start,end);
		translation.setTarget(view);
		BounceInterpolator interpolator= new BounceInterpolator();
		translation.setInterpolator(interpolator);
		translation.setDuration(1000).start();
		translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setTranslationY((Float) animation.getAnimatedValue());

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			// The amount can take two forms. A value beginning with ￥ was written by the
			// random-amount counter; its first character is stripped and it is sent without a
			// range check. A typed number must fall within 0.1 to 100: "5" is sent as "+5", and
			// "0.05" only shows a toast. Empty input and "0" are rejected first. The reward goes
			// to the answer's user, list.get(1), and the reply is handled by doResponse case 35.
			case R.id.submit:
				if (!moneynum_edit.getText().toString().isEmpty()&& !moneynum_edit.getText().toString().equals("0")) {
					if (moneynum_edit.getText().toString().startsWith("￥")) {
						new HttpThread(MessageContentActivity.this,	(byte) 35, RequestArgument.getRewardTeacherParams("+" +moneynum_edit.getText().toString().substring(1), list.get(1).getUser_id(),user_id, question_id), "c=MobileUser&a=playTourTeacher", this);
					} else {
						//判断打赏额度
						if (Double.parseDouble(moneynum_edit.getText().toString())>=0.1&&Double.parseDouble(moneynum_edit.getText().toString())<=100) {
							new HttpThread(MessageContentActivity.this,	(byte) 35, RequestArgument.getRewardTeacherParams("+" +moneynum_edit.getText().toString(), list.get(1).getUser_id(),user_id, question_id), "c=MobileUser&a=playTourTeacher", this);
						}else {
							if (Double.parseDouble(moneynum_edit.getText().toString())<0.1) {
								showToast("不能少于0.1元");
							}else if (Double.parseDouble(moneynum_edit.getText().toString())>100) {
								showToast("不能超过100元");
							}

						}

					}
				} else
					showToast("资金不能为空");
				break;
			case R.id.yuyin:
				// The input-method flag set here is cleared again in onTouch when the text box is
				// touched.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				if (yuyin_tag==1) {
					buju_luyin.setVisibility(View.VISIBLE);
					yuyin_tag=2;
				}else if (yuyin_tag==2) {
					buju_luyin.setVisibility(View.GONE);
					yuyin_tag=1;
				}
				break;
			// Text is required even when a recording exists. A recording still in progress is
			// stopped first, so the MP3 is complete before upload.
			case R.id.fasong:// 提交
				content = wenzi.getText().toString();
				if (content == null || content.equals("")) {
					showToast("提交内容为空！");
				} else {
					// recoderStop needs the recorder and timers that exist only in state 2, which
					// is why the state is checked first.
					if (RECORDER_STATE==2) {
						recoderStop();
					}
					// A follow-up counts as audio whenever FileName_luyin holds a path. initMedia
					// sets that path on the first tap, and CLOSE_ASK clears it after a successful
					// send.
					final  boolean isaudio;
					if (!content.equals("")&&(FileName_luyin==null||FileName_luyin.equals(""))) {//只有文字
						isaudio = false;
					}else {
						isaudio = true;
					}
					//判断有没有语音
					if (isaudio) {
						//有音频
						loadprogressDialog = ProgressDialog.show(this, "加载", "上传中。。");
						// The upload runs on a new thread so the network call stays off the main
						// thread. The dialog opened here is closed in the UPLOAD_TIME case.
						loadprogressDialog.setCancelable(true);
						// uploadFile hands the Message it gets back to myHandler. The UPLOAD_TIME
						// case reads status and audio from that message's data and then sends
						// command 64.
						new Thread(new Runnable() {
							public void run() {
								uploadFile();
							}
						}).start();	
					} else {
						//没音频
						new HttpThread(MessageContentActivity.this, (byte) 64,
								RequestArgument.getCloselyQuestionParams(user_id,
										list.get(1).getUser_id(), question_id, content,
										"", ""),
								"c=Question&a=AskQuestioned", this);

					}

				}

				break;
			// Playback of the student clip is stopped first, and its animation is reset by putting
			// back the R.anim.fame background. Every player started through MediaPlayerUtil is
			// also stopped. Then the teacher animation starts and FileName, set in datainit, is
			// played. The completion listener in playWav stops the animation.
			case R.id.buju_yuyin:
				if (mediaPlayer != null && !mediaPlayer.equals("")) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						if (animationDrawable_student != null) {
							animationDrawable_student.stop();
						}
						image_donghua_student.setBackgroundResource(R.anim.fame);

					}
				}
				//关闭所有音频
				MediaPlayerUtil.getInstance().Stop();
				//老师语音动画
				animationDrawable = (AnimationDrawable) image_donghua
						.getBackground();
				animationDrawable.start();
				playWav(FileName);

				break;
			// media_start toggles between starting and stopping a recording. See initMedia.
			case R.id.media_start:
				initMedia();
				break;
			case R.id.fanhui:
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;

			// tongbu_tag tells doResponse to overwrite the cached row with this reply, even when
			// the updatecontent flag is clear.
			case R.id.tong_bu:
				tongbu_tag=1;
				new HttpThread(MessageContentActivity.this,
						(byte) 15,
						RequestArgument.getQestionContentParams(question_id,
								user_id),
						"c=Question&a=getQuestionedAnswerByQid",
						MessageContentActivity.this);
				break;
			// The full image URL is passed on, while datainit shows the same URL with .thumb.jpg
			// appended.
			case R.id.question_image:
				// 题图跳转
				Intent intent_im = new Intent();
				intent_im.setClass(MessageContentActivity.this,
						ImageActivity.class);
				intent_im.putExtra("url", list.get(0).getQuestionimage());// 题图
				startActivity(intent_im);
				break;
			// This mirrors the teacher audio case with the roles swapped, and plays
			// FileName_student.
			case R.id.buju_yuyin_student:
				if (mediaPlayer != null && !mediaPlayer.equals("")) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						image_donghua.setBackgroundResource(R.anim.fame);

					}
				}
				//关闭所有音频
				MediaPlayerUtil.getInstance().Stop();
				//学生语音
				animationDrawable_student = (AnimationDrawable) image_donghua_student
						.getBackground();
				animationDrawable_student.start();
				playWav(FileName_student);
				break;
			case R.id.teacheranswer_image:
				// 老师答案图跳转
				Intent intent_an = new Intent();
				intent_an.setClass(MessageContentActivity.this,
						ImageActivity.class);
				intent_an.putExtra("url", list.get(1).getQuestionimage());// 答案图
				startActivity(intent_an);
				break;
			// The shake animation plays on every tap. judge then either sends value "1" or only
			// shows a toast.
			case R.id.layout_zan:
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.button_shake);
				shake.reset();
				shake.setFillAfter(false);

				zan.startAnimation(shake);
				judge(actiontype, "1");
				break;
			case R.id.layout_cai:
				Animation shake_cai = AnimationUtils.loadAnimation(this,
						R.anim.button_shake);
				shake_cai.reset();
				shake_cai.setFillAfter(false);

				cai.startAnimation(shake_cai);
				judge(actiontype, "2");
				break;

			// The follow-up screen gets the question id, the viewer's id and the answer author's
			// id taken from list.get(1).
			case R.id.question_closely:// 追问列表
				Intent intent_closely = new Intent(MessageContentActivity.this, QuestionCloselyActivity.class);
				intent_closely.putExtra("question_id", question_id);
				intent_closely.putExtra("user_id", user_id);
				intent_closely.putExtra("teacher_id", list.get(1).getUser_id());
				startActivity(intent_closely);
				break;
			// Three checks must pass in order: the viewer is logged in, the viewer owns the
			// question, and the answer's isdoubt is "0". ApplyCjpActivity is opened with request
			// code 2. A result of 6 makes onActivityResult mark the cache stale and fetch again.
			case R.id.layout_c:// 错就赔

				if (DataSaveUtils.getUserLoginState(MessageContentActivity.this)) {// 判断是否登录
					// 已经登陆

					if (content_user_id.equals(user_id)) {// 判断是否还在同一个账户登录

						if (list.get(1).getIsdoubt().equals("0")) {// 判断是否已经错就赔过
							Intent intent_doub = new Intent();
							intent_doub.putExtra("ques_id",
									list.get(0).getQuestion_id());
							intent_doub.putExtra("teacher_id", list.get(1)
									.getUser_id());
							intent_doub.putExtra("answerid", list.get(1)
									.getAnswer_id());
							intent_doub.setClass(MessageContentActivity.this,
									ApplyCjpActivity.class);
							startActivityForResult(intent_doub, 2);
						} else {
							showToast("已经错就赔了");
						}

					} else {
						showToast("只有本用户才能错就赔");
					}
				} else {
					showToast("登陆后才能错就赔");
				}

				break;
			// This opens the full image of the first list_cjp entry, which is shown only when
			// LOAD_DATA made that section visible.
			case R.id.cjp_question_image:
				Intent intent_qi = new Intent();
				intent_qi.setClass(MessageContentActivity.this,
						ImageActivity.class);
				intent_qi.putExtra("url", list_cjp.get(0).getQuestionimage());// 题图
				startActivity(intent_qi);
				break;

			// The reward overlay is shown and both buttons drop into place. For example, with
			// screenHeight 1920 and a button height of 100, start is 1920 - 300 = 1620, so
			// translationY animates from 1620 px to 0.
			case R.id.imagereward:
				//打赏按钮
				scroll_gone.setVisibility(View.VISIBLE);
				bottom_gone.setVisibility(View.VISIBLE);
				int start=screenHeight-sure_reward.getHeight()*3;
				int end_anything=screenHeight-anything_reward.getHeight()*3;

				freefall(sure_reward,start,0);
				freefall(anything_reward,end_anything,0);
				break;
			// The custom-amount panel is lifted away, and both fixed reward buttons bounce back up
			// from 300 px below their layout positions.
			case R.id.reward_back:
			//打赏返回
				freefall(layout_anything,0,-500);
				layout_anything.setVisibility(View.GONE);
				sure_reward.setVisibility(View.VISIBLE);
				anything_reward.setVisibility(View.VISIBLE);
				freefall(sure_reward, 300, 0);
				freefall(anything_reward, 300, 0);
				break;
			// reward_close and bottom_close both restore the overlay to its initial state, so the
			// next imagereward tap starts from the two buttons.
			case R.id.reward_close:
			//打赏关闭
				scroll_gone.setVisibility(View.GONE);
				bottom_gone.setVisibility(View.GONE);
				freefall(layout_anything,0,-500);
				layout_anything.setVisibility(View.GONE);
				sure_reward.setVisibility(View.VISIBLE);
				anything_reward.setVisibility(View.VISIBLE);
				break;
			// The button is disabled until the count finishes. shu is a random target in [0.1,
			// 20.1). Every 10 ms timerMoneyTask posts UPDATE_MONEY, which adds 0.1 to money until
			// money passes shu. For example, with shu = 3.47 this takes about 35 ticks, roughly
			// 350 ms, and ends by showing ￥3.47.
			case  R.id.choice:
				//抽奖
				choice.setClickable(false);
				money = 0.0f;
				shu=(float) (Math.random()*20 + 0.1);
				timer_money = new Timer();
				timer_money.schedule(new timerMoneyTask(),10,10);
				break;
			// A fixed amount of 6.66 is sent without using the edit field. Its reply is handled
			// like any other command 35 reply.
			case R.id.sure_reward:
				//6.66
				new HttpThread(MessageContentActivity.this,	(byte) 35, RequestArgument.getRewardTeacherParams("+" +"6.66", list.get(1).getUser_id(),user_id, question_id), "c=MobileUser&a=playTourTeacher", this);
				break;
			// The custom-amount panel drops in from 300 px above while the two fixed buttons are
			// hidden.
			case R.id.anything_reward:
			//任意打赏
				layout_anything.setVisibility(View.VISIBLE);
				freefall(layout_anything,-300,0);
				sure_reward.setVisibility(View.GONE);
				anything_reward.setVisibility(View.GONE);

				break;
			// There is no break here, so execution falls into default, which only breaks.
			case R.id.bottom_close:
			//底部的关闭按钮
				scroll_gone.setVisibility(View.GONE);
				bottom_gone.setVisibility(View.GONE);
				freefall(layout_anything,0,-500);
				layout_anything.setVisibility(View.GONE);
				sure_reward.setVisibility(View.VISIBLE);
				anything_reward.setVisibility(View.VISIBLE);
			default:
				break;
		}

	}
	/**
	 * These fields belong to the reward overlay and are bound in initView.
	 */
	private EditText moneynum_edit;
	private  ImageView  sure_reward;
	private  ImageView anything_reward;
	private  LinearLayout layout_anything;
	ImageView reward_back;
	private  TextView reward_close;
	private  TextView choice;
	private  TextView submit;
	private  ScrollView scroll;
	private  ScrollView scroll_gone;
	private  LinearLayout bottom_gone;
	private  ImageView bottom_close;
	private  ImageView imagereward;
	/**
	 * screenHeight is measured in onCreate and read only when the reward buttons are animated.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * tag is the login-bypass extra. Only the value 1 skips LoginActivity.
	 */
	private int tag;



	/**
	 * 开始或停止录音
	 */
	private void initMedia() {
		// The path string resolves to the same file that MP3Recorder receives through
		// PHOTO_AUDIO_DIR, so uploadFile reads what was just recorded. Each new recording
		// overwrites secondAsk.mp3.
		FileName_luyin = getExternalFilesDir(null).getAbsolutePath();
		FileName_luyin += "/content/" + "secondAsk" + ".mp3";
		// Toggle: the first tap starts recording into content/secondAsk.mp3 and starts the timer,
		// and a second tap stops. FileName_luyin is set before either branch, so it stays non-null
		// from the first tap until a follow-up is sent successfully or the recorder fails to start.
		if (RECORDER_STATE==1) {
			// A new Timer is built for every recording because recoderStop cancels the old one,
			// and a cancelled java.util.Timer cannot schedule again. i is reset so the display
			// restarts at 00:00.
			timer = new Timer();
			i = 0;
			
			// The task runs on the timer's own thread, so it only bumps the counter and leaves the
			// text update to UPDATE_TIME on the main thread.
			task = new TimerTask() {
				@Override
				public void run() {

					i++;
					myHandler.sendEmptyMessage(UPDATE_TIME);
				}
			};

			//开始录音
			media_start.setImageResource(R.drawable.record);
			mRecorder = new MP3Recorder(new File(PHOTO_AUDIO_DIR,
					"secondAsk.mp3"));
			try {
				// If start fails, the recorder and path are cleared and the method returns before
				// the timer is scheduled or the state changes. The next tap then tries again from
				// state 1.
				mRecorder.start();
			} catch (IOException e) {
				e.printStackTrace();
				media_start.setImageResource(R.drawable.play);
				FileName_luyin = null;
				mRecorder = null;
				return;
			}

			// The first tick comes one second after start and then repeats every second, so i
			// equals the whole seconds recorded.
			timer.schedule(task, 1000, 1000); // 每秒更新录音时间
			

			
			RECORDER_STATE=2;
		} else if (RECORDER_STATE==2) {
			recoderStop();
		}
		
	}
	
	/**
	 * 录音结束
	 */
	private void recoderStop() {
		media_start.setImageResource(R.drawable.play);
		mRecorder.stop();
		timer.cancel();
		timer = null;
		task.cancel();
		task = null;
		RECORDER_STATE = 1;
	}

	/**
	 * uploadFile runs on the thread started in the fasong case. It sends the file at
	 * FileName_luyin to the AskQuestionedPic action and passes the returned Message to myHandler,
	 * which handles it on the main thread.
	 */
	private void uploadFile() {
		UploadFile uploadFile = new UploadFile(
				MessageContentActivity.this);
		Message message = uploadFile.initHttpRequestParams(
				"c=Question&a=AskQuestionedPic", "", "", "audio=====", null,
				FileName_luyin);

		myHandler.sendMessage(message);

	}
	private final int UPDATE_MONEY=7;
	/**
	 * money is the amount shown during the random count. It is reset to 0 at each choice tap and
	 * clamped to shu when the count ends.
	 */
	private float money = 0.0f;

	/**
	 * The handler is created while the activity is built on the main thread, so handleMessage runs
	 * there. Network and timer threads reach the views only through it.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// datainit fills the main question and answer. The second block needs at least two
				// list_cjp entries, because it reads indexes 0 and 1. Its grade text is taken from
				// list.get(0).
				case LOAD_DATA:
					RoundProcess.closeDialog();//关闭加载
					
					datainit();
					if (list_cjp != null
							&& list_cjp.size() != 0
							&& list_cjp.size() > 1) {
						layout_cjp_s.setVisibility(View.VISIBLE);
						layout_cjp_t.setVisibility(View.VISIBLE);
						title_cjp.setVisibility(View.VISIBLE);
						cjp_name.setText(list_cjp.get(0).getNickname());
						cjp_grade.setText(list.get(0).getGrade());
						cjp_time.setText(list_cjp.get(0).getTime());
						cjp_quesotion_content.setText(list_cjp.get(0)
								.getQuestiondescribe());
						cjp_teachertime.setText(list_cjp.get(1).getTime());
						cjp_teacheranswer_content.setText(list_cjp.get(1)
								.getQuestiondescribe());
						if (list_cjp.get(0).getQuestionimage() != null
								&& !list_cjp.get(0).getQuestionimage().equals("")) {
							// 有图
							cjp_question_image.setVisibility(View.VISIBLE);
							// A non-null return is shown at once. Otherwise the code relies on the
							// callback to set the thumbnail later.
							Bitmap bitmap = AsyncImageLoader
									.getInstance(MessageContentActivity.this).loadImage(
											cjp_question_image,
											list_cjp.get(0).getQuestionimage()+".thumb.jpg",
											new ImageDownloadedCallBack() {
												@Override
												public void onImageDownloaded(
														ImageView imageView, Bitmap bitmap) {
										
													imageView.setImageBitmap(bitmap);
												}
											});
							if (bitmap != null) {
								cjp_question_image.setImageBitmap(bitmap);
							}
						} else {
							// 无图
							cjp_question_image.setImageBitmap(null);
							cjp_question_image.setVisibility(View.GONE);

						}
					}

					// When there are no follow-ups, the section keeps whatever visibility it had
					// before. The list height is recomputed after the data change.
					if (List_qc.size()>0) {
						// 有追问

						layout_zw.setVisibility(View.VISIBLE);
						adapter.setData(List_qc);
						adapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(listview);

					}
					break;

				// The progress dialog from the fasong case is closed first. A status of "0" sends
				// the follow-up through command 64, together with the content text and the audio
				// value returned by the upload. Any other status shows the errorcode string.
				case UPLOAD_TIME:
					// 关闭上传对话框
					if (loadprogressDialog != null&& loadprogressDialog.isShowing()) {
						loadprogressDialog.cancel();
						loadprogressDialog = null;
						Log.v("nnnn", "ggggg11111");
					}
					
					Bundle b1 = msg.getData();
					if (b1.getString("status").equals("0")) {
					new HttpThread(MessageContentActivity.this,
							(byte) 64,
							RequestArgument.getCloselyQuestionParams(user_id,
									list.get(1).getUser_id(), question_id, content,
									"", b1.getString("audio")),
							"c=Question&a=AskQuestioned", MessageContentActivity.this);
					} else {
						
						String code = b1.getString("errorcode");
						showToast(code);
					}
					break;

				case OPEN_DIALOG://打开数据加载中对话框
					//打开对话框
					RoundProcess.showRoundProcessDialog();
					break;
				case CLOSED_DIALOG://关闭数据加载中对话框
					//关闭对话框
					RoundProcess.closeDialog();
					break;
				// The counter is shown as two digits: i = 7 gives "00:07" and i = 42 gives
				// "00:42". At 60 the text resets to "00:00" and the recording stops, so a
				// recording never runs longer than a minute.
				case UPDATE_TIME:// 更新时间
					if (i >= 10 && i < 60) {
						time.setText("00:" + i);
					} else if (i >= 60) {
						time.setText("00:00");
						recoderStop();// 停止录音
					} else if (i < 10) {
						time.setText("00:0" + i);
					}
					break;

				// On success, the display uses the value that judge saved before sending, either
				// "1" or "2", rather than anything in the reply. Failures show the last error code
				// that doResponse case 16 collected.
				case ZAN_CAI:
					RoundProcess.closeDialog();//关闭加载
					
					Bundle b_caizan = msg.getData();
					if (b_caizan.getString("status").equals("0")) {
						// The vote is remembered, so a second tap gets judge's messages.
						actiontype = DataSaveUtils.readCai_zan_state(MessageContentActivity.this, "cai_zan");

						if (DataSaveUtils.readCai_zan_state(
								MessageContentActivity.this, "cai_zan").equals("1")) {
							text_zan.setTextColor(getResources().getColor(
									R.color.main_color));
							text_cai.setTextColor(getResources().getColor(
									R.color.gray_color));
							showToast("赞");
						} else if (DataSaveUtils.readCai_zan_state(
								MessageContentActivity.this, "cai_zan").equals("2")) {
							showToast("踩");
							text_zan.setTextColor(getResources().getColor(
									R.color.gray_color));
							text_cai.setTextColor(getResources().getColor(
									R.color.main_color));
						}
									
					}else {
						String code = b_caizan.getString("code");
						showToast(code);
						
					}

					break;
				// Only status "0" acts here, because case 64 has already shown a toast for errors.
				// The recording path and text are cleared, and updatecontent is set so that
				// intcontent fetches the new follow-up instead of rendering the cached copy. The
				// reply then rewrites the cache and clears the flag.
				case CLOSE_ASK:
					RoundProcess.closeDialog();//关闭加载
					
					Bundle bundle = msg.getData();
					if (bundle.getString("status").equals("0")) {
						FileName_luyin=null;
						wenzi.setText("");
						showToast("上传成功！");
						DataSaveUtils.saveUpContentState(
								MessageContentActivity.this, "updatecontent", true);
						intcontent();
						
					}
					break;

				// 打赏
				case UPDATE_MONEY:
					// When the count passes the target, the timer stops and money is clamped to
					// shu, so the field shows the target itself. DecimalFormat "0.##" keeps up to
					// two decimals: 3.4 shows as ￥3.4, 3.47 as ￥3.47 and 3.0 as ￥3.
					if (money > shu) {
						Log.v("money>shu", "money>shu");
						if (timer_money != null) {
							timer_money.cancel();
							timer_money = null;
							choice.setClickable(true);
							
						}
						money = shu;
						Log.v("money>shu", "money>shu");
						DecimalFormat df = new DecimalFormat("0.##");
						moneynum_edit.setText("￥"+df.format(money));

					} else {
						Log.v("money<", "money<");

						money += 0.1;
						DecimalFormat df = new DecimalFormat("0.##");

						moneynum_edit.setText("￥"+ df.format(money));

					}
					break;
				default:
					break;
			}

		}

	};

	/**
	 * doResponse receives both network replies and, from intcontent, cached text. Each case parses
	 * S as JSON, and any exception simply ends that case with no further action.
	 */
	@Override
	public void doResponse(byte command, final String S) {
		Log.e("ECHO", "command = " + command + " S = " + S);
		switch (command) {

			case 15:

				try {
					// Taken together, these branches insert S when no row exists and otherwise
					// overwrite the row with S. Only the updatecontent branch also clears the
					// flag, which is what lets intcontent use the cache on the next visit.
					if (!helper.HaveUserInfo(question_id)) {
						// 数据库没有此问题
						QuestionTimes q = new QuestionTimes();
						q.setQuestion_id(question_id);
						q.setTimes(S);
						
						helper.SaveUserInfo(q);
						
					} else if (helper.HaveUserInfo(question_id)
							&& DataSaveUtils.readUpdateContentState(getApplication(),
									"updatecontent")) {
						QuestionTimes q = new QuestionTimes();
						q.setQuestion_id(question_id);
						q.setTimes(S);
						helper.UpdateUserInfo(q);
						
						DataSaveUtils.saveUpContentState(getBaseContext(),
								"updatecontent", false);
					} else if (helper.HaveUserInfo(question_id)
							&& !DataSaveUtils.readUpdateContentState(getApplication(),
									"updatecontent")
							&& content_user_id.equals(user_id)) {
						// 有此问题
						QuestionTimes q = new QuestionTimes();
						q.setQuestion_id(question_id);
						q.setTimes(S);
						helper.UpdateUserInfo(q);
					} else if (helper.HaveUserInfo(question_id)
							&& !DataSaveUtils.readUpdateContentState(getApplication(),
									"updatecontent")
							&& !content_user_id.equals(user_id)) {
						QuestionTimes q = new QuestionTimes();
						q.setQuestion_id(question_id);
						q.setTimes(S);
						helper.UpdateUserInfo(q);
					}
					// 手动同步后更新缓存
					if (helper.HaveUserInfo(question_id)&& tongbu_tag==1) {
						tongbu_tag=0;
						QuestionTimes q = new QuestionTimes();
						q.setQuestion_id(question_id);
						q.setTimes(S);
						helper.UpdateUserInfo(q);
					}

					Message mess = new Message();

					// The reply must contain a data object holding Actiontype, ISCjp and the
					// arrays that Response turns into list and list_cjp. A missing key throws and
					// skips the render.
					JSONObject obj = new JSONObject(S);

					//题目内容
					JSONObject data = obj.getJSONObject("data");
					list = Response.getQuestionContentStandardDataList(data);
					
					actiontype = data.getString("Actiontype");
					ISCjp = data.getString("ISCjp");
					list_cjp = Response
							.getQuestionContentStandardDataCJPList(data);
					
					// With exactly two entries there are no follow-ups, and List_qc is left as it
					// was.
					if (list.size() > 2) {
						List_qc = new ArrayList<QuestionContentStandardData>(list.subList(2, list.size()));
					}

					mess.what = LOAD_DATA;
					mess.obj = list.get(0).getGrade();
					// The asker's grade from list.get(0) is stored in preferences under the key
					// studentgrade.
					DataSaveUtils.saveStudentGrade(
							getApplicationContext(), "studentgrade",
							list.get(0).getGrade());

					myHandler.sendMessage(mess);

				} catch (Exception e) {
					break;
				}
				break;

			// The status is passed on in a Bundle for ZAN_CAI. On error, code ends up holding the
			// last entry's code in the error array. On success, updatecontent is set so that the
			// next visit fetches the new counts instead of using the cache.
			case 16:
				try {
					Message mess_caizan = new Message();
					String code;
					
					JSONObject obj_caizan = new JSONObject(S);
					String status_caizan=obj_caizan.getString("status");
					
					Bundle b_caizan = new Bundle();
					b_caizan.putString("status", status_caizan);

					if (!status_caizan.equals("0")) {
						JSONArray data_error = obj_caizan.getJSONArray("error");
						code = null;
						for (int i = 0; i < data_error.length(); i++) {
							code = data_error.getJSONObject(i).getString("code");
						}
						b_caizan.putString("code", code);

					}else {
						
						DataSaveUtils.saveUpContentState(
								MessageContentActivity.this, "updatecontent", true);
						
					}

				
					mess_caizan.what = ZAN_CAI;
					mess_caizan.setData(b_caizan);
					myHandler.sendMessage(mess_caizan);

				} catch (Exception e) {
					break;
				}
				break;

			// On success, the overlay is reset and the amount field cleared on the main thread
			// through runOnUiThread. On error, the last error code is shown and the dialog is
			// closed through myHandler.
			case 35:

				try {

					JSONObject obj = new JSONObject(S);
					String status = obj.getString("status");
					
					if (status.equals("0")) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showToast("打赏成功");
								RoundProcess.closeDialog();
								scroll_gone.setVisibility(View.GONE);
								bottom_gone.setVisibility(View.GONE);
								freefall(layout_anything,0,-500);
								layout_anything.setVisibility(View.GONE);
								sure_reward.setVisibility(View.VISIBLE);
								anything_reward.setVisibility(View.VISIBLE);
								moneynum_edit.setText("");

							}
						});
					}else {
						JSONArray data = obj.getJSONArray("error");
						String code = null;
						for (int i = 0; i < data.length(); i++) {
							code = data.getJSONObject(i).getString("code");
						}
						showToast( code);
							// This runs on the request's thread; the dialog is closed on the main one,
							// where initHttp's OPEN_DIALOG may be opening it at the same moment.
							myHandler.sendEmptyMessage(CLOSED_DIALOG);
					}
										
				} catch (Exception e) {
					break;
				}
				break;
			// The status always goes to CLOSE_ASK. Error codes are shown here, and CLOSE_ASK acts
			// only on "0".
			case 64:

				try {
					String code;
					Message mess_ask = new Message();
					JSONObject obj_ask = new JSONObject(S);
					String status_ask = obj_ask.getString("status");
					
					Bundle b_ask = new Bundle();
					b_ask.putString("status", status_ask);
					if (!status_ask.equals("0")) {
						JSONArray data1 = obj_ask.getJSONArray("error");
						code = null;
						
						for (int i = 0; i < data1.length(); i++) {
							code = data1.getJSONObject(i).getString("code");
						}
						showToast(code);	
					} 
									
					mess_ask.what = CLOSE_ASK;
					mess_ask.setData(b_ask);
					myHandler.sendMessage(mess_ask);

				} catch (Exception e) {
					break;
				}
				break;

		}

	}

	@Override
	public void doError(String status) {

	}

	/**
	 * When a network is detected, initHttp posts OPEN_DIALOG. Otherwise it shows a toast and posts
	 * CLOSED_DIALOG. Both go through myHandler, so the dialog changes on the main thread.
	 */
	@Override
	public void initHttp() {

		boolean b = NetworkDetector.detect(MessageContentActivity.this);
		if (!b) {
			showToast("当前无网络连接！");
			myHandler.sendEmptyMessage(CLOSED_DIALOG);
		} else {
			myHandler.sendEmptyMessage(OPEN_DIALOG);
		}

	}

	/**
	 * judge sends a request only while actiontype is "0". It saves the chosen value ("1" or "2")
	 * under cai_zan before any reply arrives, and ZAN_CAI reads that value back. Every other
	 * pairing only shows a toast: for example, actiontype "1" with topOrsetp "2" reports that zan
	 * was already given and cai is not allowed. A topOrsetp outside "1" and "2" does nothing.
	 */
	private void judge(String actiontype, String topOrsetp) {
		String getId = DataSaveUtils.getUser(getBaseContext(), "user_id");

		if (actiontype.equals("0") && topOrsetp.equals("1")) {

			new HttpThread(MessageContentActivity.this, (byte) 16,
					RequestArgument.getCaiZanParams(question_id, list.get(1)
							.getAnswer_id(), list.get(1).getUser_id(), getId,
							topOrsetp), "c=Question&a=updateAnsTopsOrSteps",
					MessageContentActivity.this);
			DataSaveUtils.saveCai_zan_state(getApplicationContext(), "cai_zan",
					"1");

		} else if (actiontype.equals("0") && topOrsetp.equals("2")) {
			new HttpThread(MessageContentActivity.this, (byte) 16,
					RequestArgument.getCaiZanParams(question_id, list.get(1)
							.getAnswer_id(), list.get(1).getUser_id(), getId,
							topOrsetp), "c=Question&a=updateAnsTopsOrSteps",
					MessageContentActivity.this);
			DataSaveUtils.saveCai_zan_state(getApplicationContext(), "cai_zan",
					"2");

		} else if (actiontype.equals("1") && topOrsetp.equals("1")) {
			showToast("已经赞");
		} else if (actiontype.equals("2") && topOrsetp.equals("2")) {
			showToast("已经踩");
		} else if (actiontype.equals("1") && topOrsetp.equals("2")) {
			showToast("已经赞，不能踩");
		} else if (actiontype.equals("2") && topOrsetp.equals("1")) {
			showToast("已经踩，不能赞");
		}

	}

	@Override
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * datainit needs list to hold at least two entries and ISCjp and actiontype to be set, which
	 * doResponse case 15 does before it posts LOAD_DATA.
	 */
	public void datainit() {
		name.setText(list.get(0).getNickname());
		grade.setText(list.get(0).getGrade());
		time_user.setText(list.get(0).getTime());
		quesotion_content.setText(list.get(0).getQuestiondescribe());

		teachertime.setText(list.get(1).getTime());
		teacheranswer_content.setText(list.get(1).getQuestiondescribe());
		secondname.setText(list.get(1).getNickname());

		// Once hidden, the bottom bar is never made visible again anywhere in this class, even
		// after a later reload.
		if (ISCjp.equals("1")) {
			// 已经提交错就赔
			bottom.setVisibility(View.GONE);
		}
		if (!user_id.equals(list.get(0).getUser_id())) {
			// 别人的问题
			bottom.setVisibility(View.GONE);
		}

		// Sex "1" and "2" choose the male and female icons. Any other value leaves the layout's
		// default.
		if (list.get(1).getSex().equals("1")) {
			sex.setImageResource(R.drawable.teacher_male);
		} else if (list.get(1).getSex().equals("2")) {
			sex.setImageResource(R.drawable.teacher_female);
		}
		if (actiontype.equals("0")) {
			// 默认状态

			text_zan.setTextColor(getResources().getColor(R.color.gray_color));
			text_cai.setTextColor(getResources().getColor(R.color.gray_color));

		} else if (actiontype.equals("1")) {
			// 赞反馈
			text_zan.setTextColor(getResources().getColor(R.color.main_color));
			text_cai.setTextColor(getResources().getColor(R.color.gray_color));

		} else if (actiontype.equals("2")) {
			// 踩反馈
			text_zan.setTextColor(getResources().getColor(R.color.gray_color));
			text_cai.setTextColor(getResources().getColor(R.color.main_color));

		}
		if (list.get(0).getIsdoubt().equals("1")) {
			// 错就赔界面的反馈
			text_c.setTextColor(getResources().getColor(R.color.main_color));

		}

		// 老师语音
		PHOTO_AUDIO_DIR.mkdir();
		Log.v("学生语音", list.get(0).getAudio());
		Log.v("teacher语音", list.get(1).getAudio());
		// The local copy is named after the part of the URL that follows the last slash, so
		// ".../x/a.mp3" becomes content/a.mp3. If FileUtil finds that name, nothing is downloaded.
		// Otherwise ClientseverTool fetches it into FileName, and the buju_yuyin click later plays
		// it.
		if (list.get(1).getAudio() != null && !list.get(1).getAudio().equals("")) {
			//检查本地是否有文件
			String subname=list.get(1).getAudio().substring((list.get(1).getAudio().lastIndexOf("/") + 1));
			FileName = getExternalFilesDir(null).getAbsolutePath();
			FileName += "/content/"
					+ list.get(1).getAudio().substring((list.get(1).getAudio()
							.lastIndexOf("/") + 1));
			if (FileUtil.isfilenameExists(MessageContentActivity.this,subname)) {
				Log.v("exit", "zai");
			}else {
				new ClientseverTool(list.get(1).getAudio(), FileName,	MessageContentActivity.this);
			}
			buju_yuyin.setVisibility(View.VISIBLE);
			yuyin_title.setVisibility(View.VISIBLE);

		}
		// This is the same download-or-reuse step for the question's audio, stored in
		// FileName_student.
		if (list.get(0).getAudio() != null && !list.get(0).getAudio().equals("")) {
			String student_subname= list.get(0).getAudio().substring(list.get(0).getAudio().lastIndexOf("/") + 1);
			FileName_student = getExternalFilesDir(null).getAbsolutePath();
			FileName_student += "/content/"
					+ list.get(0).getAudio().substring(list.get(0).getAudio()
							.lastIndexOf("/") + 1);

			if (FileUtil.isfilenameExists(MessageContentActivity.this,student_subname)) {
				Log.v("stundentexit", "zai");			
			}else {
				//下载数据
				new ClientseverTool(list.get(0).getAudio(), FileName_student,MessageContentActivity.this);
			}
			buju_yuyin_student.setVisibility(View.VISIBLE);
			yuyin_title_student.setVisibility(View.VISIBLE);
			//显示view
			line_student.setVisibility(View.VISIBLE);
		}
		//学生上传头像 && 审核状态为通过
		if (list.get(0).getUser_id().equals(DataSaveUtils.getUser(MessageContentActivity.this, "user_id"))
				&&DataSaveUtils.readPicCheckStateNumber(MessageContentActivity.this, "statenumber").equals("2")) {
			// When the viewer is the asker and the saved statenumber is "2", the saved user_pic
			// URL replaces the server's head image. The callback applies the bitmap only if the
			// view's tag still equals that URL.
			Bitmap bitmap_02 = AsyncImageLoader.getInstance(MessageContentActivity.this).loadImage(
							head_image,
							DataSaveUtils.getUser(MessageContentActivity.this, "user_pic"),
							new ImageDownloadedCallBack() {
								@Override
								public void onImageDownloaded(
										ImageView imageView, Bitmap bitmap) {
									if (imageView.getTag() != null && imageView.getTag().equals(DataSaveUtils.getUser(MessageContentActivity.this, "user_pic"))) {
										imageView.setImageBitmap(bitmap);

									}
								}
							});
			if (bitmap_02 != null) {

				head_image.setImageBitmap(bitmap_02);
				cjp_roundImage.setImageBitmap(bitmap_02);
			} else {
				// 默认头像
				head_image.setImageResource(R.drawable.xsbg);
				cjp_roundImage.setImageResource(R.drawable.xsbg);
			}

		} else if (list.get(0).getHeadImage() != null && !list.get(0).getHeadImage().equals(""))	{
			// The server's head image is loaded as a .thumb.jpg. Its callback writes the bitmap
			// into both avatar views directly.
			Bitmap bitmap_0 = AsyncImageLoader.getInstance(MessageContentActivity.this).loadImage(
					head_image,
					list.get(0).getHeadImage()+".thumb.jpg",
					new ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(
								ImageView imageView, Bitmap bitmap) {
							head_image.setImageBitmap(bitmap);
							cjp_roundImage.setImageBitmap(bitmap);

						}
					});
			if (bitmap_0 != null) {

				head_image.setImageBitmap(bitmap_0);
				cjp_roundImage.setImageBitmap(bitmap_0);
			}
		} else {
			// 默认头像
			head_image.setImageResource(R.drawable.xsbg);
			cjp_roundImage.setImageResource(R.drawable.xsbg);
		}
		// The question image appears as a thumbnail. Tapping it opens the full URL in
		// ImageActivity.
		if (list.get(0).getQuestionimage() != null
				&& !list.get(0).getQuestionimage().equals("")) {
			// 有图
			question_image.setVisibility(View.VISIBLE);
			Bitmap bitmap = AsyncImageLoader.getInstance(
					MessageContentActivity.this).loadImage(question_image,
					list.get(0).getQuestionimage()+".thumb.jpg",
					new ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					});
			if (bitmap != null) {
				question_image.setImageBitmap(bitmap);
			}
		} else {
			// 无图
			question_image.setImageBitmap(null);
			question_image.setVisibility(View.GONE);

		}
		// 老师的图片
		if (list.get(1).getQuestionimage() != null
				&& !list.get(1).getQuestionimage().equals("")) {
			// 有图
			teacheranswer_image.setVisibility(View.VISIBLE);
			Bitmap bitmap = AsyncImageLoader.getInstance(
					MessageContentActivity.this).loadImage(teacheranswer_image,
					list.get(1).getQuestionimage()+".thumb.jpg",
					new ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					});
			if (bitmap != null) {
				teacheranswer_image.setImageBitmap(bitmap);
			}
		} else {
			// 无图
			teacheranswer_image.setImageBitmap(null);
			teacheranswer_image.setVisibility(View.GONE);

		}
		// With no teacher head image, the tubiao drawable is shown instead.
		if (list.get(1).getHeadImage() != null
				&& !list.get(1).getHeadImage().equals("")) {
			Bitmap bitmap_s = AsyncImageLoader.getInstance(
					MessageContentActivity.this).loadImage(
							secondroundImage,
					list.get(1).getHeadImage() +".thumb.jpg",
					new ImageDownloadedCallBack() {
						@Override
						public void onImageDownloaded(ImageView imageView,
								Bitmap bitmap) {

							imageView.setImageBitmap(bitmap);

						}
					});
			if (bitmap_s != null) {

				secondroundImage.setImageBitmap(bitmap_s);
			}
		} else {
			// 默认头像
			secondroundImage.setImageResource(R.drawable.tubiao);
		}
	}

	/**
	 * Result 6 is the only result handled. Request 4 comes from the login started in onCreate and
	 * fetches the page directly. Request 2 comes from ApplyCjpActivity, which first marks the
	 * cache stale so that the reply overwrites it. Any other result while logged out closes the
	 * page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == 6) {
			// 可以登陆啦
			if (DataSaveUtils.getUserLoginState(MessageContentActivity.this)) {
				// 已经登陆
				user_id = DataSaveUtils.getUser(MessageContentActivity.this, "user_id");
				question_id = getIntent().getStringExtra("question_id");
				content_user_id = getIntent().getStringExtra("user_id");
				nickname = getIntent().getStringExtra("name");
				new HttpThread(MessageContentActivity.this,
						(byte) 15,
						RequestArgument.getQestionContentParams(question_id,
								user_id), "c=Question&a=getQuestionedAnswerByQid",
								MessageContentActivity.this);
			} else {
				// 没登陆
				finish();
			}
		}
		if (requestCode == 2 && resultCode == 6) {
			if (DataSaveUtils.getUserLoginState(MessageContentActivity.this)) {
				// 已经登陆
				user_id = DataSaveUtils.getUser(MessageContentActivity.this, "user_id");
				question_id = getIntent().getStringExtra("question_id");
				DataSaveUtils.saveUpContentState(MessageContentActivity.this, "updatecontent", true);
				new HttpThread(MessageContentActivity.this,
						(byte) 15,
						RequestArgument.getQestionContentParams(question_id,
								user_id), "c=Question&a=getQuestionedAnswerByQid",
								MessageContentActivity.this);
			} else {
				// 没登陆
				finish();
			}
		}
	}

	/**
	 * A recording still running is stopped, the player is released, and helper is closed after
	 * super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (RECORDER_STATE == 2) {
			recoderStop();
		}

		if (mediaPlayer != null && !mediaPlayer.equals("")) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}

		helper.Close();
	}

	/**
	 * onTouch returns false so the EditText still gets the event and shows its cursor and
	 * keyboard. The recording panel is hidden and yuyin_tag reset so the next yuyin tap shows it
	 * again.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		wenzi.setFocusableInTouchMode(true);
		buju_luyin.setVisibility(View.GONE);
		yuyin_tag=1;
		return false;
	}

	/**
	 *          播放语音
	 * @param FileName 语音路径
	 */
	public void playWav(String FileName) {
		// Each call releases the previous MediaPlayer and prepares a new one synchronously before
		// start. On completion, both voice animations are stopped and reset to their first frame.
		try {
			// Releasing the previous player means only one MediaPlayer from this activity is alive
			// at a time.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();

			FileInputStream fis = new FileInputStream(FileName);

			mediaPlayer.setDataSource(fis.getFD());
			// prepare() is synchronous, so the clip is ready when start() runs on the next line.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// 监听播放是否完成

			mediaPlayer
					.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							Log.d("tag", "播放完毕");
							if (animationDrawable != null
									&& animationDrawable.isRunning()) {
								animationDrawable.stop();
								animationDrawable
										.selectDrawable(0);
							}
							if (animationDrawable_student != null
									&& animationDrawable_student.isRunning()){
								animationDrawable_student.stop();
								animationDrawable_student.selectDrawable(0);
								
							}

						}
					});
			mediaPlayer
					.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer arg0) {
						}
					});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * stopplay is the ChangePlayStateListener callback. It does something only while audio is
	 * playing, and resets only the animations that are still running by restoring the R.anim.fame
	 * background.
	 */
	@Override
	public void stopplay() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				if (animationDrawable_student != null && animationDrawable_student.isRunning()) {
					animationDrawable_student.stop();
					image_donghua_student.setBackgroundResource(R.anim.fame);
				}
				if (animationDrawable != null && animationDrawable.isRunning()) {
					animationDrawable.stop();
					image_donghua.setBackgroundResource(R.anim.fame);
				}
			}
		}
	}
	/**
	 * The task runs every 10 ms on the Timer thread and only posts UPDATE_MONEY, so all counting
	 * and text changes happen on the main thread.
	 */
	class timerMoneyTask extends TimerTask {

		@Override
		public void run() {
			myHandler.sendEmptyMessage(UPDATE_MONEY);

		}

	}
	/**
	 * shu is the random target that the count stops at, picked at each choice tap.
	 */
	private float shu;
	private Timer timer_money = null;
	private ProgressDialog	loadprogressDialog;
	/**
	 * content keeps the follow-up text in a field so that the UPLOAD_TIME case can send it after
	 * the audio upload finishes.
	 */
	private String content;

}
