package com.obdera.chinaacc.daytest.util;

/**
 * Two callbacks, onRefresh and onLoadMore, that take no arguments and return nothing.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
