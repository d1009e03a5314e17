/*
 * Handles the review-content result for PingViewActivity. For what 1, the message carries the HTML
 * as a String, which is kept in htmlContent and saved for reviewId through saveCommentContent
 * before loadHtml shows it. For what 2, loadHtml runs with nothing saved.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.util.DatabaseQueries;

/**
 * 评课页数据加载后回调函数
 */
class PingViewHandler extends Handler {
    final PingViewActivity self;

    PingViewHandler(PingViewActivity paramPingViewActivity) {
        this.self = paramPingViewActivity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 2:
                self.dismissLoadingDialog();
                self.loadHtml();
                return;
            case 1:
                self.dismissLoadingDialog();
                self.htmlContent = (String) paramMessage.obj;

                DatabaseQueries.saveCommentContent(
                        self.database,
                        self.reviewId,
                        self.htmlContent);
                self.loadHtml();
                return;
        }
    }
}
