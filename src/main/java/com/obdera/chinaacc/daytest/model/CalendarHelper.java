/*
 * Provides calendar math for a month view: the weekday of a month's first day, the number of days
 * in a month, and a leap-year test.
 */
package com.obdera.chinaacc.daytest.model;

import java.util.Calendar;

public class CalendarHelper {

	private int daysInMonth=0;
	private int firstWeekday=0;
	
	public  int getFirstWeekday(int year , int month){ 
		Calendar calendar = Calendar.getInstance();
		// month is 1-based, so 1 is subtracted for Calendar; the result maps Sunday to 0 through
		// Saturday to 6.
		calendar.set(year, month-1, 1);
		firstWeekday=calendar.get(Calendar.DAY_OF_WEEK)-1;
		
		return firstWeekday;
	}
	
	public int getDaysInMonth(boolean isLeap,int month){ 
		
		// A month outside 1 to 12 matches no case and returns the value left by the previous call,
		// or 0 at first.
		switch(month){ 
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
				daysInMonth=31;break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth=30;break;
		case 2: 
				if(isLeap){ 
					daysInMonth=29;
				}else{ 
					daysInMonth =28;
				}
				break;
		}
		return daysInMonth;
	}
	
	public boolean isLeapYear(int year){ 
		
		// 1900 is divisible by 100 but not 400, so it gives false; 2000 passes the first clause.
		return (year%100==0&&year%400==0)||(year%100!=0&&year%4==0);
	}
	
}
