/*
 * Keeps a per-user history of route searches in a local SQLite database, using two tables with the
 * same layout: one for car searches and one for cargo searches. onCreate builds both tables when
 * the database is first created. Each add method inserts a row, and add_time defaults to the
 * current local time. Each update method re-stamps add_time to now, and each query returns the
 * user's five most recent rows. The query, add and update methods close the database before they
 * return.
 */
package com.pelneno.yunce.app.huozhu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelneno.yunce.app.huozhu.bean.SearchCarLog;
import com.pelneno.yunce.app.huozhu.bean.SearchCargoLog;

import java.util.ArrayList;
import java.util.List;

public class SearchLogDatabaseUtil extends SQLiteOpenHelper {
	/**
	 * Schema version passed to SQLiteOpenHelper by the two-argument constructor.
	 */
	private static final int VERSION = 1;

	public SearchLogDatabaseUtil(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public SearchLogDatabaseUtil(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	/**
	 * Shortest form: through the chained constructors it uses a null cursor factory and the
	 * VERSION schema version.
	 */
	public SearchLogDatabaseUtil(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables share one layout: an auto-increment id, the owning user_id, the start and
		// end province/city/town, a search_address_code, and add_time, which SQLite fills with the
		// local time as text when an insert leaves it out.
		String carSql = "create table _search_car_log ( "
			+ " id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ " user_id INTEGER, "
			+ " start_province VARCHAR(10), "
			+ " start_city VARCHAR(10), "
			+ " start_town VARCHAR(10), "
			+ " end_province VARCHAR(10), "
			+ " end_city VARCHAR(10), "
			+ " end_town VARCHAR(10), "
			+ " add_time TIMESTAMP default (datetime('now', 'localtime')), "
			+ " search_address_code VARCHAR(200)"
			+ " )";                        
		db.execSQL(carSql);

		String cargoSql = "create table _search_cargo_log ( "
			+ " id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ " user_id INTEGER, "
			+ " start_province VARCHAR(10), "
			+ " start_city VARCHAR(10), "
			+ " start_town VARCHAR(10), "
			+ " end_province VARCHAR(10), "
			+ " end_city VARCHAR(10), "
			+ " end_town VARCHAR(10), "
			+ " add_time TIMESTAMP default (datetime('now', 'localtime')), "
			+ " search_address_code VARCHAR(200)"
			+ " )";
		db.execSQL(cargoSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public List<SearchCargoLog> querySearchCargoLogList(long userId) {
		List<SearchCargoLog> SearchCargoLogs = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] str = {userId + ""};
		// Selects this user's rows, newest first. The limit "0,5" means offset 0 and count 5, so
		// at most five rows come back. add_time is text in SQLite's YYYY-MM-DD HH:MM:SS form, so
		// sorting it as text also sorts it by time.
		Cursor cursor = db.query("_search_cargo_log", null, "user_id=?", str, null, null, "add_time desc", "0,5");
		if (cursor != null) {
			// When no rows match, the loop does not run and an empty list is returned.
			SearchCargoLogs = new ArrayList<SearchCargoLog>();
			while (cursor.moveToNext()) {
				SearchCargoLog searchCargoLog = new SearchCargoLog();
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				long uId = cursor.getLong(cursor.getColumnIndex("user_id"));
				String startProvince = cursor.getString(cursor.getColumnIndex("start_province"));
				String startCity = cursor.getString(cursor.getColumnIndex("start_city"));
				String startTown = cursor.getString(cursor.getColumnIndex("start_town"));
				String endProvince = cursor.getString(cursor.getColumnIndex("end_province"));
				String endCity = cursor.getString(cursor.getColumnIndex("end_city"));
				String endTown = cursor.getString(cursor.getColumnIndex("end_town"));
				String addTime = cursor.getString(cursor.getColumnIndex("add_time"));
				String searchAddressCode = cursor.getString(cursor.getColumnIndex("search_address_code"));
				searchCargoLog.setId(id);
				searchCargoLog.setUserId(uId);
				searchCargoLog.setStartProvince(startProvince);
				searchCargoLog.setStartCity(startCity);
				searchCargoLog.setStartTown(startTown);
				searchCargoLog.setEndProvince(endProvince);
				searchCargoLog.setEndCity(endCity);
				searchCargoLog.setEndTown(endTown);
				searchCargoLog.setAddTime(addTime);
				searchCargoLog.setSearchAddressCode(searchAddressCode);
				SearchCargoLogs.add(searchCargoLog);
			}
		}
		cursor.close();
		db.close();

		return SearchCargoLogs;
	}
	
	/**
	 * Inserts one cargo search for the user and returns the new row id, or -1 if the insert fails,
	 * as SQLiteDatabase.insert does.
	 */
	public long addSearchCargoLog(long userId, String startProvince, String startCity, String startTown, 
			String endProvince, String endCity, String endTown, String searchAddressCode) {
		// A null place part is stored as an empty string. For example, start province "Hebei" with
		// a null city and town saves "" for the city and the town. search_address_code is not
		// normalised this way.
		if (startProvince == null) {
			startProvince = "";
		}
		if (startCity == null) {
			startCity = "";
		}
		if (startTown == null) {
			startTown = "";
		}
		if (endProvince == null) {
			endProvince = "";
		}
		if (endCity == null) {
			endCity = "";
		}
		if (endTown == null) {
			endTown = "";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		cv.put("start_province", startProvince);
		cv.put("start_city", startCity);
		cv.put("start_town", startTown);
		cv.put("end_province", endProvince);
		cv.put("end_city", endCity);
		cv.put("end_town", endTown);
		cv.put("search_address_code", searchAddressCode);
		// add_time is left out of cv so that the column default stamps the current local time.
		long row = db.insert("_search_cargo_log", null, cv);
		db.close();
		
		return row;
	}
	
	/**
	 * 根据ID更新
	 * @param id
	 */
	public void updateSearchCargoLog(long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Re-stamping add_time to now moves an existing entry to the top of
		// querySearchCargoLogList without adding a duplicate row.
		String sql =  "update _search_cargo_log set add_time = datetime('now', 'localtime') where id = " + id;
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * 根据ID删除记录
	 * @param id
	 */
	public void deleteSearchCargoLogById(long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] str = {id + ""};
		// id is the primary key, so at most one row is removed, and an unknown id removes nothing.
		db.delete("_search_cargo_log", "id=?", str);
	}
	
	/**
	 * 根据USERID删除记录
	 * @param userId
	 */
	public void deleteSearchCargoLogByUserId(long userId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] str = {userId + ""};
		// Clears every cargo search row of this user. For example, userId 7 removes all rows with
		// user_id 7 and leaves other users' history alone.
		db.delete("_search_cargo_log", "user_id=?", str);
	}
	
	/**
	 * Same query as the cargo version, run against _search_car_log: up to five of the user's rows,
	 * newest add_time first, mapped into SearchCarLog beans.
	 */
	public List<SearchCarLog> querySearchCarLogList(long userId) {
		List<SearchCarLog> SearchCarLogs = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] str = {userId + ""};
		Cursor cursor = db.query("_search_car_log", null, "user_id=?", str, null, null, "add_time desc", "0,5");
		if (cursor != null) {
			SearchCarLogs = new ArrayList<SearchCarLog>();
			while (cursor.moveToNext()) {
				SearchCarLog searchCarLog = new SearchCarLog();
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				long uId = cursor.getLong(cursor.getColumnIndex("user_id"));
				String startProvince = cursor.getString(cursor.getColumnIndex("start_province"));
				String startCity = cursor.getString(cursor.getColumnIndex("start_city"));
				String startTown = cursor.getString(cursor.getColumnIndex("start_town"));
				String endProvince = cursor.getString(cursor.getColumnIndex("end_province"));
				String endCity = cursor.getString(cursor.getColumnIndex("end_city"));
				String endTown = cursor.getString(cursor.getColumnIndex("end_town"));
				String addTime = cursor.getString(cursor.getColumnIndex("add_time"));
				String searchAddressCode = cursor.getString(cursor.getColumnIndex("search_address_code"));
				searchCarLog.setId(id);
				searchCarLog.setUserId(uId);
				searchCarLog.setStartProvince(startProvince);
				searchCarLog.setStartCity(startCity);
				searchCarLog.setStartTown(startTown);
				searchCarLog.setEndProvince(endProvince);
				searchCarLog.setEndCity(endCity);
				searchCarLog.setEndTown(endTown);
				searchCarLog.setAddTime(addTime);
				searchCarLog.setSearchAddressCode(searchAddressCode);
				SearchCarLogs.add(searchCarLog);
			}
		}
		cursor.close();
		db.close();

		return SearchCarLogs;
	}
	
	/**
	 * Mirrors addSearchCargoLog for _search_car_log: null place parts become "", add_time comes
	 * from the column default, and it returns the new row id or -1.
	 */
	public long addSearchCarLog(long userId, String startProvince, String startCity, String startTown, 
			String endProvince, String endCity, String endTown, String searchAddressCode) {
		if (startProvince == null) {
			startProvince = "";
		}
		if (startCity == null) {
			startCity = "";
		}
		if (startTown == null) {
			startTown = "";
		}
		if (endProvince == null) {
			endProvince = "";
		}
		if (endCity == null) {
			endCity = "";
		}
		if (endTown == null) {
			endTown = "";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		cv.put("start_province", startProvince);
		cv.put("start_city", startCity);
		cv.put("start_town", startTown);
		cv.put("end_province", endProvince);
		cv.put("end_city", endCity);
		cv.put("end_town", endTown);
		cv.put("search_address_code", searchAddressCode);
		long row = db.insert("_search_car_log", null, cv);
		db.close();
		return row;
	}
	
	/**
	 * 根据ID更新
	 * @param id
	 */
	public void updateSearchCarLog(long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Refreshing add_time moves this car search back to first place in querySearchCarLogList.
		String sql =  "update _search_car_log set add_time = datetime('now', 'localtime') where id = " + id;
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * 根据ID删除记录
	 * @param id
	 */
	public void deleteSearchCarLogById(long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] str = {id + ""};
		// Deletes by primary key, so at most one row is removed.
		db.delete("_search_car_log", "id=?", str);
	}
	
	/**
	 * 根据USERID删除记录
	 * @param userId
	 */
	public void deleteSearchCarLogByUserId(long userId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] str = {userId + ""};
		// Removes all car search history stored for this user.
		db.delete("_search_car_log", "user_id=?", str);
	}
}
