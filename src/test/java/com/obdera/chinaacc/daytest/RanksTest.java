/*
 * Tests the rank screens against the stub server. The main flow saves an answer locally while
 * logged out, logs in, uploads the answer, then finds the user in the card, in the week and month
 * lists and in the my-score dialog. Other tests cover a course scored by a user registered only on
 * the server, a course with no answers, and the tab controls that open the subject settings. card
 * waits for each request's loading dialog to close before reading the card.
 */
package com.obdera.chinaacc.daytest;

import static com.obdera.chinaacc.daytest.ReviewsTest.rows;
import static com.obdera.chinaacc.daytest.ReviewsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.main.ui.RankActivity;
import com.obdera.chinaacc.daytest.main.ui.RankSubjectActivity;
import com.obdera.chinaacc.daytest.main.ui.SettingSubjectActivity;
import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.codec.Encryptor;

import java.net.URLEncoder;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rank tab, a course's week and month ranks, the user's card, uploading answers saved logged out, my score. */
public class RanksTest extends AppTestBase {

	/** Waits for the rank screen's loading dialog to close, then its own card's texts. */
	static String card(RankActivity rank) throws Exception {
		// Needs a dialog to have been shown: with none, getLatestDialog returns null and the
		// lambda throws. The loading dialog closing marks that the rank request has returned.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		View card = rank.findViewById(R.id.rankCardView);
		// A hidden card gives an empty string, which is what the logged-out and empty-course tests
		// assert.
		return card.getVisibility() == View.VISIBLE ? texts(card) : "";
	}

	@Test
	public void rankTabOpensWeekAndMonthRanksWithOwnCardUploadAndMyScore() throws Exception {
		// choose leaves course 45 and its major selected and turns the network back on.
		SQLiteDatabase db = ReviewsTest.choose(this, "45");
		// today's first question of course 45, answered right within 10 s while logged out, saved as the practice saves it
		String today = LocalDate.now().toString();
		// Fetches today's questions the same way the practice does, to learn the first question's
		// id, its practice id and its right answer.
		JSONObject day = new JSONObject(stub("/qzapi/daytest/getQuesAndOptions.shtm?courseID=45&practiceDate=" + today
				+ "&time=1&pkey=" + Encryptor.encrypt("1YOUR_PKEY_SALT"), null));
		ChapterDetail q = new ChapterDetail();
		q.setQuestionId(day.getJSONArray("questionList").getJSONObject(0).getString("questionID"));
		JSONObject info = day.getJSONObject("questionInfoMap").getJSONObject(q.getQuestionId());
		q.setPracticeId(info.getString("practiceID"));
		// Saves the answer with a score of 3, the value that the upload, card and my-score checks
		// below expect.
		DatabaseQueries.insertQuestionScore(db, today, "45", q, "3", "1", "0", "5", info.getString("rightAnswer"), today + " 08:00:00");
		DatabaseQueries.insertCourseScores(db, "45", "3");
		// The nanoTime suffix gives each run a name the server has not seen, so registration
		// succeeds even though the server keeps state between tests.
		String name = "r" + System.nanoTime();
		// The regex keeps only the digits inside ssouid, and (?s) lets .* span line breaks. If the
		// element is missing, replaceAll returns the whole reply unchanged.
		String uid = stub("/interface/register.php", "domain=%40school.example&memberkey=YOUR_MEMBER_KEY&username=" + name + "&passwd=pw123&pkey="
				+ Encryptor.encrypt(name + "@school.example" + "pw123" + "android" + "YOUR_REGISTER_SALT")).replaceAll("(?s).*<ssouid>(\\d+)<.*", "$1");

		RankSubjectActivity tab = start(RankSubjectActivity.class, null);
		// The tab's alert is dismissed here; the logged-out course click below must show that same
		// dialog again, as the next assert checks.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.dismiss();
		ExpandableListView courses = tab.findViewById(R.id.subjectListView);
		courses.performItemClick(null, 1, 0);
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 登录
		// An always-true condition runs exactly one looper round, enough for the login screen's
		// start to be recorded.
		waitFor(() -> true);
		Activity login = follow(tab);
		((EditText) login.findViewById(R.id.usernameInput)).setText(name);
		((EditText) login.findViewById(R.id.passwordInput)).setText("pw123");
		login.findViewById(R.id.loginSubmit).performClick();
		// The login screen finishing marks a successful login; the same course click then opens
		// the ranks instead of the prompt.
		assertTrue(waitFor(login::isFinishing));
		courses.performItemClick(null, 1, 0);
		RankActivity rank = (RankActivity) follow(tab);
		card(rank);

		assertEquals(View.VISIBLE, rank.findViewById(R.id.leftButton1).getVisibility());
		rank.findViewById(R.id.leftButton1).performClick(); // 上传
		assertTrue(waitFor(() -> "分数上传成功".equals(ShadowToast.getTextOfLatestToast())));
		// After the upload, no row of QUESTION_SCORE is left with synstatus 1.
		assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from QUESTION_SCORE where synstatus=1", null));
		// Keeps only the answers the server received under this user's id, so answers from other
		// tests are ignored; exactly the seeded question with score 3 must remain.
		JSONArray answers = new JSONObject(stub("/_state", null)).getJSONArray("answers");
		String received = "";
		for (int i = 0; i < answers.length(); i++) {
			JSONObject a = answers.getJSONObject(i);
			received += a.getString("userID").equals(uid) ? a.getString("questionID") + " " + a.getString("score") : "";
		}
		assertEquals(q.getQuestionId() + " 3", received);

		String mine = card(rank);
		// The card reads rank, name and score, each followed by a space, for example "2 r123 3分 ".
		// The rank may be any digits because other tests' users share the server.
		assertTrue(mine, mine.matches("\\d+ " + name + " 3分 "));
		Dialog shown = ShadowDialog.getLatestDialog();
		// Calling onResume through Instrumentation mimics coming back to the screen. The reload
		// shows a new loading dialog, which is why the latest dialog must change.
		new Instrumentation().callActivityOnResume(rank); // back on the screen: the ranks reload
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		assertEquals(mine, card(rank));
		ListView list = rank.findViewById(R.id.listView);
		// The card's text must also appear as a row, so the user is in the week list.
		assertTrue(rows(list).contains(mine));
		Dialog weekLoading = ShadowDialog.getLatestDialog();
		// Switching to month sends another request with its own loading dialog, and the card and
		// list must still show the user.
		rank.findViewById(R.id.radioMonth).performClick();
		assertNotSame(weekLoading, ShadowDialog.getLatestDialog());
		assertEquals(mine, card(rank));
		assertTrue(list.isShown() && rows(list).contains(mine));

		rank.findViewById(R.id.myScoreButton).performClick();
		// The alert's message totals the locally saved answers: one question and 3 points.
		String said = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(said, said.contains("总计答题：1题") && said.contains("总计得分：3分"));
	}

	/** Logged out, a ranked course shows its list without a card: the server has no user to score (a JSON null). */
	@Test
	public void loggedOutSeesTheRanksWithoutACard() throws Exception {
		// The score is posted to the server directly under a newly registered user, so the app
		// itself never logs in and stays logged out.
		String name = "n" + System.nanoTime(), pkey = "&time=1&pkey=" + Encryptor.encrypt("1YOUR_PKEY_SALT");
		JSONObject day = new JSONObject(stub("/qzapi/daytest/getQuesAndOptions.shtm?courseID=46&practiceDate=" + LocalDate.now() + pkey, null));
		String qid = day.getJSONArray("questionList").getJSONObject(0).getString("questionID");
		JSONObject info = day.getJSONObject("questionInfoMap").getJSONObject(qid);
		String uid = stub("/interface/register.php", "domain=%40school.example&memberkey=YOUR_MEMBER_KEY&username=" + name + "&passwd=pw123&pkey="
				+ Encryptor.encrypt(name + "@school.example" + "pw123" + "android" + "YOUR_REGISTER_SALT")).replaceAll("(?s).*<ssouid>(\\d+)<.*", "$1");
		JSONObject answer = new JSONObject().put("userID", uid).put("questionID", qid).put("practiceID", info.getString("practiceID"))
				.put("userAnswer", info.getString("rightAnswer")).put("score", "3");
		// The form carries the one-answer JSON array URL-encoded, plus the same time and pkey
		// parameters that the question fetch used.
		stub("/qzapi/daytest/saveMultiAnswer.shtm", "quesInfo=" + URLEncoder.encode(new JSONArray().put(answer).toString(), "UTF-8") + pkey);

		RankActivity rank = start(RankActivity.class, new Intent().putExtra("courseID", "46").putExtra("courseName", "财经法规"));
		assertEquals("", card(rank));
		// Each row reads rank, name and score, so the space before the name keeps the match to a
		// whole name.
		assertTrue(rows(rank.findViewById(R.id.listView)).toString().contains(" " + name + " 3分"));
	}

	/** A course nobody has answered: no rank list, no card, the local score and the hint. */
	@Test
	public void noRankingYetHidesListAndCard() throws Exception {
		// No test here posts answers for course 47, so the server has no ranking to return for it.
		RankActivity rank = start(RankActivity.class, new Intent().putExtra("courseID", "47").putExtra("courseName", "会计电算化"));
		assertEquals("", card(rank));
		assertEquals("暂无排行！", ShadowToast.getTextOfLatestToast());
		assertFalse(rank.findViewById(R.id.listView).isShown());
		// With nothing saved locally, the button shows a score of 0.
		assertEquals("本科目我的积分：0", ((TextView) rank.findViewById(R.id.myScoreButton)).getText().toString());
	}

	/** The rank tab's title button, hint and hint close all open the subject settings, and the tab stays. */
	@Test
	public void selectSubjectControlsOpenSettingsWithoutFinishing() throws Exception {
		RankSubjectActivity tab = start(RankSubjectActivity.class, null);
		assertEquals("编辑", ((TextView) tab.findViewById(R.id.rankButton)).getText().toString()); // as the subject tab's button to the same screen
		// Each click is checked against its own start, because getNextStartedActivity consumes the
		// intent it returns.
		for (int id : new int[] { R.id.rankButton, R.id.hintInfoLayout, R.id.hintCloseButton }) {
			tab.findViewById(id).performClick();
			assertEquals(SettingSubjectActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(tab.isFinishing());
	}
}
