/*
 * Applies rank-loading and score-upload results to RankActivity. Codes 0 to 2 carry a map with the
 * user's entry under "userRank" and the list under "ranks". Code 3 means no ranking, 4 a finished
 * upload and 5 a failed one. The score button falls back to getCourseScore whenever no rank entry
 * is present.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdera.chinaacc.daytest.model.ScoreItem;
import com.obdera.ui.notice.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 排名数据加载及分数上传回调函数
 */
class RankHandler extends Handler {
    final RankActivity self;

    RankHandler(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }


    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            // With no ranking, the rank card and list are hidden, but the locally computed score
            // is still shown.
            case 3:
                self.dismissLoadingDialog();
                self.myScoreButton.setText("本科目我的积分：" + self.getCourseScore());
                self.rankCardView.setVisibility(View.GONE);
                ToastUtil.showToast(self.self, "暂无排行！");
                self.listView.setVisibility(View.GONE);
                return;
            case 5:
                ToastUtil.showToast(self.self, "上传失败");
                return;
            case 4:
                self.submitButton.setVisibility(View.GONE);

                ToastUtil.showToast(self.self, "分数上传成功");
                // Marks every score row as synced (synstatus 0) before the current tab's ranks are
                // reloaded.
                self.database.execSQL("update QUESTION_SCORE set  synstatus=0");
                self.loadRank(self.selectedType);
                return;
            // Codes 0, 1 and 2 fall out of the switch into the block below.
            case 0:
            case 1:
            case 2:
        }

        {
            self.dismissLoadingDialog();
            Map<String, Object> result = (Map) paramMessage.obj;
            // A null map is reported as a failed fetch, and the list is made visible in either
            // case.
            if (result != null) {
                self.rankInfo = (ScoreItem) result.get("userRank");
                self.answerList = (List) result.get("ranks");
                if (self.rankInfo != null) {
                    self.myScoreButton.setText("本科目我的积分："
                            + self.rankInfo.getScore());
                } else {
                    self.myScoreButton.setText("本科目我的积分："
                            + self.getCourseScore());
                }
                self.refreshViews();
            } else {
                ToastUtil.showToast(self.self, "获取数据失败!");
                self.myScoreButton.setText("本科目我的积分："
                        + self.getCourseScore());
            }
            self.listView.setVisibility(View.VISIBLE);
        }
    }
}
