/*
 * Wraps the notification DAO from DatabaseClient: getList returns the DAO's LiveData of entries
 * for a user id, and update passes isrd and the row id straight to updateCurrentData on the
 * calling thread.
 */
package com.alvatia.viewModel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alvatia.notification.DatabaseClient;
import com.alvatia.notification.NotifyEntity;

import java.util.List;

public class NotificationViewModel extends ViewModel{
    public LiveData<List<NotifyEntity>> getList(Context context, String uid) {
        LiveData<List<NotifyEntity>> userList;
         userList  = DatabaseClient.getInstance(context).getAppDatabase().notifyDao().getAllData(uid);
        return userList;
    }
    public void update(Context context,Boolean isrd,int id){
        DatabaseClient.getInstance(context).getAppDatabase().notifyDao().updateCurrentData(isrd,id);
    }
}
