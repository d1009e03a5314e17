/*
 * Opens the daily practice screen for the tapped lesson, passing its code, its title and today's
 * date as extras.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Date;
import java.util.List;

import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.util.DateUtil;

/**
 * 课程列表的child事件监听器
 * 
 */

class ChildClickListener implements ExpandableListView.OnChildClickListener
{

	private String date;
	final SubjectActivity activity;

	ChildClickListener(SubjectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// Keeps only the part before the first space of the formatted current time, so the extra
		// holds the date without the time.
		date = DateUtil.formatDate(new Date()).split(" ")[0];
		Intent intent = new Intent(activity.getApplicationContext(), DaytestActivity.class);
		// subjectGroups is a list of lists indexed by group, then child; each child is a
		// LessonItem.
		intent.putExtra("courseID", ((LessonItem) ((List) activity.subjectGroups.get(groupPosition)).get(childPosition)).getCode());
		intent.putExtra("courseName", ((LessonItem) ((List) activity.subjectGroups.get(groupPosition)).get(childPosition)).getTitle());
		intent.putExtra("date", date);
		activity.startActivity(intent);
		return false;
	}
}
