/*
 * Switches DaytestActivity to the question of the tab just checked; the single, multi and judge
 * radio buttons map to practiceList positions 0, 1 and 2. It stops the running timer and resets
 * the views and elapsed time. It then records whether a score is already stored for that question
 * on the shown date and loads the question.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.widget.RadioGroup;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;

class DaytestTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DaytestActivity activity;

    DaytestTabChangeListener(DaytestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unrecognised id leaves both indices unchanged, yet the reset and reload below still
        // run.
        switch (checkedId) {
            case R.id.daytest_rd_single:
                activity.currentIndex = 0;
                activity.startIndex = 0;
                break;
            case R.id.daytest_rd_multi:
                activity.currentIndex = 1;
                activity.startIndex = 1;
                break;
            case R.id.daytest_rd_judge:
                activity.currentIndex = 2;
                activity.startIndex = 2;
                break;
            default:
                break;
        }
        // timer is dereferenced without a check, so it must exist; timerTask may be null.
        activity.timer.cancel();
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
        }
        activity.needsReload = true;
        activity.resetViews();
        activity.elapsedSeconds = 0;
        // Integer.valueOf throws NumberFormatException unless the question id text is numeric.
        activity.currentQuestionId = Integer.valueOf(((ChapterDetail) activity.practiceList.get(activity.currentIndex)).getQuestionId());
        if (DatabaseQueries.hasQuestionScore(activity.database, ((ChapterDetail) activity.practiceList.get(activity.currentIndex)).getQuestionId(), activity.dateText.getText().toString())) {
            activity.answeredCorrectly = true;
        } else {
            activity.answeredCorrectly = false;
        }
        activity.loadQuestion(activity.currentQuestionId);
    }
}
