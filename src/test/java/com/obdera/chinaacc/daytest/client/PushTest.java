/*
 * Tests the push client against a PushServer on localhost port 5222. Startup logs the client in
 * with a password it stores. Pushed messages become notifications only while messages are enabled.
 * A stored password the host no longer accepts leads to a new registration. Each test starts a new
 * server and gives the phone a new device id, which is the user name the tests look up on the
 * server.
 */
package com.obdera.chinaacc.daytest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.main.ui.WelcomeActivity;
import com.obdera.util.DeviceUtil;

import java.util.List;

import b.b.a.PushServer;

import org.junit.Before;
import org.junit.Test;

/** The push client registers and logs in at the push host, and pushed messages show as notifications. */
public class PushTest extends AppTestBase {

	private PushServer server;
	private String user;

	@Before
	public void pushHost() {
		// start returns a new server each time; the tests that model a restart swap this reference
		// or use their own.
		server = PushServer.start("localhost", 5222);
		// a phone of its own: push clients that earlier tests started go on reconnecting under their device id
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("push-" + System.nanoTime());
		user = DeviceUtil.getDeviceId(app);
		// Messages are on by default; the first test turns them off for one push.
		SettingsStore.getInstance().setMsgEnabled(true);
	}

	@Test
	public void clientLogsInAndShowsPushedMessagesUnlessTheyAreOff() throws Exception {
		// With the network off, startup still starts the push client, and the client must reach
		// the local host, as the wait below requires.
		network(false);
		start(WelcomeActivity.class, null); // startup starts the client
		assertTrue(waitFor(() -> server.isOnline(user)));
		// The password saved in client_preferences must equal the one the server holds for this
		// device id.
		assertEquals(app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).getString("XMPP_PASSWORD", null),
				server.accounts.get(user));
		NotificationManager bar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		SettingsStore.getInstance().setMsgEnabled(false);
		try {
			// The server must report delivery even though the app shows nothing. The finally turns
			// messages back on even if push throws.
			assertTrue(server.push(user, "n1", "1234567890", "关闭时", "不显示", ""));
		} finally {
			SettingsStore.getInstance().setMsgEnabled(true);
		}
		assertEquals(0, shadowOf(bar).size());

		assertTrue(server.push(user, "n2", "1234567890", "今日一练", "新题已到", ""));
		List<Notification> shown = shadowOf(bar).getAllNotifications();
		// Exactly one notification is shown, so the push made while messages were off left nothing
		// behind.
		assertEquals(1, shown.size());
		assertEquals("今日一练", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新题已到", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aWrongStoredPasswordLeadsToAFreshRegistrationAndLogin() throws Exception {
		ClientInit.init(app);
		assertTrue(waitFor(() -> server.isOnline(user)));
		// The restarted server starts empty, and copying the accounts keeps the phone's account
		// with its real password.
		PushServer restarted = PushServer.start("localhost", 5222); // the push host restarts and keeps the phone's account
		restarted.accounts.putAll(server.accounts);
		SharedPreferences prefs = app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		// commit writes synchronously, so the next init reads the wrong password.
		prefs.edit().putString("XMPP_PASSWORD", "wrong").commit(); // as after a restore of old settings
		ClientInit.init(app);
		assertTrue(waitFor(() -> restarted.isOnline(user)));
		// After the new registration, the stored password matches the host's account again.
		assertEquals(restarted.accounts.get(user), prefs.getString("XMPP_PASSWORD", null));
	}

	@Test
	public void anAccountTheHostLostIsRegisteredAgainAndLoggedIn() throws Exception {
		ClientInit.init(app);
		assertTrue(waitFor(() -> server.isOnline(user)));
		// The new server has no accounts, so the stored password matches none of them.
		server = PushServer.start("localhost", 5222); // the push host has lost the account: the stored password is wrong
		ClientInit.init(app);
		assertTrue(waitFor(() -> server.isOnline(user)));
		SharedPreferences prefs = app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		assertEquals(server.accounts.get(user), prefs.getString("XMPP_PASSWORD", null));
	}
}
