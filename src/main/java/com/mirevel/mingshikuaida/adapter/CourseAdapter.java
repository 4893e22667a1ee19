/*
 * An empty string list shown with the platform's one-line item layout; callers add the course
 * names.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 课程列表
 */
public class CourseAdapter extends ArrayAdapter<String> {

	public CourseAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
