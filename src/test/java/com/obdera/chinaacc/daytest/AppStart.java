/*
 * Launches the welcome activity with mounted external storage and a wifi network, unless the
 * network property is off, then keeps running the main looper and printing what appears: each
 * screen's visible texts, each new toast, each newly shown dialog, and every intent that has no
 * component. Started activities are built here with their intents, so the trail follows the app
 * from screen to screen. After fifty rounds of 100 ms with nothing new, it names the last screen
 * reached.
 */
package com.obdera.chinaacc.daytest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.main.ui.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric stands in for the phone and launches the launcher activity, with an SD
 * card present and the network on (off with -Dnetwork=off), and prints each screen the app reaches,
 * what it shows, and its toasts and dialogs. Run by README's start command, beside the stand-ins.
 */
@RunWith(AppTestBase.Runner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Any value other than off leaves the network on, including an unset property, because the
		// null is on the argument side of equals.
		boolean online = !"off".equals(System.getProperty("network"));
		// A null active network info is how the shadow connectivity manager reports no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
				: null);
		// Started before the welcome screen so that the push client started by startup has a host
		// to reach on localhost port 5222.
		b.b.a.PushServer.start("localhost", 5222);
		// Gives the app's package one signature in the shadow package manager, so code that reads
		// the package's signatures finds an entry.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("00") };
		Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		// The last toast and dialog printed are kept and compared by identity, so each one is
		// printed only once.
		Object toast = null, dialog = null;
		// quiet counts the rounds with nothing new and goes back to 0 on any event, so a run lasts
		// at least five seconds past the last event.
		for (int quiet = 0; quiet < 50; quiet++) {
			// Advances the looper clock by 100 ms so that posted and delayed work fires, then
			// sleeps in real time so background threads can post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
				quiet = 0;
			}
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a dialog that is new and still showing is printed; one that was dismissed
			// before this round is skipped.
			if (d != dialog && d != null && d.isShowing()) {
				dialog = d;
				System.out.println("  dialog: " + texts(d.getWindow().getDecorView()));
				quiet = 0;
			}
			// getNextStartedActivity removes the intent from the queue, so each start is handled
			// once, and only the current screen's starts are read.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				// An implicit intent, such as one that opens a URI, is printed but not followed.
				if (next.getComponent() == null) {
					System.out.println("  opens " + next.getAction() + " " + next.getData());
				} else {
					// The built activity becomes the screen whose starts are watched from now on.
					screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
				}
				quiet = 0;
			}
		}
		System.out.println("startup ends on " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
	}

	private static Activity show(Activity activity) {
		System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	/**
	 * Walks the view tree depth first and keeps only TextViews that are shown and have text, each
	 * in brackets. Example: a layout with a shown "OK" label and a hidden label gives "[OK] ". A
	 * view that is neither a TextView nor a ViewGroup adds nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return view.isShown() && text.length() > 0 ? "[" + text + "] " : "";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
