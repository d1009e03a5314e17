/*
 * Back button on the review list page: a click only finishes PingListActivity, returning to the
 * previous screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 评课列表页回到上一级按钮
 */
class PingListBackListener implements View.OnClickListener {
    final PingListActivity self;

    PingListBackListener(PingListActivity paramPingListActivity) {
        this.self = paramPingListActivity;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
