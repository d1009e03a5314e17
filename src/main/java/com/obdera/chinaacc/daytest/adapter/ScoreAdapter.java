/*
 * Shows a ranking of ScoreItem entries, each with its rank, name and score. The top three ranks
 * get a highlighted rank badge. Below that, the row whose name equals the highlighted item's name
 * gets a colored name.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.ScoreItem;

import java.util.List;

/**
 * 显示成绩列表适配器
 *
 */
public class ScoreAdapter extends BaseAdapter {
	private List items = null;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 本用户的分数坐标
	 */
	private ScoreItem highlighted = null;

	public ScoreAdapter(Context context, List items,
			ScoreItem highlightedScoreItem) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		highlighted = highlightedScoreItem;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each call inflates a new row and builds a new holder.
		convertView = inflater.inflate(R.layout.score_item, null);
		ScoreViewHolder viewHolder = new ScoreViewHolder();
		viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
		viewHolder.name = (TextView) convertView.findViewById(R.id.name);
		viewHolder.score = (TextView) convertView.findViewById(R.id.score);
		ScoreItem scoreItem = (ScoreItem) items.get(position);
		viewHolder.rank.setText(scoreItem.getRank() + "");
		// Ranks 1 to 3 get the scoreselect colors and the highlighted badge; a name in these rows
		// is never colored.
		if (scoreItem.getRank() <= 3) {
			ColorStateList colorStateList = this.context.getResources()
					.getColorStateList(R.color.scoreselect);
			viewHolder.rank.setTextColor(colorStateList);
			viewHolder.rank
					.setBackgroundResource(R.drawable.highlighted_rank_background);
		} else {
			viewHolder.rank
					.setBackgroundResource(R.drawable.common_rank_background);
			// The user's own row is found by equal name strings. With no highlighted item, no name
			// is colored.
			if (highlighted != null) {
				ColorStateList colorStateList = this.context.getResources()
						.getColorStateList(R.color.scoreselect);
				if (scoreItem.getName().equals(highlighted.getName())) {
					viewHolder.name.setTextColor(colorStateList);
				}
			}
		}
		viewHolder.name.setText(scoreItem.getName());
		// The score is shown with a "分" suffix.
		viewHolder.score.setText(scoreItem.getScore() + "分");
		scoreItem.getRank();
		return convertView;
	}

}
