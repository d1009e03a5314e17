package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

import com.obdera.util.NetworkUtils;
import com.obdera.ui.notice.ToastUtil;

/**
 * 点击升级按钮
 * 
 */

class UpdateClickListener implements View.OnClickListener
{

	final UpdateActivity activity;

	UpdateClickListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtils.isNetworkAvailable(activity.activity))
		{
			// An empty or null latest version name, or one equal to the current version name, means
			// there is nothing to offer.
			if ("".equals(activity.latestVersionName) || activity.getVersionName().equals(activity.latestVersionName) || activity.latestVersionName == null)
				ToastUtil.showToast(activity.activity, "已是最新版本，不需要升级");
			else
			{
				// message is the text stored by the handler when it received code 3.
				activity.showUpdateDialog(activity.message);
			}
		}
		else
			ToastUtil.showToast(activity.activity, "请连接网络");
	}

}
