/*
 * Blocks group clicks in an expandable list: returning true marks each click as handled, so
 * tapping a group header neither expands nor collapses it.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.ExpandableListView;

class PingGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PingActivity activity;
	
	PingGroupClickListener(PingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		return true;
	}

}
