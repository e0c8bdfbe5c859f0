/*
 * Runs notification database work off the calling thread. Inserts go through a single-thread
 * executor, so they run one at a time in the order submitted. fetchData uses a separate pool and
 * only logs how many rows match the user name stored in default preferences.
 */
package com.alvatia.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DHelper {

    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Has 5 core threads. Because the queue is unbounded, extra tasks wait in the queue and the
     * pool does not grow past 5, so the 128 maximum and the one-second keep-alive never apply.
     */
    private final Executor poolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    public void insertData(Context context, NotifyEntity notifyEntity) {
        executor.execute(() -> DatabaseClient.getInstance(context).getAppDatabase().notifyDao().insert(notifyEntity));
    }

    public void fetchData(Context context) {
        // Only the preferences object is taken here. The user name is read later inside the task
        // and defaults to an empty string when unset.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        poolExecutor.execute(() -> Log.d("TAG", "fetchData: " +
                DatabaseClient.getInstance(context).getAppDatabase().notifyDao().getAll(sp.getString("user_name", "")).size()));
    }
}
