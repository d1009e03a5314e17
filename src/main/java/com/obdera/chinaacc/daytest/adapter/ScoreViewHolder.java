package com.obdera.chinaacc.daytest.adapter;

import android.widget.TextView;

/**
 * 分数的ViewHolder
 *
 */
public class ScoreViewHolder {
	/**
	 * 名称,排名,分数
	 */
	public TextView name, rank, score;
}
