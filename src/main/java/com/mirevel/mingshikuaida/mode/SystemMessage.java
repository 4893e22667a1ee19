/*
 * Holds one notice row, with every field set once in the constructor; adapters read the title,
 * content, type and time through the getters.
 */
package com.mirevel.mingshikuaida.mode;

/**
 * 系统通知，也用于消费记录（金额放在 ncontent）
 */
public class SystemMessage {
	private String id;
	private String ntitle;
	/**
	 * For consumption records this holds the amount, which MoneyRecordAdapter shows with "元"
	 * appended.
	 */
	private String ncontent;
	private String type;
	private String create_time;
	private String create_user_id;

	public SystemMessage(String id, String ntitle, String ncontent, String type, String create_time, String create_user_id) {
		this.id = id;
		this.ntitle = ntitle;
		this.ncontent = ncontent;
		this.type = type;
		this.create_time = create_time;
		this.create_user_id = create_user_id;
	}

	public String getNtitle() {
		return ntitle;
	}

	public String getNcontent() {
		return ncontent;
	}

	public String getType() {
		return type;
	}

	public String getCreate_time() {
		return create_time;
	}
}
