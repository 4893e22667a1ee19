/*
 * A ViewPager subclass with only a context constructor and no added behaviour.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class TestViewPager extends ViewPager{

	public TestViewPager(Context context) {
		super(context);
	}

}
