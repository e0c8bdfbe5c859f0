/*
 * Abstract base for table access objects that look up rows by integer id or by a device DID
 * string. Subclasses set the Context and the shared DatabaseHelper, and use the helpers below to
 * read Cursor columns by name.
 */
package com.renretia.camManager.db;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public abstract class BaseDao<T> {
	protected Context context;
	protected DatabaseHelper helper;
	public abstract int insert(T t);
	public abstract int update(T t);
	public abstract boolean delete(int index);
	public abstract List<T> queryAll();
	public abstract T queryByID(int id);
	public abstract T queryByDID(String did);
	public abstract boolean isExist(String did);
	
	/**
	 * The column index is looked up by name on every call, and getColumnIndex returns -1 for a
	 * name the cursor lacks, so a misspelled column fails only when it is read.
	 */
	public String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
	
	public int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}
	
	public long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}
	
}
