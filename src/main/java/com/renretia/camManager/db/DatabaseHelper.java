/*
 * Opens the app's SQLite database through one shared SQLiteOpenHelper and creates the camera and
 * message tables on first open. getInstance is synchronized, so concurrent first calls still build
 * a single helper. The names in TABLE are what the DAOs use in their queries.
 */
package com.renretia.camManager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this value with the version stored in the database file and calls
	 * onUpgrade when this one is higher.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "zendenia.db";
	private static DatabaseHelper mInstance;

	public interface TABLE {
		String DEVICE_TABLE = "camera";
		String MESSAGE_TABLE = "message";
	}
	
	public synchronized static DatabaseHelper getInstance(Context context) {
	    if (mInstance == null) {
	    	mInstance = new DatabaseHelper(context);
	    }
	    return mInstance;
	}
	
	/**
	 * The constructor is private, so the only way to get a helper is through getInstance.
	 */
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs only when zendenia.db does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables declare _id as INTEGER PRIMARY KEY, so SQLite assigns the row id on each
		// insert.
		db.execSQL(CREATE_DEVICE_TABLE_SQL);
		db.execSQL(CREATE_MESSAGE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Every column except _id is declared TEXT, including port and type, which CameraDao writes as
	 * ints.
	 */
	private static final String CREATE_DEVICE_TABLE_SQL = "CREATE TABLE " + TABLE.DEVICE_TABLE + "(" +
			BaseColumns._ID + " INTEGER PRIMARY KEY," +
			CameraColumn.DID + " TEXT," +
			CameraColumn.NAME + " TEXT," +
			CameraColumn.PASSWD + " TEXT," +
			CameraColumn.USERNAME + " TEXT," +
			CameraColumn.IP + " TEXT," +
			CameraColumn.PORT + " TEXT," +
			CameraColumn.TYPE + " TEXT," +
			CameraColumn.MAC + " TEXT )";
	
	private static final String CREATE_MESSAGE_TABLE_SQL = "CREATE TABLE " + TABLE.MESSAGE_TABLE + "(" +
			BaseColumns._ID + " INTEGER PRIMARY KEY," +
			MessageColumn.DID + " TEXT," +
			MessageColumn.MESSAGE + " TEXT," +
			MessageColumn.MSG_TYPE + " TEXT," +
			MessageColumn.PATH + " TEXT," +
			MessageColumn.DEVICE_NAME + " TEXT," +
			MessageColumn.ALARM_TYPE + " TEXT," +
			MessageColumn.READ + " TEXT," +
			MessageColumn.TIME + " TEXT )";
}
