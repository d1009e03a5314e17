/*
 * Handles a tap on a calendar cell: a date-tagged cell is accepted only if it lies between a fixed
 * earliest date and the activity's current date. An accepted date goes back to the caller as the
 * activity result and the calendar closes; otherwise a toast explains why.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 单击日期，显示所选日子的题册
 * 
 */

class CalendarItemClickListener implements AdapterView.OnItemClickListener

{

	final CalendarActivity activity;

	CalendarItemClickListener(CalendarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{

		activity.adapter.getLeadingCount();
		activity.adapter.getTotalCells();
		// Positions below 7, positions that are multiples of 8, untagged cells and cells tagged
		// with a TextView are ignored.
		if (position >= 7 && position % 8 != 0 && v.getTag() != null && !(v.getTag() instanceof TextView))
		{
			try
			{
				String dateSelect = (String) v.getTag();
				Intent intent = new Intent();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date dateCalendar = format.parse(dateSelect);
				// The current date is rebuilt with zero padding, so month 3 and day 5 become 03
				// and 05 and parse in the same format as the tag.
				Date dateContext = format.parse(activity.currentYear + "-"
						+ (activity.currentMonth < 10 ? "0" + activity.currentMonth : activity.currentMonth + "") + "-"
						+ (activity.currentDay < 10 ? "0" + activity.currentDay : activity.currentDay + ""));
				Date date = format.parse("2012-09-17");
				// Both dates parse to midnight, so each difference divided by a day's milliseconds
				// is a whole day count; zero on either side still counts as in range.
				if ((dateContext.getTime() - dateCalendar.getTime()) / (1000 * 60 * 60 * 24) >= 0
						&& (dateCalendar.getTime() - date.getTime()) / (1000 * 60 * 60 * 24) >= 0)
				{
					intent.putExtra("date1", dateSelect);
					activity.setResult(0, intent);
					activity.finish();
				}
				else if ((dateContext.getTime() - dateCalendar.getTime()) / (1000 * 60 * 60 * 24) < 0)
				{
					Toast.makeText(activity.getApplicationContext(), "时间还没到哦", Toast.LENGTH_SHORT)
							.show();
				}
				else if ((dateCalendar.getTime() - date.getTime()) / (1000 * 60 * 60 * 24) < 0)
				{
					Toast.makeText(activity.getApplicationContext(), "2012-09-17之前没有试题",
							Toast.LENGTH_SHORT).show();
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}
	}
}
