/*
 * Room database at schema version 1 that stores NotifyEntity rows, reached through the NotifyDao
 * implementation Room generates.
 */
package com.alvatia.notification;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = NotifyEntity.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract NotifyDao notifyDao();
}
