/*
 * Stand-in for the app's server, which can't be had: the main API (/v6/index.php), the upload API
 * (/apiv6/index.php) and the subject categories (/kuaidav4/getCat.php), on 127.0.0.1 with the JDK's
 * HTTP server. State is kept in memory, first loaded from seed.tsv beside this file; stored and
 * seeded files are served at their URLs (and at URL + ".thumb.jpg"). Money is a billing service:
 * every balance starts at 0 and no VIP card exists, so buying, tipping and card activation answer
 * unpaid unless a test's own call (setBalance, addCard) changed that.
 *
 * Start: java standin.StandInServer [port]   (0 or none = any free port)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	private static final int PAGE_SIZE = 10;
	private static final int FREE_PER_WEEK = 5;
	private static final String[] GRADES = { "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三" };
	private static final String[] CLASSES = { "一班", "二班", "三班", "四班", "五班", "六班", "七班", "八班", "九班", "十班", "十一班", "十二班" };
	private static final String[] STAGES = { "小学", "初中", "高中" };

	private final HttpServer http;
	private final String base;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000;

	public StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		loadSeed();
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				reply(exchange, "text/plain", "error".getBytes(StandardCharsets.UTF_8), 500);
			}
		});
		http.start();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in server at " + server.getBase());
	}

	/** The address to give the app's setting mingshikuaida.server. */
	public String getBase() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** For a test's own call: the balance of a user, in 元. */
	public synchronized void setBalance(String userId, String money) {
		find("user", "user_id", userId).put("money", money);
	}

	/** For a test's own call: issue a VIP card of the given days. */
	public synchronized void addCard(String number, String password, int days) {
		add("card", "card_num", number, "card_pwd", password, "days", "" + days, "used_by", "");
	}

	/** For a test's own call: rows of a table, e.g. "question", "feedback" or "follow". */
	public synchronized List<Map<String, String>> rows(String table) {
		return new ArrayList<Map<String, String>>(table(table));
	}

	// ---------------------------------------------------------------- state

	private void loadSeed() throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("seed.tsv");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\t");
			if (parts[0].equals("file")) {
				files.put(parts[1], load("media/" + parts[1]));
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				String[] kv = parts[i].split("=", 2);
				row.put(kv[0], kv[1].startsWith("@") ? base + "/files/" + kv[1].substring(1) : kv[1]);
			}
			table(parts[0]).add(row);
		}
		reader.close();
	}

	private static byte[] load(String name) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(name, rows);
		}
		return rows;
	}

	private Map<String, String> add(String table, String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		table(table).add(row);
		return row;
	}

	private Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	private List<Map<String, String>> where(String table, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(key))) {
				found.add(row);
			}
		}
		return found;
	}

	private String newId() {
		return "" + nextId++;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---------------------------------------------------------------- HTTP

	@SuppressWarnings("unchecked")
	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (path.startsWith("/files/")) {
			String name = path.substring(7);
			byte[] data = files.get(name.endsWith(".thumb.jpg") ? name.substring(0, name.length() - 10) : name);
			if (data == null) {
				reply(exchange, "text/plain", new byte[0], 404);
			} else {
				reply(exchange, name.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", data, 200);
			}
			return;
		}
		Object answer;
		if (path.equals("/kuaidav4/getCat.php")) {
			answer = categories();
		} else {
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			String action = query.get("c") + "/" + query.get("a");
			if (path.equals("/apiv6/index.php")) {
				answer = upload(action, body);
				// 上传接口的回复总要有 data 对象
				((Map<String, Object>) answer).putIfAbsent("data", new LinkedHashMap<String, Object>());
			} else if (path.equals("/v6/index.php")) {
				answer = action(action, form(new String(body, StandardCharsets.UTF_8)));
			} else {
				reply(exchange, "text/plain", new byte[0], 404);
				return;
			}
		}
		reply(exchange, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8), 200);
	}

	private static void reply(HttpExchange exchange, String type, byte[] data, int code) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "0");
		reply.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
		return reply;
	}

	private static Map<String, Object> fail(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		reply.put("error", Collections.singletonList(Collections.singletonMap("code", message)));
		return reply;
	}

	/** A page of 10 rows under listKey, with counts as integer strings. */
	private static Map<String, Object> page(String listKey, List<? extends Object> rows, String pageNum) {
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = pageNum == null || pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum);
		Map<String, Object> counts = new LinkedHashMap<String, Object>();
		counts.put("CurrentPageID", "" + page);
		counts.put("numPages", "" + pages);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("counts", counts);
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		data.put(listKey, new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
		return ok(data);
	}

	private static <T> List<T> newestFirst(List<T> rows) {
		List<T> copy = new ArrayList<T>(rows);
		Collections.reverse(copy);
		return copy;
	}

	// ---------------------------------------------------------------- actions

	private Map<String, List<Map<String, String>>> categories() {
		Map<String, List<Map<String, String>>> stages = new LinkedHashMap<String, List<Map<String, String>>>();
		for (String stage : STAGES) {
			List<Map<String, String>> subjects = new ArrayList<Map<String, String>>();
			for (Map<String, String> subject : where("subject", "stage", stage)) {
				Map<String, String> entry = new LinkedHashMap<String, String>();
				entry.put("id", subject.get("id"));
				entry.put("name", subject.get("name"));
				subjects.add(entry);
			}
			stages.put(stage, subjects);
		}
		return stages;
	}

	private Object action(String action, Map<String, String> p) {
		switch (action) {
		case "MobileUser/loginUser": {
			Map<String, String> user = find("user", "phone", p.get("phone"));
			if (user == null || !user.get("u_pass").equals(p.get("u_pass"))) {
				return fail("手机号或密码错误");
			}
			return ok(profile(user));
		}
		case "MobileUser/updateUserPass": {
			Map<String, String> user = find("user", "phone", p.get("phone"));
			if (user == null || !user.get("u_pass").equals(p.get("u_pass"))) {
				return fail("原密码错误");
			}
			user.put("u_pass", p.get("new_pass"));
			return ok(null);
		}
		case "MobileUser/updateUserByPhone": {
			Map<String, String> user = find("user", "phone", p.get("phone"));
			if (user == null) {
				return fail("用户不存在");
			}
			for (String key : new String[] { "u_nickname", "sex", "school", "grade_subject", "class_subject" }) {
				if (p.containsKey(key)) {
					user.put(key, p.get(key));
				}
			}
			return ok(null);
		}
		case "MobileUser/newupdateUserInfo": {
			Map<String, String> user = find("user", "user_id", p.get("user_id"));
			if (user == null || p.get("pic") == null || p.get("pic").isEmpty()) {
				return fail("头像上传失败");
			}
			user.put("user_pic", p.get("pic"));
			user.put("user_pic_state", "2");
			return ok(null);
		}
		case "MobileUser/getLoginUserNum": {
			Map<String, String> user = find("user", "user_id", p.get("user_id"));
			if (user == null) {
				return fail("参数为空");
			}
			return ok(List.of(counts(user)));
		}
		case "MobileUser/getNoticesByType":
			return page("notice", newestFirst(where("notice", "type", p.get("type"))), p.get("page_num"));
		case "MobileUser/getUserCjp":
			return myClaims(p.get("userId"), p.get("page_num"));
		case "MobileUser/buyQuestionPackage": {
			boolean basic = "1".equals(p.get("product_id"));
			if (!basic && !"2".equals(p.get("product_id"))) {
				return fail("没有这个题包");
			}
			String error = pay(p.get("user_id"), basic ? "10" : "20", basic ? "购买基础题包" : "购买进阶题包");
			if (error != null) {
				return fail(error);
			}
			Map<String, String> user = find("user", "user_id", p.get("user_id"));
			user.put("item_package_count", "" + (count(user, "item_package_count") + (basic ? 5 : 12)));
			return ok(null);
		}
		case "MobileUser/buyUserVip": {
			Map<String, String> days = Map.of("150", "30", "450", "90", "800", "180", "1500", "365");
			if (!days.containsKey(p.get("money"))) {
				return fail("没有这个会员期限");
			}
			String error = pay(p.get("user_id"), p.get("money"), "购买会员" + days.get(p.get("money")) + "天");
			if (error != null) {
				return fail(error);
			}
			extendVip(find("user", "user_id", p.get("user_id")), Integer.parseInt(days.get(p.get("money"))));
			return ok(null);
		}
		case "MobileUser/activateVip": {
			Map<String, String> card = find("card", "card_num", p.get("card_num"));
			Map<String, String> user = find("user", "user_id", p.get("user_id"));
			if (card == null || !card.get("card_pwd").equals(p.get("card_pwd")) || !card.get("used_by").isEmpty()) {
				return fail("卡号或密码错误");
			}
			if (user == null) {
				return fail("请先登录");
			}
			card.put("used_by", user.get("user_id"));
			extendVip(user, Integer.parseInt(card.get("days")));
			return ok(null);
		}
		case "MobileUser/getVIPRecord": {
			List<Map<String, String>> records = new ArrayList<Map<String, String>>();
			for (Map<String, String> record : newestFirst(where("spending", "user_id", p.get("user_id")))) {
				records.add(pick(record, "type", "amount", "create_time"));
			}
			return page("VIP", records, p.get("page_num"));
		}
		case "MobileUser/playTourTeacher":
			return tip(p);
		case "MobileUser/getDsRecord": {
			List<Map<String, String>> records = new ArrayList<Map<String, String>>();
			for (Map<String, String> tip : newestFirst(where("tip", "user_id", p.get("user_id")))) {
				Map<String, String> teacher = find("teacher", "id", tip.get("teacher_id"));
				Map<String, String> row = pick(tip, "time", "money");
				row.put("touserid", tip.get("teacher_id"));
				row.put("teachername", teacher.get("u_nickname"));
				row.put("teacherpic", teacher.get("user_pic"));
				records.add(row);
			}
			return page("ds", records, p.get("page_num"));
		}
		case "MobileUser/callCodeGetPackage":
			return callCode(p.get("user_id"), p.get("callcode"));
		case "MobileUser/followTeacher":
			if (find("teacher", "id", p.get("teacher_id")) == null || find("user", "user_id", p.get("user_id")) == null) {
				return fail("关注失败");
			}
			if (following(p.get("user_id"), p.get("teacher_id")) == null) {
				add("follow", "user_id", p.get("user_id"), "teacher_id", p.get("teacher_id"));
			}
			return ok(null);
		case "MobileUser/cancelFollowTeacher":
			table("follow").remove(following(p.get("user_id"), p.get("teacher_id")));
			return ok(null);
		case "Defaults/addIdea":
			if (p.get("message") == null || p.get("message").isEmpty()) {
				return fail("反馈内容不能为空");
			}
			add("feedback", "title", p.get("title"), "user_id", p.get("user_id"), "message", p.get("message"),
					"qq", p.get("qq"), "email", p.get("email"), "create_time", now());
			return ok(null);
		case "Question/addQuestion":
			return addQuestion(p);
		case "Question/getQuestionedByStatus": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> question : newestFirst(where("question", "status", p.get("status")))) {
				Map<String, String> row = listRow(question);
				row.put("questionId", question.get("id"));
				Map<String, String> answer = find("answer", "question_id", question.get("id"));
				row.put("teacherId", answer == null ? "" : answer.get("teacher_id"));
				rows.add(row);
			}
			return page("questioneds", rows, p.get("page_num"));
		}
		case "Question/getQuestionedByUserIdAndStatus": {
			if (p.get("user_id") == null || p.get("user_id").isEmpty()) {
				return fail("参数为空");
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> question : newestFirst(where("question", "user_id", p.get("user_id")))) {
				Map<String, String> row = listRow(question);
				row.put("ques_id", question.get("id"));
				rows.add(row);
			}
			return page("questioneds", rows, p.get("page_num"));
		}
		case "Question/getQuestionedAnswerByQid":
			return detail(p.get("questioned_id"));
		case "Question/updateAnsTopsOrSteps":
			return vote(p);
		case "Question/updateCompeByQIdAndCreatedid":
			return claim(p);
		case "Question/getAskReplied": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> followUp : where("followup", "question_id", p.get("question_id"))) {
				Map<String, String> row = person(followUp.get("from"));
				row.putAll(pick(followUp, "id", "audio", "words", "create_time", "status"));
				rows.add(row);
			}
			return ok(Collections.singletonMap("all", rows));
		}
		case "Question/AskQuestioned":
			return followUp(p);
		case "Teacher/getTeachers":
			return teachers(p);
		case "Teacher/getTeacherById": {
			Map<String, String> teacher = find("teacher", "id", p.get("user_id"));
			if (teacher == null) {
				return fail("没有这位老师");
			}
			Map<String, String> data = pick(teacher, "u_nickname", "teacher_title", "signature", "good_subject",
					"teacher_school_age", "teacher_live", "user_pic", "onlinenum", "life_photo_1", "life_photo_2", "life_photo_3");
			data.put("questionnum", "" + where("answer", "teacher_id", teacher.get("id")).size());
			return ok(data);
		}
		default:
			return fail("未知的接口 " + action);
		}
	}

	private Map<String, String> profile(Map<String, String> user) {
		Map<String, String> data = pick(user, "user_id", "phone", "u_nickname", "sex", "school", "grade_subject",
				"class_subject", "user_pic", "user_pic_state");
		int grade = (int) count(user, "grade_subject");
		int ban = (int) count(user, "class_subject");
		data.put("grade_name", grade > 0 ? GRADES[grade - 1] : "");
		data.put("grade_kind", grade > 0 ? STAGES[(grade - 1) < 6 ? 0 : (grade - 1) < 9 ? 1 : 2] : "");
		data.put("class_name", ban > 0 ? CLASSES[ban - 1] : "");
		return data;
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> picked = new LinkedHashMap<String, String>();
		for (String key : keys) {
			picked.put(key, row.get(key) == null ? "" : row.get(key));
		}
		return picked;
	}

	private static long count(Map<String, String> row, String key) {
		String value = row.get(key);
		return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
	}

	/** Charges the user's balance and writes a spending record; returns an error or null. */
	private String pay(String userId, String money, String type) {
		Map<String, String> user = find("user", "user_id", userId);
		if (user == null) {
			return "请先登录";
		}
		BigDecimal balance = new BigDecimal(user.getOrDefault("money", "0"));
		BigDecimal price = new BigDecimal(money);
		if (balance.compareTo(price) < 0) {
			return "余额不足，请先充值";
		}
		user.put("money", balance.subtract(price).toPlainString());
		add("spending", "user_id", userId, "type", type, "amount", price.toPlainString(), "create_time", now());
		return null;
	}

	private void extendVip(Map<String, String> user, int days) {
		Calendar until = Calendar.getInstance();
		String current = user.get("vip_expiration_time");
		try {
			if (current != null && !current.isEmpty() && new SimpleDateFormat("yyyy-MM-dd").parse(current).after(until.getTime())) {
				until.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(current));
			}
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
		until.add(Calendar.DAY_OF_MONTH, days);
		user.put("is_vip", "1");
		user.put("vip_expiration_time", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
	}

	private boolean isVip(Map<String, String> user) {
		return "1".equals(user.get("is_vip"))
				&& user.get("vip_expiration_time").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}

	private Map<String, String> following(String userId, String teacherId) {
		for (Map<String, String> follow : where("follow", "user_id", userId)) {
			if (follow.get("teacher_id").equals(teacherId)) {
				return follow;
			}
		}
		return null;
	}

	private Object tip(Map<String, String> p) {
		Map<String, String> teacher = find("teacher", "id", p.get("teacher_id"));
		BigDecimal money;
		try {
			money = new BigDecimal(p.get("money").replace("+", ""));
		} catch (RuntimeException e) {
			return fail("打赏金额不正确");
		}
		if (teacher == null || money.signum() <= 0) {
			return fail("打赏金额不正确");
		}
		String error = pay(p.get("user_id"), money.toPlainString(), "打赏" + teacher.get("u_nickname"));
		if (error != null) {
			return fail(error);
		}
		add("tip", "user_id", p.get("user_id"), "teacher_id", teacher.get("id"), "question_id", p.get("question_id"),
				"money", money.toPlainString(), "time", now());
		return ok(null);
	}

	private int freeAskedThisWeek(Map<String, String> user) {
		Calendar monday = Calendar.getInstance();
		monday.setFirstDayOfWeek(Calendar.MONDAY);
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		String weekStart = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
		int asked = 0;
		for (Map<String, String> question : where("question", "user_id", user.get("user_id"))) {
			if (question.get("create_time").compareTo(weekStart) >= 0 && "free".equals(question.get("paid_by"))) {
				asked++;
			}
		}
		return asked;
	}

	/** The user page's counters, from the state: votes cast, claims, tips, balance, packs, VIP. */
	private Map<String, String> counts(Map<String, String> user) {
		String id = user.get("user_id");
		Map<String, String> data = pick(user, "money", "user_pic", "user_pic_state", "sex", "item_package_count");
		data.put("user_new_pic", user.get("user_pic"));
		List<Map<String, String>> votes = where("vote", "user_id", id);
		int tops = 0;
		for (Map<String, String> vote : votes) {
			tops += "1".equals(vote.get("type")) ? 1 : 0;
		}
		data.put("zan", "" + tops);
		data.put("cai", "" + (votes.size() - tops));
		data.put("cjp", "" + where("claim", "created", id).size());
		data.put("ds", "" + where("tip", "user_id", id).size());
		int packs = 0;
		for (Map<String, String> spent : where("spending", "user_id", id)) {
			packs += spent.get("type").endsWith("题包") ? 1 : 0;
		}
		data.put("item_package_mount", "" + packs);
		data.put("sys_package_count", "" + Math.max(0, FREE_PER_WEEK - freeAskedThisWeek(user)));
		boolean vip = isVip(user);
		data.put("is_vip", vip ? "1" : "0");
		data.put("vip_expiration_time", vip ? user.get("vip_expiration_time") : "");
		return data;
	}

	private Object callCode(String userId, String code) {
		Map<String, String> user = find("user", "user_id", userId);
		if (user == null) {
			return fail("请先登录");
		}
		if (code == null || code.length() < 4) {
			return fail("邀请码不正确");
		}
		Map<String, String> inviter = find("user", "user_id", code.substring(3));
		if (inviter == null || !inviter.get("phone").endsWith(code.substring(0, 3))) {
			return fail("邀请码不正确");
		}
		if (inviter == user) {
			return fail("不能填写自己的邀请码");
		}
		if (find("invite", "user_id", userId) != null) {
			return fail("您已经填写过邀请码了");
		}
		add("invite", "user_id", userId, "inviter", inviter.get("user_id"), "create_time", now());
		for (Map<String, String> rewarded : List.of(user, inviter)) {
			rewarded.put("item_package_count", "" + (count(rewarded, "item_package_count") + 1));
		}
		return ok(null);
	}

	private Object addQuestion(Map<String, String> p) {
		Map<String, String> user = find("user", "user_id", p.get("user_id"));
		Map<String, String> subject = find("subject", "id", p.get("grade_class"));
		if (user == null) {
			return fail("请先登录");
		}
		if (subject == null) {
			return fail("请选择科目");
		}
		if (p.get("words") == null || p.get("words").isEmpty()) {
			return fail("问题内容不能为空");
		}
		String teacher = p.getOrDefault("locled_userid", "");
		if (!teacher.isEmpty() && find("teacher", "id", teacher) == null) {
			return fail("没有这位老师");
		}
		if (!isVip(user)) {
			int asked = freeAskedThisWeek(user);
			if (asked >= FREE_PER_WEEK) {
				if (count(user, "item_package_count") <= 0) {
					return fail("本周免费提问次数已用完，请购买题包");
				}
				user.put("item_package_count", "" + (count(user, "item_package_count") - 1));
			}
			p.put("paid_by", asked >= FREE_PER_WEEK ? "package" : "free");
		}
		String id = newId();
		add("question", "id", id, "user_id", user.get("user_id"), "grade_class", subject.get("id"), "words", p.get("words"),
				"pic", p.get("pic"), "audio", p.get("audio"), "locled_userid", teacher, "status", "1",
				"create_time", now(), "paid_by", p.getOrDefault("paid_by", "vip"));
		return ok(Collections.singletonMap("question_id", id));
	}

	private String subjectLabel(String subjectId) {
		Map<String, String> subject = find("subject", "id", subjectId);
		return subject == null ? "" : subject.get("stage") + " " + subject.get("name");
	}

	private Map<String, String> listRow(Map<String, String> question) {
		Map<String, String> user = find("user", "user_id", question.get("user_id"));
		Map<String, String> row = pick(question, "status", "user_id", "words", "pic", "create_time");
		row.put("u_nickname", user.get("u_nickname"));
		row.put("user_pic", user.get("user_pic"));
		row.put("grade_class", subjectLabel(question.get("grade_class")));
		return row;
	}

	/** The student_* or teacher_* keys of a person. */
	private Map<String, String> person(String id) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		Map<String, String> user = find("user", "user_id", id);
		String prefix = user == null ? "teacher_" : "student_";
		Map<String, String> who = user == null ? find("teacher", "id", id) : user;
		row.put(prefix + "u_nickname", who.get("u_nickname"));
		row.put(prefix + "id", id);
		row.put(prefix + "user_pic", who.get("user_pic"));
		row.put(prefix + "sex", who.get("sex"));
		return row;
	}

	private Object detail(String questionId) {
		Map<String, String> question = find("question", "id", questionId);
		Map<String, String> answer = question == null ? null : find("answer", "question_id", questionId);
		if (answer == null) {
			return fail("问题还没有解答");
		}
		Map<String, String> asked = person(question.get("user_id"));
		asked.putAll(pick(question, "create_time", "words"));
		asked.put("question_id", questionId);
		asked.put("grade_class", subjectLabel(question.get("grade_class")));
		asked.put("student_q_pic", question.get("pic"));
		asked.put("student_audio", question.get("audio"));
		asked.put("answer_id", answer.get("id"));
		asked.put("isdoubt", answer.get("isdoubt"));
		Map<String, String> teacher = find("teacher", "id", answer.get("teacher_id"));
		Map<String, String> answered = pick(teacher, "sex");
		answered.put("teacher_u_nickname", teacher.get("u_nickname"));
		answered.put("teacher_id", teacher.get("id"));
		answered.put("question_id", questionId);
		answered.put("teacher_user_pic", teacher.get("user_pic"));
		answered.putAll(pick(answer, "create_time", "words"));
		answered.put("teacher_q_pic", answer.get("pic"));
		answered.put("teacher_audio", answer.get("audio"));
		answered.put("answer_id", answer.get("id"));
		answered.put("isdoubt", answer.get("isdoubt"));
		List<Map<String, String>> replies = new ArrayList<Map<String, String>>();
		for (Map<String, String> followUp : where("followup", "question_id", questionId)) {
			Map<String, String> row = person(followUp.get("from"));
			row.put("question_id", questionId);
			row.putAll(pick(followUp, "create_time", "words", "pic", "audio", "status"));
			replies.add(row);
		}
		Map<String, String> vote = null;
		for (Map<String, String> v : where("vote", "answer_id", answer.get("id"))) {
			if (v.get("user_id").equals(question.get("user_id"))) {
				vote = v;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("questioned", List.of(asked, answered));
		data.put("askReplied", replies);
		data.put("Actiontype", vote == null ? "0" : vote.get("type"));
		Map<String, String> claim = find("claim", "ques_id", questionId);
		data.put("ISCjp", claim == null ? "0" : "1");
		if (claim != null) {
			Map<String, String> student = find("user", "user_id", claim.get("created"));
			Map<String, String> filed = pick(claim, "ques_id", "create_time", "remark", "rpic");
			filed.put("student_u_nickname", student.get("u_nickname"));
			filed.put("student_user_pic", student.get("user_pic"));
			List<Map<String, String>> claims = new ArrayList<Map<String, String>>();
			claims.add(filed);
			if (!claim.get("deal_words").isEmpty()) {
				Map<String, String> decision = pick(claim, "ques_id", "deal_words");
				decision.put("create_time", claim.get("deal_time"));
				claims.add(decision);
			}
			data.put("Cjp", claims);
		}
		return ok(data);
	}

	private Object vote(Map<String, String> p) {
		Map<String, String> answer = find("answer", "id", p.get("answer_id"));
		if (answer == null || find("user", "user_id", p.get("user_id")) == null) {
			return fail("评价失败");
		}
		for (Map<String, String> vote : where("vote", "answer_id", answer.get("id"))) {
			if (vote.get("user_id").equals(p.get("user_id"))) {
				return fail("您已经评价过了");
			}
		}
		boolean top = "1".equals(p.get("type"));
		add("vote", "answer_id", answer.get("id"), "user_id", p.get("user_id"), "type", top ? "1" : "2");
		String key = top ? "tops" : "steps";
		answer.put(key, "" + (count(answer, key) + 1));
		return ok(null);
	}

	private Object claim(Map<String, String> p) {
		Map<String, String> question = find("question", "id", p.get("ques_id"));
		if (question == null || !question.get("user_id").equals(p.get("created"))) {
			return fail("只能为自己的问题申请错就赔");
		}
		if (find("claim", "ques_id", p.get("ques_id")) != null) {
			return fail("这个问题已经申请过错就赔了");
		}
		if (p.get("rpic") == null || p.get("rpic").isEmpty()) {
			return fail("请上传图片");
		}
		add("claim", "ques_id", question.get("id"), "answered", p.get("answered"), "created", p.get("created"),
				"remark", p.get("remark"), "rpic", p.get("rpic"), "rstatus", "1", "create_time", now(),
				"deal_words", "", "deal_time", "");
		find("answer", "question_id", question.get("id")).put("isdoubt", "1");
		return ok(null);
	}

	private Object myClaims(String userId, String pageNum) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> claim : newestFirst(where("claim", "created", userId))) {
			Map<String, String> question = find("question", "id", claim.get("ques_id"));
			Map<String, String> student = find("user", "user_id", userId);
			Map<String, String> row = pick(claim, "ques_id", "remark", "rstatus");
			row.putAll(pick(question, "words", "pic", "create_time"));
			row.put("grade_class", subjectLabel(question.get("grade_class")));
			row.put("r_create_time", claim.get("create_time"));
			row.put("student_u_nickname", student.get("u_nickname"));
			row.put("student_u_phone", student.get("phone"));
			row.put("student_id", userId);
			row.put("student_user_pic", student.get("user_pic"));
			rows.add(row);
		}
		return page("notice", rows, pageNum);
	}

	private Map<String, Object> followUp(Map<String, String> p) {
		Map<String, String> question = find("question", "id", p.get("question_id"));
		if (question == null || !question.get("user_id").equals(p.get("ask_user_id"))) {
			return fail("只能追问自己的问题");
		}
		if (find("claim", "ques_id", question.get("id")) != null) {
			return fail("已申请错就赔的问题不能追问");
		}
		boolean empty = p.getOrDefault("words", "").isEmpty() && p.getOrDefault("pic", "").isEmpty()
				&& p.getOrDefault("audio", "").isEmpty();
		if (empty) {
			return fail("追问内容不能为空");
		}
		add("followup", "id", newId(), "question_id", question.get("id"), "from", p.get("ask_user_id"), "to",
				p.get("to_user_id"), "words", p.get("words"), "pic", p.get("pic"), "audio", p.get("audio"),
				"create_time", now(), "status", "0");
		return ok(null);
	}

	private Object teachers(Map<String, String> p) {
		String userId = p.get("user_id");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> teacher : table("teacher")) {
			boolean followed = following(userId, teacher.get("id")) != null;
			boolean wanted = "4".equals(p.get("type")) ? followed : teacher.get("stage").equals(p.get("type"));
			if (!wanted) {
				continue;
			}
			Map<String, String> row = pick(teacher, "id", "u_nickname", "user_pic", "signature", "teacher_school_age",
					"teacher_title", "good_subject", "isonline");
			row.put("answernum", "" + where("answer", "teacher_id", teacher.get("id")).size());
			row.put("follow", followed ? "1" : "0");
			rows.add(row);
		}
		rows.sort((a, b) -> b.get("isonline").compareTo(a.get("isonline")));
		Map<String, Object> reply = page("teachers", rows, p.get("page_num"));
		@SuppressWarnings("unchecked")
		List<Object> shown = (List<Object>) ((Map<String, Object>) reply.get("data")).get("teachers");
		for (int i = 0; i < shown.size(); i++) {
			@SuppressWarnings("unchecked")
			Map<String, Object> row = new LinkedHashMap<String, Object>((Map<String, String>) shown.get(i));
			List<Map<String, String>> subjects = new ArrayList<Map<String, String>>();
			for (String id : find("teacher", "id", (String) row.get("id")).get("subjects").split(",")) {
				subjects.add(Map.of("subject_id", id, "subject_name", find("subject", "id", id).get("name")));
			}
			row.put("good_subject_array", subjects);
			shown.set(i, row);
		}
		return reply;
	}

	// ---------------------------------------------------------------- uploads

	private Map<String, Object> upload(String action, byte[] body) {
		int pic = indexOf(body, "pic=====", 0);
		int audio = indexOf(body, "audio=====", Math.max(pic, 0));
		String picUrl = "";
		String audioUrl = "";
		if (pic >= 0) {
			int end = audio >= 0 ? indexOf(body, "*****audio=====", pic) : body.length;
			picUrl = store(slice(body, pic + 8, end), ".jpg");
		}
		if (audio >= 0) {
			audioUrl = store(slice(body, audio + 10, body.length), ".mp3");
		}
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("pic", picUrl);
		data.put("audio", audioUrl);
		switch (action) {
		case "Question/addQuestionPic":
		case "MobileUser/newupdateUserInfoPic":
		case "Question/addCompensationPic":
		case "Question/AskQuestionedPic":
			break;
		case "Question/AskQuestioned": {
			int textEnd = body.length;
			for (String marker : new String[] { "*****pic=====", "*****audio=====" }) {
				int at = indexOf(body, marker, 0);
				if (at >= 0) {
					textEnd = Math.min(textEnd, at);
				}
			}
			Map<String, String> fields = new HashMap<String, String>();
			for (String field : new String(slice(body, 0, textEnd), StandardCharsets.UTF_8).split("\\*\\*\\*\\*\\*")) {
				String[] kv = field.split("=====", 2);
				fields.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
			fields.put("pic", picUrl);
			fields.put("audio", audioUrl);
			Map<String, Object> result = followUp(fields);
			if (!"0".equals(result.get("status"))) {
				return result;
			}
			break;
		}
		default:
			return fail("未知的接口 " + action);
		}
		return ok(data);
	}

	private String store(byte[] data, String suffix) {
		String name = newId() + suffix;
		files.put(name, data);
		return base + "/files/" + name;
	}

	private static byte[] slice(byte[] data, int from, int to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(data, from, to - from);
		return out.toByteArray();
	}

	private static int indexOf(byte[] data, String marker, int from) {
		byte[] m = marker.getBytes(StandardCharsets.US_ASCII);
		outer: for (int i = from; i <= data.length - m.length; i++) {
			for (int j = 0; j < m.length; j++) {
				if (data[i + j] != m[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
