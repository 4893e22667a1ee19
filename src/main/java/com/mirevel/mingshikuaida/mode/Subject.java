/*
 * Pairs a subject's display name with its id, both fixed at construction.
 */
package com.mirevel.mingshikuaida.mode;

/**
 * 科目：名称和id
 */
public class Subject {
	private String name;
	private String id;

	public Subject(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
