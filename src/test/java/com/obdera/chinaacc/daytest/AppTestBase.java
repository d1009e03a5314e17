/*
 * Base class for the app's Robolectric tests. Each test starts with fresh settings, mounted
 * external storage and a wifi network, and ends by closing the database and putting back the
 * process-wide crash handler. Subclasses drive screens with start and follow and let background
 * work finish with waitFor. They check the HTTP server on localhost with stub, and with sunk,
 * which reads that server's /_state report.
 */
package com.obdera.chinaacc.daytest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.main.ui.ModelApplication;
import com.obdera.storage.DbFileManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The phone every test runs on: an SD card, the network on, the stand-ins of stubs/ answering. */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

	/**
	 * Robolectric, taking the Apache HTTP client the app calls (httpclient 4.5, ahead of android-all in the pom) from the
	 * classpath whole: android-all's few older classes of it (its SSLSocketFactory among them) break https.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// doNotAcquirePackage keeps the sandbox class loader from instrumenting the
			// org.apache.http. classes, so they load from the normal classpath instead of from
			// android-all.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/**
	 * Read again before every test, because Robolectric gives each test its own application
	 * instance.
	 */
	protected ModelApplication app;
	/**
	 * Captured when JUnit builds the test instance, which is before this test's startup can
	 * install the app's own handler.
	 */
	private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void phone() throws Exception {
		app = (ModelApplication) RuntimeEnvironment.getApplication();
		// Sets SettingsStore's static instance and prefs fields to null through reflection,
		// because they are static and would otherwise outlive the test.
		for (String name : new String[] { "instance", "prefs" }) { // this test's preferences, not the last one's
			Field field = SettingsStore.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(true);
	}

	@After
	public void closeDatabase() {
		// Closes the database that tests get from DbFileManager.openDatabase and use directly.
		DbFileManager.closeDatabase();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler); // the app's, installed at start, stays with its test
	}

	/**
	 * true installs a connected wifi network info; false installs none, which the app sees as
	 * offline.
	 */
	protected void network(boolean on) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
				: null);
	}

	/** Runs the main looper (its clock and real time for background tasks) until done holds, 15 s at most. */
	protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs 300 rounds. Each round runs 100 ms of looper time, checks the condition, and sleeps
		// 50 ms if it is not met; 300 × 50 ms gives the 15 s. The check comes after the idle, so
		// even a condition that is already true runs one round. On timeout it returns false rather
		// than failing, so callers assert on the result.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start, postCreate, resume and visible, so the
		// returned activity is on screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The activity that the screen started last, started as the phone would. */
	protected static Activity follow(Activity screen) throws ClassNotFoundException {
		// Consumes the started intent. With nothing started, next is null and the next line throws
		// a NullPointerException; an intent without a component also throws.
		Intent next = shadowOf(screen).getNextStartedActivity();
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Asks the HTTP stand-in directly: GET path, or POST form when it is given. */
	protected static String stub(String path, String form) throws Exception {
		// path must begin with a slash, and the request goes to the default HTTP port on
		// localhost.
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost" + path).openConnection();
		// With a form the connection sends a POST with the form as its body; without one it stays
		// a GET.
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		// getInputStream throws an IOException on an error status, so a rejected stub call ends
		// the test with that exception.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}

	/** The values of param in what the analytics sink at path accepted over https, one a line. */
	protected static String sunk(String path, String param) {
		try {
			// Each entry of /_state's sinks array records one request: its path, its ok and https
			// flags as strings, and its params object.
			JSONArray sinks = new JSONObject(stub("/_state", null)).getJSONArray("sinks");
			StringBuilder values = new StringBuilder();
			for (int i = 0; i < sinks.length(); i++) {
				JSONObject sink = sinks.getJSONObject(i);
				// Only requests that were accepted and came over https count, so a plain-http or
				// failed upload is not returned.
				if (sink.getString("path").equals(path) && sink.getString("ok").equals("1") && sink.getString("https").equals("1")) {
					values.append(sink.getJSONObject("params").getString(param)).append('\n');
				}
			}
			return values.toString();
		} catch (Exception e) {
			// Turns every failure into an unchecked error, so the BooleanSupplier lambdas passed
			// to waitFor can call sunk without declaring exceptions.
			throw new AssertionError(e);
		}
	}
}
