/*
 * Opens SettingSubjectActivity on any click from the ping screen. The intent is built with the
 * application context and started from the activity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 科目设置被点击
 */
class SubjectSettingClickListener implements View.OnClickListener {
	final PingActivity activity;
	
	SubjectSettingClickListener(PingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent subjectIntent = new Intent(activity.getApplicationContext(), SettingSubjectActivity.class);
		activity.startActivity(subjectIntent);
	}
}
