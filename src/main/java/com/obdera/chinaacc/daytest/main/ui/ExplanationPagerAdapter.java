/*
 * Feeds ExplanationActivity's prebuilt pageViews list to a ViewPager. Each page object is the view
 * itself, added to the pager when instantiated and removed when destroyed, while the list keeps it
 * for reuse. The adapter saves and restores no state.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ExplanationPagerAdapter extends PagerAdapter {
    final ExplanationActivity activity;

    ExplanationPagerAdapter(ExplanationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }
}
