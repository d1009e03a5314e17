/*
 * Checks that analytics reports reach the server's sinks. Online, startup's device report and a
 * crash log both arrive. Offline, a crash is kept in files/log.txt, then sent and deleted on the
 * next AnalyticsReporter.start. A crash logged while uploads are slowed is also kept on file.
 * crash calls the current default handler, so each test first installs it through startup or
 * AnalyticsReporter.start.
 */
package com.obdera.chinaacc.daytest;

import static org.junit.Assert.assertTrue;

import com.obdera.analytics.AnalyticsReporter;
import com.obdera.chinaacc.daytest.main.ui.WelcomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

/** Crash and log reports reach the analytics stand-in. */
public class ReportsTest extends AppTestBase {

	/** What the crash handler installed by the start does with an uncaught exception (it sleeps 3 s first). */
	private static void crash(String message) {
		// Runs on the test thread, so the test waits out the handler's sleep before going on.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
	}

	@Test
	public void startSendsTheDeviceReportAndACrashIsReported() throws Exception {
		// The server keeps earlier tests' reports, so the length of what is already sunk lets the
		// test cut out only the text this start adds.
		int reports = sunk("/Analysis/UploadServlet", "content").length();
		start(WelcomeActivity.class, null);
		assertTrue(waitFor(() -> sunk("/Analysis/UploadServlet", "content").length() > reports));
		// The added text is parsed as one JSON object, so exactly one new upload is expected here.
		JSONObject device = new JSONObject(sunk("/Analysis/UploadServlet", "content").substring(reports));
		assertTrue(device.getJSONObject("phone").has("deviceid") && device.getJSONObject("apprun").has("appversion"));
		// nanoTime makes the marker unique, so a report from another test cannot match it.
		String marker = "crash " + System.nanoTime();
		crash(marker);
		assertTrue(waitFor(() -> sunk("/Analysis/LogServlet", "content").contains("IllegalStateException: " + marker)));
	}

	/** Offline the crash is kept in files/log.txt, sent by the next start's log upload and then deleted. */
	@Test
	public void crashOfflineIsSentAtTheNextStart() throws Exception {
		network(false);
		AnalyticsReporter.start(app);
		String marker = "offline crash " + System.nanoTime();
		crash(marker);
		File log = new File(app.getFilesDir(), "log.txt");
		assertTrue(log.exists());
		network(true);
		AnalyticsReporter.start(app);
		assertTrue(waitFor(() -> sunk("/Analysis/LogServlet", "content").contains(marker)));
		assertTrue(waitFor(() -> !log.exists()));
	}

	/** Online, an upload still going when the crash handler ends (a slow network) leaves the crash in files/log.txt. */
	@Test
	public void crashWhileTheUploadIsSlowIsKeptForTheNextStart() throws Exception {
		AnalyticsReporter.start(app);
		String marker = "slow crash " + System.nanoTime();
		// A 5000 ms reply delay outlasts the handler. The finally puts the delay back to 0 even if
		// crash throws, so later tests are not slowed.
		stub("/_delay", "ms=5000");
		try {
			crash(marker);
		} finally {
			stub("/_delay", "ms=0");
		}
		File log = new File(app.getFilesDir(), "log.txt");
		assertTrue(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(marker));
	}
}
