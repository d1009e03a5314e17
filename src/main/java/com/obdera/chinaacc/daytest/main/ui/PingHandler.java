/*
 * Handles course-list load results for PingActivity. For what 1, the message's list is kept in
 * updatedCourses, and each LessonItem is written through updateCourseTime before populateLists
 * runs. Codes other than 1 and 2 are ignored.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;

import java.util.List;

/**
 * 评课页面课程ListView数据加载回调函数
 */
class PingHandler extends Handler {
    final PingActivity self;

    PingHandler(PingActivity paramPingActivity) {
        this.self = paramPingActivity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                self.updatedCourses = (List) paramMessage.obj;
                for (int i = 0; self.updatedCourses.size() > i; i++)
                    DatabaseQueries.updateCourseTime(self.database, (LessonItem) self.updatedCourses.get(i));
                self.populateLists();
                return;
            case 2:
        }
        // Only case 2 reaches here, so it rebuilds the lists with no database update.
        self.populateLists();
    }
}
