/*
 * Lists Record entries as HTML text, each row built from the record's summary and title, with an
 * icon chosen from its status. Images inside the HTML are loaded through one UrlImageGetter shared
 * by all rows. While rendering, getView also adds up row heights in static counters on
 * DaytestActivity.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.Record;
import com.obdera.chinaacc.daytest.main.ui.DaytestActivity;

import java.util.List;

/**
 * 试题,总汇和历年相关的列表
 *
 */
public class HtmlTextAdapter extends BaseAdapter {
	private List items = null;
	private LayoutInflater inflater;

	// 请求图片
	Html.ImageGetter imageGetter = new UrlImageGetter(this);
	/**
	 * 列表的类型
	 */
	private int listType;

	public HtmlTextAdapter(Context context, List items, int listType) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listType = listType;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exam_info_item_html, null);
		}
		// A missing tag marks a freshly inflated row whose subviews still need looking up.
		HtmlViewHolder viewHolder = (HtmlViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new HtmlViewHolder(this);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.lv_htmltext);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.colorImage);
			convertView.setTag(viewHolder);
		}

		// The summary and title are joined with ".", so "3" and "<p>text</p>" become
		// "3.<p>text</p>".
		String s = ((Record) items.get(position)).getSummary() + "."
				+ ((Record) items.get(position)).getTitle();
		// Newline-tab pairs are removed before the text is parsed as HTML.
		s = s.replace("\n\t", "");
		// fromHtml calls the image getter for each img tag while it parses, so remote images are
		// fetched inside getView.
		viewHolder.textView.setText(Html.fromHtml(s, imageGetter, null));

		// The status must parse as an integer. In both listType branches 0 shows q_zonghui, 1 or 3
		// shows q_nozonghui, and any other value sets no icon.
		int qStatus = Integer.valueOf(
				((Record) items.get(position)).getStatus()).intValue();
		if (listType == 2) {
			if (qStatus == 0) {
				viewHolder.iconView.setImageResource(R.drawable.q_zonghui);
			} else if (qStatus == 1) {
				viewHolder.iconView.setImageResource(R.drawable.q_nozonghui);
			} else if (qStatus == 3) {
				viewHolder.iconView.setImageResource(R.drawable.q_nozonghui);
			}
		} else {
			if (qStatus == 0) {
				viewHolder.iconView.setImageResource(R.drawable.q_zonghui);
			} else if (qStatus == 1) {
				viewHolder.iconView.setImageResource(R.drawable.q_nozonghui);
			} else if (qStatus == 3) {
				viewHolder.iconView.setImageResource(R.drawable.q_nozonghui);
			}
		}
		// 累计已显示条目的高度
		if (DaytestActivity.sSelection < items.size()) {
			// A freshly inflated view reports height 0, so nothing advances until a laid-out row
			// adds a positive height. From then on each call adds 16 and moves sSelection on by
			// one, until it reaches the item count. For example, heights 0, 0, 120 leave sPosition
			// at 136 and sSelection at 1.
			DaytestActivity.sPosition += convertView.getHeight();
			if (DaytestActivity.sPosition > 0) {
				DaytestActivity.sPosition += 16;
				DaytestActivity.sSelection++;
			}
		}
		return convertView;
	}
}
