/*
 * Holds the title, icon, status and subtitle views that the exam list adapters fill in; it is kept
 * in a row's tag so the row can be reused.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ExamViewHolder {
	/**
	 * 考试的标题
	 */
	public TextView titleView;

	public ImageView iconView;
	/**
	 * 考试的状态
	 */
	public ImageView statusIcon;
	
	/**
	 * 子标题
	 */
	public TextView subtitleView;
}
