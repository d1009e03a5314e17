/*
 * Builds a 7-row by 8-column month grid: row 0 holds a corner cell and seven weekday names, column
 * 0 of later rows holds week-of-year numbers, and the other cells hold previous-month,
 * current-month and next-month day numbers. The constructor works out the month to show and calls
 * updateMonth, which takes month facts from CalendarHelper and has fillCells write one string per
 * cell. getView cuts each string at its first "." to get the label. For current-month days it also
 * builds a yyyy-MM-dd date, stores it in the view tag and looks up a right or wrong marker in the
 * database. The selection must be set before fillCells runs, because fillCells is what finds
 * selectedCell.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.CalendarHelper;
import com.obdera.chinaacc.daytest.model.FiveValues;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calent视图日历适配
 */
public class CalendarAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Sunday comes first; fillCells writes entry i into header column i + 1.
	 */
	private static String[] weekNames = { "周日", "周一", "周二", "周三", "周四",
			"周五", "周六" };

	/**
	 * 该年是否闰年
	 */
	private boolean isLeapYear = false;
	/**
	 * 当月天数
	 */
	private int daysInMonth = 0;
	/**
	 * 该月第一天的星期
	 */
	private int leadingDays = 0;
	/**
	 * 前一个月的天数
	 */
	private int daysInPrevMonth = 0;
	/**
	 * 当月第一天在一年中的周数
	 */
	private int startWeek;
	/**
	 * 显示用的日期数组
	 */
	private String[] cells = new String[7 * 8];
	/**
	 * 日历工具类
	 */
	private CalendarHelper calendarHelper = null;
	/**
	 * 数据库操作
	 */
	private SQLiteDatabase database;
	/**
	 * 课程id
	 */
	private String courseId;
	/**
	 * 资源管理
	 */
	private Resources resources = null;
	/**
	 * 显示的年月
	 */
	private String displayYear = "";
	
	/**
	 * Unpadded month from 1 to 12; getView zero-pads it when it builds a date.
	 */
	private String displayMonth = "";
	/**
	 * 选择日期位置
	 */
	private int selectedCell = -1;
	/**
	 * 当前查询的年
	 */
	private String queryYear = "";
	/**
	 * 当前查询的月，是当月的月份
	 */
	private String queryMonth = "";

	private String dayLabel = "";

	private String weekLabel = "";
	/**
	 * 选择的年
	 */
	private String selectedYear = "";
	/**
	 * 选择的月
	 */
	private String selectedMonth = "";
	/**
	 * 选择的天
	 */
	private String selectedDay = "";
	

	/**
	 * Loop index in fillCells where day 1 of the shown month falls: seven header indices, then
	 * leadingDays previous-month days. This is not a grid position.
	 */
	public int getLeadingCount() {
		return leadingDays + 7;
	}

	/**
	 * Stored as unpadded strings so fillCells can compare them with the unpadded day numbers it
	 * writes.
	 */
	public CalendarAdapter(int year, int month, int day) {
		this.selectedYear = year + "";
		this.selectedMonth = month + "";
		this.selectedDay = day + "";
	}

	/**
	 * The selection comes from year, month and day; the shown month is month plus spanMonth, with
	 * the year carried onto year plus spanYear.
	 */
	public CalendarAdapter(Context context, SQLiteDatabase database,
			Resources resources, int spanMonth, int spanYear, int year, int month,
			int day, String courseId) {
		// The selection is stored first because updateMonth, at the end of this constructor, reads
		// it to find selectedCell.
		this(year, month, day);
		this.context = context;
		this.courseId = courseId;
		this.database = database;
		this.calendarHelper = new CalendarHelper();
		this.resources = resources;
		//显示的月
		int newMonth = 0;
		//显示的年
		int newYear = 0;
		newYear = year + spanYear;
		newMonth = month + spanMonth;
		// 如果新的月份大于12或小于1，必需进置到1-12的范围内, 12的倍数出现多了一年
		if (newMonth > 0) {
			// 12的倍数
			if (newMonth % 12 == 0) {
				// For a multiple of 12, one year fewer is carried: month 11 with span 1 gives 12
				// and keeps the year; 24 adds one year and shows month 12.
				newYear = newMonth / 12 + newYear - 1;
				newMonth = 12;
			} else {
				// For example, 13 adds one year and shows month 1, and 26 adds two years and shows
				// month 2.
				newYear = newMonth / 12 + newYear;
				newMonth = newMonth % 12;
			}
		} else {
			// Java division truncates toward zero, so at 0 or below one year is borrowed plus one
			// for each full 12: 0 gives month 12 of year − 1, -1 gives month 11 of year − 1, and
			// -12 gives month 12 of year − 2.
			newYear = newYear - 1 + (newMonth / 12);
			newMonth = newMonth % 12 + 12;
			int wrappedMonth = newMonth % 12;
		}
		displayYear = newYear + "";
		displayMonth = newMonth + "";
		updateMonth(Integer.parseInt(displayYear), Integer.parseInt(displayMonth));
	}

	/**
	 * 计算日历数据，按一周一行组织
	 */
	private void fillCells(int spanYear, int spanMonth) {
		int dayNumber = 1;
		// An unpadded "y-m-1" string; SimpleDateFormat parses leniently by default, so
		// single-digit fields still match "yyyy-MM-dd".
		String sCurrentDate = spanYear + "-" + spanMonth + "-" + dayNumber;
		// Week of the month's first day; each grid row takes the current value and then increments
		// it.
		startWeek = weekOfYear(sCurrentDate);
		int prevDaysToDisplay = 1;
		// i covers 7 header slots, then 42 day slots (six weeks), and stops at 48 because i + 7
		// must stay below 56. Row r = i / 7 maps slot i to grid index i + r + 1, which leaves
		// index i + r free for the week number when i % 7 == 0. For example, i = 7 puts the week
		// in 8 and the day in 9, and i = 48 fills 55.
		for (int i = 0; i + 7 < cells.length; i++) {
			//显示星期
			if (i < 7) {
				if (i % 7 == 0) {
					// Grid position 0 is the corner cell above the week-number column.
					cells[i] = "周. ";
				}
				cells[i + 1] = weekNames[i] + "."+" ";
				//上个月
			} else if (i < (leadingDays + 7)) {
				// 上个月的天数
				int day = daysInPrevMonth - leadingDays + 1;
				// Previous-month days count up from day: with daysInPrevMonth 30 and leadingDays
				// 3, day is 28, so i = 7, 8 and 9 show 28, 29 and 30.
				if (i % 7 == 0) {
					// 每周的特殊的两个天数
					cells[i / 7 + i] = startWeek++ + "." + "" + "." + " ";
					cells[i / 7 + i + 1] = (day + (i - 7)) + "." + "";
				} else {
					cells[i / 7 + i + 1] = (day + (i - 7)) + "." + "";
				}
				//本月
			} else if (i < leadingDays + daysInMonth + 7) {
				// i - leadingDays - 6 turns the loop index into the date, so i = leadingDays + 7
				// shows 1.
				if (i % 7 == 0) {
					cells[i / 7 + i] = startWeek++ + "." + " ";
					cells[i / 7 + i + 1] = (i - leadingDays - 6) + "." + "";
				} else {
					cells[i / 7 + i + 1] = (i - leadingDays - 6) + "." + "";
				}
				String sSelectDay = String.valueOf(i - leadingDays - 6);
				if (selectedYear.equals(spanYear + "")
						&& selectedMonth.equals(spanMonth + "")
						&& selectedDay.equals(sSelectDay)) {
					// selectedCell holds a grid position (not a loop index), so getView can
					// compare it with position directly.
					selectedCell = i / 7 + i + 1;
				}
				// Records the month whose days are shown as the query month.
				this.setQueryYear(spanYear + "");
				this.setQueryMonth(spanMonth + "");
				//下个月
			} else {
				// Days after the month ends are numbered from 1 upward, one per remaining slot.
				if (i % 7 == 0) {
					cells[i / 7 + i] = startWeek++ + "" + ".";
					cells[i / 7 + i + 1] = prevDaysToDisplay + "" + ".";
				} else {
					cells[i / 7 + i + 1] = prevDaysToDisplay + "" + ".";
				}
				prevDaysToDisplay++;
			}
		}
		String str = "";
		for (int i = 0; i < cells.length; i++) {
			str = str + cells[i] + ":";
		}
	}

	/**
	 * 一年中的第几周
	 */
	private int weekOfYear(String sDate) {
		// Week numbers follow Calendar's rules for the default locale (first day of week and
		// minimal days in the first week), so they can differ from one locale to another. A parse
		// error is only printed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}


	/**
	 * Returns "0" when the query returns null, "2" as soon as any record's second value is "1",
	 * and "1" when records exist but none has that value. For an empty list it returns null.
	 */
	public String getDayStatus(String time) {
		String state = null;
		List list = DatabaseQueries.getQuestionScoresByTime(database, time, courseId);
		if(list==null){
			return "0";
		}
		try {
			for(int i=0;i<list.size();i++){
				if( "1".equals(((FiveValues) list.get(i)).getValue2())){
					return "2";
				}
				state="1";
			}
			 return state;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}
	/**
	 * 更新日历内容,如果是修改年月的情况下需要使用该函数
	 */
	public void updateMonth(int spanYear, int spanMonth) {
		// 该年是否闰年
		this.isLeapYear = calendarHelper.isLeapYear(spanYear);
		// 当月天数
		this.daysInMonth = calendarHelper.getDaysInMonth(isLeapYear,spanMonth);
		// 该月第一天的星期
		this.leadingDays = calendarHelper.getFirstWeekday(spanYear, spanMonth);
		// 前一个月的天数
		this.daysInPrevMonth = calendarHelper.getDaysInMonth(isLeapYear,spanMonth - 1);
		// 填日历
		fillCells(spanYear, spanMonth);
	}

	/**
	 * Loop index of the month's last day: with leadingDays 3 and 30 days it is 39, and 39 - 3 - 6
	 * = 30.
	 */
	public int getTotalCells() {
		return leadingDays + daysInMonth + 7 - 1;
	}

	public void setQueryYear(String queryYear) {
		this.queryYear = queryYear;
	}

	public String getQueryYear() {
		return queryYear;
	}

	public void setQueryMonth(String queryMonth) {
		this.queryMonth = queryMonth;
	}

	public String getQueryMonth() {
		return queryMonth;
	}


	@Override
	public int getCount() {
		// Always 56, the whole grid including the header row and the week column.
		return cells.length;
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
		CalendarViewHolder viewHolder;
		// The holder is stored under the dayContentText key so the plain tag stays free to carry
		// the cell's date string.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.calendar_day, null);
			viewHolder = new CalendarViewHolder(this);
			viewHolder.dayText = (TextView) convertView
					.findViewById(R.id.dayContentText);
			convertView.setTag(R.id.dayContentText, viewHolder);
		} else {
			viewHolder = (CalendarViewHolder) convertView.getTag(R.id.dayContentText);
			// 复用的格子清掉上一个格子的日期和对错底图
			convertView.setTag(null);
			convertView.setBackgroundResource(0);
		}
		// Text up to the first ".", so "12." shows "12" and "周一. " shows "周一".
		String d = cells[position].split("\\.")[0];
		viewHolder.dayText.setText(d);
		// Gray is the default; current-month days are turned black further down.
		viewHolder.dayText.setTextColor(Color.GRAY);
		String time = null;
		if (position == 0) {
			viewHolder.dayText.setTextColor(Color.GREEN);
			viewHolder.dayText.setTextSize(12);
			convertView.setBackgroundResource(R.color.calendar_title);
			convertView.setClickable(false);
			convertView.setBackgroundResource(R.drawable.calender_heade_bg);
		}
		//星期
		if (position > 0 && position < 8) {
			// Weekday header cells: setting time to "" means they are never tagged with a date and
			// never queried.
			viewHolder.dayText.setTextColor(Color.WHITE);
			viewHolder.dayText.setTextSize(12);
			convertView.setBackgroundResource(R.color.calendar_title_border);
			convertView.setClickable(false);
			convertView.setTag("");
			time = "";
			if(position==7){
				convertView.setBackgroundResource(R.drawable.week_right);
			}
		}
		//左侧的周数
		if (position > 0 && position % 8 ==0) {
			// Week-number column at positions 8, 16, … 48.
			convertView.setBackgroundResource(R.color.calendar_title_border1);
			time = "";
			convertView.setClickable(false);
		}
		//该月的时间
		if (position <= (leadingDays + daysInMonth + 6) / 7 + leadingDays + daysInMonth + 7
				&& position >= leadingDays + 7+2&& position % 8 != 0) {
			//设置当月的字体颜色
			viewHolder.dayText.setTextColor(Color.BLACK);
			// Only current-month positions reach here. For leadingDays 0 to 6, day 1 sits at
			// leadingDays + 9; with leadingDays 3 and 30 days, the days span positions 12 to 45.
			// Month "3" and day "7" are padded to "03" and "07".
			if(time==null){
				String day = cells[position].split("\\.")[0];
				String m = displayMonth.length() == 1 ? "0" + displayMonth: displayMonth;
				String d1 = day.length() == 1 ? "0" + day : day;
				time = displayYear+ "-" +m+ "-"+d1;
			}
		}
		// Positions 48 and 55 are the first and last cells of the bottom row.
		if(position==48){
			convertView.setBackgroundResource(R.drawable.screen_corner_leftbottom);
		}
		if(position==55){
			convertView.setBackgroundResource(R.drawable.screen_corner_rightbottom);
		}
		// Runs after the other color choices, so the selected date shows blue.
		if (selectedCell == position) {
			viewHolder.dayText.setTextColor(Color.BLUE);
		}
		// Only dated cells are tagged and looked up: "1" gives the calender_false background, "2"
		// gives calender_true, and "0" leaves the cell plain.
		if(time!=null&&time.equals("")==false){
			System.out.println(time);
			convertView.setTag(time);//放在时间
			try {
				String state = getDayStatus(time);
				if(state.equals("0")){
					//初始状态 
				}else if(state.equals("1")){
					//错误状态
					viewHolder.dayText.setBackgroundResource(R.drawable.calender_false);
				}else if(state.equals("2")){
					//正确状态
					viewHolder.dayText.setBackgroundResource(R.drawable.calender_true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
