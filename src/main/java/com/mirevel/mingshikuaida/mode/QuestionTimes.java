/*
 * Pairs an id and a question id with a times value, all kept as Strings, and exposes three
 * constant key names matching those fields; the no-argument constructor lets callers build one
 * empty and fill it through setters.
 */
package com.mirevel.mingshikuaida.mode;

public class QuestionTimes {
private String id;
private String question_id;
private String times;

public String getId() {
        return id;
        }

public void setId(String id) {
        this.id = id;
        }

public String getQuestion_id() {
        return question_id;
        }

public void setQuestion_id(String question_id) {
        this.question_id = question_id;
        }

public String getTimes() {
        return times;
        }

public void setTimes(String times) {
        this.times = times;
        }

public QuestionTimes(String id, String question_id, String times) {
        this.id = id;
        this.times = times;
        this.question_id = question_id;
        }

public QuestionTimes() {
        }

/**
 * The id key carries a leading underscore, unlike the field name, so code mapping keys to fields
 * cannot derive one from the other.
 */
public static final String Id = "_id";
public static final String Question_Id = "question_id";
public static final String Times = "times";

}
