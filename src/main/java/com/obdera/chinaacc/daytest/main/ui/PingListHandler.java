package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;

import java.util.List;

/**
 * 评课列表页数据加载回调函数
 */
class PingListHandler extends Handler {
    final PingListActivity self;

    PingListHandler(PingListActivity paramPingListActivity) {
        this.self = paramPingListActivity;
    }

    /**
     * what 1 brings new reviews from the server. A row is inserted only when hasComment finds no
     * review with its ID, so a repeated reply adds no duplicates. The current page window
     * is then read back from the database and appended.
     */
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                self.dismissLoadingDialog();
                List reviews = (List) paramMessage.obj;
                for (int j = 0; reviews.size() > j; j++)
                    if (!DatabaseQueries.hasComment(
                            self.database,
                            ((FourValues) reviews.get(j)).getReviewId()))
                        DatabaseQueries.insertComment(
                                self.database,
                                (FourValues) reviews.get(j),
                                self.courseId);
                List page = DatabaseQueries.getCommentsPage(
                        self.database,
                        self.courseId,
                        self.startIndex,
                        self.endIndex);
                for (int k = 0; page.size() > k; k++)
                    self.items.add((FourValues) page.get(k));
                self.refreshList();
                self.stopListLoading();
                return;
            // what 2 means the server has no more. canLoadMore is set false, so from then on
            // onLoadMore only shows a toast. Any local rows in the window are still appended.
            case 2:
                self.dismissLoadingDialog();
                // Empty items means nothing was ever loaded, so the toast says "no update"
                // rather than "no more".
                if (self.items.size() == 0)
                    Toast.makeText(self, "没有更新", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(self, "没有更多", Toast.LENGTH_SHORT).show();
                self.canLoadMore = false;
                self.listView.stopLoadMore();
                List lastPage = DatabaseQueries.getCommentsPage(
                        self.database,
                        self.courseId,
                        self.startIndex,
                        self.endIndex);

                if (lastPage != null) {
                    for (int i = 0; i < lastPage.size(); i++)
                        self.items.add((FourValues) lastPage.get(i));
                    self.refreshList();
                }
                self.stopListLoading();
                return;
        }
    }
}
