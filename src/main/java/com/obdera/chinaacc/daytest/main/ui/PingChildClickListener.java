package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;

import java.util.List;

/**
 * 评课Activity中可展开ListView 子项点击事件
 */
class PingChildClickListener implements ExpandableListView.OnChildClickListener {
    final PingActivity self;

    PingChildClickListener(PingActivity paramPingActivity) {
        this.self = paramPingActivity;
    }

    /**
     * Group position indexes both lessonLists and subjects, so both lists must keep the same group
     * order. Returns false, so the click is reported as unhandled.
     */
    public boolean onChildClick(ExpandableListView paramExpandableListView,
                                View paramView, int paramInt1, int paramInt2, long paramLong) {
        Intent intent = new Intent(self.getApplicationContext(),
                PingListActivity.class);
        intent.putExtra("courseID", ((LessonItem) ((List) self.lessonLists
                .get(paramInt1)).get(paramInt2)).getCode());
        intent.putExtra("courseName", ((LessonItem) ((List) self.lessonLists
                .get(paramInt1)).get(paramInt2)).getTitle());

        // majorID comes from the group, not from the course item.
        intent.putExtra("majorID", ((GroupInfo) self.subjects
                .get(paramInt1)).getType());
        self.startActivity(intent);
        return false;
    }
}
