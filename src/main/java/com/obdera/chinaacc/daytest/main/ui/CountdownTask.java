/*
 * Runs on the timer thread and posts message 10, which the activity's handler turns into a timer
 * update on its own thread.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 计时器，发送消息给消息处理器,通知更新计时
 * 
 */

class CountdownTask extends TimerTask

{

	final DaytestActivity activity;

	CountdownTask(DaytestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 10;
		activity.handler.sendMessage(message);
	}
}
