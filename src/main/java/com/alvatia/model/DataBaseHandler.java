/*
 * Manages the app's SQLite database through SQLiteOpenHelper: the constructor names the file and
 * schema version, onCreate builds four tables, and onUpgrade drops and rebuilds them. Table names
 * and create statements are public constants for code that queries these tables.
 */
package com.alvatia.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper {

    private static String DB_PATH_PREFIX = "/data/data/";
    private static String DB_PATH_SUFFIX = "/databases/";
    private static String DB_PATH = "";
    public static final String DATABASE_NAME = "GPSVTS";
    /**
     * Raising this number makes the helper call onUpgrade on existing databases, which erases all
     * stored rows.
     */
    private static final int DATABASE_VERSION = 5;

    public static final String TABLE_LAT_LNG = "lat_lng_data";
    public static final String TABLE_LOGO = "app_logo";
    public static final String TABLE_USER = "user";
    public static final String TABLE_NOTIFICATIONS = "location";

    public static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NOTIFICATIONS+" (id integer primary key autoincrement," +
            "msg_data text , extra_data text ," +
            "time_stamp text);";

    public static final String CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS " +
            TABLE_USER+" (id integer primary key autoincrement," +
            "user_id text , group_list text , refresh_rate text ," +
            " history_interval text , support_adds text , time text);";

    /**
     * Each row must supply the image, because an insert without it fails the NOT NULL check.
     */
    public static final String CREATE_TABLE_LOGO = "CREATE TABLE IF NOT EXISTS " +
            TABLE_LOGO+" (id integer primary key autoincrement," +
            "app_logo_image BLOB NOT NULL);";

    public static final String CREATE_TABLE_LAT_LNG = "CREATE TABLE IF NOT EXISTS " +
            TABLE_LAT_LNG+" (id integer primary key autoincrement," +
            "latitude text , longitude text , date_time text);";

    public static String getDatabasePath(final Context aContext, final String aDatabaseFileName)
    {
        // Also stores the result in DB_PATH: the file the helper opens for that name.
        return DB_PATH = aContext.getDatabasePath(aDatabaseFileName).getPath();
    }
    /**
     * Building the helper opens nothing; the file is created or upgraded on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses IF NOT EXISTS, so rerunning this from onUpgrade does not fail on a
        // table that is still there.
        db.execSQL(CREATE_TABLE_NOTIFICATIONS);
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_LOGO);
        db.execSQL(CREATE_TABLE_LAT_LNG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("Drop table if exists "+ TABLE_NOTIFICATIONS);
        db.execSQL("Drop table if exists "+ TABLE_USER);
        db.execSQL("Drop table if exists "+ TABLE_LOGO);
        db.execSQL("Drop table if exists "+ TABLE_LAT_LNG);
        // Recreates the tables empty after the drops; without this call the upgraded database
        // would hold no tables.
        onCreate(db);
    }
}
