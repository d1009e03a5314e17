/*
 * Handles the back button of ExplanationActivity by opening MainActivity with the slide-in and
 * slide-out transition. It then finishes the explanation screen so that it is not left behind on
 * the back stack.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

import com.obdera.chinaacc.daytest.R;

class ExplanationBackClickListener implements View.OnClickListener {
    final ExplanationActivity activity;

    ExplanationBackClickListener(ExplanationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.daytest_activity_slide_in, R.anim.daytest_activity_slide_out);
        activity.finish();
    }
}
