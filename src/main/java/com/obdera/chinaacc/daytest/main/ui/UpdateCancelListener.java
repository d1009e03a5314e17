package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 取消更新
 * 
 */

class UpdateCancelListener implements DialogInterface.OnClickListener

{

	final UpdateActivity activity;

	UpdateCancelListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.updateDialog.cancel();
		// "1" marks a forced update, so declining quits the app outright.
		if ("1".equals(activity.updateChecker.getForceUpdateFlag()))
		{
			Process.killProcess(Process.myPid());
		}
		// Otherwise the screen stays open and its checker keeps the offer for the next 检查更新.
	}

}
