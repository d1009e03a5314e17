/*
 * On a background thread, stores the APPKEY metadata value on the activity and starts an update
 * check with it.
 */
package com.obdera.chinaacc.daytest.main.ui;

/**
 * 用来加载appkey的线程
 * 
 */

class AppKeyThread extends Thread
{

	final UpdateActivity activity;

	AppKeyThread(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.appKey = activity.appInfo.metaData.getString("APPKEY");
		activity.updateChecker.checkUpdate(activity.appKey);
	}

}
