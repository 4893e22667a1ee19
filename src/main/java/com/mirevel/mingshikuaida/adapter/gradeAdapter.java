/*
 * An empty string list shown with the platform's one-line item layout; callers add the grade
 * names.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 年级列表
 */
public class gradeAdapter extends ArrayAdapter<String> {

	public gradeAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
