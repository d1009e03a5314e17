/*
 * Tests the review tab and the review lists against the stub server, with the expected titles
 * computed here. There is one review per course and week, counted from FIRST and numbered from 1,
 * and the newest is the last complete week. Rows are read as text so titles can be compared in
 * order, and load more is driven through the list's footer. choose, texts and rows are shared with
 * RanksTest.
 */
package com.obdera.chinaacc.daytest;

import static java.time.temporal.ChronoUnit.DAYS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.main.ui.PingActivity;
import com.obdera.chinaacc.daytest.main.ui.PingListActivity;
import com.obdera.chinaacc.daytest.main.ui.PingViewActivity;
import com.obdera.chinaacc.daytest.main.ui.WelcomeActivity;
import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The review tab, a course's review list (load more, offline cache) and a review's HTML. */
public class ReviewsTest extends AppTestBase {

	static final LocalDate FIRST = LocalDate.of(2012, 9, 17);

	/** The stand-in's review of a week: one per course and week from FIRST, newest = the last week that is over. */
	static String title(int week) {
		// Example: week 2 starts two weeks after FIRST, ends six days later, and is numbered 3.
		LocalDate s = FIRST.plusWeeks(week);
		return "第" + (week + 1) + "期每日一练点评（" + s + "至" + s.plusDays(6) + "）";
	}

	static int newest() {
		// Whole weeks since FIRST, minus one, because the week in progress has no review yet.
		// Example: 20 days after FIRST gives 20 / 7 = 2, minus 1 = week 1.
		return (int) (DAYS.between(FIRST, LocalDate.now()) / 7) - 1;
	}

	/** The seed subjects imported as WelcomeActivity does offline, then the course and its major chosen. */
	static SQLiteDatabase choose(AppTestBase test, String course) throws Exception {
		// Offline, the welcome screen imports the subjects itself, and the app_inited toast marks
		// that the import has finished.
		test.network(false);
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		String inited = test.app.getString(R.string.app_inited);
		assertTrue(waitFor(() -> inited.equals(ShadowToast.getTextOfLatestToast())));
		// The activity that welcome started is dropped; each test drives its own screens.
		shadowOf(welcome).getNextStartedActivity(); // the intro pages or main tabs it opened
		SQLiteDatabase db = DbFileManager.openDatabase();
		DatabaseQueries.updateCourseStatus(db, course, 1);
		DatabaseQueries.updateMajorStatus(db, DatabaseQueries.getMajorIdByCourse(db, course), 1);
		test.network(true);
		return db;
	}

	/** The texts a view shows, each followed by a space. */
	static String texts(View view) {
		if (view instanceof TextView) {
			// Unlike AppStart's version, every TextView counts, hidden or empty, so the position
			// of each column stays the same.
			return ((TextView) view).getText() + " ";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** The rows a list shows (headers and footers left out). */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		// Adapter positions include headers and footers, so the loop runs from the header count up
		// to the count minus the footers. A null adapter gives an empty list.
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(a.getView(i, null, list)));
		}
		return rows;
	}

	static List<String> titles(Activity screen) {
		List<String> titles = new ArrayList<>();
		for (String row : rows(screen.findViewById(R.id.practice_list))) {
			// The title is the row's first text, up to the first space; the titles contain no
			// spaces.
			titles.add(row.substring(0, row.indexOf(' ')));
		}
		return titles;
	}

	/** The newest reviews, newest first, down to week last. */
	static List<String> expected(int newest, int last) {
		List<String> titles = new ArrayList<>();
		for (int w = newest; w >= last; w--) {
			titles.add(title(w));
		}
		return titles;
	}

	static void loadMore(ListView list) {
		// Builds the view at the adapter's last position and clicks it.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer: 加载更多
	}

	@Test
	public void reviewTabListsCoursesWithUpdateTimesAndOpensCachedListsAndReviews() throws Exception {
		choose(this, "45");
		PingActivity tab = start(PingActivity.class, null);
		ExpandableListView courses = tab.findViewById(R.id.ping_expandablelist);
		// previous is strictly before today, so on a Sunday it gives the Sunday a week back. The
		// label shows month and day without leading zeros.
		LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SUNDAY));
		String updated = sunday.getMonthValue() + "/" + sunday.getDayOfMonth() + "更新";
		// The first course's view is rebuilt on every poll until it shows the update date that
		// came from the server.
		assertTrue(waitFor(() -> texts(courses.getExpandableListAdapter().getChildView(0, 0, true, null, courses)).contains(updated)));
		assertTrue(texts(courses.getExpandableListAdapter().getChildView(0, 0, true, null, courses)).contains("财经法规与会计职业道德"));

		// Flat position 1 opens that first course.
		courses.performItemClick(null, 1, 0);
		Intent open = shadowOf(tab).getNextStartedActivity();
		PingListActivity list = start(PingListActivity.class, open);
		// The first page holds the ten newest reviews, newest first, and each load more adds the
		// next ten older ones.
		assertTrue(waitFor(() -> titles(list).size() == 10));
		assertEquals(expected(newest(), newest() - 9), titles(list));
		ListView reviews = list.findViewById(R.id.practice_list);
		loadMore(reviews);
		assertTrue(waitFor(() -> titles(list).size() == 20));
		assertEquals(expected(newest(), newest() - 19), titles(list));

		// Position 1 opens the newest review, as the check on the page title below shows.
		reviews.performItemClick(null, 1, 0);
		Intent view = shadowOf(list).getNextStartedActivity();
		WebView html = start(PingViewActivity.class, view).findViewById(R.id.ping_view);
		assertTrue(waitFor(() -> shadowOf(html).getLastLoadDataWithBaseURL() != null));
		String page = shadowOf(html).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>" + title(newest()) + "</h3>") && page.contains("正确答案"));

		// Offline, the list reopens with only the first ten cached rows and a toast asking for a
		// network, and the review shows the same HTML as it did online.
		network(false);
		assertEquals(expected(newest(), newest() - 9), titles(start(PingListActivity.class, open)));
		assertEquals("请连接网络获取更新", ShadowToast.getTextOfLatestToast());
		assertEquals(page, shadowOf((WebView) start(PingViewActivity.class, view).findViewById(R.id.ping_view)).getLastLoadDataWithBaseURL().data);
	}

	/** Offline, load more pages through the cached REVIEW rows ten at a time: no row twice, no page past ten. */
	@Test
	public void offlinePagesNeitherRepeatNorGrow() throws Exception {
		SQLiteDatabase db = DbFileManager.openDatabase();
		// Caches 25 reviews for course 45, for weeks 0 to 24, with ids from 4500000 to 4500024.
		for (int w = 0; w < 25; w++) {
			FourValues review = new FourValues();
			review.setReviewId(String.valueOf(4500000 + w));
			review.setTitle(title(w));
			review.setStartDate(FIRST.plusWeeks(w).toString());
			review.setEndDate(FIRST.plusWeeks(w).plusDays(6).toString());
			DatabaseQueries.insertComment(db, review, "45");
		}
		network(false);
		Intent open = new Intent().putExtra("courseID", "45").putExtra("courseName", "财经法规与会计职业道德").putExtra("majorID", "9");
		PingListActivity list = start(PingListActivity.class, open);
		ListView reviews = list.findViewById(R.id.practice_list);
		// Offline, the first page holds the ten newest reviews, weeks 24 down to 15.
		assertEquals(expected(24, 15), titles(list));
		// Each load more adds up to ten older rows: weeks 24 to 5, then 24 to 0 with only five
		// added, then no change once all 25 are shown.
		for (int last : new int[] { 5, 0, 0 }) {
			loadMore(reviews);
			assertEquals(expected(24, last), titles(list));
		}
	}
}
