/*
 * Reuses SystemAdapter's rows with its own layout. The type goes in the title slot, the amount
 * plus "元" in the content slot, then the time, so an ncontent of "5" shows as "5元".
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.mode.SystemMessage;

import java.util.ArrayList;

/**
 * 消费记录列表：类型、金额、时间
 */
public class MoneyRecordAdapter extends SystemAdapter {

	public MoneyRecordAdapter(ArrayList<SystemMessage> list, Context context) {
		super(list, context);
	}

	@Override
	protected int getLayout() {
		return R.layout.item_fund_recorde;
	}

	@Override
	protected String[] getTexts(SystemMessage record) {
		return new String[] { record.getType(), record.getNcontent() + "元", record.getCreate_time() };
	}
}
