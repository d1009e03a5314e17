/*
 * Group clicks on the subject settings list return true. This consumes them, so ExpandableListView
 * does not expand or collapse the group on tap.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 设置科目Activity中可展开ListView 组项点击事件
 */
class SettingSubjectGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final SettingSubjectActivity self;

	SettingSubjectGroupClickListener(
			SettingSubjectActivity paramSettingSubjectActivity) {
		this.self = paramSettingSubjectActivity;
	}

	public boolean onGroupClick(ExpandableListView paramExpandableListView,
			View paramView, int paramInt, long paramLong) {
		return true;
	}
}
