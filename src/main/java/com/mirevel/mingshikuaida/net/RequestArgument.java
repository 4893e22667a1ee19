/*
 * Builds ordered lists of HTTP form parameters as Apache HttpClient NameValuePair objects, one
 * static method per kind of request. Each builder wraps its string arguments in BasicNameValuePair
 * objects under fixed key names, sometimes adding constant pairs, and returns a new ArrayList in
 * insertion order. The builders share no state, so they can be called in any order and from any
 * thread. Two private helpers turn a string into UTF-8 bytes or a URL-encoded form, returning a
 * fallback value instead of throwing when that fails.
 */
package com.mirevel.mingshikuaida.net;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every builder is static, so no instance is needed; each returns its own mutable ArrayList that a
 * caller can extend or reorder without affecting later calls.
 */
public class RequestArgument {

	/**
	 * Instance list that starts empty for each object; none of the static builders below read or
	 * write it.
	 */
	List<NameValuePair> pairList = new ArrayList<NameValuePair>();

	/**
	 * Returns the UTF-8 bytes of data. Any exception is caught and printed, leaving result null;
	 * for example, a null data throws NullPointerException inside the try and the method returns
	 * null, so callers must check for null.
	 */
	private static byte[] convertStringToByte(String data) {
		byte[] result = null;
		try {
			result = data.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Form-encodes data with URLEncoder in UTF-8, so "a b&c" becomes "a+b%26c". On any exception,
	 * including a null argument, the stack trace is printed and the initial empty string is
	 * returned instead of throwing.
	 */
	private static String encodeURLParam(String data) {
		String result = "";
		try {
			result = URLEncoder.encode(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

//	添加修改用户资料
	public static List<NameValuePair> getSecondUploadUserpic(String pickname,String pic_img) {
		// The pickname argument is sent under the key user_id, and the image value under pic.
		BasicNameValuePair user_id = new BasicNameValuePair("user_id", pickname);
		BasicNameValuePair pic = new BasicNameValuePair("pic", pic_img);
		// The list keeps insertion order, so the request carries user_id before pic.
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(user_id);
		arguments.add(pic);
		return arguments;
	}
//	添加采纳评改
	public static List<NameValuePair> getSecondUploadCJPpic(String ques_id,String answered,String created,String remark,String rpic) {
		// Five pairs are added in the same order as the parameters, with ques_id first; the
		// answered, created, remark and rpic values are passed through without any checks.
		BasicNameValuePair qid = new BasicNameValuePair("ques_id", ques_id);
		BasicNameValuePair one = new BasicNameValuePair("answered", answered);
		BasicNameValuePair two = new BasicNameValuePair("created", created);
		BasicNameValuePair three = new BasicNameValuePair("remark", remark);
		BasicNameValuePair four = new BasicNameValuePair("rpic", rpic);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(qid);
		arguments.add(one);
		arguments.add(two);
		arguments.add(three);
		arguments.add(four);
		return arguments;
	}

	public static List<NameValuePair> AttentionTeacherParams(String teacherid,String userID){

		// teacher_id is added before user_id, even though the same call could be built with the
		// keys in the reverse order.
		BasicNameValuePair teacherider = new BasicNameValuePair("teacher_id", teacherid);
		BasicNameValuePair userder = new BasicNameValuePair("user_id", userID);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(teacherider);
		arguments.add(userder);
		return arguments;
	}
	public static List<NameValuePair> getDefaultParams(){

		// Takes no input and always sends the same single image_type pair; a new list is built on
		// each call, so changes a caller makes do not leak into other calls.
		BasicNameValuePair switchertow = new BasicNameValuePair("image_type",
				"getCourseTJ");

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchertow);

		return arguments;
	}
	public static List<NameValuePair> getvipbuyedlist(String typeString,String pagenum){

		// The first argument, typeString, is sent under the key user_id, and pagenum under
		// page_num.
		BasicNameValuePair switcher = new BasicNameValuePair("user_id",
				typeString);
		BasicNameValuePair regioner = new BasicNameValuePair("page_num", pagenum);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switcher);
		arguments.add(regioner);
		return arguments;
	}
	public static List<NameValuePair> getCourseParams() {
		// Sends one constant pair under the key category; there are no arguments.
		BasicNameValuePair question = new BasicNameValuePair("category",
				"getCategoryGroup");

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		return arguments;
	}

	public static List<NameValuePair> getCourseIdParams(String id) {

		// A constant pair under the key courses comes first, then the caller's id under
		// categoryid.
		BasicNameValuePair question = new BasicNameValuePair("courses",
				"getCourseByCategoryId");
		BasicNameValuePair questionId = new BasicNameValuePair("categoryid", id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(questionId);

		return arguments;
	}

	public static List<NameValuePair> getStudentRegisterParams(String phone,
			String code, String password, String phone_inviter) {
		// Pairs go out in the order phone, u_pass, code, equipment, type, phone_inviter. The
		// password is added before the code, although the signature takes the code first.
		BasicNameValuePair question = new BasicNameValuePair("phone", phone);
		BasicNameValuePair switchers = new BasicNameValuePair("u_pass", password);
		BasicNameValuePair sexs = new BasicNameValuePair("code", code);
		// equipment "2" and type "3" are the same constants that getStudentLoginParams sends.
		BasicNameValuePair user = new BasicNameValuePair("equipment", "2");
		BasicNameValuePair userStart = new BasicNameValuePair("type", "3");
		BasicNameValuePair inviterPhone = new BasicNameValuePair(
				"phone_inviter", phone_inviter);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(switchers);
		arguments.add(sexs);
		arguments.add(user);
		arguments.add(userStart);
		arguments.add(inviterPhone);
		return arguments;
	}

	public static List<NameValuePair> getStudentLoginParams(String phone,
			String password) {
		// Four pairs: the caller's phone and u_pass, then the constants equipment "2" and type
		// "3", the same values that registration uses.
		BasicNameValuePair question = new BasicNameValuePair("phone", phone);
		BasicNameValuePair switchers = new BasicNameValuePair("u_pass",
				password);
		BasicNameValuePair user = new BasicNameValuePair("equipment", "2");
		BasicNameValuePair userStart = new BasicNameValuePair("type", "3");

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(switchers);
		arguments.add(user);
		arguments.add(userStart);

		return arguments;
	}

	public static List<NameValuePair> getCodeParams(String phone) {

		// A single phone pair; no other field is sent with it.
		BasicNameValuePair question = new BasicNameValuePair("phone", phone);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);

		return arguments;
	}

	public static List<NameValuePair> getModifPasswordParams(String phone,
			String u_pass, String new_pass) {

		// The current password goes under u_pass and the replacement under new_pass; the phone is
		// added first.
		BasicNameValuePair question = new BasicNameValuePair("phone", phone);

		BasicNameValuePair ansers = new BasicNameValuePair("u_pass", u_pass);

		BasicNameValuePair switchers = new BasicNameValuePair("new_pass",
				new_pass);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(ansers);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getContentZiParams(String userid,
			String words, String gradeclass) {
		// Three pairs in parameter order: user_id, words and grade_class.
		BasicNameValuePair question = new BasicNameValuePair("user_id", userid);

		BasicNameValuePair ansers = new BasicNameValuePair("words", words);

		BasicNameValuePair switchers = new BasicNameValuePair("grade_class",
				gradeclass);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(ansers);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getQuestionListParams(String status,
			String page_num) {
		// status goes first, then page_num; the page number stays a string and is not parsed or
		// checked here.
		BasicNameValuePair statusType = new BasicNameValuePair("status", status);

		BasicNameValuePair nums = new BasicNameValuePair("page_num", page_num);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(nums);

		return arguments;
	}

	public static List<NameValuePair> getMyQuestionListParams(String user_id,
			String status, String page_num) {
		// The local variable names do not match the keys: statusType holds user_id and switchers
		// holds status. The list order is user_id, status, page_num.
		BasicNameValuePair statusType = new BasicNameValuePair("user_id",
				user_id);

		BasicNameValuePair switchers = new BasicNameValuePair("status", status);
		BasicNameValuePair nums = new BasicNameValuePair("page_num", page_num);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);
		arguments.add(nums);

		return arguments;
	}

	public static List<NameValuePair> getUpdateQuestionListParams(
			String user_id, String words, String grade_class) {
		// The parameter named user_id is sent under the key questionId, followed by words and
		// grade_class.
		BasicNameValuePair statusType = new BasicNameValuePair("questionId",
				user_id);

		BasicNameValuePair switchers = new BasicNameValuePair("words", words);

		BasicNameValuePair number = new BasicNameValuePair("grade_class",
				grade_class);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);
		arguments.add(number);

		return arguments;
	}

	public static List<NameValuePair> getUpdateNicknameParams(String phone,
			String nickname) {
		// The phone identifies the account, and the new nickname goes under u_nickname.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("u_nickname",
				nickname);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getUpdateSexParams(String phone,
			String sex) {
		// The phone is followed by a sex pair whose value is passed through unchanged.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("sex", sex);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getUpdateSchoolParams(String phone,
			String school) {
		// The phone is followed by the school value under the key school.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("school", school);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getUpdateClassesParams(String phone,
			String classes) {
		// The classes argument is sent under the key grade_subject.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("grade_subject",
				classes);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getUpdateBanParams(String phone, String ban) {
		// The ban argument is sent under the key class_subject.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("class_subject",
				ban);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getUpdateUserParams(String phone,
			String school, String classes, String grade) {
		// The signature takes classes before grade, but grade is added before classes, under
		// grade_subject, and classes under class_subject. The final order is phone, school,
		// grade_subject, class_subject.
		BasicNameValuePair statusType = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("school", school);

		BasicNameValuePair ban = new BasicNameValuePair("grade_subject", grade);

		BasicNameValuePair untilrobber = new BasicNameValuePair(

				"class_subject", classes);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(switchers);
		arguments.add(ban);
		arguments.add(untilrobber);

		return arguments;
	}

	// only questioned_id is sent; user_id is not used
	public static List<NameValuePair> getQestionContentParams(
			String questioned_id, String user_id) {

		// The pair's key, questioned_id, matches the parameter name exactly.
		BasicNameValuePair statusType = new BasicNameValuePair("questioned_id",
				questioned_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);

		return arguments;
	}

	public static List<NameValuePair> getCaiZanParams(String questioned_id,
			String answer, String teacher_id, String user_id, String type) {

		// The keys differ from the parameter names: questioned_id goes under ques_id and answer
		// under answer_id. They are followed by teacher_id, user_id and type, in that order.
		BasicNameValuePair statusType = new BasicNameValuePair("ques_id",
				questioned_id);
		BasicNameValuePair answerType = new BasicNameValuePair("answer_id",
				answer);
		BasicNameValuePair teacherType = new BasicNameValuePair("teacher_id",
				teacher_id);
		BasicNameValuePair switchers = new BasicNameValuePair("user_id",
				user_id);
		BasicNameValuePair switchy = new BasicNameValuePair(
				"type", type);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(answerType);
		arguments.add(teacherType);
		arguments.add(switchers);
		arguments.add(switchy);

		return arguments;
	}

	public static List<NameValuePair> getSystemMessageParams(String page_num,
			String type) {

		// The signature takes page_num first, but type is added first, so the list order is type,
		// page_num.
		BasicNameValuePair statusType = new BasicNameValuePair("type", type);

		BasicNameValuePair nums = new BasicNameValuePair("page_num", page_num);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(nums);

		return arguments;
	}

	/**
	 * A single user_id pair, the same shape that getForWEEKMoneyPass and getZanCaiCountParams
	 * produce.
	 */
	public static List<NameValuePair> getForMoneyPass(String user_id) {
		BasicNameValuePair statusType = new BasicNameValuePair("user_id",
				user_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);

		return arguments;
	}

	/**
	 * Builds the same single user_id list as getForMoneyPass.
	 */
	public static List<NameValuePair> getForWEEKMoneyPass(String user_id) {
		BasicNameValuePair statusType = new BasicNameValuePair("user_id",
				user_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);

		return arguments;
	}

	/**
	 * Builds the same single user_id list as the two builders above.
	 */
	public static List<NameValuePair> getZanCaiCountParams(String user_id) {
		BasicNameValuePair statusType = new BasicNameValuePair("user_id",
				user_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);

		return arguments;
	}

	public static List<NameValuePair> getsubmitzhaohuannum(String user_id,
			String callcode) {

		// The variable name does not match the key: updateLastCallTime holds the callcode pair,
		// added after user_id.
		BasicNameValuePair statusType = new BasicNameValuePair("user_id",
				user_id);

		BasicNameValuePair updateLastCallTime = new BasicNameValuePair(
				"callcode", callcode);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(statusType);
		arguments.add(updateLastCallTime);
		return arguments;
	}

	public static List<NameValuePair> getcardlive(String user_id,
			String card_num, String card_pwd) {

		// Uses the same keys and order as getVipLiveParams: user_id, card_num, card_pwd.
		BasicNameValuePair id = new BasicNameValuePair("user_id", user_id);

		BasicNameValuePair num = new BasicNameValuePair("card_num", card_num);
		BasicNameValuePair pwd = new BasicNameValuePair("card_pwd", card_pwd);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(id);
		arguments.add(num);
		arguments.add(pwd);
		return arguments;
	}

	public static List<NameValuePair> getDsRecord(String userId, String page_num) {

		// The user id goes under user_id and the page under page_num.
		BasicNameValuePair id = new BasicNameValuePair("user_id", userId);

		BasicNameValuePair nums = new BasicNameValuePair("page_num", page_num);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(id);
		arguments.add(nums);
		return arguments;
	}

	public static List<NameValuePair> getMyCjpParams(String user_id,
			String page_num) {

		// The key is userId in camel case, unlike the user_id key used by most other builders.
		BasicNameValuePair ids = new BasicNameValuePair("userId", user_id);

		BasicNameValuePair page = new BasicNameValuePair("page_num", page_num);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(ids);
		arguments.add(page);
		return arguments;
	}

	public static List<NameValuePair> getApplyCjpParams(String id,
			String answered, String remark) {

		// Three pairs: id, answered and remark, in parameter order.
		BasicNameValuePair ids = new BasicNameValuePair("id", id);

		BasicNameValuePair anse = new BasicNameValuePair("answered", answered);
		BasicNameValuePair rema = new BasicNameValuePair("remark", remark);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(ids);
		arguments.add(anse);
		arguments.add(rema);
		return arguments;
	}

	public static List<NameValuePair> getupdate() {

		// Takes no input and always sends the constant pair type "1".
		BasicNameValuePair ids = new BasicNameValuePair("type", "1");
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(ids);

		return arguments;
	}

	public static List<NameValuePair> getForgetPasswordParams(String phone,
			String code, String password) {
		// Sends phone, u_pass and code in that order; compared with registration, it leaves out
		// equipment, type and phone_inviter.
		BasicNameValuePair question = new BasicNameValuePair("phone", phone);

		BasicNameValuePair switchers = new BasicNameValuePair("u_pass", password);

		BasicNameValuePair sexs = new BasicNameValuePair("code", code);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(switchers);
		arguments.add(sexs);
		return arguments;
	}

	public static List<NameValuePair> getQuestionPackageParams(String user_id) {
		BasicNameValuePair question = new BasicNameValuePair("user_id", user_id);

		// product_id is fixed at "2"; getOneQuestionPackageParams sends the same keys with a
		// product_id chosen by the caller.
		BasicNameValuePair sexs = new BasicNameValuePair("product_id", "2");
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(sexs);
		return arguments;
	}

	public static List<NameValuePair> getOneQuestionPackageParams(
			String user_id, String id) {
		BasicNameValuePair question = new BasicNameValuePair("user_id", user_id);

		// The same shape as the builder above, but the caller's id replaces the fixed "2".
		BasicNameValuePair sexs = new BasicNameValuePair("product_id", id);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(question);
		arguments.add(sexs);
		return arguments;
	}
	
	public static List<NameValuePair> getvipPackageParams(
			String user_id, String id) {
		BasicNameValuePair ids = new BasicNameValuePair("user_id", user_id);

		// The second argument, named id, is sent under the key money.
		BasicNameValuePair sexs = new BasicNameValuePair("money", id);
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(ids);
		arguments.add(sexs);
		return arguments;
	}
	
	public static List<NameValuePair> getVipKindParams() {
		// Returns null rather than an empty list, so any caller that iterates over the result or
		// passes it on must handle null.
		return null;
	}

	public static List<NameValuePair> getVipBuyParams(String userId, String total) {
		BasicNameValuePair switchers = new BasicNameValuePair("user_id", userId);

		// The total argument is sent under the key money after user_id, the same shape as
		// getvipPackageParams.
		BasicNameValuePair registerers = new BasicNameValuePair("money",
				total);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);
		arguments.add(registerers);
		return arguments;
	}

	public static List<NameValuePair> getVipLiveParams(String userid, String num,
			String password) {
		// The card number goes under card_num and the password under card_pwd, with user_id first.
		BasicNameValuePair switchers = new BasicNameValuePair("user_id", userid);
		BasicNameValuePair id = new BasicNameValuePair("card_num", num);

		BasicNameValuePair registerers = new BasicNameValuePair("card_pwd",
				password);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);
		arguments.add(id);
		arguments.add(registerers);
		return arguments;
	}

	public static List<NameValuePair> getFeedBackParams(String title,
			String user_id, String message, String qq, String email) {

		// Five pairs in parameter order: title, user_id, message, qq and email. Contact fields are
		// passed through unchanged, even if they are empty.
		BasicNameValuePair switchers = new BasicNameValuePair("title", title);
		BasicNameValuePair regioner = new BasicNameValuePair("user_id", user_id);

		BasicNameValuePair selector = new BasicNameValuePair("message", message);

		BasicNameValuePair value = new BasicNameValuePair("qq", qq);
		BasicNameValuePair hourscommit = new BasicNameValuePair("email", email);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);
		arguments.add(regioner);
		arguments.add(selector);
		arguments.add(value);
		arguments.add(hourscommit);

		return arguments;
	}

	public static List<NameValuePair> getQuestionCloselyListParams(
			String question_id) {
		// A single question_id pair.
		BasicNameValuePair switchers = new BasicNameValuePair("question_id",
				question_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);

		return arguments;
	}

	public static List<NameValuePair> getTeacherListParams(String type,
			String page_num, String userid, String follow) {
		// Four pairs in parameter order: type, page_num, user_id and follow.
		BasicNameValuePair switchers = new BasicNameValuePair("type", type);
		BasicNameValuePair timetype = new BasicNameValuePair("page_num",
				page_num);
		BasicNameValuePair user_id = new BasicNameValuePair("user_id", userid);

		BasicNameValuePair selector = new BasicNameValuePair("follow", follow);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);
		arguments.add(timetype);
		arguments.add(user_id);
		arguments.add(selector);

		return arguments;
	}

	public static List<NameValuePair> getTeacherDetailsParams(String type,
			String user_id) {
		// type first, then user_id.
		BasicNameValuePair switchers = new BasicNameValuePair("type", type);
		BasicNameValuePair timetype = new BasicNameValuePair("user_id", user_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(switchers);
		arguments.add(timetype);

		return arguments;
	}

	public static List<NameValuePair> getRewardTeacherParams(String money,
			String teacher_id, String user_id, String question_id) {
		// The keys follow the parameter order: money, teacher_id, user_id, question_id. None of
		// the local variable names match their keys.
		BasicNameValuePair combination = new BasicNameValuePair("money", money);
		BasicNameValuePair questionspecialty = new BasicNameValuePair(
				"teacher_id", teacher_id);
		BasicNameValuePair questiontime = new BasicNameValuePair("user_id",
				user_id);
		BasicNameValuePair userstart = new BasicNameValuePair("question_id",
				question_id);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(combination);
		arguments.add(questionspecialty);
		arguments.add(questiontime);
		arguments.add(userstart);

		return arguments;
	}

	public static List<NameValuePair> getRoManDo(String order_No, String Total) {
		// The first argument, order_No, is sent under the key money, and the second, Total, under
		// code.
		BasicNameValuePair grades = new BasicNameValuePair("money", order_No);
		BasicNameValuePair subjects = new BasicNameValuePair("code", Total);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(grades);
		arguments.add(subjects);
		return arguments;
	}

	public static List<NameValuePair> getAskQuestionParams(String user_id,
			String locled_userid, String grade_class, String words, String pic,
			String audio) {

		// This six-argument overload adds a locled_userid pair after user_id. Java picks between
		// the two getAskQuestionParams overloads by argument count, so passing six strings selects
		// this one.
		BasicNameValuePair token = new BasicNameValuePair("user_id", user_id);
		BasicNameValuePair lockedUserId = new BasicNameValuePair(
				"locled_userid", locled_userid);
		BasicNameValuePair grade = new BasicNameValuePair("grade_class",
				grade_class);
		BasicNameValuePair keywords = new BasicNameValuePair("words", words);
		BasicNameValuePair grade_classi = new BasicNameValuePair("pic", pic);
		BasicNameValuePair answerer = new BasicNameValuePair("audio", audio);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(token);
		arguments.add(lockedUserId);
		arguments.add(grade);
		arguments.add(keywords);
		arguments.add(grade_classi);
		arguments.add(answerer);

		return arguments;
	}

	/**
	 * 提问
	 */

	public static List<NameValuePair> getAskQuestionParams(String user_id,
			String grade_class, String words, String pic, String audio) {

		// The five-argument overload sends the same pairs as the six-argument one, minus
		// locled_userid: user_id, grade_class, words, pic, audio.
		BasicNameValuePair token = new BasicNameValuePair("user_id", user_id);
		BasicNameValuePair grade = new BasicNameValuePair("grade_class",
				grade_class);
		BasicNameValuePair keywords = new BasicNameValuePair("words", words);
		BasicNameValuePair grade_classi = new BasicNameValuePair("pic", pic);
		BasicNameValuePair answerer = new BasicNameValuePair("audio", audio);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(token);
		arguments.add(grade);
		arguments.add(keywords);
		arguments.add(grade_classi);
		arguments.add(answerer);

		return arguments;
	}

	public static List<NameValuePair> getCloselyQuestionParams(
			String ask_user_id, String to_user_id, String question_id,
			String words, String pic, String audio) {

		// The asking user goes under ask_user_id and the recipient under to_user_id. They are
		// followed by question_id, words, pic and audio, in that order.
		BasicNameValuePair token = new BasicNameValuePair("ask_user_id",
				ask_user_id);
		BasicNameValuePair toUserId = new BasicNameValuePair("to_user_id",
				to_user_id);
		BasicNameValuePair questionId = new BasicNameValuePair("question_id",
				question_id);
		BasicNameValuePair keywords = new BasicNameValuePair("words", words);
		BasicNameValuePair grade_classi = new BasicNameValuePair("pic", pic);
		BasicNameValuePair answerer = new BasicNameValuePair("audio", audio);

		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(token);
		arguments.add(toUserId);
		arguments.add(questionId);
		arguments.add(keywords);
		arguments.add(grade_classi);
		arguments.add(answerer);

		return arguments;
	}
}
