/*
 * Holds one handled question record: the asker, the answering teacher's id, the admin who dealt
 * with it, remarks, pictures and submit and dispose times, all as Strings. Fields have package
 * access, so code in this package may read them directly, while other code goes through the
 * getters and setters. The one constructor takes all eighteen values in declaration order and is
 * the only way to fill every field in one step.
 */
package com.mirevel.mingshikuaida.mode;

public class QuestionContentCJP {
	/**
	 * 管理员ID
	 */
	String admin_id;
	/**
	 * 管理员邮箱
	 */
	String admin_u_email;
	/**
	 * 管理员呢称
	 */
	String admin_u_nickname;
	/**
	 * 管理员电话
	 */
	String admin_u_phone;
	/**
	 * 回答该问题的老师Id
	 */
	String ansTeacherId;
	/**
	 * 处理该问题的管理员ID
	 */
	String deal_user_id;
	/**
	 * 处理该问题的管理员描述
	 */
	String deal_words;
	/**
	 * 管理员处理该问题的时间
	 */
	String disposeTime;
	/**
	 * 提问ID
	 */
	String ques_id;
	/**
	 * 评价内容
	 */
	String remark;
	/**
	 * 评价照片
	 */
	String rpic;
	/**
	 * 学生ID
	 */
	String student_id;
	/**
	 * 学生所提问题的照片
	 */
	String student_q_pic;
	/**
	 * 学生邮箱
	 */
	String student_u_email;
	/**
	 * 学生呢称
	 */
	String student_u_nickname;
	/**
	 * 学生电话
	 */
	String student_u_phone;
	/**
	 * 提问时间
	 */
	String submitTime;
	/**
	 * Kept apart from student_id and deal_user_id; it is set only by the constructor's last
	 * argument or by setUser_id.
	 */
	String user_id;
	/**
	 * Accessors copy values in and out unchanged; none trims, parses or checks for null.
	 */
	public String getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}
	public String getAdmin_u_email() {
		return admin_u_email;
	}
	public void setAdmin_u_email(String admin_u_email) {
		this.admin_u_email = admin_u_email;
	}
	public String getAdmin_u_nickname() {
		return admin_u_nickname;
	}
	public void setAdmin_u_nickname(String admin_u_nickname) {
		this.admin_u_nickname = admin_u_nickname;
	}
	public String getAdmin_u_phone() {
		return admin_u_phone;
	}
	public void setAdmin_u_phone(String admin_u_phone) {
		this.admin_u_phone = admin_u_phone;
	}
	public String getAnsTeacherId() {
		return ansTeacherId;
	}
	public void setAnsTeacherId(String ansTeacherId) {
		this.ansTeacherId = ansTeacherId;
	}
	public String getDeal_user_id() {
		return deal_user_id;
	}
	public void setDeal_user_id(String deal_user_id) {
		this.deal_user_id = deal_user_id;
	}
	public String getDeal_words() {
		return deal_words;
	}
	public void setDeal_words(String deal_words) {
		this.deal_words = deal_words;
	}
	public String getDisposeTime() {
		return disposeTime;
	}
	public void setDisposeTime(String disposeTime) {
		// disposeTime and submitTime are kept as text; nothing here parses or compares them.
		this.disposeTime = disposeTime;
	}
	public String getQues_id() {
		return ques_id;
	}
	public void setQues_id(String ques_id) {
		this.ques_id = ques_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRpic() {
		return rpic;
	}
	public void setRpic(String rpic) {
		this.rpic = rpic;
	}
	public String getStudent_id() {
		return student_id;
	}
	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}
	public String getStudent_q_pic() {
		return student_q_pic;
	}
	public void setStudent_q_pic(String student_q_pic) {
		this.student_q_pic = student_q_pic;
	}
	public String getStudent_u_email() {
		return student_u_email;
	}
	public void setStudent_u_email(String student_u_email) {
		this.student_u_email = student_u_email;
	}
	public String getStudent_u_nickname() {
		return student_u_nickname;
	}
	public void setStudent_u_nickname(String student_u_nickname) {
		this.student_u_nickname = student_u_nickname;
	}
	public String getStudent_u_phone() {
		return student_u_phone;
	}
	public void setStudent_u_phone(String student_u_phone) {
		this.student_u_phone = student_u_phone;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * All eighteen parameters are Strings in the same order as the fields, from admin_id to
	 * user_id, so swapping two arguments compiles and stores values under the wrong names.
	 */
	public QuestionContentCJP(String admin_id, String admin_u_email,
			String admin_u_nickname, String admin_u_phone,
			String ansTeacherId, String deal_user_id, String deal_words,
			String disposeTime, String ques_id, String remark, String rpic,
			String student_id, String student_q_pic, String student_u_email,
			String student_u_nickname, String student_u_phone,
			String submitTime, String user_id) {
		super();
		this.admin_id = admin_id;
		this.admin_u_email = admin_u_email;
		this.admin_u_nickname = admin_u_nickname;
		this.admin_u_phone = admin_u_phone;
		this.ansTeacherId = ansTeacherId;
		this.deal_user_id = deal_user_id;
		this.deal_words = deal_words;
		this.disposeTime = disposeTime;
		this.ques_id = ques_id;
		this.remark = remark;
		this.rpic = rpic;
		this.student_id = student_id;
		this.student_q_pic = student_q_pic;
		this.student_u_email = student_u_email;
		this.student_u_nickname = student_u_nickname;
		this.student_u_phone = student_u_phone;
		this.submitTime = submitTime;
		// Every field is assigned, so none stays null unless a null argument was passed.
		this.user_id = user_id;
	}
	
	
}
