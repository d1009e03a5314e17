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
     * List positions run one ahead of items: position 1 opens items index 0. value1 to value4
     * go out as review ID, name, start date and end date.
     */
    public void onItemClick(AdapterView paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent localIntent = new Intent(self.getApplicationContext(),
                PingViewActivity.class);
        localIntent.putExtra("reviewID", ((FourValues) self.items
                .get(paramInt - 1)).getValue1());
        localIntent.putExtra("reviewName", ((FourValues) self.items
                .get(paramInt - 1)).getValue2());
        // courseName is the one this list was opened with.
        localIntent.putExtra("courseName", self.courseName);

        localIntent.putExtra("startDate", ((FourValues) self.items
                .get(paramInt - 1)).getValue3());
        localIntent.putExtra("endDate", ((FourValues) self.items
                .get(paramInt - 1)).getValue4());
        self.startActivity(localIntent);
    }
}
