/*
 * While the explanation panel is open, any touch slides it out to the right over 300 ms and marks
 * it closed. The touch is never consumed, so the view still handles it.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 在屏幕上滑动时，关闭答案详解面板
 * 
 */

class DaytestTouchListener implements View.OnTouchListener
{

	final DaytestActivity activity;

	DaytestTouchListener(DaytestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (activity.panelOpen)
		{
			/** 滑出答案详解面板 **/
			activity.explainShown = false;
			activity.slideOutAnim =
					new TranslateAnimation(1.0f, activity.explanationView.getWidth(), 1.0f, 1.0f);
			activity.slideOutAnim.setDuration(300);
			activity.slidePanel.startAnimation(activity.slideOutAnim);

			/** 动态设置右侧图标 **/
			activity.slideOutAnim.setAnimationListener(new SlideAnimationListener(this));

			activity.panelOpen = false;
		}
		return false;
	}

}
