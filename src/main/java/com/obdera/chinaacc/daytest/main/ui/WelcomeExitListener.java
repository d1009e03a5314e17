/*
 * Closes the dialog and kills the app's own process, so no later lifecycle callback or pending
 * message runs.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 退出动作监听器
 * 
 */

class WelcomeExitListener implements DialogInterface.OnClickListener
{

	final WelcomeActivity activity;

	WelcomeExitListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		// 完全退出应用程序
		Process.killProcess(Process.myPid());
	}
}
