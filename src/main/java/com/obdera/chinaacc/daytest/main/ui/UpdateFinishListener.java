/*
 * Finishes the update screen on click; nothing is saved or checked first.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 完成事件监听器
 * 
 */

class UpdateFinishListener implements View.OnClickListener
{

	final UpdateActivity activity;

	UpdateFinishListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
