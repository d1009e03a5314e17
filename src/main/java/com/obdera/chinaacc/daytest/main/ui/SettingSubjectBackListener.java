/*
 * Back button on the subject settings page: a click only finishes SettingSubjectActivity and
 * returns to the previous screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 设置页面返回按钮
 */
class SettingSubjectBackListener implements View.OnClickListener {
    final SettingSubjectActivity self;

    SettingSubjectBackListener(SettingSubjectActivity paramSettingSubjectActivity) {
        this.self = paramSettingSubjectActivity;
    }

    @Override
    public void onClick(View v) {
        self.finish();
    }
}
