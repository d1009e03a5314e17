/*
 * Settings button: each click builds an intent on the application context for
 * SettingSubjectActivity and starts it from the current activity, passing no extras.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 设置按钮点击事件
 */
class RankSubjectSettingClickListener implements View.OnClickListener {
    final RankSubjectActivity self;

    RankSubjectSettingClickListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(self.getApplicationContext(), SettingSubjectActivity.class);
        self.startActivity(intent);
    }
}
