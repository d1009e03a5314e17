/*
 * Score upload button: a click clears the activity's firstResume flag and then calls
 * onUploadClick.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 分数上传按钮
 */
class RankRetryListener implements View.OnClickListener {
    final RankActivity self;

    RankRetryListener(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }

    public void onClick(View paramView) {
        self.firstResume = false;
        self.onUploadClick();
    }
}
