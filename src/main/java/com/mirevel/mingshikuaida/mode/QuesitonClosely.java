/*
 * Reorders its arguments into the parent constructor and passes empty strings in the third and
 * ninth positions.
 */
package com.mirevel.mingshikuaida.mode;

/**
 * 追问列表中的一条，由 ZhunWenAdapter 显示
 */
public class QuesitonClosely extends QuestionContentStandardData {

	public QuesitonClosely(String id, String words, String pic, String audio, String create_time, String status, String user_pic, String sex, String u_nickname) {
		super(user_pic, u_nickname, "", create_time, status, words, pic, audio, "", sex, id);
	}
}
