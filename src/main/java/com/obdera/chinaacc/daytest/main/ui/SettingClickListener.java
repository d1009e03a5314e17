/*
 * Opens the subject settings screen, building the intent with the application context and starting
 * it from the subject activity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 菜单中的“设置”事件监听器
 * 
 */

class SettingClickListener implements View.OnClickListener
{

	final SubjectActivity activity;

	SettingClickListener(SubjectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		final Intent intent = new Intent(activity.getApplicationContext(), SettingSubjectActivity.class);
		activity.startActivity(intent);
	}
}
