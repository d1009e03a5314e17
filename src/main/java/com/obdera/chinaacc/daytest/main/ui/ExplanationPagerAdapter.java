package com.obdera.chinaacc.daytest.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.x;
import android.view.View;

class ExplanationPagerAdapter extends x {
    final ExplanationActivity activity;

    ExplanationPagerAdapter(ExplanationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int a() {
        return activity.pageViews.size();
    }

    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void a(View container) {
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void b(View container) {
    }
}
