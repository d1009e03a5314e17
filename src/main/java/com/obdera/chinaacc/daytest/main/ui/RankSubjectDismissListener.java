/*
 * Close button of the subject page's login dialog: it only dismisses loginDialog, so the user
 * stays on the subject page.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;

/**
 * 科目选择页面登录对话框关闭按钮
 */
class RankSubjectDismissListener implements DialogInterface.OnClickListener {
    final RankSubjectActivity self;

    RankSubjectDismissListener(RankSubjectActivity paramRankSubjectActivity) {
        this.self = paramRankSubjectActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        self.loginDialog.dismiss();
    }
}
