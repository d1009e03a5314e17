/*
 * Cancels the update dialog. A forced update (flag 1) ends the process; otherwise startup goes on
 * with the storage check.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 取消更新Listener类
 * 
 */

class WelcomeCancelListener implements DialogInterface.OnClickListener
{

	final WelcomeActivity activity;

	WelcomeCancelListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.updateDialog.cancel();
		if ("1".equals(activity.updateChecker.getForceUpdateFlag()))
		{
			Process.killProcess(Process.myPid());
		}
		else
		{
			activity.checkStorageAndStart();
		}
	}
}
