/*
 * Drives the calendar screen under Robolectric. answered seeds answer rows, then CalendarActivity
 * is opened either from the practice screen's calendar button or directly with a course intent,
 * and each grid cell is read by rendering it through the adapter. cell finds a day's position by
 * its view tag, and mark and pick build on it, so both need the day to be in the month shown: cell
 * returns -1 otherwise. The tests check the per-day marks, view recycling, which days can be
 * picked, and that CalendarAdapter's shift arguments and month lengths give one cell per day.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.CalendarAdapter;
import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The month of right and wrong days, and picking a day to practise. */
public class CalendarTest extends AppTestBase {

	/**
	 * Writes one answer row for course "45" on the given day, timed 08:00 that day. A result of
	 * "0" is stored with score "3" and any other result with score "0". In the first test, a day
	 * whose row has result "0" gets the true mark and a day with result "1" gets the false mark; a
	 * day holding one of each shows true.
	 */
	private static void answered(SQLiteDatabase db, String day, String question, String result) {
		ChapterDetail q = new ChapterDetail();
		q.setQuestionId(question);
		DatabaseQueries.insertQuestionScore(db, day, "45", q, "0".equals(result) ? "3" : "0", "1", result, "5", "A", day + " 08:00:00");
	}

	/** The position of the cell that carries the day, -1 if the month shown has none. */
	private static int cell(CalendarActivity c, String day) {
		// Every position is rendered with no recycled view, so each call builds a fresh cell, and
		// the first cell whose tag equals the day string wins.
		for (int p = 0; p < c.adapter.getCount(); p++) {
			if (day.equals(c.adapter.getView(p, null, c.gridView).getTag())) {
				return p;
			}
		}
		return -1;
	}

	private static int mark(CalendarActivity c, String day) {
		// A null background means the day has no mark. Otherwise the shadow reports which drawable
		// resource created it, so results compare directly with R.drawable ids, and 0 stands for
		// unmarked.
		Drawable bg = c.adapter.getView(cell(c, day), null, c.gridView).getBackground();
		return bg == null ? 0 : shadowOf(bg).getCreatedFromResId();
	}

	private static void pick(CalendarActivity c, String day) {
		int p = cell(c, day);
		// Hands the grid's item-click listener a freshly built view for the cell, with the
		// position given as both position and id.
		c.gridView.performItemClick(c.adapter.getView(p, null, c.gridView), p, p);
	}

	@Test
	public void theMonthShowsRightAndWrongDaysAndAPickedDayOpensItsPractice() throws Exception {
		// Takes the year, month and trailing hyphen of today's ISO date, so appending "01" gives
		// the first day of the current month.
		String month = LocalDate.now().toString().substring(0, 8);
		SQLiteDatabase db = DbFileManager.openDatabase();
		answered(db, month + "01", "1", "0");
		answered(db, month + "02", "2", "1");
		answered(db, month + "03", "3", "1");
		answered(db, month + "03", "4", "0");
		DaytestActivity a = PracticeTest.open();
		a.findViewById(R.id.daytest_button_calendar).performClick();
		// The calendar button starts CalendarActivity for a result. The recorded intent is used
		// both to start the screen and, later, to route the result back through receiveResult.
		Intent request = shadowOf(a).getNextStartedActivity();
		CalendarActivity c = start(CalendarActivity.class, request);
		assertEquals(View.VISIBLE, c.gridView.getVisibility()); // the month shows
		assertEquals(R.drawable.calender_true, mark(c, month + "01"));
		assertEquals(R.drawable.calender_false, mark(c, month + "02"));
		assertEquals(R.drawable.calender_true, mark(c, month + "03"));
		// Day 04 has no rows, so its cell has no background.
		assertEquals(0, mark(c, month + "04"));
		pick(c, month + "01");
		// Picking an allowed day finishes the calendar with a result. receiveResult hands its code
		// and intent to the practice screen, which must then show that day and load its questions.
		assertTrue(c.isFinishing());
		shadowOf(a).receiveResult(request, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals(month + "01", ((TextView) a.findViewById(R.id.daytest_text_date)).getText().toString());
		assertTrue(PracticeTest.loaded(a));
	}

	@Test
	public void aCellTheGridRecyclesShowsItsOwnDay() throws Exception {
		String month = LocalDate.now().toString().substring(0, 8);
		answered(DbFileManager.openDatabase(), month + "01", "1", "0");
		CalendarActivity c = start(CalendarActivity.class, new Intent().putExtra("courseID", "45").putExtra("courseName", "会计基础")
				.putExtra("day", LocalDate.now().toString()));
		// Building the day-01 cell on top of a convertView that was position 1 (a weekday cell)
		// must replace that view's tag with the day.
		View first = c.adapter.getView(cell(c, month + "01"), c.adapter.getView(1, null, c.gridView), c.gridView); // a weekday cell handed back
		assertEquals(month + "01", first.getTag());
		// Reusing marked day 01's view for unmarked day 04 must clear the background it carried;
		// otherwise the mark would leak into the recycled cell.
		View fourth = c.adapter.getView(cell(c, month + "04"), first, c.gridView); // a marked day handed back
		assertEquals(month + "04", fourth.getTag());
		assertNull(fourth.getBackground());
		// Position 55 lies past the month's days, and its null tag means cell() can never match
		// it.
		assertNull(c.adapter.getView(55, fourth, c.gridView).getTag()); // a next month's day picks nothing
	}

	@Test
	public void backFromTheCalendarLeavesTheDayAnswerable() throws Exception {
		DaytestActivity a = PracticeTest.open();
		a.findViewById(R.id.daytest_button_calendar).performClick();
		// A result code of 0 with no intent is what Back delivers. The practice screen must still
		// show its answer button and its timer.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, null); // the phone's Back
		assertTrue(a.findViewById(R.id.daytest_button_next_msg).isShown());
		assertTrue(a.timerText.isShown());
	}

	@Test
	public void daysAfterTodayAndBeforeTheFirstCannotBePicked() throws Exception {
		CalendarActivity c = start(CalendarActivity.class, new Intent().putExtra("courseID", "45").putExtra("courseName", "会计基础")
				.putExtra("day", LocalDate.now().toString()));
		c.findViewById(R.id.nextImageView).performClick();
		// After one next-month tap, the first day of next month is in the grid, and picking it
		// must be refused with a toast.
		pick(c, LocalDate.now().plusMonths(1).withDayOfMonth(1).toString());
		assertEquals("时间还没到哦", ShadowToast.getTextOfLatestToast());
		// Steps back one month at a time until the adapter's query year and month, joined without
		// zero padding, read "2012-9". The loop has no bound, so it depends on prev taps reaching
		// that month.
		while (!"2012-9".equals(c.adapter.getQueryYear() + "-" + c.adapter.getQueryMonth())) {
			c.findViewById(R.id.prevImageView).performClick();
		}
		// The day before the first day with questions is refused and the screen stays open. The
		// following day is accepted and returned under the extra "date1".
		pick(c, "2012-09-16");
		assertEquals("2012-09-17之前没有试题", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		pick(c, "2012-09-17");
		assertEquals("2012-09-17", shadowOf(c).getResultIntent().getStringExtra("date1"));
	}

	@Test
	public void aYearOffsetShowsThatYear() {
		// The two leading ints shift the shown month away from the base year and month. The
		// expected "2027-1" requires that shift to carry across year ends.
		CalendarAdapter month = new CalendarAdapter(app, DbFileManager.openDatabase(), app.getResources(), 7, 1, 2025, 6, 1, "45");
		assertEquals("2027-1", month.getQueryYear() + "-" + month.getQueryMonth());
	}

	@Test
	public void everyDayOfTheMonthHasItsCell() {
		// Checks a 31-day month and a 28-day February, 2025 being no leap year.
		for (LocalDate first : new LocalDate[] { LocalDate.of(2027, 1, 1), LocalDate.of(2025, 2, 1) }) {
			CalendarAdapter month = new CalendarAdapter(app, DbFileManager.openDatabase(), app.getResources(), 0, 0,
					first.getYear(), first.getMonthValue(), 1, "45");
			List<Object> days = new ArrayList<>();
			for (int p = 0; p < month.getCount(); p++) {
				// Cells that are not days carry a null or empty tag and are skipped.
				Object tag = month.getView(p, null, new GridView(app)).getTag();
				if (tag instanceof String && !"".equals(tag)) {
					days.add(tag);
				}
			}
			// Both the distinct count and the raw count must equal the month's length, so no day
			// is missing and none appears twice.
			assertEquals(first.lengthOfMonth(), new HashSet<>(days).size());
			assertEquals(first.lengthOfMonth(), days.size());
		}
	}
}
