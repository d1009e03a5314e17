/*
 * Drives welcome-screen startup on its thread. Code 0 checks for updates, and the checker's
 * results either show the update dialog, install a download or continue to the storage check.
 * Codes 7 and 8 report the data initialisation outcome, and 222 hands off to another app.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.UpdateChecker;
import com.obdera.storage.DbFileManager;
import com.obdera.util.NetworkUtils;
import com.obdera.util.StringUtil;
import com.obdera.ui.notice.ToastUtil;

/**
 * 自定消息处理Handler
 * 
 */

class WelcomeHandler extends Handler
{

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0: // 判断有无更新文件
			// Without a network, or on a WAP connection, the update check is skipped and startup
			// goes straight on.
			if (NetworkUtils.isNetworkAvailable(activity.activity) && !NetworkUtils.isWapNetwork(activity.activity))
			{
				activity.showProgress("检查是否有更新");
				activity.appKey = activity.appInfo.metaData.getString("APPKEY");
				activity.updateChecker.checkUpdate(activity.appKey);
			}
			else
			{
				activity.checkStorageAndStart();
			}
			break;
		// Schedules code 0 for one second later; loadUserAndLogin runs right away, before that check.
		case 221: // 一秒后检查更新
			activity.handler.sendEmptyMessageDelayed(0, 1000);
			activity.loadUserAndLogin();
			break;
		case UpdateChecker.MSG_UPDATE_AVAILABLE:
			activity.dismissProgress();
			CharSequence message = msg.getData().getCharSequence("info");
			activity.showUpdateDialog(message);
			break;
		case UpdateChecker.MSG_NO_UPDATE: // 无更新文件提示用户
			activity.dismissProgress();
			ToastUtil.showToast(activity.activity, R.string.no_update_available);
			activity.checkStorageAndStart();
			break;
		case UpdateChecker.MSG_DOWNLOAD_SUCCESS: // 下载成功
			activity.dismissProgress();
			ToastUtil.showToast(activity.activity, R.string.update_file_download_succeeded);
			activity.updateChecker.installApk();
			// A forced update (flag 1) closes the database and ends the process after the install
			// starts; otherwise startup continues as if there were no update.
			if ("1".equals(activity.updateChecker.getForceUpdateFlag()))
			{
				DbFileManager.closeDatabase();
				Process.killProcess(Process.myPid());
			}
			else
			{
				activity.checkStorageAndStart();
			}
			break;
		case UpdateChecker.MSG_DOWNLOAD_FAILED: // 报错
			activity.dismissProgress();
			activity.updateChecker.reportError();
			break;
		case 7: // 数据初始化失败
			ToastUtil.showToast(activity.activity, R.string.save_sdcard_exception);
			break;
		case 8: // 数据初始化成功，重新打开数据库
			// The database is closed and reopened so the activity holds a fresh handle after the
			// inserts.
			DbFileManager.closeDatabase();
			activity.database = DbFileManager.openDatabase();
			ToastUtil.showToast(activity.activity, R.string.app_inited);
			break;
		// 跳转到官方客户端
		case 222:
			final String url = (String) msg.obj;
			// The view intent starts only for a valid URL, but the toast and finish run either
			// way, so this screen always closes.
			if (StringUtil.isUrl(url))
			{
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i);
			}
			ToastUtil.showCenteredToast(activity.activity, "请使用官方客户端");
			activity.finish();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
