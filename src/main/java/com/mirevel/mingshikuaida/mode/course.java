/*
 * Mutable holder for a course's grade id and name plus its subject name and id, filled through
 * setters; each field stays null until it is set.
 */
package com.mirevel.mingshikuaida.mode;

/**
 * 年级下的一门课程
 */
public class course {
	private String gradeId;
	private String gradename;
	private String subject;
	private String subjectId;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradename() {
		return gradename;
	}

	public void setGradename(String gradename) {
		this.gradename = gradename;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
}
