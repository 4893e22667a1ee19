/*
 * Starts the app on its default tab and walks through the tabs, logging in and out, the question
 * lists and the messages, checking what each screen shows once the server object answers. Screens
 * load asynchronously, so each check on a list waits with waitUntil for a row count instead of
 * asserting at once. Several tests open a tab before logging in, to check that a later login
 * reloads it without reopening it.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirevel.mingshikuaida.save.DataSaveUtils;

import org.junit.Test;

/** The start (issue 5): tabs, login, question lists, messages. */
public class StartTest extends AppTest {

	@Test
	public void appStartsOnTheAskTabAndEveryTabOpens() {
		MainActivity app = startApp();
		View frame = app.findViewById(R.id.frame_container);
		assertEquals("名师快答", text(frame, R.id.title));
		assertEquals("问答", text(tab(app, R.id.tab_rbo_question), R.id.title));
		assertTrue(tab(app, R.id.tab_rbo_teacher).findViewById(R.id.list_this) instanceof ListView);
		assertEquals("消息", text(tab(app, R.id.tab_rbo_message), R.id.title));
		assertEquals("我的", text(tab(app, R.id.tab_rbo_user), R.id.title));
		assertEquals("名师快答", text(tab(app, R.id.tab_rbo_answer), R.id.title));
	}

	@Test
	public void logInFromMyQuestionsAfterRefusals() {
		MainActivity app = startApp();
		View frame = tab(app, R.id.tab_rbo_question);
		click(frame, R.id.my_question);
		assertEquals(View.VISIBLE, frame.findViewById(R.id.head_layout).getVisibility());
		click(frame, R.id.denglu);
		LoginActivity login = next(app, LoginActivity.class);
		View form = login.getWindow().getDecorView();
		click(form, R.id.denglu);
		// The empty form is refused with a message the server object's login never sends; a wrong
		// password gets the server's reply and leaves the screen open.
		waitForToast("手机号和密码不能为空");
		type(login, R.id.name_edit, "13800000101");
		type(login, R.id.passward_edit, "wrong");
		click(form, R.id.denglu);
		waitForToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		type(login, R.id.passward_edit, "123456");
		click(form, R.id.denglu);
		waitUntil(login::isFinishing);
		assertEquals("101", DataSaveUtils.getUser(login, "user_id"));
		assertEquals("初中", DataSaveUtils.getUser(login, "class"));
		assertEquals("男", DataSaveUtils.getUser(login, "sex"));
		returnResult(login);
		assertEquals(View.GONE, frame.findViewById(R.id.head_layout).getVisibility());
		waitUntil(() -> rows(list(frame, R.id.listv)) == 1);
	}

	@Test
	public void aLoginReloadsTheMessagesAndFollowedTeachersTabs() {
		MainActivity app = startApp();
		// Both tabs are built while logged out, so the counts waited for after logging in show
		// that a login reloads them.
		tab(app, R.id.tab_rbo_message);
		tab(app, R.id.tab_rbo_teacher);
		click(tab(app, R.id.tab_rbo_answer), R.id.tiwen);
		waitForToast("请你先登录");
		logIn(app, "13800000101", "123456");
		waitUntil(() -> rows(list(tab(app, R.id.tab_rbo_message), R.id.listv)) == 1);
		ListView middle = TeacherTest.showStage(tab(app, R.id.tab_rbo_teacher), R.id.text2);
		waitUntil(() -> rows(middle) == 10);
		TeacherTest.clickRow(middle, 0, R.id.attentionteacher);
		waitUntil(() -> server.rows("follow").size() == 1);
		click(tab(app, R.id.tab_rbo_user), R.id.rlseting);
		SetActivity settings = next(app, SetActivity.class);
		click(screen(settings), R.id.cancel);
		// Logging out from settings and back in must bring back the one teacher followed above, so
		// the followed list is loaded again per login from the server's follow rows.
		logIn(settings, "13800000101", "123456");
		ListView followed = list(tab(app, R.id.tab_rbo_teacher), R.id.list_this);
		waitUntil(() -> rows(followed) == 1);
	}

	@Test
	public void withoutANetworkTheMessagesTabSaysSoAndDoesNotBlock() {
		MainActivity app = startApp();
		android.net.ConnectivityManager manager = app.getSystemService(android.net.ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(null);
		tab(app, R.id.tab_rbo_message);
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void browseAnsweredQuestionsAndOpenOneLoggedOut() {
		MainActivity app = startApp();
		View frame = tab(app, R.id.tab_rbo_question);
		ListView answered = list(frame, R.id.listv);
		waitUntil(() -> rows(answered) == 2);
		answered.performItemClick(null, 2, 2);
		MessageContentActivity question = next(app, MessageContentActivity.class);
		View screen = question.getWindow().getDecorView();
		waitUntil(() -> text(screen, R.id.quesotion_content).startsWith("一元一次方程"));
		assertEquals("两边同时减5得3x=15，再除以3得x=5。", text(screen, R.id.teacheranswer_content));
	}

	@Test
	public void messagesTabShowsMyAnsweredQuestionsAndPagesNotices() {
		MainActivity app = startApp();
		View frame = tab(app, R.id.tab_rbo_message);
		click(frame, R.id.denglu);
		logIn(app, "13800000101", "123456");
		ListView mine = list(frame, R.id.listv);
		waitUntil(() -> rows(mine) == 1);
		click(frame, R.id.system_message);
		ListView notices = list(frame, R.id.list_system);
		waitUntil(() -> rows(notices) == 10);
		// The check expects position 0 to come before the notice rows, and the server to list the
		// newest first, so item 1 is the twelfth notice, at the top of the first page of 10.
		assertEquals("系统通知12", ((com.mirevel.mingshikuaida.mode.SystemMessage) notices.getAdapter().getItem(1)).getNtitle());
		offline();
		loadMore(notices);
		waitUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("RequestURL").stream()
				.anyMatch(log -> log.msg.contains("127.0.0.1:1/")));
		online();
		// loadMore is called again on every check, so a page refused while offline is retried
		// until the second page's 2 notices take the count from 10 to 12.
		waitUntil(() -> {
			loadMore(notices);
			return rows(notices) == 12;
		});
	}
}
