/*
 * Manages a prebuilt SQLite file, "db.sqlite", shipped in the app's assets. createDataBase copies
 * the asset to the database path when no file there can be opened, and onCreate builds no tables,
 * so the schema comes only from that asset. open or openDataBase assigns the shared db field that
 * every query, insert, update and delete uses; one of them must run first, or those calls throw
 * NullPointerException on db. The tables hold vehicle-location rows keyed by group_id,
 * current-vehicle and history rows, and std_table tag/value settings.
 */
package com.alvatia.vamos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	public static final String KEY_GROUP_DETAILS = "group_details";
	public static final String KEY_VEHICLE_LOCATIONS_DETAILS = "vehicle_locations_details";
	public static final String KEY_CURRENT_VEHICLE_INFO = "current_vehicle_info";
	public static final String KEY_VEHICLE_HISTORY_INFO = "vehicle_history_info";
	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_STD_TAG = "std_tag";
	public static final String KEY_STD_VALUE = "std_val";
	/**
	 * Supplies the database path and the assets that the copy reads from.
	 */
	Context helperContext;

	private static final String DATABASE_NAME = "db.sqlite";
	private static final String DATABASE_VEHICLE_LOCATIONS_TABLE = "vehicle_locations";
	private static final String DATABASE_CURRENT_VEHICLE_INFO = "current_running_vehicle";
	private static final String DATABASE_VEHICLE_HISTORY = "vehicle_history";
	private static final String DATABASE_STD_TABLE = "std_table";
	private static final int DATABASE_VERSION = 1;


	/**
	 * Always this instance, so open() calls the inherited SQLiteOpenHelper methods.
	 */
	private DBHelper dbHelper;
	/**
	 * The handle shared by every query and write method, assigned by open or openDataBase and
	 * closed by close.
	 */
	SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.helperContext = context;
		this.dbHelper = this;
	}

	/**
	 * getReadableDatabase runs first so the helper creates the databases directory and an empty
	 * file, giving the FileOutputStream in copyDataBase a folder to write into. Any exception is
	 * printed and swallowed, so callers cannot tell whether the copy happened.
	 */
	public void createDataBase() {
		try {
			boolean dbExist = checkDataBase();
			if (dbExist) {
				//do nothing - database already exist
			} else {
				System.out.println("Hi after database check condition");
				//By calling this method an empty database will be created into the default system path of your application so we are gonna be able to overwrite that database with our database.
				this.getReadableDatabase();
				copyDataBase();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The result is the absolute path from Context.getDatabasePath for DATABASE_NAME, which
	 * replaces the first assignment; it is null only if that call throws.
	 */
	private String getDBPath() {
		String path = null;

		try {
			path = "/data/data/" + this.helperContext.getPackageName()
					+ "/databases/";

			path = this.helperContext.getDatabasePath(DATABASE_NAME)
					.getAbsolutePath();
			return path;
		} catch (Exception e) {
		}

		return path;

	}

	/**
	 * Uses the same path string as copyDataBase and openDataBase. Any failure to open it read-only
	 * counts as no database, and the handle is closed at once because only its existence matters.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = getDBPath() + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			if (checkDB != null) {
				checkDB.close();
			}
			return checkDB != null ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copies the asset in 1 KB chunks until read returns -1 at end of stream. Exceptions are
	 * printed, not thrown, so a failed copy looks like success to createDataBase.
	 */
	private void copyDataBase() throws IOException {
		//Open your local db as the input stream
		try {
			InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);

			String outFileName = getDBPath() + DATABASE_NAME;
			//Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Unlike open(), this opens the copied file directly in read-write mode and throws if it is
	 * missing or unreadable.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		//Open the database
		String myPath = getDBPath() + DATABASE_NAME;
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE );
		return db;
	}

	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		onCreate(db);
	}

	/**
	 * Falls back to a read-only handle if a writable one cannot be opened; after that fallback,
	 * the insert, update and delete methods fail.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * Returns every row; the caller owns the Cursor and must close it.
	 */
	public Cursor get_vehicle_details() {
		String[] projection = {KEY_GROUP_DETAILS, KEY_VEHICLE_LOCATIONS_DETAILS, KEY_GROUP_ID};

		return db.query(DATABASE_VEHICLE_LOCATIONS_TABLE, projection, null, null, null, null, null);

	}

	public Cursor get_current_vehicle_details() {
		String[] projection = {KEY_CURRENT_VEHICLE_INFO};
		return db.query(DATABASE_CURRENT_VEHICLE_INFO, projection, null, null, null, null, null);
	}

	/**
	 * The tag is bound through the ? placeholder, so its text is never parsed as SQL.
	 */
	public Cursor get_std_table_info(String tag) {

		String[] selectionArgs = {tag};
		String[] projection = {KEY_STD_VALUE};
		String selection = KEY_STD_TAG + "=?";
		return db.query(DATABASE_STD_TABLE, projection, selection, selectionArgs, null, null, null);
	}

	/**
	 * Only column_value is bound as an argument; table_name, column and selection_column are
	 * placed into the SQL text exactly as given.
	 */
	public Cursor get_table_details(String table_name, String column, String selection_column, String column_value) {

		String[] selectionArgs = {column_value};
		String[] projection = {column};
		String selection = selection_column + "=?";
		return db.query(table_name, projection, selection, selectionArgs, null, null, null);
	}


	/**
	 * The row id that insert returns, -1 on failure, is discarded.
	 */
	public void insert_vehicle_details(String group_details, String vehicle_location_details, String groupid) {
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_GROUP_DETAILS, group_details);
		initvalue.put(KEY_VEHICLE_LOCATIONS_DETAILS, vehicle_location_details);
		initvalue.put(KEY_GROUP_ID, groupid);
		db.insert(DATABASE_VEHICLE_LOCATIONS_TABLE, null, initvalue);
	}

	public void insert_current_vehicle_details(String current_vehicle_info) {
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_CURRENT_VEHICLE_INFO, current_vehicle_info);
		db.insert(DATABASE_CURRENT_VEHICLE_INFO, null, initvalue);
	}

	public void insert_vehicle_history_details(String vehicle_history_info) {
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_VEHICLE_HISTORY_INFO, vehicle_history_info);
		db.insert(DATABASE_VEHICLE_HISTORY, null, initvalue);
	}

	/**
	 * With a null where clause, this rewrites every row in the table, giving them all the same
	 * details and group_id.
	 */
	public void update_all_vehicle_details(String vehicle_detail, String groupid) {
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_VEHICLE_LOCATIONS_DETAILS, vehicle_detail);
		initvalue.put(KEY_GROUP_ID, groupid);
		db.update(DATABASE_VEHICLE_LOCATIONS_TABLE, initvalue, null, null);
	}

	/**
	 * Replaces every row whose group_id matches; if none match, nothing changes and no row is
	 * inserted.
	 */
	public void update_vehicle_details(String groupdetail, String vehicle_detail, String groupid) {
		String[] selectionArgs = {groupid};
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_GROUP_DETAILS, groupdetail);
		initvalue.put(KEY_VEHICLE_LOCATIONS_DETAILS, vehicle_detail);
		initvalue.put(KEY_GROUP_ID, groupid);
		db.update(DATABASE_VEHICLE_LOCATIONS_TABLE, initvalue, KEY_GROUP_ID + "=?", selectionArgs);
	}

	/**
	 * ContentValues stores a Boolean, which SQLite keeps as the integer 1 or 0.
	 */
	public void update_StdTableValues(String key_value, boolean value) {
		String[] selectionArgs = {key_value};
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_STD_VALUE, value);
		db.update(DATABASE_STD_TABLE, initvalue, KEY_STD_TAG + "=?", selectionArgs);
	}

    /**
     * The text variant of update_StdTableValues for the same tag/value rows.
     */
    public void update_Settings_StdTableValues(String key_value, String value) {
		String[] selectionArgs = {key_value};
		ContentValues initvalue = new ContentValues();
		initvalue.put(KEY_STD_VALUE, value);
		db.update(DATABASE_STD_TABLE, initvalue, KEY_STD_TAG + "=?", selectionArgs);
	}


	/**
	 * The null where clause removes every row in the table.
	 */
	public boolean deletevalues() {
		return db.delete(DATABASE_VEHICLE_LOCATIONS_TABLE, null, null) > 0;
	}

	public boolean deletecurrent_vehicleinfo() {
		return db.delete(DATABASE_CURRENT_VEHICLE_INFO, null, null) > 0;
	}
}
