/*
 * Stores CameraBean records in the camera table through the shared DatabaseHelper, as a single
 * instance created by the first getInstance call. insert writes every bean field and copies the
 * new row id back into the bean. update then matches on that id, delete matches on _id and isExist
 * matches on did. queryAll rebuilds one bean from each row, while queryByID and queryByDID return
 * null.
 */
package com.renretia.camManager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renretia.camManager.CameraBean;
import com.renretia.camManager.db.DatabaseHelper.TABLE;
import com.renretia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraDao extends BaseDao<CameraBean> {
	/**
	 * The instance keeps the Context of the first caller, and later calls ignore their argument.
	 */
	private static CameraDao instance;
	private CameraDao(Context context) {
		this.context = context;
		helper = DatabaseHelper.getInstance(context);
	}

	public static CameraDao getInstance(Context context) {
		if (instance == null) {
			instance = new CameraDao(context);
		}
		
		return instance;
	}
	
	/**
	 * 插入设备信息，并返回在数据库中的ID
	 */
	public int insert(CameraBean bean) {
		ContentValues values = new ContentValues();
		values.put(CameraColumn.DID, bean.getDevID());
		values.put(CameraColumn.NAME, bean.getDevName());
		values.put(CameraColumn.MAC, bean.getDevMac());
		values.put(CameraColumn.PASSWD, bean.getPassword());
		values.put(CameraColumn.USERNAME, bean.getUsername());
		values.put(CameraColumn.IP, bean.getDevIP());
		values.put(CameraColumn.TYPE, bean.getDeviceType());
		values.put(CameraColumn.PORT, bean.getPort());
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new rowid, or -1 on failure, so a failed insert leaves
		// the bean's id at -1.
		int id = (int)db.insert(TABLE.DEVICE_TABLE, null, values);
		bean.setId(id);
		return id;
	}

	public int update(CameraBean bean) {
		ContentValues values = new ContentValues();
		values.put(CameraColumn.DID, bean.getDevID());
		// An empty name is left out, so update keeps the stored name instead of clearing it; every
		// other field is written even when it is null.
		if (!StringUtil.isEmpty(bean.getDevName())) {
			values.put(CameraColumn.NAME, bean.getDevName());
		}
		values.put(CameraColumn.MAC, bean.getDevMac());
		values.put(CameraColumn.PASSWD, bean.getPassword());
		values.put(CameraColumn.USERNAME, bean.getUsername());
		values.put(CameraColumn.IP, bean.getDevIP());
		values.put(CameraColumn.TYPE, bean.getDeviceType());
		values.put(CameraColumn.PORT, bean.getPort());
		SQLiteDatabase db = helper.getWritableDatabase();
		// Returns the number of rows changed, which is 0 when the bean's id matches no row, for
		// example a bean that was never inserted.
		return db.update(TABLE.DEVICE_TABLE, values, CameraColumn.ID + " = ?", new String[]{String.valueOf(bean.getId())});
	}

	public boolean delete(int index) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The result is true only when a row with _id equal to index existed and was removed.
		return db.delete(TABLE.DEVICE_TABLE, CameraColumn.ID + " = ?", new String[]{String.valueOf(index)}) > 0;
	}

	public List<CameraBean> queryAll() {
		List<CameraBean> beans = new ArrayList<CameraBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Port and type sit in TEXT columns but are read back with getInt, so SQLite converts the
		// stored text to an int.
		Cursor c = db.rawQuery("select * from " + TABLE.DEVICE_TABLE, null);
		while (c.moveToNext()) {
			CameraBean bean = new CameraBean();
			bean.setId(getInt(c, CameraColumn.ID));
			bean.setDeviceType(getInt(c, CameraColumn.TYPE));
			bean.setDevID(getString(c, CameraColumn.DID));
			bean.setDevName(getString(c, CameraColumn.NAME));
			bean.setDevIP(getString(c, CameraColumn.IP));
			bean.setDevMac(getString(c, CameraColumn.MAC));
			bean.setPort(getInt(c, CameraColumn.PORT));
			bean.setUsername(getString(c, CameraColumn.USERNAME));
			bean.setPassword(getString(c, CameraColumn.PASSWD));
			beans.add(bean);
		}
		c.close();
		return beans;
	}

	public CameraBean queryByID(int id) {
		return null;
	}

	public CameraBean queryByDID(String did) {
		return null;
	}
	
	public boolean isExist(String did) {
		boolean isExist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		// The did is bound as a query parameter rather than joined into the SQL, and only the
		// count matters: any row with that did makes the result true.
		Cursor c = db.rawQuery("select * from " + TABLE.DEVICE_TABLE + " where " + CameraColumn.DID + " = ?", new String[]{did});
		isExist = c.getCount() > 0;
		c.close();
		return isExist;
	}
	
}
