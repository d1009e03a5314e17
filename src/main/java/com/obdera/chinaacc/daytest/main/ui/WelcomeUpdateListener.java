/*
 * When the user accepts the offered update, this closes the stored dialog and the clicked one and
 * shows a loading message. It logs the start and begins the package download through the update
 * checker.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;

import com.obdera.chinaacc.daytest.R;
import com.obdera.storage.FileLogger;

/**
 * 更新动作监听器
 * 
 */

class WelcomeUpdateListener implements DialogInterface.OnClickListener
{

	final WelcomeActivity activity;

	WelcomeUpdateListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		activity.updateDialog.dismiss();
		dialog.cancel();

		activity.showProgress(activity.getString(R.string.loading_apk_file));
		FileLogger.writeLog("starting loading apk file from server bec updateing.");
		activity.updateChecker.startDownload();

	}
}
