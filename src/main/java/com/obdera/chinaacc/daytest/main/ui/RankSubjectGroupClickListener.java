/*
 * Group clicks on the subject list return true. This marks them as handled, so the
 * ExpandableListView skips its default expand or collapse on tap.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * ListView组点击事件
 */
class RankSubjectGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final RankSubjectActivity self;

    RankSubjectGroupClickListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }

    public boolean onGroupClick(ExpandableListView paramExpandableListView,
                                View paramView, int paramInt, long paramLong) {
        return true;
    }
}
