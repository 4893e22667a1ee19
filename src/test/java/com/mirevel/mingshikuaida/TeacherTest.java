/*
 * Covers the teachers tab: switching between stage lists, paging, following and unfollowing, and
 * opening a teacher's details. The static helpers pick a stage and read or click rows, and
 * StartTest reuses showStage and clickRow. teacher and clickRow treat adapter position 0 as coming
 * before the data rows, so they add 1 to the row they are given.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.mirevel.mingshikuaida.mode.teacherModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The teachers tab and a teacher's details (issue 9). */
public class TeacherTest extends AppTest {

	/**
	 * Opens the stage choice by clicking the title and then picks one: text0 gives the followed
	 * teachers and text1 to text3 give the three stages, all in the same list view.
	 */
	static ListView showStage(View teachers, int button) {
		click(teachers, R.id.title);
		click(teachers, button);
		return list(teachers, R.id.list_this);
	}

	static teacherModel teacher(ListView list, int row) {
		return (teacherModel) list.getAdapter().getItem(row + 1);
	}

	/** Taps a button of a row, as bound by the list's adapter. */
	static void clickRow(ListView list, int row, int button) {
		click(list.getAdapter().getView(row + 1, null, list), button);
	}

	@Test
	public void browseTheStageListsAndPage() {
		MainActivity app = startApp();
		View teachers = tab(app, R.id.tab_rbo_teacher);
		assertEquals(View.VISIBLE, teachers.findViewById(R.id.head_layout).getVisibility());
		ListView middle = showStage(teachers, R.id.text2);
		waitUntil(() -> rows(middle) == 10);
		assertEquals("初中", text(teachers, R.id.title));
		loadMore(middle);
		// 12 means that a second page of 2 teachers has joined the first 10.
		waitUntil(() -> rows(middle) == 12);
		ListView primary = showStage(teachers, R.id.text1);
		waitUntil(() -> rows(primary) == 2 && teacher(primary, 0).getId().equals("13"));
		ListView high = showStage(teachers, R.id.text3);
		// Two rows alone would already hold for the primary list still on screen, so the first id
		// shows that the high school list has replaced it.
		waitUntil(() -> rows(high) == 2 && teacher(high, 0).getId().equals("15"));
	}

	@Test
	public void followThenFindInTheFollowedListThenUnfollow() {
		MainActivity app = startApp();
		View teachers = tab(app, R.id.tab_rbo_teacher);
		click(teachers, R.id.denglu);
		logIn(app, "13800000101", "123456");
		ListView middle = showStage(teachers, R.id.text2);
		waitUntil(() -> rows(middle) == 10);
		String id = teacher(middle, 0).getId();
		clickRow(middle, 0, R.id.attentionteacher);
		waitUntil(() -> server.rows("follow").size() == 1);
		assertEquals(id, server.rows("follow").get(0).get("teacher_id"));
		ListView followed = showStage(teachers, R.id.text0);
		waitUntil(() -> rows(followed) == 1 && teacher(followed, 0).getId().equals(id));
		assertEquals("1", teacher(followed, 0).getIsFollowString());
		clickRow(followed, 0, R.id.attentionteacher);
		waitUntil(() -> server.rows("follow").isEmpty());
	}

	@Test
	public void detailsShowProfileAndLifePhotos() {
		MainActivity app = startApp();
		ListView middle = showStage(tab(app, R.id.tab_rbo_teacher), R.id.text2);
		waitUntil(() -> rows(middle) == 10);
		// Positions 1 and 2 open the first two teachers; offline, the second one's details must
		// fail with a toast and leave the waiting dialog closed.
		middle.performItemClick(null, 1, 1);
		TeacherDetailsActivity details = next(app, TeacherDetailsActivity.class);
		View screen = screen(details);
		waitUntil(() -> "王明".equals(text(screen, R.id.name)));
		assertEquals("6年", text(screen, R.id.xuexi_age));
		com.mirevel.mingshikuaida.ui.HeadAD photos = (com.mirevel.mingshikuaida.ui.HeadAD) screen.findViewById(R.id.viewpage);
		assertEquals(3, photos.adapter.getCount());
		offline();
		middle.performItemClick(null, 2, 2);
		TeacherDetailsActivity failed = next(app, TeacherDetailsActivity.class);
		waitForToast("刷新数据失败");
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}
}
