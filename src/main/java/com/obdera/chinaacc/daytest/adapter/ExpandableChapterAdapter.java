/*
 * Backs an expandable list where groups holds GroupInfo entries and children holds, at the same
 * index, a List of LessonItem rows for that group. Each child row is inflated again on every call.
 * It gets a top, middle or bottom background from its place in the group, a tick icon from its
 * subtitle and a status image from its group's type. Group rows reuse convertView, keep an
 * ExamViewHolder in the tag and show only the group name.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;

import java.util.List;

/**
 * 往年相关适配器
 *
 */
public class ExpandableChapterAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * 分组的列表
	 */
	private List groups = null;
	/**
	 * 子项的列表
	 */
	private List children = null;

	public ExpandableChapterAdapter(Context context, List groups, List children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when no child lists were given; otherwise returns the row at both indexes.
		return this.children != null ? ((List) this.children
				.get(groupPosition)).get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is not reused here, so each child row gets a freshly inflated view and a new
		// holder.
		LayoutInflater h = LayoutInflater.from(context);
		View view = h.inflate(R.layout.exam_info_main_item, null);
		ExamViewHolder viewHolder = (ExamViewHolder) view.getTag();
		viewHolder = new ExamViewHolder();
		viewHolder.titleView = (TextView) view
				.findViewById(R.id.chapter_title_View); // 标题
		viewHolder.iconView = (ImageView) view.findViewById(R.id.work_tick); // 能做标志
		viewHolder.statusIcon = (ImageView) view.findViewById(R.id.imageView);
		view.setTag(viewHolder);
		// A group with one child passes both the first-row and last-row tests, and the later
		// bottom background is the one that stays.
		if (childPosition == 0) { // 第一行加上背景框
			view.setBackgroundResource(R.drawable.elv_item_bg_small_top);
		}
		if (isLastChild) {
			view.setBackgroundResource(R.drawable.elv_item_bg_small_bottom);// 最后一条
		}
		// Only rows that are neither first nor last get the middle background.
		if (childPosition != 0 && isLastChild == false) {
			view.setBackgroundResource(R.drawable.elv_item_bg_small_middle);// 中间的内容背景
		}
		if (this.children != null) {
			String title = ((LessonItem) ((List) children.get(groupPosition))
					.get(childPosition)).getTitle();
			viewHolder.titleView.setText(title);
		}
		// The subtitle must parse as an integer or Integer.valueOf throws NumberFormatException. 0
		// shows q_zonghui, 1 shows q_nozonghui, and any other value sets no icon.
		int iconId = Integer
				.valueOf(((LessonItem) ((List) children.get(groupPosition))
						.get(childPosition)).getSubtitle()).intValue();
		if (iconId == 0) {
			viewHolder.iconView.setImageResource(R.drawable.q_zonghui);
		} else if (iconId == 1) {
			viewHolder.iconView.setImageResource(R.drawable.q_nozonghui);
		}
		// The group's type picks the status image: "3", "9", "2" and "1" each have their own
		// drawable, and any other value, null included, falls back to exam_year.
		if ("3".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_homework);
		} else if ("9".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_complete);
		} else if ("2".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
			viewHolder.statusIcon.setBackgroundResource(R.drawable.oneday_exam);
		} else if ("1".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.exam_comprehensive);
		} else {
			viewHolder.statusIcon.setBackgroundResource(R.drawable.exam_year);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null inner list counts as zero children.
		return this.children.get(groupPosition) != null ? ((List) this.children
				.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String title = ((GroupInfo) groups.get(groupPosition)).getName();
		if (convertView == null) {
			LayoutInflater sum = LayoutInflater.from(context);
			convertView = sum.inflate(R.layout.exam_info_main_item3, null);
		}
		// The holder is kept in the plain tag, so a recycled group view skips findViewById; group
		// rows fill in only the title.
		ExamViewHolder viewHolder = (ExamViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ExamViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_title_View);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.work_tick);
			convertView.setTag(viewHolder);
		}
		viewHolder.titleView.setText(title);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are the plain positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
