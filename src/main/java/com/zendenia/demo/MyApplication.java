/*
 * Keeps the running application in static fields for global access and sets up the uncaught
 * exception handler first in onCreate. It also creates the notifications preference manager on
 * first request and hands out the external storage root. The static accessors return null until
 * onCreate has run.
 */
package com.zendenia.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.alvatia.utils.NotificationsPreferenceManager;
import com.renretia.utils.UncaughtException;

import java.io.File;

public class MyApplication extends Application {

	private static final String TAG = "MyApplication";

	public int screenWidth,screenHeight;
	private static MyApplication mInstance;
	public static String appUrl="";

	public static int Add_DEV_TYPE=1;
	public static Context mContext; //全局上下文
	public static String[] list_sensor;
	public static MyApplication getInstance(){
		return  mInstance;
	}
	public static Context getContext(){
		return mContext;
	}

	private NotificationsPreferenceManager pref;
	public NotificationsPreferenceManager getPrefManager(){
		// Created on the first call, and the same instance is returned on every later call.
		if(pref==null){
			pref=new NotificationsPreferenceManager(this);
		}
		return pref;
	}

	public static File getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// Returns null when external storage is not mounted, so callers must check before building
		// paths from it.
		if(sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		UncaughtException.getInstance().init();
		mInstance = this;
		mContext = this;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
