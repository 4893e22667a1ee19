/*
 * Adds a fixed header and a tappable footer to a ListView and reports refresh and load-more
 * requests to an IXListViewListener. A refresh starts when a drag that began with the first row
 * visible is released far enough down; loading more starts from a footer tap. The refreshing and
 * loading flags block repeat calls until stopRefresh or stopLoadMore clears them.
 */
package com.mirevel.mingshikuaida.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;

/**
 * 下拉刷新、点底部加载更多的列表。头部占第 0 行，所以条目的 position 要减 1
 */
public class XListView extends ListView {
	private IXListViewListener listener;
	private TextView headerHint;
	private View footerContent;
	private TextView footerHint;
	/**
	 * -1 means no press is being tracked, so an ACTION_UP without an ACTION_DOWN seen first is
	 * ignored.
	 */
	private float downY = -1;
	private boolean refreshing;
	private boolean loading;
	// 0: 可上拉加载, 3: 已无更多页, 4: 不足一页
	private int pullLoadState = 4;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// Added as non-selectable, with no data object.
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setPullLoadState(4);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadState(int state) {
		pullLoadState = state;
		// State 4 hides the footer, state 0 shows the normal hint, and any other state, such as 3,
		// shows the no-more text.
		footerContent.setVisibility(state == 4 ? View.GONE : View.VISIBLE);
		footerHint.setText(state == 0 ? R.string.xlistview_footer_hint_normal : R.string.xlistview_footer_hint_no_more);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		if (pullLoadState == 0) {
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// Starts only while more pages exist, nothing is loading and a listener is set.
		if (pullLoadState == 0 && !loading && listener != null) {
			loading = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = ev.getRawY() - downY;
			// The threshold is 60 dp. With a density of 2, a release 121 pixels below the press
			// starts a refresh, while 120 pixels does not.
			if (downY >= 0 && getFirstVisiblePosition() == 0 && pulled > getResources().getDisplayMetrics().density * 60
					&& !refreshing && listener != null) {
				refreshing = true;
				headerHint.setVisibility(View.VISIBLE);
				listener.onRefresh();
			}
			downY = -1;
			break;
		}
		// Events always reach ListView as well, so scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
