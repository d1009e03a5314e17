/*
 * Back button on the review page: a click only finishes PingViewActivity, returning to the
 * previous screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 评课页回到上一级按钮
 */
class PingViewBackListener implements View.OnClickListener {
    final PingViewActivity self;

    PingViewBackListener(PingViewActivity paramPingViewActivity) {
        this.self = paramPingViewActivity;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
