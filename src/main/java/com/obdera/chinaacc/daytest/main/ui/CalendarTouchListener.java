/*
 * Forwards every touch on the calendar to the activity's gesture detector and reports the touch as
 * consumed whenever the detector does.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 日历界面点击事件监听器
 * 
 */

class CalendarTouchListener implements View.OnTouchListener

{

	final CalendarActivity activity;

	CalendarTouchListener(CalendarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return activity.gestureDetector.onTouchEvent(event);
	}
}
