/*
 * Shows a summary alert built from the countAnswered total, the getCourseScore total and fixed
 * scoring rules. The parts are joined with <br> tags and passed to showAlert as one string.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 汇总答题成绩和得分规则
 */
class RankShareListener implements View.OnClickListener {
    final RankActivity self;

    RankShareListener(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }

    public void onClick(View paramView) {
        String str = "总计答题：" + self.countAnswered()
                + "题"
                + "<br>总计得分：" + self.getCourseScore()
                + "分<br>得分规则：10秒钟内回答正确，得3分<br>20秒内回答正确，得2分"
                + "<br>超过20秒回答正确，得1分<br>回答错误，0分"
                + "<br>得分以第一次回答为准，重复答题不计分。";

        self.showAlert(str);
    }
}
