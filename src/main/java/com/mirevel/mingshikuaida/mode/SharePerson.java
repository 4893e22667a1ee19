/*
 * Holds one person's name, time, picture address, user id and money text, all set once in the
 * constructor and read through getters.
 */
package com.mirevel.mingshikuaida.mode;

/**
 * 打赏或分享记录中的一个人
 */
public class SharePerson {
	private String name;
	private String time;
	private String imageurl;
	private String userid;
	/**
	 * The money value is kept as the text given, not parsed.
	 */
	private String moneyString;

	public SharePerson(String name, String time, String imageurl, String userid, String moneyString) {
		this.name = name;
		this.time = time;
		this.imageurl = imageurl;
		this.userid = userid;
		this.moneyString = moneyString;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getUserid() {
		return userid;
	}

	public String getMoneyString() {
		return moneyString;
	}
}
