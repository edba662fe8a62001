package com.pelneno.yunce.app.huozhu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Location log database. Contains methods to open and close the database.
 * It will create it if necessary and can be used to insert, delete, update
 * or query location log records.
 */
public class DatabaseUtil {

	public static final String KEY_ID = "id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_LOC_TYPE = "loc_type";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_RADIUS = "radius";
	public static final String KEY_SPEED = "speed";
	public static final String KEY_PROVINCE = "province";
	public static final String KEY_CITY = "city";
	public static final String KEY_TOWN = "town";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_ADD_TIME = "add_time";

	private static final String TAG = "DatabaseUtil";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database name, table, version and creation sql statement
	 */
	private static final String DATABASE_NAME = "yunce56_huozhu_database";
	private static final String DATABASE_TABLE = "tb_location_log";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every column except id and loc_type is text, so latitude, speed and times are read back as
	 * strings. SQLite does not enforce the VARCHAR lengths.
	 */
	private static final String CREATE_LOCATION_LOG_TABLE = "create table "
			+ DATABASE_TABLE
			+ " ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id VARCHAR(20), "
			+ "loc_type INTEGER, latitude VARCHAR(20), longitude VARCHAR(20), radius VARCHAR(20), speed VARCHAR(20), "
			+ "province VARCHAR(20), city VARCHAR(20), town VARCHAR(20), address VARCHAR(200), add_time VARCHAR(20) )";

	private final Context mCtx;

	/**
	 * Creates the location log table the first time the database is opened. onUpgrade only logs,
	 * so raising DATABASE_VERSION leaves an existing table unchanged.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(TAG, "Creating DataBase: " + CREATE_LOCATION_LOG_TABLE);
			db.execSQL(CREATE_LOCATION_LOG_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DatabaseUtil(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the location log database. If it cannot be opened, try to create a
	 * new instance of the database. If it cannot be created, throw an
	 * exception to signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DatabaseUtil open() throws SQLException {
		// Must run before any query or write, because mDb is null until here. Each call creates a
		// new helper.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes mDb. Calling this before open() throws because mDbHelper is
	 * still null.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Save User's Location Log
	 */
	public long saveLocationLog(long userId, int locType, String latitude,
			String longitude, String radius, String speed, String province,
			String city, String town, String address, String addTime) {

		// Null text values are stored as empty strings, so a missing value reads back the same as
		// an empty one. userId and locType are stored as given.
		latitude = (latitude == null) ? "" : latitude;
		longitude = (longitude == null) ? "" : longitude;
		radius = (radius == null) ? "" : radius;
		speed = (speed == null) ? "" : speed;
		province = (province == null) ? "" : province;
		city = (city == null) ? "" : city;
		town = (town == null) ? "" : town;
		address = (address == null) ? "" : address;
		addTime = (addTime == null) ? "" : addTime;

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_USER_ID, userId);
		initialValues.put(KEY_LOC_TYPE, locType);
		initialValues.put(KEY_LATITUDE, latitude);
		initialValues.put(KEY_LONGITUDE, longitude);
		initialValues.put(KEY_RADIUS, radius);
		initialValues.put(KEY_SPEED, speed);
		initialValues.put(KEY_PROVINCE, province);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_TOWN, town);
		initialValues.put(KEY_ADDRESS, address);
		initialValues.put(KEY_ADD_TIME, addTime);
		// Returns the new row id, or -1 if the insert failed.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Delete the location record with the given rowId
	 * 
	 * @param rowId
	 *            id of record to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteLocationLog(long rowId) {
		// True only when at least one row had this id.
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + rowId, null) > 0;
	}
	
	/**
	 * Delete All records
	 */
	public boolean deleteAll() {
		// Returns false on an already empty table, because no rows were deleted.
		return mDb.delete(DATABASE_TABLE, null , null) > 0;
	}

	/**
	 * Return a Cursor over the list of all Location records in the database
	 * 
	 * @return Cursor over all records
	 */
	public Cursor fetchAllLocationLogs() {
		// The id column is not selected, so rows read from this cursor cannot be passed back to
		// delete or update. The caller must close the cursor.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_USER_ID,
				KEY_LOC_TYPE, KEY_LATITUDE, KEY_LONGITUDE, KEY_RADIUS,
				KEY_SPEED, KEY_PROVINCE, KEY_CITY, KEY_TOWN, KEY_ADDRESS,
				KEY_ADD_TIME }, null, null, null, null, null);
	}

	/**
	 * Return a Cursor positioned at the location record that matches the given id
	 * 
	 * @param id
	 *            id of record to retrieve
	 * @return Cursor positioned to matching entry, if found
	 * @throws SQLException
	 *             if entry could not be found/retrieved
	 */
	public Cursor fetchLocationLog(long id) throws SQLException {

		// When no row matches, the cursor is empty and moveToFirst has nothing to move to. No
		// exception is thrown here.
		Cursor mCursor = mDb
				.query(true, DATABASE_TABLE, new String[] { KEY_USER_ID,
						KEY_LOC_TYPE, KEY_LATITUDE, KEY_LONGITUDE, KEY_RADIUS,
						KEY_SPEED, KEY_PROVINCE, KEY_CITY, KEY_TOWN,
						KEY_ADDRESS, KEY_ADD_TIME }, KEY_ID + "=" + id, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Update the location record using the details provided. The record to be
	 * updated is specified using the id
	 * 
	 * @param id
	 *            id of record to update
	 * @return true if the record was successfully updated, false otherwise
	 */
	public boolean updateLocationLog(int id, long userId, int locType,
			String latitude, String longitude, String radius, String speed,
			String province, String city, String town,String address, String addTime) {
		// Unlike saveLocationLog, nulls are not replaced here, so a null argument writes SQL NULL
		// into that column.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_USER_ID, userId);
		initialValues.put(KEY_LOC_TYPE, locType);
		initialValues.put(KEY_LATITUDE, latitude);
		initialValues.put(KEY_LONGITUDE, longitude);
		initialValues.put(KEY_RADIUS, radius);
		initialValues.put(KEY_SPEED, speed);
		initialValues.put(KEY_PROVINCE, province);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_TOWN, town);
		initialValues.put(KEY_ADDRESS, address);
		initialValues.put(KEY_ADD_TIME, addTime);

		return mDb.update(DATABASE_TABLE, initialValues, KEY_ID + "=" + id,
				null) > 0;
	}

}
