/*
 * Confirm button of the rank page's alert: it only dismisses alertDialog and leaves the rank page
 * as it is.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.DialogInterface;

/**
 * 排名页提示框确认按钮
 */
class RankDialogDismissListener implements DialogInterface.OnClickListener {
    final RankActivity self;

    RankDialogDismissListener(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        self.alertDialog.dismiss();
    }
}
