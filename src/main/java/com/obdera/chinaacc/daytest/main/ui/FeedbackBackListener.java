/*
 * Back button on the feedback page: a click only finishes the Setting_Feedback activity, returning
 * to the previous screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 反馈页回到上一级按钮
 */
class FeedbackBackListener implements View.OnClickListener {
    final Setting_Feedback self;

    FeedbackBackListener(Setting_Feedback paramSetting_Feedback) {
        this.self = paramSetting_Feedback;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
