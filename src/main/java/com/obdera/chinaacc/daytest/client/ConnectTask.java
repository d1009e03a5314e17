/*
 * Runnable that, when the client is not connected, builds a connection from the client's host and
 * port, hands it to the client and opens it. After a successful connect it sends any pending
 * packet through the session and registers a NotificationListener under the element name
 * "notification". Each branch ends by calling client.onTaskFinished(), so the client can go on to
 * its next step.
 */
package com.obdera.chinaacc.daytest.client;

import android.util.Log;

import b.b.a.ah;
import b.b.a.ai;
import b.b.a.f_2;

class ConnectTask implements Runnable {

	final XmppClient client;

	ConnectTask(XmppClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		Log.i("test", "ConnectTask.run()...");

		// The guard keeps a second run from replacing a connection that is already up.
		if (!client.isConnected()) {
			// Create the configuration for this new connection
			f_2 connConfig = new f_2(
					client.xmppHost, client.xmppPort);
			connConfig.a(b.b.a.g.required);
			connConfig.c(false);
			connConfig.b(false);

			ah connection = new ah(connConfig);			

			// The connection is given to the client before the connect attempt, so it is set even
			// when the attempt fails.
			client.setConnection(connection);

			try {
				long start = System.currentTimeMillis();
				// Connect to the server
				connection.t();
				// Integer division truncates to whole seconds, e.g. 2999 ms is logged as 2s.
				long time = (System.currentTimeMillis() - start) / 1000L;
				Log.i("test", "connect total time :" + time + "s");
				// The pending packet is only sent once the connect call has returned without
				// throwing.
				if (client.getPendingPacket() != null) {
					client.getSession().a(client.getPendingPacket());
				}
				Log.i("test", "XMPP connected successfully");

				// Register the handler for notification IQs
				b.b.a.c.c.a().a("notification", "androidpn:iq:notification",
						new NotificationListener());
			} catch (ai e) {
				Log.e("test", "XMPP connection failed", e);
				
				// onConnectFailed runs before onTaskFinished below, so the client learns of the
				// failure first.
				client.onConnectFailed();
			}
			client.onTaskFinished();
		} else {
			Log.i("test", "XMPP connected already");
			client.onTaskFinished();
		}
	}

}
