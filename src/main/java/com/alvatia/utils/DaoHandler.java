/*
 * Reads and writes the app's local SQLite tables: user settings in user, stored push messages in
 * location, an app logo image in app_logo, and queued coordinates in lat_lng_data. Every method
 * follows one pattern: reopen db by path if an earlier call closed it, run its SQL, then close db
 * in finally, so one instance can be reused but always ends with the connection closed.
 * queryUserDB copies user settings into static Constant fields instead of returning them. Errors
 * are mostly printed or ignored, which leaves defaults such as an empty list, a null bitmap or
 * "10".
 */
package com.alvatia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvatia.model.DataBaseHandler;
import com.alvatia.model.LatLngDto;
import com.alvatia.model.PushNotificationDto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DaoHandler {
    private Context mContext;
    String TAG = "App";
    private DataBaseHandler dbHandler;
    /**
     * Shared by every method, and each one closes it at the end and reopens it at the start if
     * needed, so calls on one instance must not overlap.
     */
    private SQLiteDatabase db;

    /**
     * When flag is true the helper's writable database is opened, and when it is false its
     * readable one. Once a method has closed it, the reopening through openOrCreateDatabase does
     * not use this flag.
     */
    public DaoHandler(Context context, boolean flag) {
        this.mContext = context;
        dbHandler = new DataBaseHandler(mContext);
        if (flag) {
            db = dbHandler.getWritableDatabase();
        } else {
            db = dbHandler.getReadableDatabase();
        }
    }

    public void insertPushMsg(String msg, String latLng) {

        // A previous method's finally leaves db closed, so it is reopened with
        // openOrCreateDatabase at the path DataBaseHandler.getDatabasePath gives for "GPSVTS",
        // private to the app.
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        try {
            Date date = new Date();
            int dd = date.getDate();
            int mm = date.getMonth();
            int YYYY = date.getYear();
            int HH = date.getHours();
            int MM = date.getMinutes();
            int SS = date.getSeconds();
            // The fields are zero-padded and run from the year down to milliseconds, with a colon
            // before the milliseconds, so the stored text sorts in time order.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String tmStmp = sdf.format(date);
            ContentValues valuesLocation = new ContentValues();
            valuesLocation.put("msg_data", msg);
            valuesLocation.put("time_stamp", tmStmp);
            // latLng is stored as text. getPushList reads it back as a JSON object with
            // "lattidude" and "longitude" keys, and skips parsing when it is null or empty.
            valuesLocation.put("extra_data", latLng);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
            // not checked.
            db.insert("location", null, valuesLocation);
        } catch (SQLException e) {
        } finally {
            db.close();
        }
    }

    public void insertBitmap(Bitmap bitmap) {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        try {
            ByteArrayOutputStream bos_Logo = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect. Each call adds another row,
            // and getBitmap returns the last row it reads.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos_Logo);
            byte[] logoArray = bos_Logo.toByteArray();
            ContentValues valuesMap = new ContentValues();
            valuesMap.put("app_logo_image", logoArray);
            db.insert("app_logo", null, valuesMap);
        } catch (SQLException e) {
        } finally {
            db.close();
        }
    }

    /**
     * Copies the user row into Constant. Every row overwrites the same fields, so with several
     * rows the last one wins, and with none the fields keep their previous values.
     */
    public void queryUserDB() {

        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getReadableDatabase();
        }
        Cursor result = null;
        try {
            result = db.rawQuery("SELECT * FROM user", null);
            int id_UserId = result.getColumnIndex("user_id");
            int id_GroupIds = result.getColumnIndex("group_list");
            int id_RefreshRate = result.getColumnIndex("refresh_rate");
            int id_HistoryInterval = result.getColumnIndex("history_interval");
            int id_SupportDB = result.getColumnIndex("support_adds");
            if (result.getCount() > 0) {
                while (result.moveToNext()) {
                    Constant.mDbUserId = result.getString(id_UserId);
                    if (result.getString(id_GroupIds) != null) {
                        Gson gson = new Gson();
                        // group_list holds a JSON array of strings; for example ["1","2"] becomes
                        // a two-element List<String>.
                        InputStream stream = new ByteArrayInputStream(result.getString(id_GroupIds)
                                .getBytes());
                        InputStreamReader streamReader = new InputStreamReader(stream);
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // clear() empties the old list object, and any other holder of that object
                        // sees the change, before the field is pointed at the new list.
                        Constant.mUserGroupList.clear();
                        Constant.mUserGroupList = gson.fromJson(streamReader, type);
                    }
                    // Stored as the text of a whole number, and null falls back to 10. A
                    // non-numeric value throws NumberFormatException, which the SQLException catch
                    // does not take, so it leaves the method once finally has closed the cursor
                    // and db.
                    if (result.getString(id_RefreshRate) != null)
                        Constant.db_refresh_rate = Long.parseLong(result.getString(id_RefreshRate));
                    else
                        Constant.db_refresh_rate = 10;
                    // Same parsing as refresh_rate, with 1 as the fallback.
                    if (result.getString(id_HistoryInterval) != null)
                        Constant.db_history_interval =
                                Long.parseLong(result.getString(id_HistoryInterval));
                    else
                        Constant.db_history_interval = 1;
                    if (result.getString(id_SupportDB) != null) {
                        // The text is split on commas only, without trimming: "a,b" gives [a, b],
                        // but "a, b" gives [a, " b"]. Arrays.asList gives a fixed-size list, so
                        // add or remove on it throws UnsupportedOperationException.
                        List<String> myList =
                                Arrays.asList(result.getString(id_SupportDB).split(","));
                        Constant.mSupportDbList = myList;
                        Log.d("mSupportDbList", "" + Constant.mSupportDbList);
                    }
                }
            }
        } catch (SQLException e) {
        } finally {
            if (result != null)
                result.close();
            db.close();
        }

    }

    /**
     * Runs the caller's SQL and returns the refresh_rate text of the last row. It returns "10"
     * when there are no rows, when the value is null, or when an SQLException occurs.
     */
    public String queryUserDB2(String qryStr) {

        String RefreshRate = "10";
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getReadableDatabase();
        }
        Cursor result = null;
        try {
            result = db.rawQuery(qryStr, null);
            int id_RefreshRate = result.getColumnIndex("refresh_rate");
            if (result.getCount() > 0) {
                while (result.moveToNext()) {
                    if (result.getString(id_RefreshRate) != null) {
                        RefreshRate = result.getString(id_RefreshRate);
                    } else {
                        RefreshRate = "10";
                    }
                }
            }
        } catch (SQLException e) {
        } finally {
            if (result != null)
                result.close();
            db.close();
        }

        return RefreshRate;
    }

    /**
     * Trims location to its newest 1000 rows by id, then returns those rows newest first as DTOs
     * with the selection flag cleared.
     */
    public List<PushNotificationDto> getPushList() {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }

        Cursor cDel = null;
        Cursor cursor = null;
        List<PushNotificationDto> mPnList = new ArrayList<>();
        try {
            // rawQuery only runs the statement when the cursor is stepped, so getCount() on the
            // next line is what performs the DELETE.
            cDel = db.rawQuery("DELETE FROM location WHERE id NOT IN (SELECT id FROM location " +
                    "ORDER BY id DESC LIMIT 1000 ) ", null);
            cDel.getCount();
            cDel.close();
            cursor = db.rawQuery("SELECT * FROM location ORDER BY id DESC LIMIT 1000", null);
            int indexMsgContent = cursor.getColumnIndex("msg_data");
            int indexMsgId = cursor.getColumnIndex("id");
            int indextimeStamp = cursor.getColumnIndex("time_stamp");
            int indexExtraData = cursor.getColumnIndex("extra_data");
            String strMsgExtraData;
            while (cursor.moveToNext()) {
                // A row that fails, for example one with a null id or malformed extra_data JSON,
                // is printed and left out, while the other rows are still returned.
                try {
                    PushNotificationDto pnDto = new PushNotificationDto();
                    pnDto.setAlreadySelected(false);
                    pnDto.setId(cursor.getString(indexMsgId).trim());
                    pnDto.setMsgContent(cursor.getString(indexMsgContent));
                    pnDto.setTimeStamp(cursor.getString(indextimeStamp));
                    strMsgExtraData = cursor.getString(indexExtraData);
                    if (strMsgExtraData != null && strMsgExtraData.length() > 0) {
                        final JSONObject job = new JSONObject(strMsgExtraData);
                        // These key spellings must match what callers of insertPushMsg stored; a
                        // missing key throws and drops the row.
                        pnDto.setLat(job.getDouble("lattidude"));
                        pnDto.setLng(job.getDouble("longitude"));
                    }
                    mPnList.add(pnDto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            Log.d("thiru", "thiru " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        System.out.println("Msg count is 0000::::::" + mPnList.size());
        return mPnList;
    }

    /**
     * Runs any statement the caller passes and executes it by stepping the cursor with getCount().
     * Failures are printed and not passed on.
     */
    public void deleteSelectedNotificationFromDB(String query) {

        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The ContentValues keys must be columns of user. queryUserDB reads back user_id, group_list
     * as a JSON array, refresh_rate, history_interval, and support_adds as a comma list.
     */
    public void insertUserData(ContentValues valuesUser) {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        try {
            db.insert("user", null, valuesUser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Works like deleteSelectedNotificationFromDB: the caller's SQL runs when the cursor is
     * stepped, and errors are printed.
     */
    public void updateDB(String query) {

        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        Cursor qryCursor = null;
        try {
            qryCursor = db.rawQuery(query, null);
            qryCursor.getCount();
            qryCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Empties user, so a later queryUserDB finds no rows and leaves the Constant fields unchanged.
     */
    public void deleteUserDB() {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        Cursor qryCursor = null;
        try {
            qryCursor = db.rawQuery("DELETE FROM user", null);
            qryCursor.getCount();
            qryCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Decodes the app_logo_image blob of every row and keeps the last one. It returns null if the
     * table is empty or decoding fails, since decodeByteArray returns null for bytes it cannot
     * decode.
     */
    public Bitmap getBitmap() {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext, "GPSVTS"),
                    mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getReadableDatabase();
        }
        Cursor result = null;
        Bitmap bitmap = null;
        try {
            result = db.rawQuery("SELECT * FROM app_logo", null);
            if (result.getCount() > 0) {
                while (result.moveToNext()) {
                    byte[] bitMapData = result.getBlob(result.getColumnIndex("app_logo_image"));
                    bitmap = BitmapFactory.decodeByteArray(bitMapData, 0, bitMapData.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result != null)
                result.close();
            db.close();
        }
        return bitmap;
    }

    /**
     * Returns at most one entry, because only the first row is read, and with no ORDER BY SQLite
     * picks which row that is. Used with deleteLocationData on that entry's id, the table can be
     * drained one row at a time.
     */
    public List<LatLngDto> getOfflineStoredLatLng() {
        List<LatLngDto> storedLatLngData = new ArrayList<>();
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext,
                    "GPSVTS"), mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getReadableDatabase();
        }
        Cursor result = null;
        try {
            result = db.rawQuery("SELECT * FROM lat_lng_data", null);
            System.out.println("Hi stored data list size is " + result.getCount());
            int indexLatitude = result.getColumnIndex("latitude");
            int indexId = result.getColumnIndex("id");
            int indexLongitude = result.getColumnIndex("longitude");
            int indexDateTime = result.getColumnIndex("date_time");
            if (result.getCount() > 0 && result.moveToFirst()) {
                LatLngDto latLng = new LatLngDto();
                int id = result.getInt(indexId);
                latLng.setId(result.getString(indexId));
                // insertLiveTrackingData stores these values as text, and they are parsed here.
                // Text that is not a number throws, is printed, and leaves the list empty.
                latLng.setLat(Double.parseDouble(result.getString(indexLatitude)));
                latLng.setLng(Double.parseDouble(result.getString(indexLongitude)));
                latLng.setmDateTime(Long.parseLong(result.getString(indexDateTime)));
                storedLatLngData.add(latLng);
            }
            // The cursor is closed early here, so finally checks isClosed before closing it again.
            if (result != null) {
                result.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result != null && !result.isClosed())
                result.close();
            db.close();
        }
        return storedLatLngData;
    }

    public void deleteLocationData(String id) {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext,
                    "GPSVTS"), mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getReadableDatabase();
        }
        Cursor qryCursor = null;
        try {
            String deleteQuery = "DELETE FROM lat_lng_data WHERE id=?";
            System.out.println("Hi latlng delete qry " + deleteQuery);
            // The id is bound as a parameter rather than spliced into the SQL, and getCount() on
            // the next line is what executes the delete.
            qryCursor = db.rawQuery(deleteQuery, new String[]{id});
            qryCursor.getCount();
            qryCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Stores all three values as text. getOfflineStoredLatLng later needs latitude and longitude
     * to parse as doubles, for example "12.5", and dateTime to be a whole number for
     * Long.parseLong.
     */
    public void insertLiveTrackingData(String latitude, String longitude, String dateTime) {
        if (!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DataBaseHandler.getDatabasePath(mContext,
                    "GPSVTS"), mContext.MODE_PRIVATE, null);
        }
        if (db == null) {
            db = dbHandler.getWritableDatabase();
        }
        ContentValues value = new ContentValues();
        try {
            value.put("latitude", latitude);
            value.put("longitude", longitude);
            value.put("date_time", dateTime);
            System.out.println("Hi the inserted values are " + value);
            db.insert("lat_lng_data", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

}
