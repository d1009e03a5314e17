/*
 * Backs an expandable list of course groups: groups holds GroupInfo entries and children holds a
 * List of LessonItem rows at the matching index. Group and child rows both reuse convertView and
 * keep an ExamViewHolder in the tag, so findViewById runs once per inflated row. Child rows show
 * the lesson title and a status image chosen from the parent group's type. Group rows show the
 * group name.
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

public class ExpandableCourseAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List groups = null;
	private List children = null;

	public ExpandableCourseAdapter(Context context, List groups, List children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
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
		if (convertView == null) {
			LayoutInflater h = LayoutInflater.from(context);
			convertView = h.inflate(R.layout.exam_info_main_item1, null);
		}
		// A missing tag means this view was just inflated, so its subviews are looked up once and
		// cached.
		ExamViewHolder viewHolder = (ExamViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ExamViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_title_View);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.work_tick);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}
		// The title is filled only when child lists exist; a recycled row otherwise keeps its
		// earlier text.
		if (this.children != null) {
			String title = ((LessonItem) ((List) children.get(groupPosition))
					.get(childPosition)).getTitle();
			viewHolder.titleView.setText(title);
		}
		// The parent group's type picks the image: "3", "9", "2" and "1" each map to their own
		// drawable, and anything else, null included, gets exam_year.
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
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null inner list reports zero children.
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
			LayoutInflater h = LayoutInflater.from(context);
			convertView = h.inflate(R.layout.exam_info_course_group, null);
		}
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
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
