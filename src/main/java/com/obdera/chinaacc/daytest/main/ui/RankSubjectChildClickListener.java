package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;

import java.util.List;

/**
 * ListView子点击事件
 */
class RankSubjectChildClickListener implements ExpandableListView.OnChildClickListener {
    final RankSubjectActivity self;

    RankSubjectChildClickListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }

    /**
     * subjects and chaptersPerSubject are indexed by the same group position. The major comes from the
     * group, and the course ID and name come from the child. All three go as strings in one
     * Bundle.
     */
    public boolean onChildClick(ExpandableListView paramExpandableListView,
                                View paramView, int paramInt1, int paramInt2, long paramLong) {
        Intent intent = new Intent(self.getApplicationContext(),
                RankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("majorID", ((GroupInfo) self.subjects
                .get(paramInt1)).getType());
        bundle.putString("courseID", ((LessonItem) ((List) self.chaptersPerSubject.get(paramInt1)).get(paramInt2)).getCode());
        bundle.putString("courseName", ((LessonItem) ((List) self.chaptersPerSubject.get(paramInt1)).get(paramInt2)).getTitle());
        intent.putExtras(bundle);
        self.startActivity(intent);
        return false;
    }
}
