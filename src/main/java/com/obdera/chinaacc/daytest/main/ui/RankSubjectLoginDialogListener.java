/*
 * Login button of the subject page's login dialog: it dismisses loginDialog first and then starts
 * LoginActivity from RankSubjectActivity, so the dialog is closed before login opens.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 科目选择页面登录对话框登录按钮
 */
class RankSubjectLoginDialogListener implements DialogInterface.OnClickListener {
    final RankSubjectActivity self;

    RankSubjectLoginDialogListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        self.loginDialog.dismiss();
        self.startActivity(new Intent(self, LoginActivity.class));
    }
}
