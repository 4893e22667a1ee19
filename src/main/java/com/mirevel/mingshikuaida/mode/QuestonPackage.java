/*
 * Describes one package entry with an id, name, package_monkey, question_mount, status and create
 * time, all Strings, plus an int resId. The six-argument constructor sets every String field but
 * not resId, and the empty constructor sets nothing. As a result the Strings start null and resId
 * starts at 0 until the matching setter runs.
 */
package com.mirevel.mingshikuaida.mode;

public class QuestonPackage {
    private String id;
    private String package_name;
    private String package_monkey;
    private String question_mount;
    private String package_status;
    /**
     * Being a primitive int, this never holds null; an unset value reads as 0.
     */
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_monkey() {
        return package_monkey;
    }

    public void setPackage_monkey(String package_monkey) {
        this.package_monkey = package_monkey;
    }

    public String getQuestion_mount() {
        return question_mount;
    }

    public void setQuestion_mount(String question_mount) {
        this.question_mount = question_mount;
    }

    public String getPackage_status() {
        return package_status;
    }

    public void setPackage_status(String package_status) {
        this.package_status = package_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Declared after the accessors that use it, which Java allows because field order inside a
     * class does not affect access from methods.
     */
    private String create_time;

    public  QuestonPackage(String id, String package_name, String package_monkey, String question_mount, String package_status, String create_time){
        this.id = id;
        this.package_name = package_name;
        this.package_monkey = package_monkey;
        this.question_mount = question_mount;
        this.package_status = package_status;
        this.create_time = create_time;
    }
    public  QuestonPackage(){

    }
}
