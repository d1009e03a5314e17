/*
 * Back button on the rank page: a click only finishes RankActivity and returns to the previous
 * screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 排名页返回按钮
 */
class RankBackListener implements View.OnClickListener {
    final RankActivity self;

    RankBackListener(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
