/*
 * Receives page changes from a ViewPager for ExplanationActivity; all three callbacks take no
 * action, so selecting or scrolling a page updates nothing else.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.support.v4.view.ViewPager;

class ExplanationPageChangeListener implements ViewPager.OnPageChangeListener {
    final ExplanationActivity activity;

    ExplanationPageChangeListener(ExplanationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
