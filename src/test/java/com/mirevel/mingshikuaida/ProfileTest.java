/*
 * UI tests of the profile, settings, wallet and invite screens, each starting from the seeded
 * student "13800000101" and one row of the user tab. Each test drives real activities under
 * Robolectric through the helpers of AppTest, then checks both the views and the rows the server
 * recorded in its tables. offline() and online() bracket the failure cases, so a test can show
 * that a failed request leaves the screen as it was.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile and settings (issue 8), all reached from the user page. */
public class ProfileTest extends AppTest {
	/**
	 * Kept so later steps can switch tabs of the same MainActivity that fromUserPage or loggedIn
	 * opened.
	 */
	private MainActivity app;

	/**
	 * Logs in, taps the given row on the user tab and returns the activity that tap started, typed
	 * as the expected class.
	 */
	private <T extends android.app.Activity> T fromUserPage(int row, Class<T> screen) {
		app = loggedIn("13800000101", "123456");
		click(tab(app, R.id.tab_rbo_user), row);
		return next(app, screen);
	}

	private Map<String, String> user() {
		// Row 0 is the only user the tests touch, so every field check reads it.
		return server.rows("user").get(0);
	}

	/** Edits one field in SetItemActivity and hands the result back. */
	private static void edit(android.app.Activity from, int row, String value) {
		click(screen(from), row);
		SetItemActivity item = next(from, SetItemActivity.class);
		type(item, R.id.content_edit, value);
		click(screen(item), R.id.over);
		// Waiting for the screen to finish first means the server has replied before the result
		// reaches the opener.
		waitUntil(item::isFinishing);
		returnResult(item);
	}

	@Test
	public void editsShowInBothProfileScreensAndReachTheStandIn() {
		EditInfoActivity info = fromUserPage(R.id.editinfo, EditInfoActivity.class);
		View screen = screen(info);
		// The seeded nickname, before any edit.
		assertEquals("小明", text(screen, R.id.nicheng));
		edit(info, R.id.Layout_nicheng, "明明");
		assertEquals("明明", text(screen, R.id.nicheng));
		assertEquals("明明", user().get("u_nickname"));
		click(screen, R.id.Layout_nicheng);
		SetItemActivity failed = next(info, SetItemActivity.class);
		type(failed, R.id.content_edit, "小明");
		// From here the save request fails: the failure toast shows and the progress dialog must
		// be closed, not left on screen.
		offline();
		click(screen(failed), R.id.over);
		waitForToast("刷新数据失败");
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
		online();
		// Backing out of the failed edit keeps the nickname saved earlier.
		failed.onBackPressed();
		returnResult(failed);
		assertEquals("明明", text(screen, R.id.nicheng));
		click(screen, R.id.layout_ban);
		// Sheet item at index 4 is stored as class_subject "5" and shown as "五班"; both are waited
		// for because the save is asynchronous.
		chooseSheetItem(4);
		waitUntil(() -> "5".equals(user().get("class_subject")));
		waitUntil(() -> "五班".equals(text(screen, R.id.ban)));

		click(tab(app, R.id.tab_rbo_user), R.id.rlseting);
		SetActivity settings = next(app, SetActivity.class);
		View set = screen(settings);
		// Settings shows the same profile, so edits made in EditInfoActivity already appear here.
		assertEquals("明明", text(set, R.id.nicheng));
		assertEquals("五班", text(set, R.id.ban));
		edit(settings, R.id.Layout_sex, "女");
		assertEquals("女", text(set, R.id.sex));
		assertEquals("明明", text(set, R.id.nicheng));
		// The sex choice "女" is stored as "2" on the server.
		assertEquals("2", user().get("sex"));
		click(set, R.id.layout_school);
		SetItemActivity school = next(settings, SetItemActivity.class);
		type(school, R.id.content_edit, "北京");
		ListView suggestions = (ListView) school.findViewById(R.id.listview);
		// Typing "北京" fills the suggestion list; position 1 is picked and then saved with the over
		// button.
		assertEquals("北京市第二中学", suggestions.getAdapter().getItem(1));
		suggestions.performItemClick(null, 1, 1);
		click(screen(school), R.id.over);
		waitUntil(school::isFinishing);
		returnResult(school);
		assertEquals("北京市第二中学", text(set, R.id.school));
		assertEquals("北京市第二中学", user().get("school"));
	}

	@Test
	public void avatarIsUploadedThenSet() throws Exception {
		EditInfoActivity info = fromUserPage(R.id.editinfo, EditInfoActivity.class);
		takePhoto(info, screen(info), R.id.Layout_userpic);
		waitForToast("图片上传成功！");
		// The upload stores a .jpg name on the server, and the same name is kept locally under
		// user_pic.
		assertTrue(user().get("user_pic").endsWith(".jpg"));
		assertEquals(user().get("user_pic"), DataSaveUtils.getUser(info, "user_pic"));
	}

	@Test
	public void passwordChangeRefusesEmptyMismatchAndWrongOldPassword() {
		SetActivity settings = fromUserPage(R.id.rlseting, SetActivity.class);
		click(screen(settings), R.id.xiugai);
		ModifyActivity modify = next(settings, ModifyActivity.class);
		View form = screen(modify);
		// The refusals are checked in turn (empty fields, mismatched new passwords, wrong old
		// password), filling the fields step by step so only one check fails each time.
		click(form, R.id.sure);
		waitForToast("密码不能为空");
		type(modify, R.id.old_passward_edit, "000000");
		type(modify, R.id.new_passward_edit, "abcdef");
		type(modify, R.id.sure_new_passward_edit, "abcdeg");
		click(form, R.id.sure);
		waitForToast("两次输入的新密码不一致");
		type(modify, R.id.sure_new_passward_edit, "abcdef");
		click(form, R.id.sure);
		waitForToast("原密码错误");
		type(modify, R.id.old_passward_edit, "123456");
		click(form, R.id.sure);
		waitForToast("密码修改成功");
		assertEquals("abcdef", user().get("u_pass"));
	}

	@Test
	public void feedbackRefusesEmptyContentThenIsStored() {
		SetActivity settings = fromUserPage(R.id.rlseting, SetActivity.class);
		click(screen(settings), R.id.layout_feedback);
		FeedBackActivity feedback = next(settings, FeedBackActivity.class);
		click(screen(feedback), R.id.commitfeed);
		waitForToast("反馈内容不能为空");
		type(feedback, R.id.feedtitle, "建议");
		type(feedback, R.id.fankuineirong, "希望增加化学老师");
		type(feedback, R.id.lianxifangshi, "12345");
		click(screen(feedback), R.id.commitfeed);
		waitUntil(feedback::isFinishing);
		returnResult(feedback);
		assertEquals("希望增加化学老师", server.rows("feedback").get(0).get("message"));
		assertEquals("12345", server.rows("feedback").get(0).get("qq"));
		// substring(1) compares the nickname after its first character, so "小明" gives "明".
		assertEquals("明", text(screen(settings), R.id.nicheng).substring(1));
	}

	@Test
	public void inviteCodeRefusesEmptyAndOwnCode() {
		CallcodeActivity invite = fromUserPage(R.id.rlshare, CallcodeActivity.class);
		View form = screen(invite);
		click(form, R.id.submit);
		waitForToast("请输入您的召唤码");
		// "101101" is refused as the user's own code; "102102" is then accepted and recorded with
		// inviter "102".
		type(invite, R.id.younum_edit, "101101");
		click(form, R.id.submit);
		waitForToast("亲，不能填写自己的召唤码哦");
		type(invite, R.id.younum_edit, "102102");
		click(form, R.id.submit);
		waitForToast("提交成功");
		assertEquals("102", server.rows("invite").get(0).get("inviter"));
	}

	@Test
	public void logOutClearsTheProfileThenLogIn() {
		SetActivity settings = fromUserPage(R.id.rlseting, SetActivity.class);
		View set = screen(settings);
		assertEquals("初一", text(set, R.id.classes));
		assertEquals("注销登录", text(set, R.id.cancel));
		// Logging out clears the stored grade and login state and empties the grade text at once,
		// without leaving the screen.
		click(set, R.id.cancel);
		assertEquals("", DataSaveUtils.getUser(settings, "grade"));
		assertEquals("", text(set, R.id.classes));
		assertEquals(false, DataSaveUtils.getUserLoginState(settings));
		logIn(settings, "13800000101", "123456");
		assertEquals("注销登录", text(set, R.id.cancel));
		assertEquals("小明", text(set, R.id.nicheng));
	}

	@Test
	public void cacheIsCleared() {
		app = loggedIn("13800000101", "123456");
		View questions = tab(app, R.id.tab_rbo_question);
		// Two questions load first; with the server unreachable, a refresh fails but keeps those
		// two rows on screen.
		waitUntil(() -> rows(list(questions, R.id.listv)) == 2);
		offline();
		click(questions, R.id.question_list);
		waitForToast("刷新数据失败");
		assertEquals(2, rows(list(questions, R.id.listv)));
		online();
		click(tab(app, R.id.tab_rbo_user), R.id.rlseting);
		SetActivity settings = next(app, SetActivity.class);
		View set = screen(settings);
		// The cache size is non-zero after loading, and tapping layout_update sets it to "0B" at
		// once.
		assertNotEquals("0B", text(set, R.id.cachecount));
		click(set, R.id.layout_update);
		assertEquals("0B", text(set, R.id.cachecount));
	}

	@Test
	public void spendingRecordsListAPurchase() {
		// A balance of 20 covers the item at position 6, whose spending record shows "20元" below.
		server.setBalance("101", "20");
		ShopActivity shop = fromUserPage(R.id.web_shop, ShopActivity.class);
		ListView items = (ListView) shop.findViewById(R.id.listView);
		click(items.getAdapter().getView(6, null, items), R.id.paybutton);
		clickDialog(R.id.btn_pos);
		waitForToast("购买成功");
		click(tab(app, R.id.tab_rbo_user), R.id.mywallet);
		MoneyRecordDetailActivity records = next(app, MoneyRecordDetailActivity.class);
		ListView list = list(screen(records), R.id.list);
		waitUntil(() -> rows(list) == 1);
		// rows() counts one entry, and that purchase sits at adapter position 1.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("购买进阶题包", text(row, R.id.title));
		assertEquals("20元", text(row, R.id.content));
		// A failed load-more must still end the refreshing state; once online, the next load-more
		// finds nothing more and shows the empty toast.
		offline();
		records.onLoadMore();
		waitUntil(() -> !records.isRefrashing);
		online();
		records.onLoadMore();
		waitForToast("数据空");
	}

	@Test
	public void termsAndAboutOpenFromSettings() throws Exception {
		SetActivity settings = fromUserPage(R.id.rlseting, SetActivity.class);
		click(screen(settings), R.id.layout_useinformation);
		UseInformationActivity terms = next(settings, UseInformationActivity.class);
		android.webkit.WebView page = (android.webkit.WebView) terms.findViewById(R.id.userinfowebview);
		// The terms page loads from the app's assets, and opening the asset proves the file is
		// there.
		assertEquals("file:///android_asset/userinfo.html", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
		terms.getAssets().open("userinfo.html").close();
		click(screen(settings), R.id.Layout_about);
		assertEquals("关于快答", text(screen(next(settings, AboutKuaiDaActivity.class)), R.id.title));
	}
}
