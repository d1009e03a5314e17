/*
 * Moves the shared static month offset back by one, builds a calendar adapter for that month on a
 * fresh grid and updates the title. The grid is added at index 1, showPrevious wraps from the
 * first child to it, and the old page at index 0 is removed.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

import com.obdera.chinaacc.daytest.adapter.CalendarAdapter;

/**
 * 点击按钮，加载上个月的数据
 * 
 */

class PreviousMonthListener implements View.OnClickListener

{

	final CalendarActivity activity;

	PreviousMonthListener(CalendarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setupGridView();
		CalendarActivity.monthOffset = CalendarActivity.monthOffset - 1;
		activity.adapter = new CalendarAdapter(activity, activity.database, activity.getResources(), CalendarActivity.monthOffset,
				CalendarActivity.yearOffset, activity.currentYear, activity.currentMonth, activity.currentDay, activity.courseId);
		activity.gridView.setAdapter(activity.adapter);
		activity.showMonthTitle(activity.headerView);
		activity.flipper.addView(activity.gridView, 1);
		activity.flipper.showPrevious();
		activity.flipper.removeViewAt(0);
	}
}
