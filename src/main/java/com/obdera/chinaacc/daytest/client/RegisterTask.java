/*
 * When the client isn't registered, the task uses the device id as username and "android" as
 * password, stores both on the client and sends a registration packet carrying them. The reply is
 * handled asynchronously by a RegisterPacketListener added to the connection beforehand. That
 * listener, not this task, calls onTaskFinished. When already registered, the task finishes at
 * once.
 */
package com.obdera.chinaacc.daytest.client;

import android.util.Log;

import com.obdera.util.DeviceUtil;

class RegisterTask implements Runnable {

	final XmppClient client;

	RegisterTask(XmppClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		Log.i("test", "RegisterTask.run()...");

		if (!client.isRegistered()) {
			String newUsername = DeviceUtil.getDeviceId(client.context);
			String newPassword = "android";
			
			// RegisterPacketListener reads these fields back when the reply arrives, so they must
			// be set before the packet is sent.
			client.username = newUsername;
			client.password = newPassword;

			// Create a new registration packet
			b.b.a.b.o registration = new b.b.a.b.o();

			// Create a packet filter to listen for the registration result
			// packet.
			String regId = registration.j();
			// The filter is built from this packet's id and the class b.b.a.b.d, which is the
			// class RegisterPacketListener checks for.
			b.b.a.a.a_2 filter = new b.b.a.a.a_2(new b.b.a.a.c(
					regId), new b.b.a.a.d(
					b.b.a.b.d.class));

			// Create a new packet listener for the registration result
			// packet.
			RegisterPacketListener packetListener = new RegisterPacketListener(
					this);

			// Register the registration result packet listener
			client.connection.a(packetListener,
					filter);

			// Send the account registration packet to the server to register
			// a new account.
			registration.a(b.b.a.b.e.b);
			registration.a("username", newUsername);
			registration.a("password", newPassword);

			// Sent only after the listener was added above, so a fast reply cannot arrive before
			// anything listens.
			client.connection.a(registration);
		} else {
			Log.i("test", "Account registered already");

			client.onTaskFinished();
		}
	}

}
