package com.obdera.chinaacc.daytest.main.ui;

import android.widget.RadioGroup;

import com.obdera.chinaacc.daytest.R;

/**
 * 排名页各个tab按钮点击事件
 */
class RankTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RankActivity self;

    RankTabCheckListener(RankActivity paramRankActivity) {
        this.self = paramRankActivity;
    }

    /**
     * Tab indexes 0 to 2 follow radio_button0 to radio_button2, and radio_button2 falls through
     * past the switch. loadRank runs before selectedType changes, so it still sees the previous
     * tab.
     */
    public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        switch (paramInt) {
            default:
                return;
            case R.id.radio_button0:
                self.loadRank(0);
                self.selectedType = 0;
                return;
            case R.id.radio_button1:
                self.loadRank(1);
                self.selectedType = 1;
                return;
            case R.id.radio_button2:
        }
        self.loadRank(2);
        self.selectedType = 2;
    }
}
