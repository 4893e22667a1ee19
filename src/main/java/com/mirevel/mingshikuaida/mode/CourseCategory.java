/*
 * Tree node holding an id, name, parent id and a list of child nodes, convertible to and from JSON
 * with json-lib. The string constructor parses recursively, turning each element of childs into
 * another node through the same constructor. getJSONObject writes the four values back under the
 * same keys.
 */
package com.mirevel.mingshikuaida.mode;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 课程分类实体类
 * 
 */
public class CourseCategory {
	/** 名称 */
	private String name;
	/** id */
	private String id;
	/** 父ID */
	private String parentId;
	/** 子集合 */
	private ArrayList<CourseCategory> childs;
			
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public ArrayList<CourseCategory> getChilds() {
		return childs;
	}
	public void setChilds(ArrayList<CourseCategory> childs) {
		this.childs = childs;
	}
	
	public CourseCategory(String id, String name, String parentId,
			ArrayList<CourseCategory> childs) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.childs = childs;
	}

	public CourseCategory(String jsonStr){
		parseJSONObject(jsonStr);
	}
	
	public JSONObject getJSONObject(){
		JSONObject jsonObject = new JSONObject(); 
		try {
			jsonObject.element("id", id);
			jsonObject.element("name", name);
			jsonObject.element("parentId", parentId);
			jsonObject.element("childs", childs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * getString and getJSONArray throw when a key is missing; the catch then leaves the fields
	 * read so far set and the rest null.
	 */
	private void parseJSONObject(String json){
		JSONObject jsonObject;
		try {
			jsonObject = JSONObject.fromObject(json);
			id = jsonObject.getString("id");
			name = jsonObject.getString("name");
			parentId = jsonObject.getString("parentId");
			JSONArray childsJson = jsonObject.getJSONArray("childs");
			ArrayList<CourseCategory> childsList = new ArrayList<CourseCategory>();
			for (int i = 0; i < childsJson.size(); i++) {
				childsList.add(new CourseCategory(childsJson.getString(i)));
			}
			// Assigned only after the loop, so an exception anywhere in it leaves childs null
			// rather than half filled.
			childs = childsList;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
