/*
 * Loads the next page of reviews for PingListActivity. Each call shifts the window forward by 10
 * and reads that window from the database. A full page is appended and the list refreshed. A short
 * page instead sets startDate earlier and calls loadPingData.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.widget.Toast;

import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.chinaacc.daytest.util.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 加载更多评课
 */
class PingListLoadMoreCallback implements XListViewListener {
    final PingListActivity self;

    PingListLoadMoreCallback(PingListActivity paramPingListActivity) {
        this.self = paramPingListActivity;
    }

    /**
     * Refresh is a no-op; only load-more is handled.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The items check guards the read of the last entry's date below.
        if (self.canLoadMore && self.items.size() > 0) {
            // Both ends shift together, e.g. 0–10 becomes 10–20, and they stay shifted even when a
            // server request follows.
            self.startIndex += 10;
            self.endIndex += 10;
            List page = DatabaseQueries.getCommentsPage(
                    self.database,
                    self.courseId,
                    self.startIndex,
                    self.endIndex);
            // With fewer than 10 local rows, the last review's start date ("yyyy-MM-dd") goes back
            // three months and the server is asked again. The local rows are reread when that
            // reply arrives.
            if ((page == null) || (page.size() < 10)) {
                // 本地不足一页时，从最后一条的日期往前推三个月重新请求
                self.lastStartDate = ((FourValues) self.items.get(
                        self.items.size() - 1)).getStartDate();
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence the -1. The date must split into three
                // numeric parts, or parsing throws.
                calendar.set(
                        Integer.valueOf(self.lastStartDate.split("-")[0]).intValue(),
                        Integer.valueOf(self.lastStartDate.split("-")[1]).intValue() - 1,
                        Integer.valueOf(self.lastStartDate.split("-")[2]).intValue());
                // Going back three months moves the year when needed and clamps the day to the
                // target month's length.
                calendar.add(Calendar.MONTH, -3);
                Date date = calendar.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                self.startDate = dateFormat
                        .format(date);
                self.loadPingData();
                return;
            }

            for (int i = 0; i < page.size(); i++)
                self.items.add((FourValues) page.get(i));

            self.refreshList();
            self.stopListLoading();
            return;
        }

        Toast.makeText(self, "没有更多了", Toast.LENGTH_SHORT).show();
    }
}
