package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * 科目选择页面用户登录按钮
 */
class RankSubjectLoginClickListener implements View.OnClickListener {
    final RankSubjectActivity self;

    RankSubjectLoginClickListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }

    /**
     * An empty login name means nobody is logged in, so the login page opens. Otherwise the logout
     * page opens. getUserName must not return null.
     */
    public void onClick(View paramView) {
        if (self.app.getUserName().equals("")) {
            self.startActivity(new Intent(self.self, LoginActivity.class));
        } else {
            System.out.println(self.app.getUserName());
            self.startActivity(new Intent(self.self, LoginOutActivity.class));
        }
    }
}
