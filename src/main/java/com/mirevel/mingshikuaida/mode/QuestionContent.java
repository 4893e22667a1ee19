/*
 * Carries one question with its teacher reply and the people involved, all as public String fields
 * with plain getters and setters. Both constructors fill the question and reply fields (ids,
 * words, pictures, times, isdoubt, tops, steps, student_id, Actiontype). The first also fills
 * student and teacher email and phone; the second fills teacher_id, audio, portraits, teacher_sex
 * and teacher_u_nickname. Whatever a constructor does not take stays null until a setter sets it,
 * so readers must know which constructor built the object.
 */
package com.mirevel.mingshikuaida.mode;

public class QuestionContent {
	/**
	 * 提问ID
	 */
	public String ques_id;
	/**
	 * 学生问的问题描述
	 */
	public String student_q_words;
	/**
	 * 学生所提问题的照片
	 */
	public String student_q_pic;
	/**
	 * Set by both constructors from their fourth argument and kept as unparsed text.
	 */
	public String student_q_grade_class;
	/**
	 * 学生提问的时间
	 */
	public String student_q_create_time;
	/**
	 * 回复ID
	 */
	public String answerid;
	/**
	 * 老师对问题的描述
	 */
	public String teacher_q_words;
	/**
	 * 老师对问题的图片
	 */
	public String teacher_q_pic;
	/**
	 *老师对问题回复的时间 
	 */
	public String teacher_q_create_time;
	/**
	 * 这条回复是否要修改
	 */
	public String isdoubt;
	/**
	 * 用户对回复标价（金币数量）
	 */
	public String tops;
	/**
	 * 回复的步骤
	 */
	public String steps;
	
	
	/**
	 * 学生ID
	 */
	public String student_id;
	/**
	 * 学生邮箱
	 */
	public String student_u_email;
	
	/**
	 * 学生电话
	 */
	public String student_u_phone;
	
	/**
	 * Teacher contacts are filled only by the first constructor; the second leaves both null.
	 */
	public String teacher_u_email;
	public String teacher_u_phone;
	/**
	 * Capitalised unlike the other fields; both constructors take it as actiontype, and the setter
	 * assigns it without this because the names differ in case.
	 */
	public String Actiontype;
	/**
	 * 老师ID
	 */
	public String teacher_id;
	/**
	 * 老师回复音频
	 */
	public String teacher_audio;
	/**
	 * 学生头像
	 */
	public String student_user_pic;
	/**
	 * 学生录音ID
	 */
	public String student_audio;
	/**
	 * 老师头像
	 */
	public String teacher_user_pic;
	/**
	 * 老师性别
	 */
	public String teacher_sex;
	/**
	 * 老师呢称
	 */
	public String teacher_u_nickname;
	
	
	
	/**
	 * Plain accessors with no checks; since the fields are public, code may also read and write
	 * them directly.
	 */
	public String getTeacher_u_nickname() {
		return teacher_u_nickname;
	}
	public void setTeacher_u_nickname(String teacher_u_nickname) {
		this.teacher_u_nickname = teacher_u_nickname;
	}
	public String getTeacher_sex() {
		return teacher_sex;
	}
	public void setTeacher_sex(String teacher_sex) {
		this.teacher_sex = teacher_sex;
	}
	public String getTeacher_user_pic() {
		return teacher_user_pic;
	}
	public void setTeacher_user_pic(String teacher_user_pic) {
		this.teacher_user_pic = teacher_user_pic;
	}
	public String getStudent_audio() {
		return student_audio;
	}
	public void setStudent_audio(String student_audio) {
		this.student_audio = student_audio;
	}
	/**
	 * student_user_pic is filled only by the second constructor.
	 */
	public String getStudent_user_pic() {
		return student_user_pic;
	}
	public void setStudent_user_pic(String student_user_pic) {
		this.student_user_pic = student_user_pic;
	}
	public String getTeacher_audio() {
		return teacher_audio;
	}
	public void setTeacher_audio(String teacher_audio) {
		this.teacher_audio = teacher_audio;
	}
	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	/**
	 * 获取提问ID
	 * @return
	 */
	public String getQues_id() {
		return ques_id;
	}
	/**
	 * 设置提问ID
	 * @param ques_id ：提问ID
	 */
	public void setQues_id(String ques_id) {
		this.ques_id = ques_id;
	}
	/**
	 * 获取学生问的问题描述
	 * @return
	 */
	public String getStudent_q_words() {
		return student_q_words;
	}
	/**
	 * 设置学生问的问题描述
	 * @param student_q_words：
	 */
	public void setStudent_q_words(String student_q_words) {
		this.student_q_words = student_q_words;
	}
	
	/**
	 * 获取学生所提问题的照片
	 * @return
	 */
	public String getStudent_q_pic() {
		return student_q_pic;
	}
	/**
	 * 设置学生所提问题的照片
	 * @param student_q_pic：
	 */
	public void setStudent_q_pic(String student_q_pic) {
		this.student_q_pic = student_q_pic;
	}
	public String getStudent_q_grade_class() {
		return student_q_grade_class;
	}
	public void setStudent_q_grade_class(String student_q_grade_class) {
		this.student_q_grade_class = student_q_grade_class;
	}
	/**
	 * 获取学生提问的时间
	 * @return
	 */
	public String getStudent_q_create_time() {
		return student_q_create_time;
	}
	/**
	 * 设置学生提问的时间
	 * @param student_q_create_time：
	 */
	public void setStudent_q_create_time(String student_q_create_time) {
		this.student_q_create_time = student_q_create_time;
	}

	/**
	 * answerid is filled by both constructors from their sixth argument.
	 */
	public String getAnswerid() {
		return answerid;
	}
	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}
	/**
	 * 获取老师对问题的描述
	 * @return
	 */
	public String getTeacher_q_words() {
		return teacher_q_words;
	}
	/**
	 * 设置老师对问题的描述
	 * @param teacher_q_words：
	 */
	public void setTeacher_q_words(String teacher_q_words) {
		this.teacher_q_words = teacher_q_words;
	}
	/**
	 * 获取老师对问题的图片
	 * @return
	 */
	public String getTeacher_q_pic() {
		return teacher_q_pic;
	}
	/**
	 * 设置老师对问题的图片
	 * @param teacher_q_pic：
	 */
	public void setTeacher_q_pic(String teacher_q_pic) {
		this.teacher_q_pic = teacher_q_pic;
	}
	/**
	 * 获取老师对问题回复的时间 
	 * @return
	 */
	public String getTeacher_q_create_time() {
		return teacher_q_create_time;
	}
	/**
	 * 设置老师对问题回复的时间 
	 * @param teacher_q_create_time：
	 */
	public void setTeacher_q_create_time(String teacher_q_create_time) {
		this.teacher_q_create_time = teacher_q_create_time;
	}
	/**
	 * 获取这条回复是否要修改
	 * @return
	 */
	public String getIsdoubt() {
		return isdoubt;
	}
	/**
	 * 设置这条回复是否要修改
	 * @param isdoubt：
	 */
	public void setIsdoubt(String isdoubt) {
		// Stored as given; isdoubt stays a String and is not turned into a boolean.
		this.isdoubt = isdoubt;
	}
	/**
	 * 获取用户对回复标价（金币数量）
	 * @return
	 */
	public String getTops() {
		return tops;
	}
	/**
	 * 设置用户对回复标价（金币数量）
	 * @param tops：
	 */
	public void setTops(String tops) {
		// Stored as given; nothing here checks that the text is a count.
		this.tops = tops;
	}
	/**
	 * 获取回复的步骤
	 * @return
	 */
	public String getSteps() {
		return steps;
	}
	/**
	 * 设置回复的步骤
	 * @param steps：
	 */
	public void setSteps(String steps) {
		this.steps = steps;
	}
	/**
	 * student_id is filled by both constructors; student email and phone only by the first.
	 */
	public String getStudent_id() {
		return student_id;
	}
	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}
	public String getStudent_u_email() {
		return student_u_email;
	}
	public void setStudent_u_email(String student_u_email) {
		this.student_u_email = student_u_email;
	}
	public String getStudent_u_phone() {
		return student_u_phone;
	}
	public void setStudent_u_phone(String student_u_phone) {
		this.student_u_phone = student_u_phone;
	}
	public String getTeacher_u_email() {
		return teacher_u_email;
	}
	public void setTeacher_u_email(String teacher_u_email) {
		this.teacher_u_email = teacher_u_email;
	}
	public String getTeacher_u_phone() {
		return teacher_u_phone;
	}
	public void setTeacher_u_phone(String teacher_u_phone) {
		this.teacher_u_phone = teacher_u_phone;
	}
	public String getActiontype() {
		return Actiontype;
	}
	/**
	 * The parameter differs from the field only in case, so Actiontype here names the field.
	 */
	public void setActiontype(String actiontype) {
		Actiontype = actiontype;
	}
	/**
	 * Contact variant: fills both email and phone pairs and leaves teacher_id, teacher_audio,
	 * student_user_pic, student_audio, teacher_user_pic, teacher_sex and teacher_u_nickname null.
	 */
	public QuestionContent(String ques_id, String student_q_words,
			String student_q_pic, String student_q_grade_class,
			String student_q_create_time, String answerid,
			String teacher_q_words, String teacher_q_pic,
			String teacher_q_create_time, String isdoubt, String tops,
			String steps, String student_id, String student_u_email,
			String student_u_phone, String teacher_u_email,
			String teacher_u_phone, String actiontype) {
		super();
		this.ques_id = ques_id;
		this.student_q_words = student_q_words;
		this.student_q_pic = student_q_pic;
		this.student_q_grade_class = student_q_grade_class;
		this.student_q_create_time = student_q_create_time;
		this.answerid = answerid;
		this.teacher_q_words = teacher_q_words;
		this.teacher_q_pic = teacher_q_pic;
		this.teacher_q_create_time = teacher_q_create_time;
		this.isdoubt = isdoubt;
		this.tops = tops;
		this.steps = steps;
		this.student_id = student_id;
		this.student_u_email = student_u_email;
		this.student_u_phone = student_u_phone;
		this.teacher_u_email = teacher_u_email;
		this.teacher_u_phone = teacher_u_phone;
		this.Actiontype = actiontype;
	}
	/**
	 * Media variant: fills teacher_id, audio and portrait fields and leaves all four email and
	 * phone fields null. actiontype comes fifteenth here but eighteenth in the other constructor,
	 * and every parameter is a String, so an argument in the wrong position still compiles.
	 */
	public QuestionContent(String ques_id, String student_q_words,
			String student_q_pic, String student_q_grade_class,
			String student_q_create_time, String answerid,
			String teacher_q_words, String teacher_q_pic,
			String teacher_q_create_time, String isdoubt, String tops,
			String steps, String student_id, String teacher_id,
			String actiontype, String teacher_audio,
			String student_user_pic, String student_audio, String teacher_user_pic,
			String teacher_sex,String teacher_u_nickname) {
		super();
		this.ques_id = ques_id;
		this.student_q_words = student_q_words;
		this.student_q_pic = student_q_pic;
		this.student_q_grade_class = student_q_grade_class;
		this.student_q_create_time = student_q_create_time;
		this.answerid = answerid;
		this.teacher_q_words = teacher_q_words;
		this.teacher_q_pic = teacher_q_pic;
		this.teacher_q_create_time = teacher_q_create_time;
		this.isdoubt = isdoubt;
		this.tops = tops;
		this.steps = steps;
		this.student_id = student_id;
		this.teacher_id = teacher_id;
		this.teacher_audio = teacher_audio;
		this.student_user_pic = student_user_pic;
		this.student_audio = student_audio;
		this.teacher_user_pic = teacher_user_pic;
		this.teacher_sex = teacher_sex;
		this.teacher_u_nickname = teacher_u_nickname;
		this.Actiontype = actiontype;
	}
	
}
