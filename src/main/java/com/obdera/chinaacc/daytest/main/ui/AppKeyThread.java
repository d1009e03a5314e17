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
		// APPKEY comes from manifest meta-data and is read off the UI thread.
		activity.message2 = activity.appInfo.metaData.getString("APPKEY");
		activity.updateChecker.initAppKey(activity.message2);
	}

}
