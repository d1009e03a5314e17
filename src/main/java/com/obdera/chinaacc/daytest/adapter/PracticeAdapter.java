/*
 * Lists FourValues entries as practice rows. Each row shows a title, a subtitle naming the
 * start-to-end date range, and a status image picked from one type string shared by the whole
 * list. Rows reuse convertView and keep an ExamViewHolder in the tag.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.FourValues;

import java.util.List;

/**
 * 考试时间列表
 *
 */
public class PracticeAdapter extends BaseAdapter {
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 考试列表
	 */
	private List items = null;
	/**
	 * 列表视图
	 */
	private LayoutInflater inflater;

	public PracticeAdapter(Context context, List items, String type) {
		this.items = items;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}
	

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exam_info_main_item2, null);
		}
		// A missing tag means the row was just inflated, so its four subviews are looked up once
		// here.
		ExamViewHolder viewHolder = (ExamViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ExamViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_title_View);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.level_subtitle2);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.work_tick);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}
		// Items are FourValues: the title, and the start and end dates fill the range shown in
		// the subtitle.
		viewHolder.titleView.setText(((FourValues) items.get(position))
				.getTitle());
		viewHolder.subtitleView.setText("针对"
				+ ((FourValues) items.get(position)).getStartDate() + "至"
				+ ((FourValues) items.get(position)).getEndDate() + "每日一练");
		// The type is fixed per adapter, so every row gets the same image: "3", "9", "2" and "1"
		// have their own drawables, and anything else, null included, gets exam_year.
		if ("3".equals(type)) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_homework);
		} else if ("9".equals(type)) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_complete);
		} else if ("2".equals(type)) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.oneday_exam);
		} else if ("1".equals(type)) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_comprehensive);
		} else {
			viewHolder.statusIcon.setBackgroundResource(R.drawable.exam_year);
		}
		return convertView;
	}

}
