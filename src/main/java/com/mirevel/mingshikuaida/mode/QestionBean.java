/*
 * Plain holder for one question record, with public fields and matching getters and setters;
 * nothing is validated or converted, and every value stays a String. Three constructors fill the
 * same eleven core fields and differ only in which picture field, if any, they also set.
 */
package com.mirevel.mingshikuaida.mode;

public class QestionBean {
	public String status;
	public String u_nickname;
	public String grade_class;
	public String user_id;
	public String words;
	public String pic;
	public String create_time;
	public String questionId;
	public String teacherId;
	public String email;
	public String phone;
	/**
	 * user_pic and student_user_pic are filled by different constructors, never both at once; only
	 * the setters can give both a value.
	 */
	public String user_pic;
	public String student_user_pic;
	
	public String getStudent_user_pic() {
		return student_user_pic;
	}
	public void setStudent_user_pic(String student_user_pic) {
		this.student_user_pic = student_user_pic;
	}
	public String getUser_pic() {
		return user_pic;
	}
	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getU_nickname() {
		return u_nickname;
	}
	public void setU_nickname(String u_nickname) {
		this.u_nickname = u_nickname;
	}
	public String getGrade_class() {
		return grade_class;
	}
	public void setGrade_class(String grade_class) {
		this.grade_class = grade_class;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getWords() {
		return words;
	}
	public void setWords(String words) {
		this.words = words;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Sets user_pic and leaves student_user_pic null.
	 */
	public QestionBean(String status, String u_nickname, String grade_class,
			String user_id, String words, String pic, String create_time,
			String questionId, String teacherId, String email, String phone,
			String user_pic) {
		super();
		this.status = status;
		this.u_nickname = u_nickname;
		this.grade_class = grade_class;
		this.user_id = user_id;
		this.words = words;
		this.pic = pic;
		this.create_time = create_time;
		this.questionId = questionId;
		this.teacherId = teacherId;
		this.email = email;
		this.phone = phone;
		this.user_pic = user_pic;
	}
	/**
	 * Sets neither picture field, so user_pic and student_user_pic stay null.
	 */
	public QestionBean(String status, String u_nickname, String grade_class,
			String user_id, String words, String pic, String create_time,
			String questionId, String teacherId, String email, String phone) {
		super();
		this.status = status;
		this.u_nickname = u_nickname;
		this.grade_class = grade_class;
		this.user_id = user_id;
		this.words = words;
		this.pic = pic;
		this.create_time = create_time;
		this.questionId = questionId;
		this.teacherId = teacherId;
		this.email = email;
		this.phone = phone;
	}
	/**
	 * kong is never read: it gives this constructor thirteen String parameters, since with twelve
	 * it would have the same signature as the user_pic constructor. Sets student_user_pic and
	 * leaves user_pic null.
	 */
	public QestionBean(String status, String u_nickname, String grade_class,
			String user_id, String words, String pic, String create_time,
			String questionId, String teacherId, String email, String phone,
			String student_user_pic,String kong) {
		super();
		this.status = status;
		this.u_nickname = u_nickname;
		this.grade_class = grade_class;
		this.user_id = user_id;
		this.words = words;
		this.pic = pic;
		this.create_time = create_time;
		this.questionId = questionId;
		this.teacherId = teacherId;
		this.email = email;
		this.phone = phone;
		this.student_user_pic = student_user_pic;
	}
	
	
	
	
	

}
