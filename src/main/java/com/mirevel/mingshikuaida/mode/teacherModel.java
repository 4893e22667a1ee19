/*
 * Carries one teacher's listing data: answer count, subjects both as a String and as an org.json
 * JSONArray, id, signature, nickname, picture, title, school age, an online flag and a follow
 * flag. All fields are public and also have getters and setters. The two constructors take the
 * same first ten arguments in the same order; only the eleven-argument form sets isFollowString,
 * so objects built with the other one return null from getIsFollowString. Nothing here keeps
 * good_subject and good_subject_array in step; each is stored exactly as passed.
 */
package com.mirevel.mingshikuaida.mode;

import org.json.JSONArray;

public class teacherModel {

    /**
     * Count kept as a String; no numeric conversion happens here, so callers that compare or add
     * counts must parse it themselves.
     */
    public String answernum;
    public String good_subject;
    public String id;
    public String signature;
    public String nickname;
    public String user_pic;
    public String teacher_title;
    public String teacher_school_age;
    /**
     * Stored by reference in the constructors and setter, and getGood_subject_array hands back the
     * same instance, so changes made to that JSONArray through any holder are visible here.
     */
    public JSONArray good_subject_array;
    /**
     * isOnline and isFollowString are Strings, not booleans; tests on them must compare text and
     * handle null when unset.
     */
    public String isOnline;
    public String isFollowString;

    public String getIsFollowString() {
        return isFollowString;
    }

    public void setIsFollowString(String isFollowString) {
        this.isFollowString = isFollowString;
    }

    public teacherModel(String answernum, String good_subject, String id, String signature, String nickname, String user_pic, String teacher_title, String teacher_school_age, JSONArray good_subject_array, String isOnline,String isFollowString) {
        this.answernum = answernum;
        this.good_subject = good_subject;
        this.id = id;
        this.signature = signature;
        this.nickname = nickname;
        this.user_pic = user_pic;
        this.teacher_title = teacher_title;
        this.teacher_school_age = teacher_school_age;
        this.good_subject_array = good_subject_array;
        this.isOnline = isOnline;
        this.isFollowString=isFollowString;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public JSONArray getGood_subject_array() {
        return good_subject_array;
    }

    public void setGood_subject_array(JSONArray good_subject_array) {
        this.good_subject_array = good_subject_array;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getGood_subject() {
        return good_subject;
    }

    public void setGood_subject(String good_subject) {
        this.good_subject = good_subject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getTeacher_title() {
        return teacher_title;
    }

    public void setTeacher_title(String teacher_title) {
        this.teacher_title = teacher_title;
    }

    public String getTeacher_school_age() {
        return teacher_school_age;
    }

    public void setTeacher_school_age(String teacher_school_age) {
        this.teacher_school_age = teacher_school_age;
    }

    /**
     * Leaves isFollowString null; use the eleven-argument constructor or setIsFollowString when
     * the follow state is known.
     */
    public teacherModel(String answernum, String good_subject, String id, String signature, String nickname, String user_pic, String teacher_title, String teacher_school_age, JSONArray good_subject_array,String isOnline) {
        this.answernum = answernum;
        this.good_subject = good_subject;
        this.id = id;
        this.signature = signature;
        this.nickname = nickname;
        this.user_pic = user_pic;
        this.teacher_title = teacher_title;
        this.teacher_school_age = teacher_school_age;
        this.good_subject_array = good_subject_array;
        this.isOnline=isOnline;
    }
}
