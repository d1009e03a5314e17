/*
 * Reacts to an animation on DaytestActivity: it shows the explanation view as soon as the
 * animation starts. Once the animation ends, it switches the explain button to its
 * daytest_explain_bg background.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.view.animation.Animation;

import com.obdera.chinaacc.daytest.R;

class DaytestAnimationListener implements Animation.AnimationListener {
    final DaytestActivity activity;

    DaytestAnimationListener(DaytestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.explainButton.setBackgroundResource(R.drawable.daytest_explain_bg);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.explanationView.setVisibility(View.VISIBLE);
    }
}
