/*
 * Records option taps for the current question in DaytestActivity. It keeps
 * activity.selectedOptions (a map from question id to a list of tapped positions) and each option
 * Record's status in step, then refreshes the option adapter so the statuses are redrawn. Taps are
 * ignored once the answer is shown.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.Record;

import java.util.ArrayList;

class DaytestItemClickListener implements AdapterView.OnItemClickListener {
    final DaytestActivity activity;

    DaytestItemClickListener(DaytestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (!activity.isAnswerShown) {
            // View types "1" and "3" allow only one choice, so the stored position is reset to
            // status 0 and replaced. For example, with [2] stored, tapping 0 sets option 2 to
            // status 0, stores [0] and marks option 0 with status 3.
            if (((ChapterDetail) activity.practiceList.get(activity.currentIndex)).getQuesViewType().equals("1")
                    || ((ChapterDetail) activity.practiceList.get(activity.currentIndex)).getQuesViewType().equals("3")) {
                if (activity.selectedOptions.get(activity.currentQuestionId) != null) {
                    ((Record) activity.optionItems.get(((ArrayList<Integer>) activity.selectedOptions.get(activity.currentQuestionId)).get(0))).setStatus(0);
                }
                ArrayList<Integer> selected = new ArrayList<Integer>();
                selected.add(position);
                activity.selectedOptions.put(activity.currentQuestionId, selected);
                ((Record) activity.optionItems.get(position)).setStatus(3);
            } else if (((ChapterDetail) activity.practiceList.get(activity.currentIndex)).getQuesViewType().equals("2")) {
                if (activity.selectedOptions.get(activity.currentQuestionId) != null) {
                    // The remove below is passed Integer.valueOf(position) so that it removes that
                    // value rather than the element at index position.
                    if (((ArrayList) activity.selectedOptions.get(activity.currentQuestionId)).contains(position)) {
                        ((ArrayList) activity.selectedOptions.get(activity.currentQuestionId)).remove(Integer.valueOf(position));
                        ((Record) activity.optionItems.get(position)).setStatus(0);
                    } else {
                        ((ArrayList) activity.selectedOptions.get(activity.currentQuestionId)).add(position);
                        ((Record) activity.optionItems.get(position)).setStatus(3);
                    }
                } else {
                    ArrayList<Integer> selected = new ArrayList<Integer>();
                    selected.add(position);
                    activity.selectedOptions.put(activity.currentQuestionId, selected);
                    ((Record) activity.optionItems.get(position)).setStatus(3);
                }
            }
            // This runs for every view type, including ones matched by neither branch, where
            // nothing changed.
            activity.optionAdapter.notifyDataSetChanged();
        }
    }
}
