package com.obdera.chinaacc.daytest.adapter;

import android.widget.TextView;

/**
 * Calent列表视图
 *
 */
class CalendarViewHolder {
	/**
	 * 适配器
	 *
	 */
	final CalendarAdapter adapter;

	/**
	 * Kept in the cell view's tag under dayContentText so recycled cells skip findViewById; the
	 * plain tag carries the cell's date.
	 */
	CalendarViewHolder(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 设置天的字
	 */
	public TextView dayText;

}
