/*
 * Turns JSON replies from the app's server into the model objects and string maps that the rest of
 * the app displays. Every method is static and follows the same pattern. It creates an empty
 * result, reads each expected key with org.json getters inside a try block, builds one model per
 * array element, and returns the result even if parsing stops part way. getString throws on a
 * missing key and each catch is empty, so the first bad element ends the loop and the caller gets
 * only the rows built before it. getCourseCategoryList produces the two-level tree that
 * getcourseList flattens; the other parsers each handle one reply on their own.
 */
package com.mirevel.mingshikuaida.net;

import android.content.Context;
import android.util.Log;

import com.mirevel.mingshikuaida.mode.CourseCategory;
import com.mirevel.mingshikuaida.mode.QestionBean;
import com.mirevel.mingshikuaida.mode.QuesitonClosely;
import com.mirevel.mingshikuaida.mode.QuestionContent;
import com.mirevel.mingshikuaida.mode.QuestionContentCJP;
import com.mirevel.mingshikuaida.mode.QuestionContentStandardData;
import com.mirevel.mingshikuaida.mode.QuestonPackage;
import com.mirevel.mingshikuaida.mode.SharePerson;
import com.mirevel.mingshikuaida.mode.Subject;
import com.mirevel.mingshikuaida.mode.SystemMessage;
import com.mirevel.mingshikuaida.mode.course;
import com.mirevel.mingshikuaida.mode.teacherModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so its methods share no state and need no particular call order.
 */
public class Response {

	//一二级课程分类列表数据提取
	public static ArrayList<CourseCategory> getCourseCategoryList(JSONArray data) {
		// The result is created before the try, so callers always get a non-null list; a null
		// array throws NullPointerException inside the try and yields an empty list.
		ArrayList<CourseCategory> list = new ArrayList<CourseCategory>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String id = child.getString("id");
				String name = child.getString("name");
				String parentId = child.getString("parentId");
				// Each top-level element must carry a childs array; if it is absent getJSONArray
				// throws, and that category and all later ones are dropped.
				JSONArray childs = child.getJSONArray("childs");
				ArrayList<CourseCategory> second_list = new ArrayList<CourseCategory>();
				for (int y = 0; y < childs.length(); y++) {
					JSONObject secondchild = childs.getJSONObject(y);
					String second_id = secondchild.getString("id");
					String second_name = secondchild.getString("name");
					String second_parentId = secondchild.getString("parentId");
					// Second-level entries are stored with null children, so the tree is exactly
					// two levels deep; code that walks these children must not call
					// getChilds().size() on them.
					second_list.add(new CourseCategory(second_id, second_name,
							second_parentId, null));
				}
				// The parent is added only after all of its children parse, so a failing child
				// drops the whole parent instead of leaving a half-filled one. Example:
				// [{"id":"1","name":"G1","parentId":"0","childs":[{"id":"11","name":"M","parentId":"1"}]}]
				// yields one category holding one child whose parentId is "1".
				list.add(new CourseCategory(id, name, parentId, second_list));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<SystemMessage> getMoneyRecordList(JSONArray data) {
		ArrayList<SystemMessage> list = new ArrayList<SystemMessage>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String type = child.getString("type");
				// The server's amount field goes into the content slot of SystemMessage (the third
				// constructor argument), so screens showing these records read the amount from the
				// message content.
				String content = child.getString("amount");
				String create_time = child.getString("create_time");
				// Empty strings fill the id, title and creator slots. The argument order matches
				// getSystemMessageList: id, title, content, type, time, creator.
				list.add(new SystemMessage("", "", content, type, create_time, ""));
				
			}
		} catch (Exception e) {
		}
		return list;
	}
	

	public static ArrayList<QestionBean> getQuestionList(JSONArray data) {
		ArrayList<QestionBean> list = new ArrayList<QestionBean>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String status = child.getString("status");
				String u_nickname = child.getString("u_nickname");
				String grade_class = child.getString("grade_class");
				String user_id = child.getString("user_id");
				String words = child.getString("words");
				String pic = child.getString("pic");
				String create_time = child.getString("create_time");
				// This reply names the question id questionId and also carries teacherId, unlike
				// getMyQuestionList, which reads ques_id and has no teacher.
				String questionId = child.getString("questionId");
				String teacherId = child.getString("teacherId");
				String user_pic = child.getString("user_pic");
				// Twelve positional String arguments. The two nulls leave the tenth and eleventh
				// slots unset, and user_pic goes last.
				list.add(new QestionBean(status, u_nickname, grade_class,
						user_id, words, pic, create_time, questionId,teacherId,null,null,user_pic));
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	public static ArrayList<SharePerson> getRewardRecord(JSONArray data) {
		ArrayList<SharePerson> list = new ArrayList<SharePerson>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String time = child.getString("time");
				String moneyString = child.getString("money");
				// The reward record is keyed by touserid, and the teacher's name and picture fill
				// the nickname and image slots.
				String userid = child.getString("touserid");
				String u_nickname = child.getString("teachername");
				String imageurl = child.getString("teacherpic");
				// SharePerson takes nickname, time, image, user id, money, which is not the order
				// the keys are read, so keep this order when editing.
				list.add(new SharePerson(u_nickname, time, imageurl,
						userid, moneyString));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QestionBean> getMyQuestionList(JSONArray data) {
		ArrayList<QestionBean> list = new ArrayList<QestionBean>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {
				JSONObject child = data.getJSONObject(i);
				String status = child.getString("status");
				String u_nickname = child.getString("u_nickname");
				String grade_class = child.getString("grade_class");
				String user_id = child.getString("user_id");
				String words = child.getString("words");
				String pic = child.getString("pic");
				String create_time = child.getString("create_time");
				// This reply names the question id ques_id rather than questionId and has no
				// teacher id, so the ninth slot is passed null.
				String questionId = child.getString("ques_id");
				String user_pic = child.getString("user_pic");
				list.add(new QestionBean(status, u_nickname, grade_class,
						user_id, words, pic, create_time, questionId,null,null,null,user_pic));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QuestionContent> getQuestionContentList(
			JSONObject data) {
		ArrayList<QuestionContent> list = new ArrayList<QuestionContent>();
		try {
			// The array sits under the key Answer; without it getJSONArray throws and the method
			// returns an empty list.
			JSONArray data_answer = data.getJSONArray("Answer");
			int len = data_answer.length();
			for (int i = 0; i < len; i++) {
				JSONObject child = data_answer.getJSONObject(i);
				String ques_id = child.getString("ques_id");
				String student_q_words = child.getString("student_q_words");
				String student_q_pic = child.getString("student_q_pic");
				String student_q_grade_class = child
						.getString("student_q_grade_class");
				String student_q_create_time = child
						.getString("student_q_create_time");
				String answerid = child.getString("answerid");
				String teacher_q_words = child.getString("teacher_q_words");
				String teacher_q_pic = child.getString("teacher_q_pic");
				String teacher_q_create_time = child
						.getString("teacher_q_create_time");
				String isdoubt = child.getString("isdoubt");
				String tops = child.getString("tops");
				String steps = child.getString("steps");
				String student_id = child.getString("student_id");
				String teacher_id = child.getString("teacher_id");
				String teacher_audio = child.getString("teacher_audio");
				String student_user_pic = child.getString("student_user_pic");
				String student_audio = child.getString("student_audio");
				String teacher_user_pic = child.getString("teacher_user_pic");
				String teacher_sex = child.getString("teacher_sex");
				String teacher_u_nickname = child.getString("teacher_u_nickname");
				
				// Twenty-one positional arguments, with the null as the fifteenth, between
				// teacher_id and teacher_audio. Every argument is a String, so the compiler cannot
				// catch two swapped values; match the QuestionContent constructor position exactly
				// when adding a field.
				list.add(new QuestionContent(ques_id, student_q_words,
						student_q_pic, student_q_grade_class,
						student_q_create_time, answerid, teacher_q_words,
						teacher_q_pic, teacher_q_create_time, isdoubt, tops,
						steps, student_id, teacher_id,null,teacher_audio,student_user_pic,student_audio,teacher_user_pic,teacher_sex,teacher_u_nickname));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QuestionContentCJP> getQuestionContentCJPList(
			JSONObject data) {
		ArrayList<QuestionContentCJP> list = new ArrayList<QuestionContentCJP>();
		try {
			// The Cjp array is optional: when the key is absent the loop is skipped and an empty
			// list comes back without any exception.
			if (data.has("Cjp")) {
				JSONArray data_cjp = data.getJSONArray("Cjp");
				int len = data_cjp.length();
				for (int i = 0; i < len; i++) {
					JSONObject child = data_cjp.getJSONObject(i);
					String admin_id = child.getString("admin_id");
					String admin_u_email = child.getString("admin_u_email");
					String admin_u_nickname = child
							.getString("admin_u_nickname");
					String admin_u_phone = child.getString("admin_u_phone");
					String ansTeacherId = child.getString("ansTeacherId");
					String deal_user_id = child.getString("deal_user_id");
					String deal_words = child.getString("deal_words");
					String disposeTime = child.getString("disposeTime");
					String ques_id = child.getString("ques_id");
					String remark = child.getString("remark");
					String rpic = child.getString("rpic");
					String student_id = child.getString("student_id");
					String student_q_pic = child.getString("student_q_pic");
					String student_u_nickname = child
							.getString("student_u_nickname");
					String submitTime = child.getString("submitTime");
					String user_id = child.getString("user_id");
					// The two nulls fill the fourteenth and sixteenth slots, on either side of
					// student_u_nickname; as elsewhere here, all slots are Strings, so the order
					// has to be kept by hand.
					list.add(new QuestionContentCJP(admin_id, admin_u_email,
							admin_u_nickname, admin_u_phone, ansTeacherId,
							deal_user_id, deal_words, disposeTime, ques_id,
							remark, rpic, student_id, student_q_pic,null,
							student_u_nickname,null, submitTime, user_id));
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<SystemMessage> getSystemMessageList(JSONArray data) {
		ArrayList<SystemMessage> list = new ArrayList<SystemMessage>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String id = child.getString("id");
				String ntitle = child.getString("ntitle");
				String ncontent = child.getString("ncontent");
				String type = child.getString("type");
				String create_user_id = child.getString("create_user_id");
				String create_time = child.getString("create_time");
				// The creator id goes last even though it is read before the time, matching the
				// constructor order id, title, content, type, time, creator.
				list.add(new SystemMessage(id, ntitle, ncontent, type,
						create_time, create_user_id));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static Map<String, String> getZanCaiCountList(JSONArray data) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			int len = data.length();
			// Every element writes the same fourteen keys. With a one-element array the map holds
			// that element's values; with several, the last element that fully parses wins.
			for (int i = 0; i < len; i++) {
				JSONObject child = data.getJSONObject(i);
				String zan = child.getString("zan");
				String cai = child.getString("cai");
				String cjp = child.getString("cjp");
				String money = child.getString("money");
				String user_pic = child.getString("user_pic");
				// The map key new_user_pic is filled from the JSON key user_new_pic, so callers
				// must use the map keys below, not the JSON names.
				String new_user_pic = child.getString("user_new_pic");
				String user_pic_state = child.getString("user_pic_state");
				String item_package_count = child.getString("item_package_count");
				String sys_package_count = child.getString("sys_package_count");
				String is_vip = child.getString("is_vip");
				String sex = child.getString("sex");
				String dString = child.getString("ds");
				String item_package_mount = child.getString("item_package_mount");
				// The expiry date is optional and defaults to an empty string, so callers can test
				// for emptiness instead of null. The log line only records whether the key was
				// present.
				String vip_expiration_time ="";
				Log.v("vip_expiration_time", ""+child.has("vip_expiration_time"));
				if (child.has("vip_expiration_time")) {
					vip_expiration_time = child.getString("vip_expiration_time");
					
				}
				// All puts come after all reads, so an element missing any required key leaves the
				// map untouched. For [A complete, B without sex], the map keeps A's values.
				map.put("zan", zan);
				map.put("cai", cai);
				map.put("ds", dString);
				map.put("cjp", cjp);
				map.put("money", money);
				map.put("user_pic", user_pic);
				map.put("item_package_mount", item_package_mount);
				map.put("is_vip", is_vip);
				map.put("sex", sex);
				map.put("vip_expiration_time", vip_expiration_time);
				map.put("new_user_pic", new_user_pic);
				map.put("user_pic_state", user_pic_state);
				map.put("item_package_count", item_package_count);
				map.put("sys_package_count", sys_package_count);
			}
		} catch (Exception e) {
		}
		return map;
	}

	public static ArrayList<QestionBean> getMyCjpList(JSONArray data) {
		ArrayList<QestionBean> list = new ArrayList<QestionBean>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {
				JSONObject child = data.getJSONObject(i);
				String questionId = child.getString("ques_id");
				String words = child.getString("words");
				String pic = child.getString("pic");
				String grade_class = child.getString("grade_class");
				String create_time = child.getString("create_time");
				String remark = child.getString("remark");
				// The status comes from rstatus, and the student's name, id, phone and picture
				// fill the user slots of QestionBean.
				String status = child.getString("rstatus");
				child.getString("r_create_time");
				String student_u_nickname = child
						.getString("student_u_nickname");
				String student_u_phone = child.getString("student_u_phone");
				String student_id = child.getString("student_id");
				String student_user_pic = child.getString("student_user_pic");
				// Uses the thirteen-argument QestionBean constructor: the ninth slot is null,
				// remark and student phone follow, and the final slot is an empty string.
				list.add(new QestionBean(status, student_u_nickname,
						grade_class, student_id, words, pic, create_time,
						questionId, null, remark, student_u_phone,
						student_user_pic,""));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QuestonPackage> getQuestonPackageList(Context context,JSONArray data) {
		ArrayList<QuestonPackage> list = new ArrayList<QuestonPackage>();
		try {
				// Builds a fixed catalogue of seven entries in display order: one inactive
				// membership entry, four membership durations, then two question packs. The
				// entries carry ids 4, 3, 3, 3, 3, 1 and 2.
				QuestonPackage question = new QuestonPackage();
				
				question.setPackage_name("物品：未激活");
				question.setCreate_time("有效期：未激活");
				question.setPackage_monkey("价格：未激活");
				question.setQuestion_mount("物品属性：未激活");
				question.setPackage_status("激活");
				// getIdentifier looks the drawable up by name at run time and returns 0 when no
				// such resource exists, so a renamed image gives resId 0 rather than a compile
				// error.
				question.setResId(context.getResources().getIdentifier("vip_chong", "drawable", context.getPackageName()));
				question.setId("4");
				list.add(question);
				
				QuestonPackage question1 = new QuestonPackage();
				question1.setPackage_name("物品：会员资格");
				question1.setCreate_time("有效期：30天");
				question1.setPackage_monkey("价格：150元");
				question1.setQuestion_mount("物品属性：不限次数提问，且提问不消耗题包");
				question1.setPackage_status("购买");
				question1.setResId(context.getResources().getIdentifier("vip30", "drawable", context.getPackageName()));
				// All four membership entries share id 3 and differ only in duration, price and
				// image, so the id alone does not tell them apart.
				question1.setId("3");
				list.add(question1);
				
				QuestonPackage question11 = new QuestonPackage();
				question11.setPackage_name("物品：会员资格");
				question11.setCreate_time("有效期：90天");
				question11.setPackage_monkey("价格：450元");
				question11.setQuestion_mount("物品属性：不限次数提问，且提问不消耗题包");
				question11.setPackage_status("购买");
				question11.setResId(context.getResources().getIdentifier("vip90", "drawable", context.getPackageName()));
				question11.setId("3");
				list.add(question11);
				
				QuestonPackage question12 = new QuestonPackage();
				question12.setPackage_name("物品：会员资格");
				question12.setCreate_time("有效期：180天");
				question12.setPackage_monkey("价格：800元");
				question12.setQuestion_mount("物品属性：不限次数提问，且提问不消耗题包");
				question12.setPackage_status("购买");
				question12.setResId(context.getResources().getIdentifier("vip180", "drawable", context.getPackageName()));
				question12.setId("3");
				list.add(question12);
				
				QuestonPackage question13 = new QuestonPackage();
				question13.setPackage_name("物品：会员资格");
				question13.setCreate_time("有效期：365天");
				question13.setPackage_monkey("价格：1500元");
				question13.setQuestion_mount("物品属性：不限次数提问，且提问不消耗题包");
				question13.setPackage_status("购买");
				question13.setResId(context.getResources().getIdentifier("vip365", "drawable", context.getPackageName()));
				question13.setId("3");
				list.add(question13);
				
				QuestonPackage question2 = new QuestonPackage();
				question2.setPackage_name("物品：基础题包5个");
				question2.setCreate_time("有效期：永久");
				question2.setPackage_monkey("价格：10元");
				question2.setQuestion_mount("物品属性：可用于提问问题");
				question2.setPackage_status("购买");
				question2.setResId(context.getResources().getIdentifier("basisbao", "drawable", context.getPackageName()));
				question2.setId("1");
				list.add(question2);
				
				QuestonPackage question3 = new QuestonPackage();
				question3.setPackage_name("物品：进阶题包12个");
				question3.setCreate_time("有效期：永久");
				question3.setPackage_monkey("价格：20元");
				question3.setQuestion_mount("物品属性：可用于提问问题");
				question3.setPackage_status("购买");
				question3.setResId(context.getResources().getIdentifier("advancebao", "drawable", context.getPackageName()));
				question3.setId("2");
				list.add(question3);
				
		} catch (Exception e) {
		}
		// If context is null, the first getResources call throws before any add and the list comes
		// back empty.
		return list;
	}
	/**
	 * 把分类列表转换为自己需要的格式
	 */
	public static ArrayList<course> getcourseList(ArrayList<CourseCategory> data) {
		ArrayList<course> list = new ArrayList<course>();
		try {
			int len = data.size();
			for (int i = 0; i < len; i++) {

				// Every category passed in must have a non-null child list. A second-level
				// category, whose childs is null, throws here, and the catch returns the courses
				// collected so far.
				int size = data.get(i).getChilds().size();
				String grade = data.get(i).getName();
				ArrayList<CourseCategory> son = data.get(i).getChilds();
				for (int j = 0; j < size; j++) {
					course c = new course();
					// The grade id comes from the child's parentId and the grade name from the
					// parent. Example: parent {id 1, name G1} with children 11 and 12 yields two
					// courses, both with grade id 1 and name G1, and subject ids 11 and 12.
					c.setGradeId(son.get(j).getParentId());
					c.setGradename(grade);
					c.setSubjectId(son.get(j).getId());
					c.setSubject(son.get(j).getName());
					list.add(c);
				}

			}
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * 相近题列表
	 */
	public static ArrayList<QuesitonClosely> getquestionCloselyList(
			JSONArray data) {
		ArrayList<QuesitonClosely> list = new ArrayList<QuesitonClosely>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String id = child.getString("id");
				
				String audio = child.getString("audio");//音频
				
				String words =child.getString("words");
				String create_time=child.getString("create_time");
				String u_nickname = "";
				// Each entry comes from either a student or a teacher. The student key is tried
				// first and the teacher key is the fallback, so an entry with neither throws and
				// ends parsing.
				if(child.has("student_u_nickname")){
					u_nickname = child.getString("student_u_nickname");
				}else{
					u_nickname = child.getString("teacher_u_nickname");
				}
				
				String user_pic = "";
				if(child.has("student_user_pic")){
					user_pic = child.getString("student_user_pic");
				}else{
					user_pic = child.getString("teacher_user_pic");
				}
				
				String sex = "";
				if(child.has("student_sex")){
					sex = child.getString("student_sex");
				}else{
					sex = child.getString("teacher_sex");
				}
				// Status is optional and defaults to "0".
				String status = "0";
				if (child.has("status")){
					status =  child.getString("status");
				}
				
				
				// The third argument is left as an empty string; audio goes in the fourth slot.
				list.add(new QuesitonClosely(id,words,"",audio,create_time,status,user_pic,sex,u_nickname));
			}
	} catch (Exception e) {
	}
	return list;
}

	/**
	 * 所有课程列表
	 */
	public static ArrayList<course> getCourseList(JSONArray data) {
		ArrayList<course> list = new ArrayList<course>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {
				// Unlike getcourseList, this reads a flat array, so the grade name stays unset;
				// only grade id, subject id and subject name are filled.
				course c = new course();
				c.setGradeId(data.getJSONObject(i).getString("parentId"));
				c.setSubjectId(data.getJSONObject(i).getString("id"));
				c.setSubject(data.getJSONObject(i).getString("name"));
				list.add(c);
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<Subject> getSubjectList(JSONArray data) {
		ArrayList<Subject> list = new ArrayList<Subject>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {
				String id = data.getJSONObject(i).getString("id");
				String name = data.getJSONObject(i).getString("name");
				// Subject takes the name before the id, the reverse of the read order.
				list.add(new Subject(name, id));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<Subject> getGoodSubjectList(JSONArray data) {
		ArrayList<Subject> list = new ArrayList<Subject>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {
				// Same shape as getSubjectList, but the keys carry a subject_ prefix.
				String id = data.getJSONObject(i).getString("subject_id");
				String name = data.getJSONObject(i).getString("subject_name");
				list.add(new Subject(name, id));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QuestionContentStandardData> getQuestionContentStandardDataList(
			JSONObject data) {
		ArrayList<QuestionContentStandardData> list = new ArrayList<QuestionContentStandardData>();
		try {
			// Questioned entries are parsed first and askReplied entries second, so the returned
			// list holds them in that order.
			JSONArray data_questioned = data.getJSONArray("questioned");
			for (int i = 0; i < data_questioned.length(); i++) {
				JSONObject child_questioned = data_questioned.getJSONObject(i);

				String nickname = "";
				String user_id = "";
				String question_id = "";
				String headimage = "";
				String grade = "";
				String time = "";
				String questiondescribe = "";
				String questionimage = "";
				String audio = "";
				String sex = "";
				String answer_id = "";
				String isdoubt = "";
				//nickname
				if (child_questioned.has("student_u_nickname")) {
					nickname = child_questioned.getString("student_u_nickname");
				}else {
					nickname = child_questioned.getString("teacher_u_nickname");
				}
				//user_id
				if (child_questioned.has("student_id")) {
					user_id = child_questioned.getString("student_id");
				}else {
					user_id = child_questioned.getString("teacher_id");
				}
				//question_id
				if (child_questioned.has("questionid_id")) {
					question_id = child_questioned.getString("questionid_id");
				}else {
					question_id = child_questioned.getString("question_id");
				}
				//headimage
				if (child_questioned.has("student_user_pic")) {
					headimage = child_questioned.getString("student_user_pic");
				}else {
					headimage = child_questioned.getString("teacher_user_pic");
				}
				//grade
				if (child_questioned.has("grade_class")) {
					grade = child_questioned.getString("grade_class");
				}

				time = child_questioned.getString("create_time");
				questiondescribe = child_questioned.getString("words");
				//questionimage
				if (child_questioned.has("student_q_pic")) {
					questionimage = child_questioned.getString("student_q_pic");
				}else {
					questionimage = child_questioned.getString("teacher_q_pic");
				}
				//audio
				if (child_questioned.has("student_audio")) {
					audio = child_questioned.getString("student_audio");
				}else {
					audio = child_questioned.getString("teacher_audio");
				}
				//sex
				if (child_questioned.has("student_sex")) {
					sex = child_questioned.getString("student_sex");
				}else {
					sex = child_questioned.getString("sex");
				}
				//answer_id
				if (child_questioned.has("answer_id")) {
					answer_id = child_questioned.getString("answer_id");
				}
				//isdoubt
				if (child_questioned.has("isdoubt")) {
					isdoubt = child_questioned.getString("isdoubt");
				}
				
				
				// Questioned rows use the thirteen-argument constructor with an empty status, plus
				// the answer id and isdoubt flag, both empty when absent.
				list.add(new QuestionContentStandardData(headimage, nickname,
						grade, time, "", questiondescribe, questionimage,
						audio, user_id, sex, question_id, answer_id,isdoubt));
			}
			// Read only after the whole questioned loop; if askReplied is missing, the exception
			// lands here and the list keeps every questioned entry but no replies.
			JSONArray data_askReplied = data.getJSONArray("askReplied");
			if (data_askReplied.length() > 0) {
				for (int i = 0; i < data_askReplied.length(); i++) {
					JSONObject child_askReplied = data_askReplied
							.getJSONObject(i);

					String nickname = "";
					String user_id = "";
					String question_id = "";
					String headimage = "";
					String grade = "";
					String time = "";
					String status = "";
					String questiondescribe = "";
					String questionimage = "";
					String audio = "";
					String sex = "";
					if (child_askReplied.has("student_u_nickname")) {
						nickname = child_askReplied
								.getString("student_u_nickname");
					}else {
						nickname = child_askReplied
								.getString("teacher_u_nickname");
					}
					if (child_askReplied.has("student_id")) {
						user_id = child_askReplied.getString("student_id");
					}else {
						user_id = child_askReplied.getString("teacher_id");
					}
					if (child_askReplied.has("question_id")) {
						question_id = child_askReplied.getString("question_id");
					}else {
						question_id = child_askReplied.getString("question_id");
					}
					if (child_askReplied.has("student_user_pic")) {
						headimage = child_askReplied
								.getString("student_user_pic");
					}else {
						headimage = child_askReplied
								.getString("teacher_user_pic");
					}
					if (child_askReplied.has("grade_class")) {
						grade = child_askReplied.getString("grade_class");
					}
					time = child_askReplied.getString("create_time");
					questiondescribe = child_askReplied.getString("words");
					// Replies read pic and audio directly, not through student- or
					// teacher-prefixed keys, so both must be present.
					questionimage = child_askReplied.getString("pic");
					audio = child_askReplied.getString("audio");
					if (child_askReplied.has("student_sex")) {
						sex = child_askReplied.getString("student_sex");
					}else {
						sex = child_askReplied.getString("teacher_sex");
					}
					//status
					if (child_askReplied.has("status")) {
						status = child_askReplied.getString("status");
					}else {
						status = "0";
					}

					// Reply rows use the eleven-argument constructor, which has no answer id or
					// isdoubt slot.
					list.add(new QuestionContentStandardData(headimage,
							nickname, grade, time, status, questiondescribe,
							questionimage, audio, user_id, sex, question_id));
				}
			}

		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<QuestionContentStandardData> getQuestionContentStandardDataCJPList(
			JSONObject data) {
		ArrayList<QuestionContentStandardData> list = new ArrayList<QuestionContentStandardData>();
		try {
			// Cjp is required here, unlike in getQuestionContentCJPList, which checks for it
			// first; without it this list comes back empty.
			JSONArray data_Cjp = data.getJSONArray("Cjp");
			for (int i = 0; i < data_Cjp.length(); i++) {
				JSONObject child_Cjp = data_Cjp.getJSONObject(i);

				String nickname = "";
				String user_id = "";
				String question_id = "";
				String headimage = "";
				String grade = "";
				String time = "";
				String questiondescribe = "";
				String questionimage = "";
				String audio = "";
				String sex = "";

				// When no student nickname is present, the row is shown under the fixed name 管理员.
				if (child_Cjp.has("student_u_nickname")) {
					nickname = child_Cjp.getString("student_u_nickname");
				}else {
					nickname = "管理员";
				}
				if (child_Cjp.has("ques_id")) {
					question_id = child_Cjp.getString("ques_id");
				}else {
					question_id = child_Cjp.getString("ques_id");
				}
				if (child_Cjp.has("student_user_pic")) {
					headimage = child_Cjp.getString("student_user_pic");
				}
				// create_time is required; a row without it ends parsing for the rest of the
				// array.
				time = child_Cjp.getString("create_time");
				// The text prefers remark and falls back to deal_words.
				if (child_Cjp.has("remark")) {
					questiondescribe = child_Cjp.getString("remark");
				} else {
					questiondescribe = child_Cjp.getString("deal_words");
					
				}
				if (child_Cjp.has("rpic")) {
					questionimage = child_Cjp.getString("rpic");
				}

				// User id, grade, sex and audio are never read in this loop and stay empty, and
				// status is passed as an empty string.
				list.add(new QuestionContentStandardData(headimage, nickname,
						grade, time, "", questiondescribe, questionimage,
						audio, user_id, sex, question_id));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static ArrayList<teacherModel> getTeacherList(JSONArray data) {
		ArrayList<teacherModel> list = new ArrayList<teacherModel>();
		try {
			int len = data.length();
			for (int i = 0; i < len; i++) {

				JSONObject child = data.getJSONObject(i);
				String answernum = child.getString("answernum");
				String u_nickname = child.getString("u_nickname");
				String user_pic = child.getString("user_pic");// 老师头像的图片路径
				String signature = child.getString("signature");
				String teacher_school_age = child
						.getString("teacher_school_age");// 小学 (级别展示用)
				String teacher_title = child.getString("teacher_title");// 二级教师
				String good_subject = child.getString("good_subject");// 教学科目
				String id = child.getString("id");// 教师id
				// The subject list is kept as a raw JSONArray and passed through to the model
				// unparsed.
				JSONArray good_subject_array = child
						.getJSONArray("good_subject_array");
				// The online and follow flags come from isonline and follow and are kept as
				// strings.
				String isOnline = child.getString("isonline");//是否在线
				String isfollow = child.getString("follow");//是否已关注了该老师
				
				// Eleven positional arguments; only good_subject_array is not a String, so the
				// other ten must be kept in this order by hand.
				list.add(new teacherModel(answernum, good_subject, id,
						signature, u_nickname, user_pic, teacher_title,
						teacher_school_age, good_subject_array,isOnline,isfollow));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static Map<String, String> getTeacherDetails(JSONObject data) {
		Map<String, String> list = new HashMap<String, String>();
		try {
			// The first seven keys are required; if any is missing, the puts below never run and
			// an empty map is returned.
			String name = data.getString("u_nickname");
			String zhicheng = data.getString("teacher_title");// 二级教师
			String teacher_signature = data.getString("signature");
			String teachingsubjects = data.getString("good_subject");// 教学科目
			String age = data.getString("teacher_school_age");// 小学 (级别展示用)
			String guowang_content = data.getString("teacher_live");
			String pic = data.getString("user_pic");// 老师头像的图片路径
			// The online and question counts default to "0" when absent.
			String onlinenum = "0";
			if (data.has("onlinenum")) {
				onlinenum = data.getString("onlinenum");
			}
			String questionnum = "0";
			if (data.has("questionnum")) {
				questionnum = data.getString("questionnum");
			}
			String life_photo_1 = "";
			String life_photo_2 = "";
			String life_photo_3 = "";

			if (data.has("life_photo")) {
				life_photo_1 = "";
				
				life_photo_2 = "";
				
				life_photo_3 = "";
				
			}
			// Each of the three photo slots is filled on its own, so a teacher with only
			// life_photo_1 gets empty strings for the other two.
			if (data.has("life_photo_1")) {
				life_photo_1 = data.getString("life_photo_1");
				
			}
			
			if (data.has("life_photo_2")) {
				life_photo_2 = data.getString("life_photo_2");
				
			}
			
			if (data.has("life_photo_3")) {
				life_photo_3 = data.getString("life_photo_3");
				
			}

			// The map keys are the names callers use, and some differ from the JSON: zhicheng
			// holds teacher_title, age holds teacher_school_age, and guowang_content holds
			// teacher_live.
			list.put("name", name);
			list.put("zhicheng", zhicheng);
			list.put("teacher_signature", teacher_signature);
			list.put("teachingsubjects", teachingsubjects);
			list.put("age", age);
			list.put("guowang_content", guowang_content);
			list.put("pic", pic);
			list.put("onlinenum", onlinenum);
			list.put("questionnum", questionnum);
			list.put("life_photo_1", life_photo_1);
			list.put("life_photo_2", life_photo_2);
			list.put("life_photo_3", life_photo_3);
		} catch (Exception e) {
		}
		return list;
	}
}
