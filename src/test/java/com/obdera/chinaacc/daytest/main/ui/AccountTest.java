/*
 * Drives registration, login and logout through the screens, and checks the messages shown for a
 * taken name, a mismatched or wrong password, an unknown name and empty fields. Before each test a
 * ProxySelector is installed that records every URI the app opens and still returns the default
 * selector's choice. This lets the test check which endpoints were used, and the default selector
 * is put back after the test.
 */
package com.obdera.chinaacc.daytest.main.ui;

import static com.obdera.chinaacc.daytest.main.ui.SettingsTest.tap;
import static com.obdera.chinaacc.daytest.main.ui.SettingsTest.text;
import static com.obdera.chinaacc.daytest.main.ui.SettingsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and log out (and the settings tab's account row), and the error codes the app handles. */
public class AccountTest extends AppTestBase {

	/**
	 * The process-wide default selector, captured when JUnit builds the test instance and restored
	 * after the test.
	 */
	private final ProxySelector direct = ProxySelector.getDefault();
	/** each address the app has connected to */
	private final List<URI> connected = new CopyOnWriteArrayList<>();

	@Before
	public void recordAddresses() {
		// Every connection the app opens asks select for a proxy, so every URI is recorded here.
		// The list is copy-on-write because connections may run on background threads.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				connected.add(uri);
				return direct.select(uri);
			}

			// Failures are ignored; select alone does the recording.
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void stopRecording() {
		ProxySelector.setDefault(direct);
	}

	private static void fill(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** Fills the registration form and sends it; returns the toast it ends with. */
	private static String register(RegisterActivity form, String name, String password) throws InterruptedException {
		fill(form, R.id.usernameEdit, name);
		fill(form, R.id.passwordEdit, password);
		// The confirmation is filled with the same password, so a mismatch only comes from a later
		// fill.
		fill(form, R.id.confirmPassword, password);
		fill(form, R.id.realNameEdit, "张三");
		fill(form, R.id.mobileEdit, "13800138000");
		return toastAfter(form.findViewById(R.id.registerButton));
	}

	private static String logIn(LoginActivity login, String name, String password) throws InterruptedException {
		fill(login, R.id.usernameInput, name);
		fill(login, R.id.passwordInput, password);
		return toastAfter(login.findViewById(R.id.loginSubmit));
	}

	@Test
	public void registerThenLogInThenLogOut() throws Exception {
		String name = "u" + System.nanoTime();
		SettingActivity settings = start(SettingActivity.class, null);
		// Logged out, the account row opens LoginActivity; tap returns the screen that was opened.
		LoginActivity login = (LoginActivity) tap(settings, R.id.line_userNameLinear);
		login.findViewById(R.id.register).performClick();
		// Login starts the registration form for a result, so the form's result has to be handed
		// back to it below.
		Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity form = start(RegisterActivity.class, asked);
		assertEquals(app.getString(R.string.message_register_success), register(form, name, "pw123"));
		assertTrue(form.isFinishing());
		// The recorded URIs show that registration went to the register endpoint over https.
		assertTrue(connected.contains(URI.create("https://portal.cdeledu.com/interface/register.php")));
		// the form's result comes back to the login screen, which logs in with it at once
		shadowOf(login).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(waitFor(login::isFinishing));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(connected.contains(URI.create("https://portal.cdeledu.com/interface/login.php")));
		// The session key the app received must be in the server's state while logged in and gone
		// after logout.
		String sid = app.getSessionKey();
		assertTrue(stub("/_state", null).contains(sid));

		// Logged in, the same row opens LoginOutActivity instead.
		LoginOutActivity out = (LoginOutActivity) tap(settings, R.id.line_userNameLinear);
		assertEquals("已登录账户: " + name, text(out, R.id.username));
		assertEquals("注销成功", toastAfter(out.findViewById(R.id.logoutButton)));
		assertTrue(out.isFinishing());
		assertFalse(stub("/_state", null).contains(sid));
		// After logout, the row leads to the login screen again.
		assertTrue(tap(settings, R.id.line_userNameLinear) instanceof LoginActivity);
	}

	@Test
	public void takenNameWrongPasswordUnknownNameAndEmptyFieldsAreSaid() throws Exception {
		String name = "u" + System.nanoTime();
		assertEquals(app.getString(R.string.message_register_success), register(start(RegisterActivity.class, null), name, "pw123"));
		RegisterActivity again = start(RegisterActivity.class, null);
		// Registering the same name again must be refused with the taken-name message.
		assertEquals(app.getString(R.string.message_usercode_already_exits), register(again, name, "pw456"));
		// Only the confirmation changes, so the password and confirmation now differ; the form is
		// refused and stays open.
		fill(again, R.id.confirmPassword, "pw45");
		assertEquals("密码输入错误", toastAfter(again.findViewById(R.id.registerButton)));
		assertFalse(again.isFinishing());

		LoginActivity login = start(LoginActivity.class, null);
		assertEquals("学员代码或密码不正确", logIn(login, name, "pw456"));
		assertEquals("学员代码不存在", logIn(login, name + "x", "pw123"));
		// A name made of one space counts as empty and brings the name hint.
		assertEquals(app.getString(R.string.login_username_hint1), logIn(login, " ", "pw123"));
		assertEquals(app.getString(R.string.login_password_hint1), logIn(login, name, ""));
		assertFalse(login.isFinishing());
		// None of the failed logins stored a user name.
		assertEquals("", app.getUserName());
	}
}
