/*
 * Opens the login screen when the stored user name is empty. Otherwise it prints the user name to
 * standard output and opens the logout screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 菜单中的“登录”事件监听器
 * 
 */

class LoginClickListener implements View.OnClickListener

{

	final SubjectActivity activity;

	LoginClickListener(SubjectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.app.getUserName().equals(""))
		{
			activity.startActivity(new Intent(activity.activity, LoginActivity.class));
		}
		else
		{
			System.out.println(activity.app.getUserName());
			activity.startActivity(new Intent(activity.activity, LoginOutActivity.class));
		}

	}
}
