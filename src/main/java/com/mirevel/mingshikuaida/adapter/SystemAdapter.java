/*
 * Binds SystemMessage items to rows that each have three text views. Subclasses change only the
 * row layout and the three strings, through getLayout and getTexts, and getView does the rest.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.SystemMessage;

import java.util.ArrayList;

/**
 * 系统通知列表：标题、内容、时间
 */
public class SystemAdapter extends BaseAdapter {

	private ArrayList<SystemMessage> list;
	private LayoutInflater inflater;

	public SystemAdapter(ArrayList<SystemMessage> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list without redrawing it; the caller calls notifyDataSetChanged afterwards to
	 * show the new rows.
	 */
	public void setData(ArrayList<SystemMessage> list) {
		this.list = list;
	}

	protected int getLayout() {
		return R.layout.item_system_mess;
	}

	/**
	 * 每行的三个文字：标题、内容、时间
	 */
	protected String[] getTexts(SystemMessage message) {
		return new String[] { message.getNtitle(), message.getNcontent(), message.getCreate_time() };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only their texts rewritten, so every layout returned by
		// getLayout needs views with the ids title, content and time.
		if (convertView == null) {
			convertView = inflater.inflate(getLayout(), null);
		}
		// Index 0 goes to title, 1 to content and 2 to time; an array with fewer than three
		// entries throws.
		String[] texts = getTexts(list.get(position));
		((TextView) convertView.findViewById(R.id.title)).setText(texts[0]);
		((TextView) convertView.findViewById(R.id.content)).setText(texts[1]);
		((TextView) convertView.findViewById(R.id.time)).setText(texts[2]);
		return convertView;
	}
}
