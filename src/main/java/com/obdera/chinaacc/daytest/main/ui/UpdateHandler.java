/*
 * Handles the update checker's results on the update screen. It shows the latest version, reports
 * when there is no update, installs a downloaded package and reports download errors.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.UpdateChecker;
import com.obdera.storage.DbFileManager;
import com.obdera.ui.notice.ToastUtil;

/**
 * 消息处理器
 * 
 */

class UpdateHandler extends Handler
{

	final UpdateActivity activity;

	UpdateHandler(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// latestVersionName is what UpdateClickListener checks before offering the dialog.
		case UpdateChecker.MSG_UPDATE_AVAILABLE: // 获取最新版本
			activity.dismissProgress();
			activity.latestVersionName = activity.updateChecker.getVersionInfo().getPath();
			activity.latestVersionView.setText("最新版本：" + activity.latestVersionName);
			// The info text is kept as the message that the upgrade button later passes to
			// showUpdateDialog.
			activity.message = msg.getData().getCharSequence("info");
			break;
		case UpdateChecker.MSG_NO_UPDATE: // 无更新文件
			activity.dismissProgress();
			ToastUtil.showToast(activity.activity, R.string.no_update_available);
			break;
		case UpdateChecker.MSG_DOWNLOAD_SUCCESS: // 下载成功
			activity.dismissProgress();
			ToastUtil.showToast(activity.activity, R.string.update_file_download_succeeded);
			activity.updateChecker.installApk();
			// With the force flag set to 1, the database is closed and the process killed right
			// after the install starts.
			if ("1".equals(activity.updateChecker.getForceUpdateFlag()))
			{
				DbFileManager.closeDatabase();
				Process.killProcess(Process.myPid());
			}
			break;
		case UpdateChecker.MSG_DOWNLOAD_FAILED: // 报错
			activity.dismissProgress();
			activity.updateChecker.reportError();
			break;
		default:
			// Any other code resets the label to the installed version name.
			activity.latestVersionView.setText("最新版本：" + activity.getVersionName());
			break;
		}
	}
}
