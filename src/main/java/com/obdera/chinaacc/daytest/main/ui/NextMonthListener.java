/*
 * Moves the shared static month offset forward by one and builds a calendar adapter for that month
 * on a fresh grid, then updates the title. The new grid is inserted at index 1, the flipper shows
 * it, and the old page at index 0 is removed.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

import com.obdera.chinaacc.daytest.adapter.CalendarAdapter;

/**
 * 点击按钮，加载下个月的数据
 * 
 */

class NextMonthListener implements View.OnClickListener

{

	final CalendarActivity activity;

	NextMonthListener(CalendarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setupGridView();
		CalendarActivity.monthOffset = CalendarActivity.monthOffset + 1;
		activity.adapter = new CalendarAdapter(activity, activity.database, activity.getResources(), CalendarActivity.monthOffset,
				CalendarActivity.yearOffset, activity.currentYear, activity.currentMonth, activity.currentDay, activity.courseId);
		activity.gridView.setAdapter(activity.adapter);
		activity.showMonthTitle(activity.headerView);
		activity.flipper.addView(activity.gridView, 1);
		activity.flipper.showNext();
		activity.flipper.removeViewAt(0);

	}
}
