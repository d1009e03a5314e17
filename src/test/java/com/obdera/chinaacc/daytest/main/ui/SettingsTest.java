/*
 * Tests the settings tab's rows by starting SettingActivity directly and taking the screen each
 * tap opens. toastAfter remembers the latest toast object, clicks, and waits for a different
 * object, so a toast whose text repeats still counts as new. The update tests share offer, which
 * waits for the latest-version line and then taps retry to get the download dialog. Tests that
 * change the "/_version" reply restore it in finally, so later tests still see version 1.1
 * offered.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.config.SettingsStore;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab's message switch, feedback, about and update check (its account row: AccountTest).
 * SettingActivity is started on its own: Robolectric cannot start a TabActivity's tab content.
 */
public class SettingsTest extends AppTestBase {

	/** Taps a row of the settings tab and returns the screen it opens. */
	static Activity tap(SettingActivity settings, int row) throws ClassNotFoundException {
		settings.findViewById(row).performClick();
		return follow(settings);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the next toast shown. */
	static String toastAfter(View button) throws InterruptedException {
		// Toasts are compared by identity rather than text, so the wait ends on any newly shown
		// toast.
		Toast before = ShadowToast.getLatestToast();
		button.performClick();
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != before));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void messageSwitchIsStoredAndSaidSo() throws Exception {
		// Starts from enabled, so the first click turns messages off and toasts voiceOff, and the
		// second turns them back on.
		SettingsStore.getInstance().setMsgEnabled(true);
		View box = start(SettingActivity.class, null).findViewById(R.id.checkbox_screenVoice);
		assertEquals(app.getString(R.string.button_voiceOff), toastAfter(box));
		assertFalse(SettingsStore.getInstance().isMsgEnabled());
		assertEquals(app.getString(R.string.button_voiceOn), toastAfter(box));
		assertTrue(SettingsStore.getInstance().isMsgEnabled());
	}

	@Test
	public void feedbackReachesTheBackEnd() throws Exception {
		Setting_Feedback feedback = (Setting_Feedback) tap(start(SettingActivity.class, null), R.id.line_feedback);
		String words = "反馈 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.edit_feedback)).setText(words);
		assertEquals("提交成功", toastAfter(feedback.findViewById(R.id.btn_submit)));
		assertTrue(feedback.isFinishing());
		// Searches the recorded requests for the one carrying this run's unique content. The last
		// match wins, and its path, ok flag and https flag are checked together.
		JSONArray sinks = new JSONObject(stub("/_state", null)).getJSONArray("sinks");
		String got = null;
		for (int i = 0; i < sinks.length(); i++) {
			JSONObject sink = sinks.getJSONObject(i);
			if (words.equals(sink.getJSONObject("params").optString("content"))) {
				got = sink.getString("path") + " " + sink.getString("ok") + " https " + sink.getString("https");
			}
		}
		assertEquals("/Analysis/FeedBackServlet 1 https 1", got);
	}

	@Test
	public void aboutShowsTheText() throws Exception {
		assertTrue(text(tap(start(SettingActivity.class, null), R.id.line_aboutUs), R.id.aboutTextView).startsWith("《每日一练》"));
	}

	/** Opens the update screen and, once the offer has come, its download dialog. */
	private static AlertDialog offer(UpdateActivity update) throws InterruptedException {
		// The latest-version text appears once the check has answered, and only then does retry
		// open the download dialog.
		assertTrue(waitFor(() -> "最新版本：1.1".equals(text(update, R.id.text_latestVersion))));
		update.findViewById(R.id.btn_retry).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void updateCheckOffersTheNewVersionAndInstallsTheDownloadedPackage() throws Exception {
		UpdateActivity update = (UpdateActivity) tap(start(SettingActivity.class, null), R.id.line_checkUpdate);
		assertEquals("当前版本：1.0", text(update, R.id.text_currentVersion));
		AlertDialog dialog = offer(update);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1、每日一练新增点评"));
		// Accepting downloads the package to external storage as daytest-1.1.apk, then starts a
		// VIEW intent for that file with the package-archive MIME type.
		assertEquals(app.getString(R.string.update_file_download_succeeded), toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
		File apk = new File(Environment.getExternalStorageDirectory(), "daytest-1.1.apk");
		assertTrue(apk.length() > 0);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void anOfferPutOffIsOfferedAgainAndDownloads() throws Exception {
		UpdateActivity update = start(UpdateActivity.class, null);
		// The negative button puts the offer off, and a second retry must offer again with the
		// dialog showing.
		offer(update).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 以后再说
		AlertDialog dialog = offer(update);
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.update_file_download_succeeded), toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
		assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
	}

	@Test
	public void aDownloadThatCannotBeSavedSaysItFailed() throws Exception {
		// A directory sitting at the package's path makes the file impossible to write, so the
		// download must fail and nothing is started.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "daytest-1.1.apk").mkdirs());
		UpdateActivity update = start(UpdateActivity.class, null);
		assertEquals("新版本下载失败", toastAfter(offer(update).getButton(DialogInterface.BUTTON_POSITIVE)));
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	public void aPackageTheServerDoesNotHaveIsNotTakenForTheDownload() throws Exception {
		UpdateActivity update = start(UpdateActivity.class, null);
		AlertDialog dialog = offer(update);
		stub("/_version", "vername=1.2"); // the server now holds only the next package: the offered one is not found
		try {
			assertEquals("新版本下载失败", toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
			assertNull(shadowOf(update).getNextStartedActivity());
		} finally {
			stub("/_version", "vername=1.1");
		}
	}

	@Test
	public void noUpdateWhenTheOfferedVersionIsNotNewer() throws Exception {
		// With a version code of 1 nothing newer is offered: the check toasts no-update, the
		// screen shows 1.0, and retry says no upgrade is needed.
		stub("/_version", "vercode=1");
		try {
			UpdateActivity update = start(UpdateActivity.class, null);
			assertTrue(waitFor(() -> app.getString(R.string.no_update_available).equals(ShadowToast.getTextOfLatestToast())));
			assertEquals("最新版本：1.0", text(update, R.id.text_latestVersion));
			assertEquals("已是最新版本，不需要升级", toastAfter(update.findViewById(R.id.btn_retry)));
		} finally {
			stub("/_version", "vercode=2");
		}
	}

	@Test
	public void anOfferOfTheInstalledVersionNameIsNotOffered() throws Exception {
		// Only the name changes here. latestVersionName reads 1.0 and retry still refuses, so a
		// name matching the installed one blocks the offer.
		stub("/_version", "vername=1.0");
		try {
			UpdateActivity update = start(UpdateActivity.class, null);
			assertTrue(waitFor(() -> "1.0".equals(update.latestVersionName)));
			assertEquals("已是最新版本，不需要升级", toastAfter(update.findViewById(R.id.btn_retry)));
		} finally {
			stub("/_version", "vername=1.1");
		}
	}
}
