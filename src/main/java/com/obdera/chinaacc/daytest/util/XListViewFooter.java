/*
 * Load-more footer row for XListView: it inflates daytest_layout_listview_footer and exposes its
 * content view's bottom margin. XListView grows that margin while the user pulls up and animates
 * it back to 0. setState chooses between a hint and a progress display. collapse and expand switch
 * the content height between 0 and wrap-content when load-more is turned off or on.
 */
package com.obdera.chinaacc.daytest.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;

public class XListViewFooter extends LinearLayout {
    private View contentView;
    private View progressView;
    private TextView hintView;
    private Context context;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.daytest_layout_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.daytest_listview_footer_content);
        progressView = moreView.findViewById(R.id.daytest_listview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.daytest_listview_footer_hint_textview);
    }

    public void collapse() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void expand() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin never drops below 0; a pull past zero leaves
        // the old value in place.
        if (height >= 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            lp.bottomMargin = height;
            contentView.setLayoutParams(lp);
        }
    }


    public void setState(int state) {
        hintView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        // State 1 shows the ready hint, 2 only the progress view, and any other value the normal
        // hint. Both views are hidden first, so exactly one of them ends up visible.
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.daytest_listview_footer_hint_ready);
        } else if (state == 2) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.daytest_listview_footer_hint_normal);
        }
    }
}
