package com.mirevel.mingshikuaida.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转成 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
