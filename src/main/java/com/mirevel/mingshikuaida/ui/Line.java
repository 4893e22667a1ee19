/*
 * Draws a fixed blue horizontal line, 4 px thick and 200 px long, along the top of the view,
 * whatever the view's size.
 */
package com.mirevel.mingshikuaida.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Line extends View {
	Paint p = null;

	public Line(Context context) {
		super(context);
	}

	public Line(Context context, AttributeSet attr) {
		super(context);
	}

	public Line(Context context, AttributeSet attrs, int defStyle) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		p = new Paint();
		p.setColor(Color.BLUE);
		p.setStrokeWidth(4);
		p.setStyle(Paint.Style.FILL);
		// A y of 2 puts the centre of the 4 px stroke there, so the line covers y 0 to 4.
		canvas.drawLine(0, 2, 200, 2, p);
	}
}
