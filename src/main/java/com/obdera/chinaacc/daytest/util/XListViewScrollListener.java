package com.obdera.chinaacc.daytest.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that also receives an onScrollTarget call carrying a View.
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
    void onScrollTarget(View view);
}
