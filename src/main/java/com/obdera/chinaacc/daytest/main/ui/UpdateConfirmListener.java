/*
 * When the user accepts the update, this closes the stored update dialog and the clicked one and
 * shows a loading message. It logs the start, then asks the update checker to begin the download.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;

import com.obdera.chinaacc.daytest.R;
import com.obdera.storage.FileLogger;

/**
 * 下载包
 * 
 */

class UpdateConfirmListener implements DialogInterface.OnClickListener

{

	final UpdateActivity activity;

	UpdateConfirmListener(UpdateActivity activity)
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
		// The handler treats MSG_DOWNLOAD_SUCCESS as a finished download and MSG_DOWNLOAD_FAILED as an error.
		activity.updateChecker.startDownload();

	}
}
