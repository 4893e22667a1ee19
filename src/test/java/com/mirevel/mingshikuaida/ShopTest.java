/*
 * Drives the shop reached from the user tab of a logged-in app and checks buying, VIP card
 * activation and the user page's counters against what the server object stores. Each test sets
 * server state first with setBalance or addCard, acts through the screens, waits for the toast
 * that reports the outcome, then reads server.rows. openShop must run before tapPay, and it also
 * sets app, which later steps use to get back to the user tab.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The shop, VIP card activation and tip records (issue 9); the user page's counters (issue 13). */
public class ShopTest extends AppTest {
	private MainActivity app;

	private ShopActivity openShop() {
		app = loggedIn("13800000101", "123456");
		click(tab(app, R.id.tab_rbo_user), R.id.web_shop);
		return next(app, ShopActivity.class);
	}

	/**
	 * Clicks the pay button of a row view that the adapter's getView makes fresh, not one found on
	 * screen; row 5 is the basic pack and row 0 opens card activation.
	 */
	private static void tapPay(ShopActivity shop, int row) {
		ListView items = (ListView) shop.findViewById(R.id.listView);
		click(items.getAdapter().getView(row, null, items), R.id.paybutton);
	}

	@Test
	public void buyingIsRefusedUnpaidAndAcceptedAfterABalance() {
		ShopActivity shop = openShop();
		offline();
		tapPay(shop, 5);
		clickDialog(R.id.btn_pos);
		waitForToast("刷新数据失败");
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
		online();
		tapPay(shop, 5);
		// The 10 元 price fits the balance set below: 10 less 10 leaves the 0 checked at the end.
		assertEquals("你即将够得基础题包5个,有效期永久，总花费为10元，享有的权利为可用于提问问题",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
		clickDialog(R.id.btn_pos);
		waitForToast("余额不足，请先充值");
		server.setBalance("101", "10");
		tapPay(shop, 5);
		clickDialog(R.id.btn_pos);
		waitForToast("购买成功");
		assertEquals("5", server.rows("user").get(0).get("item_package_count"));
		assertEquals("0", server.rows("user").get(0).get("money"));
	}

	@Test
	public void vipCardActivationRefusesEmptyAndUnknownCards() {
		ShopActivity shop = openShop();
		tapPay(shop, 0);
		VipLiveActivity card = next(shop, VipLiveActivity.class);
		View form = screen(card);
		click(form, R.id.jihuo);
		// The server object's activateVip never sends this message, so the empty form is refused
		// before any request is made.
		waitForToast("卡号和密码不能为空");
		type(card, R.id.card_number, "VIP-0001");
		type(card, R.id.card_mima, "1234");
		click(form, R.id.jihuo);
		waitForToast("卡号或密码错误");
		server.addCard("VIP-0001", "1234", 30);
		click(form, R.id.jihuo);
		waitForToast("激活成功");
		assertEquals("1", server.rows("user").get(0).get("is_vip"));
		backToApp();
		View me = tab(app, R.id.tab_rbo_user);
		waitUntil(() -> me.findViewById(R.id.myhuangguan).getVisibility() == View.VISIBLE);
		assertEquals("会员到期 " + server.rows("user").get(0).get("vip_expiration_time"), text(me, R.id.lastdays));
	}

	@Test
	public void userPageCountsTheBalancePacksAndTips() {
		server.setBalance("101", "30");
		tapPay(openShop(), 5);
		clickDialog(R.id.btn_pos);
		waitForToast("购买成功");
		MessageContentActivity question = QuestionTest.openMyQuestion(app);
		click(screen(question), R.id.imagereward);
		click(screen(question), R.id.sure_reward);
		waitForToast("打赏成功");
		View me = tab(app, R.id.tab_rbo_user);
		// 13.34 is the 30 set above less 10 for the pack, so the tip took 6.66.
		waitUntil(() -> "余额 13.34 元".equals(text(me, R.id.sum_two)));
		assertEquals("已购题包 5 个", text(me, R.id.questionnum));
		assertEquals("已打赏 1 次", text(me, R.id.sum_four));
		assertEquals(View.GONE, me.findViewById(R.id.myhuangguan).getVisibility());
	}

	@Test
	public void userPageEmptiesTheCountersOnceLoggedOut() {
		app = loggedIn("13800000101", "123456");
		View me = tab(app, R.id.tab_rbo_user);
		// Waiting for the free count first means the empty texts later show the counters cleared,
		// not never loaded.
		waitUntil(() -> "本周免费 5 次".equals(text(me, R.id.questionnum2)));
		click(me, R.id.rlseting);
		click(screen(next(app, SetActivity.class)), R.id.cancel);
		backToApp();
		assertEquals("", text(me, R.id.questionnum2));
		assertEquals("", text(me, R.id.sum_two));
	}
}
