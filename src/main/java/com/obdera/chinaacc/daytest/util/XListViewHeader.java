/*
 * Pull-down header row for XListView: the inflated content sits in a container whose height starts
 * at 0 and is changed through setVisiableHeight. setState swaps between an arrow with status text
 * and a progress bar. Bottom gravity keeps the container against the header's lower edge. Two 180
 * ms rotations flip the arrow up as the header enters its ready state and down again when it
 * leaves it.
 */
package com.obdera.chinaacc.daytest.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout contentContainer;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private TextView statusText;


    /**
     * Duration in milliseconds of each arrow rotation.
     */
    private final int rotateDuration = 180;

    /**
     * Last state applied by setState: 0 normal, 1 ready, 2 loading, matching the hint text each
     * one sets.
     */
    private int state = 0;


    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化下拉刷新的初始界面和布局
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.daytest_layout_listview_header,
                null);
        addView(contentContainer, lp);
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.daytest_listview_header_arrow);
        statusText = (TextView) findViewById(R.id.daytest_listview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.daytest_listview_header_progressbar);

        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setDuration(rotateDuration);
        // setFillAfter keeps the arrow at its end angle after the rotation, so it stays flipped
        // until the reverse animation runs.
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 返回下拉刷新的view的高度
     */
    public int getVisiableHeight() {
        // This is the laid-out height, so a value set through setVisiableHeight shows here only
        // after the next layout pass.
        return contentContainer.getHeight();
    }

    /**
     * 根据状态更新布局
     *
     * @param state 当前状态
     */
    public void setState(int state) {
        // Repeating the current state does nothing, so the arrow animation is not restarted.
        if (state != this.state) {
            // Loading hides the arrow and clears its rotation in favour of the progress bar; the
            // other states show the arrow instead.
            if (state == 2) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(ImageView.INVISIBLE);
                progressBar.setVisibility(ProgressBar.VISIBLE);
            } else {
                arrowImage.setVisibility(ImageView.VISIBLE);
                progressBar.setVisibility(ProgressBar.INVISIBLE);
            }

            switch (state) {
                case 0:
                    // Returning to normal rotates the arrow down only when coming from ready;
                    // coming from loading clears the rotation, leaving the arrow unrotated.
                    if (this.state == 1) {
                        arrowImage.startAnimation(rotateDownAnimation);
                    }
                    if (this.state == 2) {
                        arrowImage.clearAnimation();
                    }
                    statusText.setText(R.string.daytest_listview_header_hint_normal);
                    break;
                case 1:
                    if (this.state != 1) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(rotateUpAnimation);
                        statusText.setText(R.string.daytest_listview_header_hint_ready);
                    }
                    break;
                case 2:
                    statusText.setText(R.string.daytest_listview_header_hint_loading);
                    break;
                default:
                    break;
            }

            this.state = state;
        }
    }

    /**
     * 设置LinearLayout的高度
     *
     * @param height 高度
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            // Negative heights clamp to 0; for example, -15 becomes 0.
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        lp.height = height;
        contentContainer.setLayoutParams(lp);
    }
}
