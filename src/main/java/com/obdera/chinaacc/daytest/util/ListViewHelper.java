/*
 * Sets a ListView's layout height to a pixel value the caller has already computed.
 */
package com.obdera.chinaacc.daytest.util;

import android.view.ViewGroup;
import android.widget.ListView;

public class ListViewHelper {

    /**
     * 按已显示选项累计的高度（px）设置ListView的高度
     */
    public static void setSelection(ListView listView, int height) {
        // The list must already have LayoutParams, so it must be attached to a parent or have had
        // params set.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
