package com.obdera.chinaacc.daytest.main.ui;

import android.support.v4.view.bi;

class ExplanationPageChangeListener implements bi {
    final ExplanationActivity activity;

    ExplanationPageChangeListener(ExplanationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }
}
