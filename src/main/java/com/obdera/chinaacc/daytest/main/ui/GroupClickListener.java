/*
 * Returns true for every group click, marking it handled, so the expandable list skips its own
 * expand or collapse on tap.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 课程列表的group事件监听器
 * 
 */

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{

	final SubjectActivity activity;

	GroupClickListener(SubjectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		return true;
	}
}
