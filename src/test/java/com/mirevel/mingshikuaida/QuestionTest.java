/*
 * UI tests of the question detail screen and the screens it opens, all on the seeded student's
 * first own question, whose answer starts with "两边同时减5". Each test opens it through
 * openMyQuestion, acts on views, and checks the screen, the server's tables and sometimes the
 * local DataHelper cache or files on storage. Checks against the server sit inside waitUntil
 * because the requests finish on other threads.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.mirevel.mingshikuaida.db.DataHelper;

import java.io.File;

import org.junit.Test;

/** The question screen (issue 7). */
public class QuestionTest extends AppTest {
	/**
	 * Set by openMyQuestion() so tests can later switch tabs or reopen the question on the same
	 * MainActivity.
	 */
	private MainActivity app;

	/** Logs in as the seeded student and opens the first of my questions. */
	private MessageContentActivity openMyQuestion() {
		// The assignment inside the call stores the new MainActivity in app as a side effect.
		return openMyQuestion(app = loggedIn("13800000101", "123456"));
	}

	/**
	 * Static and taking the activity, so a test can reopen the question without logging in again.
	 * It waits for one row in the own-questions list, taps position 1 and returns only after the
	 * teacher's answer has loaded.
	 */
	static MessageContentActivity openMyQuestion(MainActivity app) {
		View mine = tab(app, R.id.tab_rbo_question);
		click(mine, R.id.my_question);
		ListView list = list(mine, R.id.listv);
		waitUntil(() -> rows(list) == 1);
		list.performItemClick(null, 1, 1);
		MessageContentActivity question = next(app, MessageContentActivity.class);
		waitUntil(() -> text(screen(question), R.id.teacheranswer_content).startsWith("两边同时减5"));
		return question;
	}

	/** Opens the voice bar and records a short clip with the record button. */
	private static void recordClip(View screen) throws InterruptedException {
		click(screen, R.id.yuyin);
		click(screen, R.id.media_start);
		// The pause gives the clip some length between the first tap, which starts recording, and
		// the second, which stops it.
		Thread.sleep(200);
		click(screen, R.id.media_start);
	}

	@Test
	public void openShowsQuestionAnswerAndPicturesCachesAndSyncs() {
		MessageContentActivity question = openMyQuestion();
		View screen = screen(question);
		assertEquals("一元一次方程 3x+5=20 怎么解？", text(screen, R.id.quesotion_content));
		// For the user's own question the bottom bar is shown and layout_cjp_s stays hidden.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_cjp_s).getVisibility());
		// Opening the question stores it under id "1" in the local DataHelper table.
		assertTrue(new DataHelper(question).HaveUserInfo("1"));
		click(screen, R.id.question_image);
		ImageActivity image = next(question, ImageActivity.class);
		assertEquals(server.getBase() + "/files/question1.jpg", image.getIntent().getStringExtra("url"));
		// Changing the answer on the server and tapping sync must reload the new text.
		server.rows("answer").get(0).put("words", "x=5，代回去检验：3×5+5=20。");
		click(screen, R.id.tong_bu);
		waitUntil(() -> text(screen, R.id.teacheranswer_content).startsWith("x=5"));
	}

	@Test
	public void playsTheAnswersVoiceAfterDownloadingIt() {
		MessageContentActivity question = openMyQuestion();
		View screen = screen(question);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.buju_yuyin).getVisibility());
		File clip = new File(question.getExternalFilesDir(null), "content/answer1.mp3");
		// The answer's voice file is downloaded under the app's external files, and playback is
		// tried only after the file reaches its full size.
		waitUntil(() -> clip.length() == 16680);
		click(screen, R.id.buju_yuyin);
		assertTrue(question.mediaPlayer.isPlaying());
		// A second tap leaves the player playing.
		click(screen, R.id.buju_yuyin);
		assertTrue(question.mediaPlayer.isPlaying());
	}

	@Test
	public void votesOnceThenTheCodesOwnRefusals() {
		MessageContentActivity question = openMyQuestion();
		View screen = screen(question);
		click(screen, R.id.layout_zan);
		waitForToast("赞");
		// An upvote is recorded with type "1"; a second upvote and a downvote are refused by the
		// app itself, so the vote table keeps one row.
		assertEquals("1", server.rows("vote").get(0).get("type"));
		click(screen, R.id.layout_zan);
		waitForToast("已经赞");
		click(screen, R.id.layout_cai);
		waitForToast("已经赞，不能踩");
		assertEquals(1, server.rows("vote").size());
	}

	@Test
	public void tipRefusedUnpaidOrOutOfRangeThenSentAndListed() {
		MessageContentActivity question = openMyQuestion();
		View screen = screen(question);
		click(screen, R.id.imagereward);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.scrolls_gone).getVisibility());
		// With no balance the preset tip is refused; then the custom amount is refused when empty,
		// above 100 and below 0.1.
		click(screen, R.id.sure_reward);
		waitForToast("余额不足，请先充值");
		click(screen, R.id.anything_reward);
		click(screen, R.id.submit);
		waitForToast("资金不能为空");
		type(question, R.id.younum_edit, "200");
		click(screen, R.id.submit);
		waitForToast("不能超过100元");
		type(question, R.id.younum_edit, "0.05");
		click(screen, R.id.submit);
		waitForToast("不能少于0.1元");
		server.setBalance("101", "30");
		// After the balance is raised to 30, choice draws an amount shown with a leading "￥"; the
		// wait also needs choice to be clickable again, which marks the draw as done.
		click(screen, R.id.choice);
		waitUntil(() -> text(screen, R.id.younum_edit).startsWith("￥") && screen.findViewById(R.id.choice).isClickable());
		// Dropping the currency sign leaves the number that must match the tip row's money.
		String drawn = text(screen, R.id.younum_edit).substring(1);
		click(screen, R.id.submit);
		waitForToast("打赏成功");
		assertEquals(new java.math.BigDecimal(drawn), new java.math.BigDecimal(server.rows("tip").get(0).get("money")));
		// A sent tip hides the tip panel.
		assertEquals(View.GONE, screen.findViewById(R.id.scrolls_gone).getVisibility());

		click(tab(app, R.id.tab_rbo_user), R.id.award);
		RewardRecordActivity records = next(app, RewardRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The reward records list has no header row, so the single tip is item 0, naming the
		// teacher.
		assertEquals("王明", ((com.mirevel.mingshikuaida.mode.SharePerson) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void followUpFromTheBottomBarWithTextThenWithAClip() throws Exception {
		MessageContentActivity question = openMyQuestion();
		View screen = screen(question);
		// An empty send is refused with a toast.
		click(screen, R.id.fasong);
		waitForToast("提交内容为空！");
		type(question, R.id.wenzi, "为什么要两边同时减5？");
		click(screen, R.id.fasong);
		waitUntil(() -> server.rows("followup").size() == 1);
		// After the first follow-up, layout_zw appears holding one entry.
		waitUntil(() -> screen.findViewById(R.id.layout_zw).getVisibility() == View.VISIBLE);
		assertEquals(1, list(screen, R.id.listview).getAdapter().getCount());
		recordClip(screen);
		type(question, R.id.wenzi, "我录了一段话");
		click(screen, R.id.fasong);
		waitUntil(() -> server.rows("followup").size() == 2);
		// The second follow-up carries the recorded clip as an .mp3 name.
		assertTrue(server.rows("followup").get(1).get("audio").endsWith(".mp3"));
		ListView followUps = list(screen, R.id.listview);
		waitUntil(() -> followUps.getAdapter().getCount() == 2);
		View clipRow = followUps.getAdapter().getView(1, null, followUps);
		assertEquals(View.VISIBLE, clipRow.findViewById(R.id.buju_yuyin_student).getVisibility());
		// Reusing the clip row's view for the text-only row must hide the voice bar again, so
		// recycled rows do not keep a stale clip.
		View reused = followUps.getAdapter().getView(0, clipRow, followUps);
		assertEquals(View.GONE, reused.findViewById(R.id.buju_yuyin_student).getVisibility());
	}

	@Test
	public void followUpScreenListsAndSendsWithPhotoAndClip() throws Exception {
		MessageContentActivity question = openMyQuestion();
		click(screen(question), R.id.question_closely);
		QuestionCloselyActivity closely = next(question, QuestionCloselyActivity.class);
		View screen = screen(closely);
		ListView followUps = list(screen, R.id.listview);
		// The follow-up screen starts with no entries.
		assertEquals(0, followUps.getAdapter().getCount());
		takePhoto(closely, screen, R.id.camera);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.camera_content).getVisibility());
		recordClip(screen);
		type(closely, R.id.wenzi, "图上这一步对吗？");
		click(screen, R.id.fasong);
		waitUntil(() -> followUps.getAdapter().getCount() == 1);
		java.util.Map<String, String> sent = server.rows("followup").get(0);
		assertEquals("图上这一步对吗？", sent.get("words"));
		assertTrue(sent.get("pic").endsWith(".jpg"));
		assertTrue(sent.get("audio").endsWith(".mp3"));
		// After sending, the camera button shows again, and the next text-only send carries an
		// empty audio name, so the clip was cleared.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.camera).getVisibility());
		type(closely, R.id.wenzi, "还有一步不懂");
		click(screen, R.id.fasong);
		waitUntil(() -> followUps.getAdapter().getCount() == 2);
		assertEquals("", server.rows("followup").get(1).get("audio"));
	}

	@Test
	public void leavingWhileRecordingStopsItAndTheNextScreenStartsEmpty() throws Exception {
		MessageContentActivity question = openMyQuestion();
		// Recording is started here and on the follow-up screen, then both screens are left
		// without stopping it.
		click(screen(question), R.id.yuyin);
		click(screen(question), R.id.media_start);
		click(screen(question), R.id.question_closely);
		QuestionCloselyActivity first = next(question, QuestionCloselyActivity.class);
		takePhoto(first, screen(first), R.id.camera);
		click(screen(first), R.id.yuyin);
		click(screen(first), R.id.media_start);
		leave(first);
		leave(question);
		// After reopening on the same MainActivity, a full start-stop recording must work again.
		question = openMyQuestion(app);
		click(screen(question), R.id.yuyin);
		click(screen(question), R.id.media_start);
		click(screen(question), R.id.media_start);
		click(screen(question), R.id.question_closely);
		QuestionCloselyActivity second = next(question, QuestionCloselyActivity.class);
		View screen = screen(second);
		// Files.walk needs the KuaiDa folder to exist; sorting in reverse deletes each file before
		// its folder.
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(
				new File(android.os.Environment.getExternalStorageDirectory(), "KuaiDa").toPath())) {
			files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		// Even with the folder gone, a new clip is recorded and uploaded, while the photo taken on
		// the first screen is not carried over, so pic is empty.
		recordClip(screen);
		type(second, R.id.wenzi, "再问一次");
		click(screen, R.id.fasong);
		waitUntil(() -> list(screen, R.id.listview).getAdapter().getCount() == 1);
		assertEquals("", server.rows("followup").get(0).get("pic"));
		assertTrue(server.rows("followup").get(0).get("audio").endsWith(".mp3"));
	}

	@Test
	public void claimNeedsTextAndPictureThenShowsInMyClaims() throws Exception {
		MessageContentActivity question = openMyQuestion();
		click(screen(question), R.id.layout_c);
		ApplyCjpActivity claim = next(question, ApplyCjpActivity.class);
		View form = screen(claim);
		click(form, R.id.tijiao);
		waitForToast("问题描述不能为空");
		type(claim, R.id.content, "答案把5算成了4");
		click(form, R.id.tijiao);
		waitForToast("提交问题需要图片");
		takePhoto(claim, form, R.id.camera);
		click(form, R.id.tijiao);
		waitUntil(claim::isFinishing);
		// The claim screen finishes with result code 6, and the server row gets rstatus "1".
		assertEquals(6, shadowOf(claim).getResultCode());
		assertEquals("1", server.rows("claim").get(0).get("rstatus"));
		returnResult(claim);
		// Back on the question, the answer is marked isdoubt "1" and a second claim is refused.
		waitUntil(() -> "1".equals(server.rows("answer").get(0).get("isdoubt")));
		click(screen(question), R.id.layout_c);
		waitForToast("已经错就赔了");

		click(tab(app, R.id.tab_rbo_user), R.id.layout_cjp);
		MyCjpActivity mine = next(app, MyCjpActivity.class);
		ListView claims = list(screen(mine), R.id.list_cjp);
		waitUntil(() -> rows(claims) == 1);
		// The claim is listed with the status "处理中".
		assertEquals("处理中", text(claims.getAdapter().getView(1, null, claims), R.id.result));
		offline();
		// A failed refresh must still end the refreshing state; once online, load-more finds
		// nothing new.
		mine.onRefresh();
		waitUntil(() -> !mine.isRefrashing);
		online();
		mine.onLoadMore();
		waitForToast("无更新信息");
		// Opening the list again after finishing the screen loads the same single claim.
		mine.finish();
		click(tab(app, R.id.tab_rbo_user), R.id.layout_cjp);
		ListView again = list(screen(next(app, MyCjpActivity.class)), R.id.list_cjp);
		waitUntil(() -> rows(again) == 1);
	}
}
