/*
 * Tests MainActivity's tab host and its Back handling. back sends a Back key-down straight to
 * onKeyDown, shown resolves the activity class that the current tab's content intent targets, and
 * idle advances the main looper's clock so delayed work falls due. The first test walks all tabs,
 * then checks that a first Back only toasts a hint while a second one finishes and uploads the
 * usage time computed from ModelApplication.startTime. The second test lets the hint's window run
 * out.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The main tabs switch, and Back twice exits and reports the usage time. */
public class MainTabsTest extends AppTestBase {

	private static void back(MainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The screen the tab shown hosts. */
	private static Class<?> shown(MainActivity main) throws ClassNotFoundException {
		// Takes two shadow hops, first to the tab host's current spec and then to that spec's
		// content intent. Its component class name is loaded so it can be compared with activity
		// classes.
		return Class.forName(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
	}

	private static void idle(long millis) {
		// Runs main-looper tasks that fall due within the given time, so delays such as the hint
		// lock elapse without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tabsSwitchAndBackTwiceExitsSendingTheUsageTime() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		assertEquals(SubjectActivity.class, shown(main));
		// labels[i] pairs with tabs[i], and the last click returns to the subject tab that was
		// shown first.
		int[] labels = { R.id.tab_topic_label, R.id.tab_picture_label, R.id.tab_follow_label, R.id.tab_news_label };
		Class<?>[] tabs = { PingActivity.class, RankSubjectActivity.class, SettingActivity.class, SubjectActivity.class };
		for (int i = 0; i < 4; i++) {
			main.findViewById(labels[i]).performClick();
			assertEquals(tabs[i], shown(main));
		}
		// Records the uploaded usage time before exit, so the later wait checks for growth rather
		// than for any particular value.
		String before = sunk("/Analysis/UploadUseTimeServlet", "totaltime");
		// 4321_000 ms is 4321 seconds, so the upload must end in "4321" and a newline, counted in
		// whole seconds.
		ModelApplication.startTime = System.currentTimeMillis() - 4321_000; // as the welcome screen records it, 72 min ago
		back(main);
		assertEquals(app.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		// Polls until the recorded text grows, because the upload need not be done when back
		// returns.
		assertTrue(waitFor(() -> sunk("/Analysis/UploadUseTimeServlet", "totaltime").length() > before.length()));
		assertTrue(sunk("/Analysis/UploadUseTimeServlet", "totaltime").endsWith("4321\n"));
	}

	/** The hint's lock lasts 2 s: a Back after that only hints again. */
	@Test
	public void backAfterTwoSecondsOnlyHintsAgain() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		int toasts = ShadowToast.shownToastCount();
		back(main);
		// 2100 ms outlasts the 2 s lock, so the second Back acts as a first press again: there are
		// two hint toasts and no finish.
		idle(2100);
		back(main);
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
	}
}
