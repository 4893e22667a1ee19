package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;

/** Asking a question (issue 6). */
public class AskTest extends AppTest {

	private static View ask(MainActivity app) {
		return app.findViewById(R.id.frame_container);
	}

	/** The weekly notice shows once, at the first ask. */
	private static void passNotice(View ask) {
		click(ask, R.id.tiwen);
		clickDialog(R.id.btn_neg);
	}

	private Map<String, String> lastQuestion() {
		java.util.List<Map<String, String>> questions = server.rows("question");
		return questions.get(questions.size() - 1);
	}

	private void waitForQuestion(String words) {
		waitUntil(() -> words.equals(lastQuestion().get("words")));
	}

	/** Records a short clip in the voice popup and stops; returns the popup's view. */
	private static View record(MainActivity app, View ask) throws Exception {
		click(ask, R.id.audio);
		PopupWindow popup = shadowOf(app.getApplication()).getLatestPopupWindow();
		View recorder = popup.getContentView();
		click(recorder, R.id.voice);
		Thread.sleep(200);
		click(recorder, R.id.view_recorder);
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.layout_judge).getVisibility());
		return recorder;
	}

	@Test
	public void textQuestionToASubjectAfterTheGates() {
		MainActivity app = loggedIn("13800000101", "123456");
		View ask = ask(app);
		assertEquals("初中", text(ask, R.id.subject));
		assertEquals("数学", text(ask, R.id.course_two));
		passNotice(ask);
		click(ask, R.id.tiwen);
		waitForToast("科目不能为空");
		click(ask, R.id.course_two);
		click(ask, R.id.tiwen);
		waitForToast("描述问题内容不能为空");
		type(app, R.id.edit_question, "勾股定理怎么证明？");
		click(ask, R.id.tiwen);
		waitForQuestion("勾股定理怎么证明？");
		assertEquals("22", lastQuestion().get("grade_class"));
		assertEquals("", lastQuestion().get("locled_userid"));
		QuestionWaitActivity wait = next(app, QuestionWaitActivity.class);
		assertEquals("", text(ask, R.id.edit_question));
		click(screen(wait), R.id.fanhui);
		assertEquals(6, shadowOf(wait).getResultCode());
	}

	@Test
	public void photoAndClipGoUpAsFilesWithTheQuestion() throws Exception {
		MainActivity app = loggedIn("13800000101", "123456");
		View ask = ask(app);
		passNotice(ask);
		takePhoto(app, ask, R.id.camera);
		assertEquals(View.VISIBLE, ask.findViewById(R.id.imageview_photo).getVisibility());

		View recorder = record(app, ask);
		click(recorder, R.id.sure);
		click(ask, R.id.course_one);
		type(app, R.id.edit_question, "这道阅读题怎么做？");
		click(ask, R.id.tiwen);
		waitForQuestion("这道阅读题怎么做？");
		Map<String, String> question = lastQuestion();
		assertTrue(question.get("pic").endsWith(".jpg"));
		assertTrue(question.get("audio").endsWith(".mp3"));
		try (InputStream in = new URL(question.get("audio")).openStream()) {
			assertTrue(in.readAllBytes().length >= 417);
		}
		try (InputStream in = new URL(question.get("pic") + ".thumb.jpg").openStream()) {
			assertTrue(in.readAllBytes().length > 100);
		}
	}

	@Test
	public void aFailedUploadSaysSoAndClosesItsDialog() throws Exception {
		MainActivity app = loggedIn("13800000101", "123456");
		View ask = ask(app);
		passNotice(ask);
		takePhoto(app, ask, R.id.camera);
		click(ask, R.id.course_one);
		type(app, R.id.edit_question, "这道阅读题怎么做？");
		offline();
		click(ask, R.id.tiwen);
		waitForToast("上传异常！请重新上传");
		assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void closingThePanelWhileRecordingStopsTheRecording() throws Exception {
		MainActivity app = loggedIn("13800000101", "123456");
		View ask = ask(app);
		click(ask, R.id.audio);
		View panel = shadowOf(app.getApplication()).getLatestPopupWindow().getContentView();
		click(panel, R.id.voice);
		click(panel, R.id.closed);
		record(app, ask);
	}

	@Test
	public void droppedPhotoAndCancelledClipAreNotSent() throws Exception {
		MainActivity app = loggedIn("13800000101", "123456");
		View ask = ask(app);
		passNotice(ask);
		takePhoto(app, ask, R.id.camera);
		click(ask, R.id.imageview_photo);
		ImageActivity image = next(app, ImageActivity.class);
		assertEquals("1", image.getIntent().getStringExtra("delete"));
		click(screen(image), R.id.delete);
		returnResult(image);
		assertEquals(View.GONE, ask.findViewById(R.id.imageview_photo).getVisibility());
		assertEquals(View.VISIBLE, ask.findViewById(R.id.camera).getVisibility());
		click(record(app, ask), R.id.cancel);
		click(ask, R.id.course_three);
		type(app, R.id.edit_question, "英语作文怎么开头？");
		click(ask, R.id.tiwen);
		waitForQuestion("英语作文怎么开头？");
		assertEquals("", lastQuestion().get("pic"));
		assertEquals("", lastQuestion().get("audio"));
	}

	@Test
	public void profileGateCompletesAndUnlocksAsking() {
		MainActivity app = loggedIn("13900000102", "654321");
		View ask = ask(app);
		passNotice(ask);
		click(ask, R.id.tiwen);
		ModifyTheDataActivity profile = next(app, ModifyTheDataActivity.class);
		View form = screen(profile);
		click(form, R.id.sure);
		waitForToast("学校不能为空");
		click(form, R.id.layout_school);
		((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_textview)).setText("实验小学");
		clickDialog(R.id.btn_pos);
		click(form, R.id.Layout_class);
		chooseSheetItem(2);
		click(form, R.id.layout_grade);
		SetItemActivity grades = next(profile, SetItemActivity.class);
		click(screen(grades), R.id.xiaoxue_three);
		waitUntil(grades::isFinishing);
		returnResult(grades);
		assertEquals("三年级", text(form, R.id.grade));
		click(form, R.id.sure);
		waitUntil(profile::isFinishing);
		Map<String, String> user = server.rows("user").get(1);
		assertEquals("实验小学", user.get("school"));
		assertEquals("3", user.get("grade_subject"));
		assertEquals("3", user.get("class_subject"));
		returnResult(profile);
		assertEquals("小学", text(ask, R.id.subject));
		click(ask, R.id.course_two);
		type(app, R.id.edit_question, "10以内的加法");
		click(ask, R.id.tiwen);
		waitForQuestion("10以内的加法");
		assertEquals("12", lastQuestion().get("grade_class"));
	}

	@Test
	public void noAvatarSendsToTheUserPage() {
		MainActivity app = loggedIn("13700000103", "111111");
		View ask = ask(app);
		passNotice(ask);
		click(ask, R.id.tiwen);
		waitForToast("先传头像，才能提问！");
		assertEquals(R.id.tab_rbo_user, ((RadioGroup) app.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
	}

	@Test
	public void questionToAChosenTeacherCarriesThatTeacherUntilClosed() {
		MainActivity app = loggedIn("13800000101", "123456");
		passNotice(ask(app));
		ListView middle = TeacherTest.showStage(tab(app, R.id.tab_rbo_teacher), R.id.text2);
		waitUntil(() -> rows(middle) == 10);
		loadMore(middle);
		waitUntil(() -> rows(middle) == 12);
		assertEquals("0", TeacherTest.teacher(middle, 11).getIsOnline());
		TeacherTest.clickRow(middle, 11, R.id.tiwen);
		waitForToast("当前老师不在线");
		TeacherTest.clickRow(middle, 0, R.id.tiwen);
		View ask = ask(app);
		assertEquals(R.id.tab_rbo_answer, ((RadioGroup) app.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
		assertEquals(View.VISIBLE, ask.findViewById(R.id.tablelayout_teacher).getVisibility());
		android.view.ViewGroup teacherRow = (android.view.ViewGroup) ask.findViewById(R.id.linelayout_teacher);
		assertEquals("王明老师擅长：", text(teacherRow, R.id.subject_teacher) + ((android.widget.TextView) teacherRow.getChildAt(1)).getText());
		assertEquals("物理", text(ask, R.id.course_two_teacher));
		click(ask, R.id.course_two_teacher);
		tab(app, R.id.tab_rbo_teacher);
		TeacherTest.clickRow(middle, 0, R.id.tiwen);
		ask = ask(app);
		click(ask, R.id.tiwen);
		waitForToast("科目不能为空");
		click(ask, R.id.course_two_teacher);
		type(app, R.id.edit_question, "浮力怎么算？");
		click(ask, R.id.tiwen);
		waitForQuestion("浮力怎么算？");
		assertEquals("1", lastQuestion().get("locled_userid"));
		assertEquals("24", lastQuestion().get("grade_class"));

		TeacherTest.clickRow(middle, 0, R.id.tiwen);
		ask = ask(app);
		click(ask, R.id.teacher_head_close);
		assertEquals(View.VISIBLE, ask.findViewById(R.id.tablelayout_chose).getVisibility());
		click(ask, R.id.course_four);
		type(app, R.id.edit_question, "欧姆定律");
		click(ask, R.id.tiwen);
		waitForQuestion("欧姆定律");
		assertEquals("", lastQuestion().get("locled_userid"));
	}
}
