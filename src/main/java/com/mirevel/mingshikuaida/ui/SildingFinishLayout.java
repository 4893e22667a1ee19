package com.mirevel.mingshikuaida.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 向右滑动超过宽度的三分之一时关闭页面
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {
	private OnSildingFinishListener onSildingFinishListener;
	private final int touchSlop;
	private float downX;
	private float downY;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
		this.onSildingFinishListener = onSildingFinishListener;
	}

	public void setTouchView(View touchView) {
		touchView.setOnTouchListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = event.getRawX() - downX;
			return dx > touchSlop && Math.abs(event.getRawY() - downY) < dx;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return onTouch(this, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (event.getRawX() - downX > getWidth() / 3 && onSildingFinishListener != null) {
				onSildingFinishListener.onSildingFinish();
			}
			break;
		}
		return true;
	}

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}
}
