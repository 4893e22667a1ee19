/*
 * Keeps small app values in one private SharedPreferences file whose name is NAME, with a save and
 * a read method for each kind of value. Each save opens that file, puts one value under a key, and
 * commits it synchronously, so a read made right afterwards sees the new value. Each read returns
 * the stored value, or a default when the key is absent. Most methods take the key from the caller
 * as type, so the save and read for one value must be given the same string. Only newsIndexImage,
 * firstLogo, firstLogoNew, state and popu are fixed keys here. The file is the only shared state,
 * and no call order is needed beyond saving before expecting anything other than the default.
 */
package com.mirevel.mingshikuaida.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.util.Log;

/**
 * 该工具类对于收藏功能 数据的保存 以及 首次启动用到的一些标记采用SharePreferences的方式存取数 如需要存取其他数据，可以 自行添加额外方法。
 */
public class DataSaveUtils {

	/**
	 * Name of the single preferences file every method opens; changing it leaves values saved
	 * under the old name unread, and all keys from all methods share this one namespace.
	 */
	private static final String NAME = "mingshikuaida";

	/**
	 * 保存 主页第一个fragment中广告栏中显示图片的信息列表
	 * 
	 * @param context
	 * @param jsonStr
	 */
	public static void saveNewsIndexImageData(Context context, String jsonStr) {
		// Stored under the fixed key newsIndexImage, so readNewsIndexImageData returns "" until
		// this has been called once; a later call replaces the earlier string whole rather than
		// merging.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString("newsIndexImage", jsonStr).commit();
	}

	/**
	 * 获取 主页第一个fragment中广告栏中显示图片的信息列表
	 * 
	 * @param context
	 * @return
	 */
	public static String readNewsIndexImageData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// An empty string means nothing was saved yet; a caller that parses this as JSON must
		// handle "" first.
		String info = sp.getString("newsIndexImage", "");
		return info;
	}

	/**
	 * 保存 程序首次运行标记
	 * 
	 * @param context
	 */
	public static void saveFirstLogoFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// This method only ever writes true under firstLogo, so readFirstLogoFlag turns from its
		// false default to true after the first call and stays there for later calls.
		sp.edit().putBoolean("firstLogo", true).commit();
	}

	/**
	 * Writes an int under the caller's key; saveQianDaonum and saveTiWennum do exactly the same,
	 * so only the key keeps these counters apart, and reusing a key across them overwrites the
	 * other value.
	 */
	public static void saveQianDaoFlag(Context context, String type, int content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(type, content).commit();

	}

	public static int getQianDaoFlag(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Returns 0 both when the key was never saved and when 0 was saved, so callers cannot tell
		// the two apart.
		int user = sp.getInt(type, 0);

		return user;

	}

	// 记录签到的时间点
	public static void saveThisDayTime(Context context, String type,
			long content) {
		// The long is stored as given with no unit conversion; whatever scale the caller saves,
		// for example milliseconds, is what getThisDayTime returns.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(type, content).commit();

	}

	public static long getThisDayTime(Context context, String type) {
		// Gives 0L for an absent key; for example, getThisDayTime(ctx, "k") before any
		// saveThisDayTime(ctx, "k", ...) returns 0.
		long user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(type, 0);

		return user;

	}

	// 当前的时间
	public static void saveNowTime(Context context, String type, long content) {
		// Same long write as saveThisDayTime and saveWeekLast; the three differ only in the key
		// the caller passes.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(type, content).commit();

	}
	public static long getNowTime(Context context, String type) {
		// Reads the long under the caller's key, giving 0 when it is absent; a value saved through
		// saveThisDayTime or saveWeekLast under the same key is returned here too.
		long user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(type, 0);
		
		return user;
		
	}
	public static void saveWeekLast(Context context, String type, long content) {
		// Long write under the caller's key; if that key already holds a value of another type,
		// SharedPreferences replaces it with this long.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(type, content).commit();
		
	}
	public static long getWeekLast(Context context, String type) {
		// 0 for an absent key, so comparing a stored time against this default treats "never
		// saved" as the epoch value 0.
		long user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(type, 0);
		
		return user;
		
	}


	//签到的个数
	public static void saveQianDaonum(Context context, String type,
			int content) {
		// Int write identical to saveQianDaoFlag; the same key passed to both methods refers to
		// one stored value.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(type, content).commit();
		
	}
	public static int getQianDaonum(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Default 0 when absent; a stored string or boolean under this key makes getInt throw
		// ClassCastException, because SharedPreferences does not convert between types.
		int user = sp.getInt(type,0);
		
		return user;
		
	}
	public static void saveTiWennum(Context context, String type,
			int content) {
		// Int write under the caller's key, kept apart from the other int counters only by that
		// key.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(type, content).commit();
		
	}
	public static int getTiWennum(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Returns the int stored under the caller's key, or 0 when none was saved.
		int user = sp.getInt(type,0);
		
		return user;
		
	}

	/**
	 * 保存 随机测试首次运行标记
	 * 
	 * @param context
	 */
	public static void saveFirstLogoFlagNew(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Separate fixed key firstLogoNew, so this flag is set independently of firstLogo and
		// saveFirstLogoFlag does not affect it.
		sp.edit().putBoolean("firstLogoNew", true).commit();
	}

	/**
	 * 读取 程序首次运行标记
	 * 
	 * @param context
	 * @return
	 */
	public static boolean readFirstLogoFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// 默认 标记 结果为 false
		Boolean info = sp.getBoolean("firstLogo", false);
		// getBoolean yields a primitive that is boxed into info and unboxed again on return, so
		// this method never returns null.
		return info;
	}

	/**
	 * 随机测试 读取 程序首次运行标记
	 * 
	 * @param context
	 * @return
	 */
	public static boolean readFirstLogoFlagNew(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// 默认 标记 结果为 false
		Boolean info = sp.getBoolean("firstLogoNew", false);
		// True only after saveFirstLogoFlagNew has run, or after some other save method was called
		// with the key firstLogoNew and the value true.
		return info;
	}

	// 保存用户信息
	public static void saveUser(Context context, String type, String content) {
		// Writes to the same file name NAME as every other method, so getUser and any other String
		// reader given the same key returns this content.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_APPEND);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	// 我的界面 报名课程
	public static void savePersonFragment(Context context, String type,
			String content) {
		// Same String write as saveUser under the caller's key; getPersonFragment reads it back.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_APPEND);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	// 取出 我的界面 报名课程
	public static String getPersonFragment(Context context, String type) {
		// "" when absent, so an empty saved string and a never-saved key look the same to callers.
		String user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(type, "");

		return user;

	}

	// 获取用户信息
	public static final String getUser(Context context, String type) {

		// Plain String read under the caller's key with "" as default; it behaves the same as
		// getPersonFragment and getCode.
		String user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(type, "");

		return user;
	}
	public static final String getCode(Context context, String type) {

		// Reads what saveCode or any other String save stored under this key.
		String user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(type, "");

		return user;
	}
	public static void saveCode(Context context, String type, String content) {
		// String write under the caller's key, read back by getCode.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	/**
	 * 保存用户的登录信息
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveUserLogin(Context context, String type,
			String content, Boolean state) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// The login string and the fixed state flag are written in two separate commits through
		// one editor, so the flag lands in the same "state" key whatever type key the caller
		// passes.
		Editor editor = sp.edit();

		editor.putString(type, content).commit();
		editor.putBoolean("state", state).commit();
	}

	/**
	 * 取出用户的登录信息
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getUserLogin(Context context, String type) {
		// Returns the string saved by saveUserLogin under the same key, or "" when none was saved.
		String user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(type, "");

		return user;
	}

	/**
	 * 判断登录状
	 * 
	 * @param context
	 * @return
	 */
	public static Boolean getUserLoginState(Context context) {

		// Reads only the fixed "state" key that saveUserLogin writes, and gives false until the
		// first login save.
		Boolean user = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getBoolean("state", false);

		return user;
	}

	/**
	 * 保存课程表里面的弹窗
	 * 
	 * @param context
	 * @param content
	 *            保存的内容，这里不重要
	 */
	public static void savepopu(Context context, String content) {

		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// put and commit are split across two statements here, but the effect matches the chained
		// form used elsewhere.
		Editor editor = sp.edit();
		editor.putString("popu", content);
		editor.commit();
	}

	/**
	 * 
	 * 课程表里面的弹窗
	 * 
	 * @param context
	 * @return
	 */
	public static String readpopu(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Any non-empty result means savepopu has run at least once; the stored content itself
		// carries no other meaning in this class.
		String info = sp.getString("popu", "");
		return info;
	}

	/**
	 * 存有关分享的时候，标记存储的值
	 * 
	 * @param context
	 * @param content
	 */
	public static void saveshare(Context context, String type, Boolean content) {

		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Boolean write under the caller's key; readshare gives false for any key never written.
		editor.putBoolean(type, content).commit();

	}

	/**
	 * 
	 * 读有关分享的时候，读取存储的值
	 * 
	 * @param key
	 *            flag true 决定被保存的信息。。。。
	 */
	public static Boolean readshare(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// If the key holds a non-boolean value written by another method, getBoolean throws
		// ClassCastException rather than returning false.
		Boolean traffic = sp.getBoolean(key, false);
		// Several readers log under this same tag, so the log line alone does not show which one
		// produced it.
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * @param context
	 * @param type
	 * @return
	 */
	public static String readfg(Context context, String type) {
		// String read under the caller's key with "" as default; the value is also written to the
		// info log.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 
	 * fragment
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void savefg(Context context, String type, String content) {
		// String write under the caller's key, read back by readfg.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	// 保存背景图
	public static void savebg(Context context, String type, String content) {
		// Stores the background image reference as a plain string, with no check or conversion.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	/**
	 * 
	 * 背景图
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static String readbg(Context context, String type) {
		// Returns "" when no background was saved under this key.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 登录页面
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveLogin_chage(Context context, String type,
			Boolean content) {
		// Boolean write under the caller's key; readLogin_chage returns false until this stores
		// true.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(type, content).commit();

	}

	/**
	 * 
	 * 判断是否要执行登陆的onactviityResult方法
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static Boolean readLogin_chage(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// false both for an absent key and for a stored false.
		Boolean traffic = sp.getBoolean(type, false);
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 判断是否是点赞的 状态
	 * 
	 * @param type
	 * @param content
	 */
	public static void saveCai_zan_state(Context context, String type,
			String content) {
		// The state is stored as a string, so readCai_zan_state compares nothing and returns the
		// raw text.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(type, content).commit();

	}

	public static String readCai_zan_state(Context context, String type) {
		// "" default, unlike the "0" default of most String readers further down.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 判断注销状态
	 * 
	 * @param type
	 * @param content
	 */
	public static void saveCancelUserState(Context context, String type,
			Boolean content) {
		// Boolean write under the caller's key, read back by readCancelUserState.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(type, content).commit();

	}

	/**
	 * 判断注销状态
	 * 
	 * @param type
	 */
	public static Boolean readCancelUserState(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Gives false when absent; a string stored under the same key makes getBoolean throw
		// ClassCastException.
		Boolean traffic = sp.getBoolean(type, false);
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 存储头像
	 * 
	 * @param type
	 * @param content
	 */
	public static void saveTouXiang(Context context, String type, String content) {
		// Avatar reference kept as a plain string under the caller's key.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(type, content).commit();

	}

	/**
	 * 读取头像
	 * 
	 * @param type
	 */
	public static String readTouXiang(Context context, String type) {
		// "" when no avatar was saved, so callers must treat the empty string as "no image".
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}

	/**
	 * 判断设置页面 是否选中 ”使用流量下载图片”
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void savePicCheckState(Context context, String type,
			Boolean content) {
		// Boolean checkbox state under the caller's key.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(type, content).commit();

	}

	public static Boolean readPicCheckState(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Unset means unchecked, because the default is false.
		Boolean traffic = sp.getBoolean(type, false);
		Log.i("schoolbusList :", traffic + "");
		return traffic;
	}

	/**
	 * 判断设置页面 是否选中 ”清除图片缓存” “清除缓存按钮激活”
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void savePicCheckStateNumber(Context context, String type,
			String content) {
		// The count is stored as a string, not an int, so callers convert it themselves.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(type, content).commit();

	}

	public static String readPicCheckStateNumber(Context context, String type) {
		// Default is the string "0", so a caller parsing it with Integer.parseInt gets 0 before
		// the first save instead of failing on "".
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("schoolbusList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存 本地选取图片的路径，为空时保存空字符串
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveLocalPic(Context context, String type,
			Uri content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		String uri;
		// A null Uri is stored as "", which readLocalPic later maps back to null.
		if (content == null) {
			uri = "";
		} else {
			// toString keeps the scheme, authority and path in one string so that Uri.parse can
			// rebuild the Uri when it is read.
			uri = content.toString();
			Log.v("绝对", content.getAuthority()+"");
			Log.v("相对", content.getPath());
			Log.v("相对1", content.toString());
		}
		// The key is written even for null, replacing any earlier picture path with "".
		editor.putString(type, uri).commit();

	}

	public static Uri readLocalPic(Context context, String type) {
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Uri uri=null;
		// The empty string saved for a null Uri maps back to null here, so a key never written and
		// a key written with null both return null. A non-empty value parses back into the whole
		// Uri kept by saveLocalPic.
		if (traffic!=null && !traffic.equals("")){
			uri=Uri.parse(traffic);
		}
		// Logs the Uri that was read, printing "null" when the stored value was empty.
		Log.v("urlll", uri+"");
		return 
		 uri;
	}

	/**
	 * 保存 答题次数
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveQuestionTimes(Context context, String type,
			String content) {
		// The attempt count is stored as a string under the caller's key.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	public static String readQuestionTimes(Context context, String type) {
		// Unlike readEachWeekFiveQuestionNumber, this reader defaults to "", so callers parsing it
		// must handle an empty string.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("schoolbusList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存全部课程
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveAllCourse(Context context, String type,
			String content) {
		// Stores the full course list as one string; each save replaces the whole value.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	public static String readAllCourse(Context context, String type) {
		// Returns the saved course string under the caller's key, or "" when none exists, and
		// writes it to the info log.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存 每周5次限时抢答的次数
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveEachWeekFiveQuestionNumber(Context context,
			String type, String content) {
		// Weekly count stored as a string.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	public static String readEachWeekFiveQuestionNumber(Context context,
			String type) {
		// "0" when absent, so before any save the weekly count reads as zero.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存题目类型，读取时默认为 50
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveSujectStatusTag(Context context, String type,
			String content) {
		// String write under the caller's key; readSujectStatusTag supplies "50" when nothing has
		// been saved.
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		editor.putString(type, content).commit();

	}

	public static String readSujectStatusTag(Context context, String type) {
		// The default "50" is returned only when the key is absent; a saved "" is returned as "".
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "50");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存题目
	 */
	public static void saveSuject(Context context, String type, String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// Question content is stored as a string under the caller's key.
		editor.putString(type, content).commit();

	}

	public static String readSuject(Context context, String type) {
		// "0" default, so a missing question and a saved "0" cannot be told apart.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存题目对应的id
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveSujectId(Context context, String type, String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// String write under the caller's key, read back by readSujectId.
		editor.putString(type, content).commit();

	}

	public static String readSujectId(Context context, String type) {
		// Returns "0" when no id was saved under this key.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存 老师的id
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveTeacherId(Context context, String type, String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// String write under the caller's key, read back by readTeacherId.
		editor.putString(type, content).commit();

	}

	public static String readTeacherId(Context context, String type) {
		// "0" default; callers check for it to detect an unsaved id.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存 老师的名字
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveTeacherName(Context context, String type,
			String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// String write under the caller's key, read back by readTeacherName.
		editor.putString(type, content).commit();

	}

	public static String readTeacherName(Context context, String type) {
		// A name never saved reads as "0", not "", so a display built directly from this would
		// show "0".
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存 老师的头像
	 * 
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void saveTeacherHead(Context context, String type,
			String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// Head image reference stored as a plain string.
		editor.putString(type, content).commit();

	}

	public static String readTeacherHead(Context context, String type) {
		// "0" when absent, so callers cannot rely on an empty-string check to spot a missing
		// image.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 保存课程种类的状态
	 */
	public static void saveSubjectKindState(Context context, String type,
			String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// String write under the caller's key, read back by readSubjectKindState.
		editor.putString(type, content).commit();

	}

	public static String readSubjectKindState(Context context, String type) {
		// "0" default; this reader logs under its own tag, separate from the others.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseListssssss :", traffic + "");
		return traffic;
	}

	/**
	 * 
	 * 保存好老师列表信息
	 * 
	 */
	public static void saveTeacherGoodSubjectArray(Context context,
			String type, String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// The list is stored whole as one string; a later save replaces it entirely.
		editor.putString(type, content).commit();

	}

	public static String readTeacherGoodSubjectArray(Context context,
			String type) {
		// "0" when absent rather than an empty list, so callers parsing a list must check for "0"
		// first.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 
	 * 保存老师相关状态
	 * 
	 */
	public static void saveSujectTeacherHeadStateTag(Context context,
			String type, String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// String write under the caller's key, read back by readSujectTeacherHeadStateTag.
		editor.putString(type, content).commit();

	}

	public static String readSujectTeacherHeadStateTag(Context context,
			String type) {
		// Returns "0" when no state was saved under this key.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 
	 * 保存 课程 种类页是否为”正在热招“
	 * 
	 */
	public static void savezwStateTag(Context context, String type,
			Boolean content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Boolean write under the caller's key, read back by readzwStateTag.
		editor.putBoolean(type, content).commit();

	}

	public static Boolean readzwStateTag(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// false when unset.
		Boolean traffic = sp.getBoolean(type, false);
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 
	 * 保存 学生年级
	 * 
	 */
	public static void saveStudentGrade(Context context, String type,
			String content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// The grade is stored as a string under the caller's key.
		editor.putString(type, content).commit();

	}

	public static String readStudentGrade(Context context, String type) {
		// "0" default when no grade was saved.
		String traffic = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).getString(type, "0");
		Log.i("courseList :", traffic + "");
		return traffic;
	}

	/**
	 * 
	 * 发送动态时,true:需要刷新动态,false：不需要刷新动态
	 * 
	 */
	public static void saveUpContentState(Context context, String type,
			Boolean content) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The read counterpart is readUpdateContentState; the two names differ, but they meet on
		// the key the caller passes.
		editor.putBoolean(type, content).commit();

	}

	public static Boolean readUpdateContentState(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// false when unset, so the refresh flag stays off until saveUpContentState stores true
		// under this key.
		Boolean traffic = sp.getBoolean(type, false);
		Log.i("schoolbusList :", traffic + "");
		return traffic;

	}
}
