/*
 * Backs a two-level expandable list in which each group is a GroupInfo and its children are
 * LessonItem rows. The children for a group come from the inner list at the same index in
 * children, so the two lists must stay parallel: children.get(i) holds the items for
 * groups.get(i). A group row shows only the group name. A child row shows the item title, a short
 * month/day stamp built by formatDate, and a status icon chosen from the parent group's type code.
 * Both kinds of row reuse their views through a holder stored in the view's tag.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayTestAdapter extends BaseExpandableListAdapter {

    /**
     * A list of lists: the outer index is the group position and each inner element is cast to
     * LessonItem when read.
     */
    private List children;
    private List groups;
    private Context context;

    public DayTestAdapter(Context context, List groups, List children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps only month and day as "M/d", with no zero
     * padding. Calendar months start at 0, hence the +1, so month index 2 with day 7 gives "3/7".
     * A string that does not match the pattern throws ParseException to the caller.
     */
    private String formatDate(String date) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dd = df.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dd);
        String temp = (calendar.get(Calendar.MONTH) + 1) +
                "/" + calendar.get(Calendar.DAY_OF_MONTH);
        return temp;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With no children list at all, null is returned instead of an item.
        if (children != null) {
            return ((List) children.get(groupPosition)).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are plain positions within the group, and hasStableIds reports them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String date = null;
        ExamViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dayexamtypeview, null);
        }
        // A freshly inflated view has no tag yet, so its holder is built once, filled by
        // findViewById and stored for later reuse of that view.
        holder = (ExamViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ExamViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.ex_type_name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.exam_last_time);
            holder.iconView = (ImageView) convertView.findViewById(R.id.exam_type_icon);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusimage);
            convertView.setTag(holder);
        }
        if (children != null) {
            String title = ((LessonItem) ((List) children.get(groupPosition)).get(childPosition)).getTitle();
            date = ((LessonItem) ((List) children.get(groupPosition)).get(childPosition)).getDate();
            // If formatDate throws, date keeps the original string, so the subtitle shows that raw
            // text with the suffix. A null date writes an empty subtitle, so a reused view does
            // not keep earlier text.
            if (date != null) {
                try {
                    date = formatDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.subtitleView.setText(date + "更新");
            } else {
                holder.subtitleView.setText("");
            }
            holder.titleView.setText(title);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        // The icon depends on the parent group, not on the child. Type "3", "9", "2" and "1" each
        // select their own drawable, and any other value, including null, falls back to the arrow.
        // Every branch sets a background, so a reused row always gets a fresh icon.
        if ("3".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
            holder.statusIcon.setBackgroundResource(R.drawable.daytestdone);
        } else if ("9".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
            holder.statusIcon.setBackgroundResource(R.drawable.daytesterror);
        } else if ("2".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
            holder.statusIcon.setBackgroundResource(R.drawable.timealert);
        } else if ("1".equals(((GroupInfo) groups.get(groupPosition)).getType())) {
            holder.statusIcon.setBackgroundResource(R.drawable.daytestdealing);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.daytestarrow);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list counts as an empty group.
        if (children.get(groupPosition) != null) {
            return ((List) children.get(groupPosition)).size();
        }
        return 0;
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
        ExamViewHolder holder;

        String title = ((GroupInfo) groups.get(groupPosition)).getName();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dayexamexpandlist, null);
        }

        // Only titleView and iconView are looked up for group rows; the group layout is filled
        // with the group name alone.
        holder = (ExamViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ExamViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.ex_type_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.exam_type_icon);
            convertView.setTag(holder);
        }

        holder.titleView.setText(title);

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
