/*
 * Forwards each click on the view it is attached to to startLoadMore on the XListView given at
 * construction.
 */
package com.obdera.chinaacc.daytest.util;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    private final XListView xlv;

    LoadMoreClickListener(XListView xlv) {
        this.xlv = xlv;
    }

    @Override
    public void onClick(View v) {
        xlv.startLoadMore();
    }
}
