/*
 * Toggles a course's selection on the subject settings list and keeps its major's status in step.
 * The clicked course flips between subtitle "0" and "1", both in memory and through
 * updateCourseStatus. All courses of its major are then reread: the major is set to 1 if any
 * course is "1", and to 0 if all are "0".
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;

import java.util.List;

/**
 * 设置科目Activity中可展开ListView 子项点击事件
 */
class SettingSubjectChildClickListener implements ExpandableListView.OnChildClickListener {
    final SettingSubjectActivity self;

    SettingSubjectChildClickListener(SettingSubjectActivity paramSettingSubjectActivity) {
        this.self = paramSettingSubjectActivity;
    }

    public boolean onChildClick(ExpandableListView paramExpandableListView,
                                View paramView, int paramInt1, int paramInt2, long paramLong) {
        LessonItem course = (LessonItem) ((List) self.subjectContents.get(paramInt1)).get(paramInt2);

        // Any subtitle other than "0", including null, is treated as selected and becomes "0".
        if ("0".equals(course.getSubtitle())) {
            course.setSubtitle("1");
            DatabaseQueries.updateCourseStatus(self.database, course.getCode(), 1);
        } else {
            course.setSubtitle("0");
            DatabaseQueries.updateCourseStatus(self.database, course.getCode(), 0);
        }
        self.majorId = DatabaseQueries
                .getMajorIdByCourse(self.database,
                        course.getCode());

        self.courses = DatabaseQueries
                .getCoursesByMajor(self.database,
                        self.majorId);

        int i = 0;
        for (int j = 0; j < self.courses.size(); j++) {
            if ("0".equals(((LessonItem) self.courses.get(j))
                    .getSubtitle()))
                i++;
            // updateMajorStatus may run once for each selected course; the repeats write the same
            // value.
            if ("1".equals(((LessonItem) self.courses.get(j))
                    .getSubtitle()))
                DatabaseQueries.updateMajorStatus(
                        self.database,
                        self.majorId, 1);
        }
        // A major with no courses also counts as all-zero here, since 0 equals 0.
        if (i == self.courses.size()) {
            DatabaseQueries.updateMajorStatus(
                    self.database,
                    self.majorId, 0);
        }
        this.self.adapter.notifyDataSetChanged();
        this.self.onSubjectChanged(course.getCode(), course.getSubtitle());
        return false;
    }
}
