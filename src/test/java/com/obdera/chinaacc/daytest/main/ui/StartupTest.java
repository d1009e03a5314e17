/*
 * Tests WelcomeActivity's startup branches and the intro pager. next returns the short class name
 * of the next activity a screen started, or null, and toast polls until a string resource has been
 * shown as a toast. Online, startup ends at a sign check that refuses and opens an apk link.
 * Offline, it imports the subject data, then opens the intro on the first run and the tabs after
 * that. Turning the network on after start reaches the update check, and removed external storage
 * stops startup at an error dialog.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.config.AppConstants;
import com.obdera.storage.DbFileManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen's startup and the intro pages, then the branches startup rests on. */
public class StartupTest extends AppTestBase {

	private static String next(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The short name is relative to the app package, for example ".main.ui.MainActivity".
		return next == null ? null : next.getComponent().getShortClassName();
	}

	private boolean toast(int text) throws InterruptedException {
		return waitFor(() -> ShadowToast.showedToast(app.getString(text)));
	}

	@Test
	public void onlineStartupEndsAtTheSignChecksRefusal() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// Startup finishes the welcome screen by itself, so the test waits for that instead of
		// acting.
		assertTrue(waitFor(welcome::isFinishing));
		assertEquals("请使用官方客户端", ShadowToast.getTextOfLatestToast());
		Intent link = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link must be a plain http URL ending in an .apk file under /Analysis/apk/.
		assertTrue(link.getDataString().matches("http://.*/Analysis/apk/.*\\.apk"));
	}

	@Test
	public void offlineStartupImportsTheSubjectsThenOpensTheIntroOnceThenTheTabs() throws Exception {
		network(false);
		WelcomeActivity first = start(WelcomeActivity.class, null);
		assertTrue(toast(R.string.app_inited));
		assertEquals(".main.ui.ExplanationActivity", next(first));
		assertTrue(first.isFinishing());
		assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstants.getLogDir()).isDirectory());
		// Two courses joined to that major name show the subject import ran.
		Cursor c = DbFileManager.openDatabase().rawQuery("select courseID from COURSE join MAJOR using (majorID) where majorName = ?",
				new String[] { "会计从业" });
		assertEquals(2, c.getCount());
		c.close();
		// Counting toasts before the second start lets the wait detect a new app_inited toast,
		// even though its text matches the first one.
		int toasts = ShadowToast.shownToastCount();
		WelcomeActivity second = start(WelcomeActivity.class, null);
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
		assertEquals(app.getString(R.string.app_inited), ShadowToast.getTextOfLatestToast());
		// The intro shows only on the first run, so the second start goes straight to the tabs.
		assertEquals(".main.ui.MainActivity", next(second));
	}

	@Test
	public void introHasFourPagesAndTappingTheLastOpensTheTabs() throws Exception {
		ExplanationActivity intro = start(ExplanationActivity.class, null);
		ViewPager pager = intro.findViewById(R.id.explanation_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages; clicking its view must open the tabs and finish
		// the intro.
		pager.setCurrentItem(3);
		((android.view.View) intro.pageViews.get(3)).performClick();
		assertEquals(".main.ui.MainActivity", next(intro));
		assertTrue(intro.isFinishing());
	}

	/** The update check (reached when the network is up at its turn): an offer waits on its dialog, none goes on. */
	@Test
	public void updateOfferStopsStartupAtItsDialogNoUpdateGoesOn() throws Exception {
		network(false);
		WelcomeActivity offered = start(WelcomeActivity.class, null);
		// Starting offline and bringing the network up before the check's turn makes the check
		// run. The offer's dialog then holds startup, so no next screen is started.
		network(true);
		assertTrue(waitFor(() -> offered.updateDialog != null && offered.updateDialog.isShowing()));
		assertTrue(shadowOf(offered.updateDialog).getMessage().toString().contains("1.1 版本更新内容"));
		assertNull(next(offered));
		// With version code 1 nothing newer exists, so startup toasts no-update and goes on to the
		// intro.
		stub("/_version", "vercode=1");
		try {
			network(false);
			WelcomeActivity latest = start(WelcomeActivity.class, null);
			network(true);
			assertTrue(toast(R.string.no_update_available));
			assertEquals(".main.ui.ExplanationActivity", next(latest));
		} finally {
			stub("/_version", "vercode=2");
		}
	}

	@Test
	public void withoutSdCardStartupOnlyShowsTheError() throws Exception {
		// With media removed, an alert titled error_no_sdcard appears and the screen neither moves
		// on nor finishes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		network(false);
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(app.getString(R.string.error_no_sdcard), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(next(welcome));
		assertFalse(welcome.isFinishing());
	}
}
