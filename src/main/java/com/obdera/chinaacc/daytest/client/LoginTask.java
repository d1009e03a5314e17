/*
 * Logs in through the client's session with the client's username, password and a fixed third
 * string, then adds the client's packet listener with a filter built on NotificationIQ. On
 * success, or when already logged in, it calls onTaskFinished. An ai whose message contains "401"
 * goes to onUnauthorized, and any other failure goes to onLoginFailed. Those failure paths do not
 * call onTaskFinished.
 */
package com.obdera.chinaacc.daytest.client;

import android.util.Log;

import b.b.a.ai;

class LoginTask implements Runnable {

	final XmppClient client;

	LoginTask(XmppClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		Log.i("test", "LoginTask.run()...");

		if (!client.isLoggedIn()) {
			// Login
			Log.i("test", "username=" + client.xmppUsername);
			try {
				client.getSession().a(
						client.getUsername(), client.getPassword(),
						"AndroidpnClient");
				
				Log.i("test", "Loggedn in successfully");

				// connecting is cleared only after a successful login, before the listener is
				// added.
				client.connecting = false;

				// Listen for notification packets
				b.b.a.a.d filter = new b.b.a.a.d(NotificationIQ.class);
				b.b.a.m listener = client.getPacketListener();
				client.connection.a(listener, filter);

				client.onTaskFinished();
			} catch (ai xmppE) {
				Log.e("test", "LoginTask.run()... xmpp error");
				Log.e("test", "Failed to login to xmpp server. Caused by: "
						+ xmppE.getMessage());
				// E.g. a message ending in "(401)" leads to onUnauthorized, while a null message
				// or one without "401" leads to onLoginFailed.
				String INVALID_CREDENTIALS_ERROR_CODE = "401";
				String errorMessage = xmppE.getMessage();
				if (errorMessage != null
						&& errorMessage
								.contains(INVALID_CREDENTIALS_ERROR_CODE)) {
					client.onUnauthorized();
				} else {
					client.onLoginFailed();
				}

			} catch (Exception e) {
				Log.e("test", "LoginTask.run()... other error");
				Log.e("test", "Failed to login to xmpp server. Caused by: "
						+ e.getMessage());
				client.onLoginFailed();
			}
		} else {
			Log.i("test", "Logged in already");
			client.onTaskFinished();
		}

	}

}
