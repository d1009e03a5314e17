/*
 * Acts only when the explanation slide-out ends: it hides the explanation view and sets the button
 * background to the right arrow, reaching the activity through the touch listener. Start and
 * repeat do nothing.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.view.animation.Animation;

import com.obdera.chinaacc.daytest.R;

class SlideAnimationListener implements Animation.AnimationListener
{

	final DaytestTouchListener touchListener;

	SlideAnimationListener(DaytestTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		touchListener.activity.explanationView.setVisibility(View.GONE);
		touchListener.activity.explainButton.setBackgroundResource(R.drawable.layout_arrow_right);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
