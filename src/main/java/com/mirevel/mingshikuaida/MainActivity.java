/*
 * Hosts five tab pages in one frame and switches between them when a bottom radio button is
 * checked. TABS and fragments are parallel arrays, so index i pairs a button with its page, and
 * current holds the page on screen. Child pages jump to a tab through onFragmentSelected, and the
 * back key is offered to the question page first.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.mirevel.mingshikuaida.fragment.MessageFragment;
import com.mirevel.mingshikuaida.fragment.MyFragment;
import com.mirevel.mingshikuaida.fragment.MyQuestionFragment;
import com.mirevel.mingshikuaida.fragment.TabFragment;
import com.mirevel.mingshikuaida.fragment.TeacherFragment;

/**
 * 主界面：底部五个标签，1 提问、2 问答、3 老师、4 消息、5 我的
 */
public class MainActivity extends Activity implements TabFragment.OnFragmentSelectedListener,
		TeacherFragment.OnFragmentTeacherSelectedListener {

	/**
	 * The order must match the fragments array built in onCreate.
	 */
	private static final int[] TABS = { R.id.tab_rbo_answer, R.id.tab_rbo_question, R.id.tab_rbo_teacher,
			R.id.tab_rbo_message, R.id.tab_rbo_user };
	private Fragment[] fragments;
	private Fragment current;
	private RadioGroup main_radiogroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		fragments = new Fragment[] { withName(new TabFragment(), "名师快答"), withName(new MyQuestionFragment(), "问答"),
				new TeacherFragment(), withName(new MessageFragment(), "消息"), new MyFragment() };
		// MessageFragment already has an argument bundle from withName, so these two keys start
		// out empty beside its name.
		fragments[3].getArguments().putString("create_time", "");
		fragments[3].getArguments().putString("question_id", "");
		main_radiogroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		main_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TABS.length; i++) {
					// RadioGroup.check 会通知两次，已显示的页不再切换
					if (TABS[i] == checkedId && current != fragments[i]) {
						// detach/attach 让提问页每次重新建立视图，读到刚选的老师；页面仍留在 Activity 上，迟到的回复不会落空
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						if (current != null) {
							transaction.detach(current);
						}
						current = fragments[i];
						// A page shown before was detached and is reattached here; on its first
						// visit it is added to the container instead.
						if (current.isDetached()) {
							transaction.attach(current);
						} else {
							transaction.add(R.id.frame_container, current);
						}
						transaction.commit();
					}
				}
			}
		});
		// Checking the first tab fires the listener, which adds TabFragment as the first page
		// because current is still null.
		main_radiogroup.check(R.id.tab_rbo_answer);
	}

	/**
	 * Gives a page a fresh argument bundle that holds its "name" title.
	 */
	private static Fragment withName(Fragment fragment, String name) {
		Bundle args = new Bundle();
		args.putString("name", name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onFragmentSelected(int num) {
		// num is 1-based: num 2 checks TABS[1], the 问答 tab, and the listener then switches the
		// page.
		main_radiogroup.check(TABS[num - 1]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 提问页返回 false 表示它已处理（关掉了上传对话框），不再退出
		if (main_radiogroup.getCheckedRadioButtonId() == R.id.tab_rbo_answer
				&& !((TabFragment) fragments[0]).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
