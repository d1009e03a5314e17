/*
 * On click, hides the tip image, shows the tip layout and loads the practice for the activity's
 * current date.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 跳转到每日一练答题界面
 * 
 */

class DaytestClickListener implements View.OnClickListener

{

	final DaytestActivity activity;

	DaytestClickListener(DaytestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.tipImage.setVisibility(View.GONE);
		activity.tipLayout.setVisibility(View.VISIBLE);
		activity.loadPractice(activity.currentDate);
	}
}
