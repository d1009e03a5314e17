/*
 * Confirm click for the calendar overlay: it hands selectedDay back to the caller as the extra
 * "date1" with result code 0 and closes the activity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 日历浮层确定按钮
 */
class CalendarConfirmListener implements View.OnClickListener {
    final CalendarActivity self;

    CalendarConfirmListener(CalendarActivity paramCalendarActivity) {
        this.self = paramCalendarActivity;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.putExtra("date1", self.selectedDay);
        self.setResult(0, intent);
        self.finish();
    }
}
