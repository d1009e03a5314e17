/*
 * Inserts the default major and its two course rows in one transaction on a background thread. It
 * then tells the welcome handler the outcome: 8 on success, or 7 after any exception, which is
 * also logged.
 */
package com.obdera.chinaacc.daytest.main.ui;

import com.obdera.storage.FileLogger;

/**
 * 数据初始化线程
 * 
 */

class DatabaseInitThread extends Thread
{

	final WelcomeActivity activity;

	DatabaseInitThread(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			// 插入默认专业课程数据
			activity.database.beginTransaction();
			activity.database
					.execSQL("insert into MAJOR(status,_id,majorID,majorName) values(0,5,9,'会计从业')");
			activity.database
					.execSQL("insert into COURSE(key,time,status,_id,courseID,courseName,majorID) values('17','0','0','17','45','财经法规与会计职业道德','9')");
			activity.database
					.execSQL("insert into COURSE(key,time,status,_id,courseID,courseName,majorID) values('18','0','0','18','46','会计基础','9')");
			
			activity.database.setTransactionSuccessful();
			// 通知UI线程数据初始化成功
			activity.handler.sendEmptyMessage(8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.writeLog("encrypt user failed. e:" + e.toString());
			// 通知UI线程数据初始化失败
			activity.handler.sendEmptyMessage(7);
		}
		finally
		{
			// Ending the transaction commits only if setTransactionSuccessful was reached; after
			// an exception the inserts are rolled back.
			activity.database.endTransaction();
		}
	}
}
