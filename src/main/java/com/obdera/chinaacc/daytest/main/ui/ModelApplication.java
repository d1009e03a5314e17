/*
 * Holds login state for the whole process and sets up storage when the application starts.
 * onCreate calls initSdk, which sets the app name and then initializes settings, the database file
 * manager and the file logger. The getters and setters keep the user id, user name and session key
 * in memory only. The static times are read by MainActivity when it exits.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.Application;

import com.obdera.chinaacc.daytest.config.AppConstants;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.storage.DbFileManager;
import com.obdera.storage.FileLogger;

/**
 * 应用程序
 * 
 */
public class ModelApplication extends Application{
	/**
	 * "-1" is the user id until setUserId is called; name and session key start empty.
	 */
	private String userId="-1";
	private String userName="";
	private  String sessionKey="";
	/**
	 * These are static so activities can read them without a reference to the application.
	 */
	public static long startTime,endTime;

	private void initSdk(){
		// Set first because the calls below pass appName or use AppConstants directory and file
		// names.
		AppConstants.appName="daytest";//每日一练
		SettingsStore.init(getApplicationContext(), AppConstants.moduleName);
		DbFileManager.init(getApplicationContext(), AppConstants.getDbDir(), AppConstants.getDbName(), AppConstants.getLogDir(), AppConstants.appName);
		FileLogger.setLogFile(AppConstants.getLogDir(), AppConstants.appName);
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLoginUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public void onCreate() {
		super.onCreate();		
		this.initSdk();
	}
	

	
}
