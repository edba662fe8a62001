/*
 * Stores and reads single int, long, boolean and String values in private SharedPreferences files,
 * with one static getter and one setter per type. Every getter and setter resolves the file the
 * same way: a null or empty db falls back to ANDFREE_SP_MAIN, and otherwise db is the file name. A
 * value is therefore found only when it is written and read with the same key and db. Setters do
 * nothing for a null Context, and getters then return their type's default: 0, false, "", or true
 * for isNeedNotification. The string constants hold key names, ANDFREE_SP_MAIN the default file
 * name, and clearSP empties a whole file by name.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

/** 
* @ClassName: PreferencesUtil
* @Description:配置工具类
*  
*/
public class PreferencesUtil {
	//渠道ID
	public final static String CHANNEL_ID = "CHANNEL_ID";
	//判断是否点击过百度推送
	public final static String CLICK_BAIDU_PAGER = "CLICK_BAIDU_PAGER";
	//判断是否点击过web
	public final static String CLICK_WEB_PAGER = "CLICK_WEB_PAGER";
	
	//用户账号
	public static final String USER_ACCOUNT = "USER_ACCOUNT";
	//用户ID
	public static final String USER_ID = "USER_ID";
	//用户等级
	public static final String LEVEL = "LEVEL";
	//公司部门
	public static final String DEPART = "DEPART";
	//任务
	public static final String TASK = "TASK";
	//直接上级
	public static final String LEADER = "LEADER";
	//电话
	public static final String MOBILE = "MOBILE";
	//qq
	public static final String QQ = "QQ";
	//微信
	public static final String WEICAT = "WEICAT";
	//邮箱
	public static final String MAIL = "MAIL";
	//用户名称
	public static final String USER_NAME = "USER_NAME";
	//用户性别
	public static final String SEXNAME = "SEXNAME";
	//用户登陆次数
	public static final String LOGIN_TIMES = "LOGIN_TIMES";
	//是否保存了密码
	public static final String SAVE_PASSWORD = "SAVE_PASSWORD";
	//用户密码
	public static final String PASSWORD = "PASSWORD";
	//个人头像
	public static final String PERSON_URL = "PERSON_URL";
	//个人头像缩略图
	public static final String PERSON_SMALL_URL = "PERSON_SMALL_URL";
	//最后登陆时间
	public static final String LOGIN_TIME = "LOGIN_TIME";
	//默认配置文件名
	public final static String ANDFREE_SP_MAIN = "ANDFREE_SP_MAIN";
	
	 
	/**
	 * 设置整型值
	 * @param key
	 * @param value
	 */
	public static void setInteger(Context context, String key, int value, String db) {
		// A null Context makes the call a no-op, so the value is not stored and nothing signals
		// it.
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			// TextUtils.isEmpty treats both null and "" as empty, so either one selects the
			// default file ANDFREE_SP_MAIN.
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			// commit() writes synchronously on the calling thread before returning; its boolean
			// result is dropped.
			edit.putInt(key, value).commit();
		}
	}
	
	/**
	 * 获取整型
	 * @param key
	 * @return
	 */
	public static int getInteger(Context context, String key, String db){
		// 0 is both the result for a null Context and the fallback for a missing key, so a stored
		// 0 looks the same as an absent key.
		int def_value = 0;
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			// SharedPreferences throws ClassCastException if this key already holds a value of
			// another type, for example one written by setString.
			def_value = sp.getInt(key,def_value);
		}
		return def_value;
	}
	
	/**
	 * 设置长整型
	 * @param key
	 * @param value
	 */
	public static void setLong(Context context, String key, long value, String db) {
		// Same file resolution as setInteger, but stores a long.
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putLong(key, value).commit();
		}
	}
	
	/**
	 * 获取长整型
	 * @param key
	 * @return
	 */
	public static long getLong(Context context, String key, String db){
		// 0 is returned for a null Context or a missing key.
		long def_value = 0;
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			def_value = sp.getLong(key,def_value);
		}
		return def_value;
	}
	
	/**
	 * 设置长整型
	 * @param key
	 * @param value
	 */
	public  static void setLongTime(Context context, String key, long value, String db) {
		// Identical to setLong, so a value written here can be read with getLong under the same
		// key and db, and the reverse also holds.
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putLong(key, value).commit();
		}
	}

	/**
	 * 获取长整型
	 * @param key
	 * @return
	 */
	public  static long getLongTime(Context context, String key, String db){
		// Identical to getLong, with a default of 0.
		long def_value = 0;
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			def_value = sp.getLong(key,def_value);
		}
		return def_value;
	}


	/**
	 * 设置布尔值
	 * @param key
	 * @param value
	 */
	public static void setBoolean(Context context, String key, boolean value, String db) {
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			sp.edit().putBoolean(key, value).commit();
		}
	}
	
	/**
	 * 获取Boolean类型
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context, String key, String db){
		// false stands for both a missing key and a null Context.
		boolean def_value = false;
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			def_value = sp.getBoolean(key,def_value);
		}
		return  def_value;
	}
	
	/**
	 * 获取Boolean类型
	 * @param key
	 * @return
	 */
	public static boolean isNeedNotification(Context context, String key, String db){
		// Unlike getBoolean, the fallback here is true, so a missing key or a null Context both
		// report true.
		boolean def_value = true;
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			def_value = sp.getBoolean(key,def_value);
		}
		return  def_value;
	}
	
	/**
	 * 设置字符串
	 * @param key
	 * @param value
	 */
	public static void setString(Context context, String key, String value, String db) {
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			// In SharedPreferences, putString with a null value removes the key, so a later
			// getString returns "".
			sp.edit().putString(key, value).commit();
		}
	}
	
	/**
	 * 获取String类型
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key, String db){
		// "" is the result for a null Context or a missing key.
		String def_value = "";
		if(context != null) {
			String sp_name = ANDFREE_SP_MAIN;
			if(!TextUtils.isEmpty(db)) {
				sp_name = db;
			}
			SharedPreferences sp = context.getSharedPreferences(sp_name , Context.MODE_PRIVATE);
			def_value = sp.getString(key,def_value);
		}
		return  def_value;
	}
	
	public static void clearSP(Context context, String key){
		// Here key is the file name itself, with no fallback to ANDFREE_SP_MAIN, and context must
		// not be null because it is used directly; clear() removes every entry in that file.
		SharedPreferences sp = context.getSharedPreferences(key , Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
}
