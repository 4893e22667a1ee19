/*
 * Shows an auto-scrolling banner: a ViewPager over a list of image strings, with a row of dot
 * indicators on a half-transparent strip at the bottom. Callers must pass the list to initData
 * before initView builds the views, then call startUpdate to begin rotation and stopUpdate to end
 * it. A single-thread scheduler runs ScrollTask every 5 seconds; it advances currentItem modulo
 * the list size and posts to viewPagerHandler, which moves the pager and repaints the dots on the
 * UI thread. Touches pause rotation through isContinue, and manual swipes update currentItem in
 * MyPageChangeListener so the next automatic step continues from the page on screen.
 */
package com.mirevel.mingshikuaida.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.adapter.ViewPagerAdapter;
import com.mirevel.mingshikuaida.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeadAD extends RelativeLayout {

	/**
	 * Holds one dot per entry, built only when there are at least two entries, and is handed to
	 * ViewPagerAdapter.
	 */
	private ArrayList<ImageView> symbolViews = new ArrayList<ImageView>();
	private ArrayList<ImageView> view = new ArrayList<ImageView>();
	public ViewPagerAdapter adapter;
	private LinearLayout symbolLayout, bottomLayout;
	private RelativeLayout.LayoutParams lp;
	private ScheduledExecutorService updateService;
	/**
	 * This is cleared while a finger is down or moving on the pager and set again on lift, so
	 * ScrollTask skips its ticks during a drag.
	 */
	private boolean isContinue = true;
	/**
	 * This is written both by the scheduler thread and by page changes on the UI thread.
	 */
	private int currentItem = 0;
	private List<String> showResults;
	private Context context;
	private ViewPager vp;

	public HeadAD(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	public void initData(List<String> pResult) {
		this.showResults = pResult;
	}

	/**
	 * Builds a 180 dp pager and a 20 dp bottom strip with the dots aligned right and 10 px apart.
	 */
	@SuppressWarnings("deprecation")
	public void initView(Context context) {
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 180));
		vp = new ViewPager(context);
		vp.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 20));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout.setLayoutParams(lp);
		bottomLayout.setBackgroundResource(R.color.halftransparent);

		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		symbolLayout = new LinearLayout(context);
		symbolLayout.setGravity(Gravity.RIGHT);
		symbolLayout.setOrientation(LinearLayout.HORIZONTAL);
		symbolLayout.setPadding(0, 0, 5, 5);
		symbolViews.clear();
			for (int i = 0; i < showResults.size(); i++) {
			if (showResults.size() > 1) {
				ImageView symbolIv = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				params.rightMargin = 10;
				// The first dot starts highlighted and enabled to match page 0.
				if (i==0) {
					symbolIv.setBackgroundResource(R.drawable.thumb_grey);
				} else {
					symbolIv.setBackgroundResource(R.drawable.dot);
				}
				symbolIv.setEnabled(false);
				if (i==0) {
					symbolIv.setEnabled(true);
				} else {
					symbolIv.setEnabled(false);
				}
				symbolIv.setLayoutParams(params); 
				symbolLayout.addView(symbolIv);
				symbolViews.add(symbolIv);
			}
		} 

		bottomLayout.addView(symbolLayout);
	 
		Log.e("scl--->", "...........showResults...." + showResults);
		
		adapter = new ViewPagerAdapter(context, showResults, symbolViews);
		vp.setAdapter(adapter);
		
		vp.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				default:
					break;
				}
				return false;
			}

		});
		vp.setOnPageChangeListener(new MyPageChangeListener());

		addView(vp);
		addView(bottomLayout);
	}

 
	/**
	 * Each call creates a new executor, and the first tick comes 5 seconds after the call.
	 */
	public void startUpdate() {
		updateService = Executors.newSingleThreadScheduledExecutor();
		updateService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * This must follow startUpdate; after shutdown, no further ticks start.
	 */
	public void stopUpdate() {
		updateService.shutdown();
		updateService = null;
	}

	/**
	 * With three entries, currentItem goes 0, 1, 2, 0, and each step is posted to the handler.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			if (isContinue) {
				synchronized (vp) {
					System.out.println("currentItem: " + currentItem);
					currentItem = (currentItem + 1) % showResults.size();
					viewPagerHandler.obtainMessage().sendToTarget();
				}
			}
		}
	}

 
	/**
	 * Moves the pager on the handler's thread rather than on the scheduler thread, then highlights
	 * only the dot at currentItem.
	 */
	private Handler viewPagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp.setCurrentItem(currentItem % showResults.size()); 
			// One entry has no dots.
			for (int i = 0; i < symbolViews.size(); i++) {
				if (i == currentItem) { 
					Log.v("handle_select", currentItem+"");
					symbolViews.get(currentItem).setBackgroundResource(R.drawable.thumb_grey); 
				} else {						
					symbolViews.get(i).setBackgroundResource(R.drawable.dot);
				} 
			} 
		}
	};

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * Keeps currentItem in step with swipes so auto-scroll resumes from the visible page. The
		 * enabled flag moves from the previous dot to the new one before the backgrounds are
		 * repainted.
		 */
		@Override
		public void onPageSelected(int position) {
			currentItem = position % showResults.size();
			symbolLayout.getChildAt(oldPosition).setEnabled(false);
			symbolLayout.getChildAt(position).setEnabled(true);
			oldPosition = position; 
			for (int i = 0; i < showResults.size(); i++) {
				if (i == currentItem) { 
					Log.v("page_select", currentItem+"");
					symbolViews.get(currentItem).setBackgroundResource(R.drawable.thumb_grey); 
				} else {						
					symbolViews.get(i).setBackgroundResource(R.drawable.dot);
				} 
			} 
		}

	}

}
