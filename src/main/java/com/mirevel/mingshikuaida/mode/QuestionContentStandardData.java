/*
 * Holds one question record together with the answer shown for it: profile fields of the person
 * who answered, a time, a status, the question's text, image and audio, and ids for the user,
 * question and answer plus a doubt flag. Every field is a public String and also has a getter and
 * setter, so callers may read or write it either way. Three constructors fill 8, 11 or 13 fields.
 * Whatever a constructor skips stays null until a setter or direct assignment fills it.
 */
package com.mirevel.mingshikuaida.mode;

public class QuestionContentStandardData {
    public String headImage;//답주의头像
    public String nickname;//답주의nickname
    public String grade;//답주의grade
    public String time;//答案的时间
    public String Status;//question的状态
    public String questiondescribe;//question的描述
    public String questionimage;//题图
    public String audio;
public String user_id;
public String sex;

public String question_id;

    public String answer_id;
    /**
     * Kept as a String rather than a boolean; nothing here parses or checks it, so any value
     * passed in, including null, is stored as given.
     */
    public String isdoubt;
public String getAnswer_id()
{
    return answer_id;
}

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getIsdoubt() {
        return isdoubt;
    }

    public void setIsdoubt(String isdoubt) {
        this.isdoubt = isdoubt;
    }

    /**
     * This is the only constructor that sets answer_id and isdoubt. All thirteen parameters are
     * Strings, so swapping two arguments still compiles and silently stores values in the wrong
     * fields; keep call sites in this exact order.
     */
    public QuestionContentStandardData(String headImage, String nickname, String grade, String time, String status, String questiondescribe, String questionimage, String audio, String user_id, String sex, String question_id, String answer_id, String isdoubt) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.grade = grade;
        this.time = time;
        // No this. is needed here because the field is spelled Status and the parameter status, so
        // the parameter does not shadow the field.
        Status = status;
        this.questiondescribe = questiondescribe;
        this.questionimage = questionimage;
        this.audio = audio;
        this.user_id=user_id;
        this.sex=sex;
        this.question_id=question_id;
        this.answer_id=answer_id;
        this.isdoubt=isdoubt;
    }

    /**
     * Same order as the 13-argument form minus the last two, so answer_id and isdoubt stay null;
     * getAnswer_id and getIsdoubt return null until set.
     */
    public QuestionContentStandardData(String headImage, String nickname, String grade, String time, String status, String questiondescribe, String questionimage, String audio, String user_id, String sex, String question_id) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.grade = grade;
        this.time = time;
        Status = status;
        this.questiondescribe = questiondescribe;
        this.questionimage = questionimage;
        this.audio = audio;
        this.user_id=user_id;
        this.sex=sex;
        this.question_id=question_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getQuestiondescribe() {
        return questiondescribe;
    }

    public void setQuestiondescribe(String questiondescribe) {
        this.questiondescribe = questiondescribe;
    }

    public String getQuestionimage() {
        return questionimage;
    }

    public void setQuestionimage(String questionimage) {
        this.questionimage = questionimage;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Fills only the first eight fields, so user_id, sex, question_id, answer_id and isdoubt all
     * stay null; for example getQuestion_id() returns null on such an object.
     */
    public QuestionContentStandardData(String headImage, String nickname, String grade, String time, String status, String questiondescribe, String questionimage, String audio) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.grade = grade;
        this.time = time;
        Status = status;
        this.questiondescribe = questiondescribe;
        this.questionimage = questionimage;
        this.audio = audio;
    }
}
