package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdera.chinaacc.daytest.model.FourValues;

/**
 * 评课列表页条目点击事件
 */
class PingListItemClickListener implements AdapterView.OnItemClickListener {
    final PingListActivity self;

    PingListItemClickListener(PingListActivity paramPingListActivity) {
        this.self = paramPingListActivity;
    }

    /**
     * List positions run one ahead of items: position 1 opens items index 0. The review's title
     * goes out as its name, beside its ID, start date and end date.
     */
    public void onItemClick(AdapterView paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent intent = new Intent(self.getApplicationContext(),
                PingViewActivity.class);
        intent.putExtra("reviewID", ((FourValues) self.items
                .get(paramInt - 1)).getReviewId());
        intent.putExtra("reviewName", ((FourValues) self.items
                .get(paramInt - 1)).getTitle());
        // courseName is the one this list was opened with.
        intent.putExtra("courseName", self.courseName);

        intent.putExtra("startDate", ((FourValues) self.items
                .get(paramInt - 1)).getStartDate());
        intent.putExtra("endDate", ((FourValues) self.items
                .get(paramInt - 1)).getEndDate());
        self.startActivity(intent);
    }
}
