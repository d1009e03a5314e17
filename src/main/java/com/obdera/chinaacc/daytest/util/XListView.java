/*
 * Extends ListView with a pull-up load-more footer and a refresh header, both eased back by one
 * Scroller. onTouchEvent turns upward drags at the list end into footer bottom margin through
 * pullFooter. On release it calls XListViewListener's onRefresh or onLoadMore when the header or
 * footer passed its threshold, then starts resetHeader or resetFooter. computeScroll applies each
 * animation frame to whichever view scrollMode names. stopRefresh animates the header closed, and
 * stopLoadMore restores the footer's normal hint.
 */
package com.obdera.chinaacc.daytest.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.util.DateUtil;

import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Last raw Y of the touch; -1 means no gesture is being tracked, and every release resets it
     * to -1.
     */
    private float lastY;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private XListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private XListViewHeader header;
    /**
     * Footer bottom margin, in pixels, that must be exceeded to arm load-more; the same limit
     * picks the ready or normal hint while pulling.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    private int totalItemCount;
    private boolean loading;
    private XListViewFooter footer;
    private boolean refreshing;
    RelativeLayout refreshContainer;
    /**
     * Header height that a release must exceed to start a refresh, and that a refreshing header
     * settles back to; it is package-visible.
     */
    int refreshHeight;
    private boolean footerAdded;
    /**
     * 0 makes computeScroll drive the header height, 1 the footer margin, because one Scroller
     * serves both.
     */
    private int scrollMode;

    public XListView(Context context) {
        super(context);
        lastY = -1;
        pullRefreshEnable = true;
        refreshing = false;
        footerAdded = false;
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastY = -1;
        pullRefreshEnable = true;
        refreshing = false;
        footerAdded = false;
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastY = -1;
        pullRefreshEnable = true;
        refreshing = false;
        footerAdded = false;
        initView(context);
    }

    private void pullFooter(float delta) {
        if (footer.findViewById(R.id.daytest_listview_footer_content).getVisibility() == View.VISIBLE) {
            // Example: a margin of 30 plus a delta of 25 gives 55, which is above 50, so the
            // footer shows its ready hint. The hint is left alone while loading or when load-more
            // is off, but the margin still follows.
            int height = (int) delta + footer.getBottomMargin();
            if (pullLoadEnable && !loading) {
                if (height > PULL_LOAD_MORE_DELTA) {
                    footer.setState(1);
                } else {
                    footer.setState(0);
                }
            }
            footer.setBottomMargin(height);
        }
    }

    private void initView(Context context) {
        setDivider(null);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers this on the superclass directly, because the overridden setOnScrollListener
        // only stores a client listener, which onScroll and onScrollStateChanged forward to.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        refreshContainer = (RelativeLayout) header.findViewById(R.id.daytest_listview_header_content);
        updateRefreshTime();
        addHeaderView(header);
        footer = new XListViewFooter(context);
        header.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHeightListener(this));
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onScrollTarget(this);
        }
    }

    private void resetHeader() {
        int height = header.getVisiableHeight();
        // Nothing animates when the header is already closed, or when it is refreshing and no
        // taller than refreshHeight.
        if (height != 0 && (!refreshing || height > refreshHeight)) {
            int targetHeight = 0;
            // A refreshing header settles at refreshHeight instead of closing; for example, a
            // height of 200 with refreshHeight 120 scrolls by -80 over 400 ms.
            if (refreshing && height > refreshHeight) {
                targetHeight = refreshHeight;
            }
            scrollMode = 0;
            scroller.startScroll(0, height, 0, targetHeight - height, 400);
            invalidate();
        }
    }

    private void resetFooter() {
        int height = footer.getBottomMargin();
        if (height > 0) {
            // startScroll replaces any animation in progress, including a header reset, and
            // scrollMode then points computeScroll at the footer.
            scrollMode = 1;
            scroller.startScroll(0, height, 0, -height, 400);
            invalidate();
        }
    }

    final void startLoadMore() {
        loading = true;
        footer.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    public void updateRefreshTime() {
        long lastUpdate = SettingsStore.getInstance().getLastUpdateTime();
        if (lastUpdate != 0L) {
            String formatted = DateUtil.formatDate(new Date(lastUpdate));
            if (formatted != null && formatted.length() > 5) {
                formatted = formatted.substring(5);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            // postInvalidate schedules another draw, which calls computeScroll again for the next
            // frame until the Scroller finishes.
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    public void hideFooter() {
        footer.findViewById(R.id.daytest_listview_footer_content).setVisibility(View.GONE);
    }

    public void showFooter() {
        footer.findViewById(R.id.daytest_listview_footer_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A gesture whose ACTION_DOWN was not delivered here starts tracking from its first event,
        // which gives a zero delta.
        if (lastY == -1.0f) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // only the footer follows the finger; pulling at the top is left to the list
                if ((getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0.0f))
                        || getLastVisiblePosition() != totalItemCount - 1
                        || (footer.getBottomMargin() <= 0 && !(deltaY < 0.0f))) {
                    break;
                }
                // The footer follows the finger only when the last item is visible, the top is not
                // being pulled, and the footer is already out or the finger moves up. Dividing by
                // 1.8 damps the movement, so a 90 px upward move adds 50 px of margin.
                pullFooter(-deltaY / 1.8f);
                break;
            case MotionEvent.ACTION_UP:
            default:
                // Every action other than DOWN and MOVE, including CANCEL, ends the gesture here.
                lastY = -1.0f;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when refresh is enabled and the header is taller than
                    // refreshHeight; resetHeader then closes it or shrinks it to refreshHeight.
                    if (pullRefreshEnable && header.getVisiableHeight() > refreshHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Load-more starts when the footer margin exceeds 50 px; either way the margin
                    // is then animated back to 0.
                    if (pullLoadEnable && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter and only once, so repeated setAdapter calls
        // never add a second footer.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling collapses the footer content to zero height and drops its click listener.
        // Enabling clears loading, restores the height, shows the normal hint and installs a
        // LoadMoreClickListener.
        if (!pullLoadEnable) {
            footer.collapse();
            footer.setOnClickListener(null);
        } else {
            loading = false;
            footer.expand();
            footer.setState(0);
            footer.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!pullRefreshEnable) {
            refreshContainer.setVisibility(View.INVISIBLE);
        } else {
            refreshContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }
}
