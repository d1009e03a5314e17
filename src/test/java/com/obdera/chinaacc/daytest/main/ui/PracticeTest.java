/*
 * Provides helpers reused by CalendarTest, and tests DaytestActivity's daily practice for course
 * 45. open starts the screen, dismisses the first-run tip and, through loaded, waits until the
 * shown day's questions are both stored and displayed. answer taps option rows and then confirm,
 * and question reads practiceList at currentIndex. The tests cover score falling with elapsed
 * time, saving and uploading answers, offline reloads that keep the first answer, limits on day
 * navigation, falling back to an earlier tab when a day has fewer questions, and the timer
 * stopping once the screen is destroyed.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.FiveValues;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.codec.Encryptor;
import com.obdera.storage.DbFileManager;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The daily practice of course 45, against the member stand-in's question bank. */
public class PracticeTest extends AppTestBase {

	/**
	 * Computed once when the class loads, so every test compares against the same day.
	 */
	static final String TODAY = LocalDate.now().toString();

	/** Opens course 45's practice as the subject tab does (past the first-run tip) and waits for today's questions. */
	static DaytestActivity open() throws Exception {
		DaytestActivity a = start(DaytestActivity.class, new Intent().putExtra("courseID", "45").putExtra("courseName", "财经法规与会计职业道德"));
		// The tip image only shows on a first run; tapping it dismisses it so the practice is
		// reachable.
		if (a.tipImage.isShown()) {
			a.tipImage.performClick();
		}
		assertTrue(loaded(a));
		return a;
	}

	/** Waits until the day shown has its questions in the database and on screen. */
	static boolean loaded(DaytestActivity a) throws Exception {
		// All three must hold: questions stored for the date in dateText under course "45",
		// practiceList loaded, and the scroll view visible. waitFor polls these, and its boolean
		// result feeds assertTrue.
		return waitFor(() -> DatabaseQueries.hasQuestion(DbFileManager.openDatabase(), a.dateText.getText().toString(), "45")
				&& a.practiceList != null && a.scrollView.getVisibility() == View.VISIBLE);
	}

	static ChapterDetail question(DaytestActivity a) {
		// practiceList holds plain Objects. currentIndex selects the question on screen, so after
		// a tab change this returns the new tab's question.
		return (ChapterDetail) a.practiceList.get(a.currentIndex);
	}

	/** Taps the rows of the given option letters, then the confirm button. */
	static void answer(DaytestActivity a, String letters) {
		// Maps each letter to a row, with 'A' as row 0. An answer such as "AC" taps rows 0 and 2
		// before the single confirm.
		for (char c : letters.toCharArray()) {
			shadowOf(a.optionList).performItemClick(c - 'A');
		}
		a.findViewById(R.id.daytest_button_next_msg).performClick();
	}

	static void previousDay(DaytestActivity a) throws Exception {
		a.findViewById(R.id.daytest_button_prev).performClick();
		assertTrue(loaded(a));
	}

	/** A one-letter answer that is not the right one. */
	static String wrong(DaytestActivity a) {
		// Scans up from 'A' with no upper bound and returns the first letter absent from the right
		// answer, so "AB" yields "C".
		for (char c = 'A';; c++) {
			if (!question(a).getRightAnswer().contains(String.valueOf(c))) {
				return String.valueOf(c);
			}
		}
	}

	/** Lets the CountdownTask tick the given seconds, then the looper shows them. */
	static void tick(DaytestActivity a, int seconds) throws Exception {
		for (int i = 0; i < seconds; i++) {
			// Runs the timer task directly, once per counted second, instead of waiting in real
			// time. waitFor(() -> true) then lets the looper process what the ticks posted.
			a.timerTask.run();
		}
		waitFor(() -> true);
	}

	static String text(DaytestActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int icon(DaytestActivity a) {
		// Reports which drawable backs the result icon, as a resource id to compare with
		// R.drawable values.
		return shadowOf(a.findViewById(R.id.exercise_img_result).getBackground()).getCreatedFromResId();
	}

	/** Registers a new user with the portal stand-in and logs the app in as that user. */
	Matcher logIn() throws Exception {
		// nanoTime makes every user name new, so registrations never collide between tests.
		String name = "p" + System.nanoTime(), domain = "@school.example";
		// The regex pulls the numeric user ID out of the register reply's ssouid element. The
		// Matcher is returned so callers can read group(1).
		Matcher uid = Pattern.compile("<ssouid>(\\d+)</ssouid>").matcher(stub("/interface/register.php", "username=" + name
				+ "&passwd=pw123456&domain=" + domain + "&memberkey=YOUR_MEMBER_KEY&pkey="
				+ Encryptor.encrypt(name + domain + "pw123456androidYOUR_REGISTER_SALT")));
		assertTrue(uid.find());
		app.setUserId(uid.group(1));
		return uid;
	}

	@Test
	public void aRightAnswerScoresIsExplainedSavedAndUploadedAndTheDayMoves() throws Exception {
		Matcher uid = logIn();
		DaytestActivity a = open();
		assertEquals(TODAY, text(a, R.id.daytest_text_date));
		ChapterDetail q = question(a);
		answer(a, q.getRightAnswer());
		assertEquals(View.VISIBLE, a.findViewById(R.id.daytest_panel_result).getVisibility());
		assertEquals(R.drawable.result_icon_correct, icon(a));
		// An answer given with no ticks scores 3, and for a freshly registered user the total
		// equals it.
		assertEquals("答题得分：3分", text(a, R.id.daytest_text_score));
		assertEquals("总积分：3分", text(a, R.id.daytest_text_totalscore));
		assertEquals("正确答案：" + q.getRightAnswer(), text(a, R.id.daytest_text_correctanswer));
		assertTrue(a.explanationView.isShown());
		assertEquals(Html.fromHtml(q.getAnalysis()).toString(), text(a, R.id.daytest_text_question));
		SQLiteDatabase db = DbFileManager.openDatabase();
		// The score row is written after the screen updates, hence the poll. getValue1 holds the
		// score.
		assertTrue(waitFor(() -> "3".equals(DatabaseQueries.getQuestionScore(db, q.getQuestionId(), TODAY).getValue1())));
		assertEquals("3", DatabaseQueries.getCourseScores(db, "45"));
		// Keeps only this user's entries from the answers the server recorded, formatted as
		// "questionID answer isRight score", so other tests' uploads don't enter the string.
		JSONArray answers = new JSONObject(stub("/_state", null)).getJSONArray("answers");
		String sent = "";
		for (int i = 0; i < answers.length(); i++) {
			JSONObject o = answers.getJSONObject(i);
			sent += o.getString("userID").equals(uid.group(1)) ? o.getString("questionID") + " " + o.getString("userAnswer") + " " + o.getString("isRight") + " " + o.getString("score") : "";
		}
		assertEquals(q.getQuestionId() + " " + q.getRightAnswer() + " 1 3", sent);
		// Prev moves one day back and loads it, and next returns to today.
		a.findViewById(R.id.daytest_button_prev).performClick();
		assertEquals(LocalDate.now().minusDays(1).toString(), text(a, R.id.daytest_text_date));
		assertTrue(loaded(a));
		a.findViewById(R.id.daytest_button_next).performClick();
		assertEquals(TODAY, text(a, R.id.daytest_text_date));
	}

	@Test
	public void theScoreFallsWithTimeAndAWrongAnswerScoresNothing() throws Exception {
		DaytestActivity a = open();
		// Each round runs on an earlier day. With 15 ticks a right answer scores 2, with 30 ticks
		// it scores 1, and a wrong answer with no ticks scores 0. Totals therefore run 2, 3, 3.
		int[] seconds = { 15, 30, 0 };
		String[] scores = { "2", "1", "0" }, totals = { "2", "3", "3" };
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.daytest_button_prev).performClick();
			assertTrue(loaded(a));
			tick(a, seconds[i]);
			answer(a, i < 2 ? question(a).getRightAnswer() : wrong(a));
			assertEquals("答题得分：" + scores[i] + "分", text(a, R.id.daytest_text_score));
			assertEquals("总积分：" + totals[i] + "分", text(a, R.id.daytest_text_totalscore));
			// Each round's saved score must equal the shown one, looked up by question ID and the
			// date on screen.
			assertEquals(scores[i], DatabaseQueries.getQuestionScore(a.database, question(a).getQuestionId(), text(a, R.id.daytest_text_date)).getValue1());
		}
		assertEquals(R.drawable.result_icon_wrong, icon(a));
	}

	@Test
	public void offlineAnAnsweredDayComesBackFromTheDatabaseWithItsFirstAnswer() throws Exception {
		DaytestActivity a = open();
		String id = question(a).getQuestionId(), wrong = wrong(a);
		answer(a, wrong);
		// Offline, reopening reads today's questions from the database, and the same first
		// question must come back.
		network(false);
		a = open();
		assertEquals(id, question(a).getQuestionId());
		// any saved answer, right or wrong, marks the question answered: its explanation is offered at once
		assertEquals(View.VISIBLE, a.explainButton.getVisibility());
		a.explainButton.performClick();
		assertEquals("我的答案：" + wrong, text(a, R.id.daytest_text_myanswer));
		assertEquals("答题得分：0分", text(a, R.id.daytest_text_score));
		assertEquals(R.drawable.result_icon_wrong, icon(a));
		a = open();
		answer(a, question(a).getRightAnswer());
		FiveValues first = DatabaseQueries.getQuestionScore(a.database, id, TODAY);
		// The later right answer does not replace the first one. The row keeps the wrong letter in
		// value4, score 0 in value1 and "1" in value2, and today still has a single row.
		assertEquals(wrong + " 0 1", first.getValue4() + " " + first.getValue1() + " " + first.getValue2());
		assertEquals(1, DatabaseQueries.getQuestionScoresByTime(a.database, TODAY, "45").size());
		// The course total stays 0 and its line is hidden.
		assertEquals("0", DatabaseQueries.getCourseScores(a.database, "45"));
		assertEquals(View.GONE, a.findViewById(R.id.daytest_text_totalscore).getVisibility());
		a.findViewById(R.id.daytest_button_prev).performClick();
		// Offline, moving to the previous day is refused with a toast asking for a network.
		assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInAndOfflineARightAnswerIsKeptAndUploadedFromTheRankScreen() throws Exception {
		logIn();
		DaytestActivity a = open();
		network(false);
		answer(a, question(a).getRightAnswer());
		// The answer is stored locally even though the network is off.
		assertTrue(waitFor(() -> DatabaseQueries.hasQuestionScore(a.database, question(a).getQuestionId(), TODAY)));
		// A fresh open finds the saved answer and offers its explanation at once.
		assertEquals(View.VISIBLE, open().explainButton.getVisibility());
		network(true);
		// Once back online, the rank screen's upload button sends the kept score.
		RankActivity rank = start(RankActivity.class, new Intent().putExtra("courseID", "45").putExtra("courseName", "财经法规与会计职业道德"));
		rank.findViewById(R.id.leftButton1).performClick(); // 上传
		assertTrue(waitFor(() -> "分数上传成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aTabPastTheNewDaysQuestionsFallsToItsLastQuestion() throws Exception {
		DaytestActivity a = open();
		int days = 0;
		// Walks back up to 60 days to find a day with three questions, so that the third tab can
		// be selected. days counts across both loops, 60 in total.
		while (a.practiceList.size() != 3 && days++ < 60) {
			previousDay(a);
		}
		// Selects the third tab, then walks back to a day that has only two questions.
		a.findViewById(R.id.daytest_rd_judge).performClick(); // 第三题
		do {
			previousDay(a);
		} while (a.practiceList.size() != 2 && days++ < 60);
		assertEquals(2, a.practiceList.size());
		// The screen must fall back to the second tab and its question, with the answer button
		// still showing.
		assertTrue(((RadioButton) a.findViewById(R.id.daytest_rd_multi)).isChecked());
		assertEquals(a.practiceList.get(1), question(a));
		assertTrue(a.findViewById(R.id.daytest_button_next_msg).isShown());
	}

	@Test
	public void daysBeforeTheFirstAndAfterTodayAreRefused() throws Exception {
		DaytestActivity a = open();
		a.findViewById(R.id.daytest_button_next).performClick();
		assertEquals("时间还没到哦", ShadowToast.getTextOfLatestToast());
		assertEquals(TODAY, text(a, R.id.daytest_text_date));
		a.findViewById(R.id.daytest_button_calendar).performClick();
		// A calendar result carrying date1 jumps straight to that day.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, new Intent().putExtra("date1", "2012-09-17"));
		assertTrue(loaded(a));
		a.findViewById(R.id.daytest_button_prev).performClick();
		// That day is the earliest with questions, so prev is refused and the date does not move.
		assertEquals("这一天之前没有试题", ShadowToast.getTextOfLatestToast());
		assertEquals("2012-09-17", text(a, R.id.daytest_text_date));
	}

	@Test
	public void aDayPickedInTheCalendarExplainsItsOwnAnswer() throws Exception {
		DaytestActivity a = open();
		String right = question(a).getRightAnswer();
		answer(a, right);
		previousDay(a);
		answer(a, wrong(a));
		a.findViewById(R.id.daytest_button_calendar).performClick();
		// Coming back to today through the calendar must explain today's own right answer (3
		// points), not the wrong one just given on the previous day.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, new Intent().putExtra("date1", TODAY));
		assertTrue(loaded(a));
		a.explainButton.performClick();
		assertEquals("我的答案：" + right, text(a, R.id.daytest_text_myanswer));
		assertEquals("答题得分：3分", text(a, R.id.daytest_text_score));
	}

	@Test
	public void leavingByTheMenuStopsTheTimer() throws Exception {
		DaytestActivity a = open();
		a.findViewById(R.id.daytest_button_menu).performClick();
		assertTrue(a.isFinishing());
		// Calling onDestroy directly makes its teardown run on an activity that is already
		// finishing.
		new Instrumentation().callActivityOnDestroy(a);
		waitFor(() -> true);
		// Compares elapsedSeconds before and after 2.5 s of real time; any further tick would
		// change it.
		int seconds = a.elapsedSeconds;
		Thread.sleep(2500);
		waitFor(() -> true);
		assertEquals(seconds, a.elapsedSeconds);
	}
}
