/*
 * Runs only when the client reports a connection, detaching the client's packet listener from the
 * session before calling h() on it; otherwise it just reports the task finished.
 */
package com.obdera.chinaacc.daytest.client;

import android.util.Log;

class DisconnectTask implements Runnable {

	final XmppClient client;

	DisconnectTask(XmppClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		if (client.isConnected()) {
			Log.i("test", "terminatePersistentConnection()... run()");
			// Remove the packet listener, then disconnect
			client.getSession().a(
					client.getPacketListener());
			client.getSession().h();
		}
		client.onTaskFinished();
	}

}
