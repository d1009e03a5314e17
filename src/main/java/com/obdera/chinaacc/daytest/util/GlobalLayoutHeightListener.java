/*
 * On the first global layout, copies refreshContainer's measured height into
 * XListView.refreshHeight, then unregisters itself so later layouts cannot overwrite the value.
 */
package com.obdera.chinaacc.daytest.util;

import android.view.ViewTreeObserver;

/**
 * 头部布局完成后记下刷新区域的高度
 */
class GlobalLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final XListView xlv;

    GlobalLayoutHeightListener(XListView xlv) {
        this.xlv = xlv;
    }

    @Override
    public void onGlobalLayout() {
        // Before layout the height is still 0, which is why the read waits for this callback.
        xlv.refreshHeight = xlv.refreshContainer.getHeight();
        xlv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
