/*
 * Room generates these queries. The List methods run on the caller's thread, which DatabaseClient
 * permits on the main thread, while getAllData's LiveData re-emits after changes to notify.
 */
package com.alvatia.notification;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The stored push messages, oldest first; "selected" is the inbox tick.
 */
@Dao
public interface NotifyDao {

    @Insert
    void insert(NotifyEntity notifyEntity);

    @Query("SELECT * FROM notify WHERE userId = :userId ORDER BY id")
    List<NotifyEntity> getAll(String userId);

    @Query("SELECT * FROM notify WHERE alreadySelected = :selected AND userId = :userId ORDER BY id")
    List<NotifyEntity> getAll(boolean selected, String userId);

    @Query("SELECT * FROM notify WHERE userId = :userId ORDER BY id")
    LiveData<List<NotifyEntity>> getAllData(String userId);

    @Query("UPDATE notify SET alreadySelected = :selected WHERE id = :id")
    void updateCurrentData(boolean selected, int id);

    /**
     * There is no WHERE clause, so the tick is set on every row of every user.
     */
    @Query("UPDATE notify SET alreadySelected = :selected")
    void updateData(boolean selected);

    /**
     * Matches on the tick, not on id: deleteById(true) removes every ticked row of all users.
     */
    @Query("DELETE FROM notify WHERE alreadySelected = :selected")
    void deleteById(boolean selected);
}
