/*
 * Keeps a row's HTML text view and status icon in the row tag so HtmlTextAdapter can reuse them;
 * the adapter reference is fixed when the holder is created.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * HtmlText试题,总汇和历年相关信息
 *
 */
final class HtmlViewHolder {
	final HtmlTextAdapter adapter;

	HtmlViewHolder(HtmlTextAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 要显示的原内容
	 */
	public TextView textView;
	/**
	 * 是不是总汇，或者做题错误状态
	 */
	public ImageView iconView;

}
