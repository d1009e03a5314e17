/*
 * Handles the reply to the registration request sent by RegisterTask. On the first packet it
 * receives, it removes itself from the connection. For an IQ whose g() is e.d or e.c, it passes
 * the task client's username and password to the client setters and saves them in preferences
 * under XMPP_USERNAME and XMPP_PASSWORD. It then calls onTaskFinished. Other packets or IQ types
 * end without calling it.
 */
package com.obdera.chinaacc.daytest.client;

import android.content.SharedPreferences;
import android.util.Log;

class RegisterPacketListener implements b.b.a.m {

	final RegisterTask task;

	RegisterPacketListener(RegisterTask task) {
		this.task = task;
	}

	@Override
	public void a(b.b.a.b.j packet) {
		Log.i("RegisterTask.PacketListener", "processPacket().....");
		// Removing itself first means later matching packets no longer reach this listener.
		task.client.connection.a(this);
		Log.i("RegisterTask.PacketListener", "packet=" + packet.h());

		if (packet instanceof b.b.a.b.d) {
			b.b.a.b.d iq = (b.b.a.b.d) packet;

			// Both the "409" branch and the other error branch store the same credentials as
			// success, so the client continues with the device-id username either way.
			if (iq.g() == b.b.a.b.e.d) {
				// If username already exists
				if (iq.m().toString().contains("409")) {
					task.client.setUsername(task.client.username);
					task.client.setPassword(task.client.password);
					
					Log.i("test", "username=" + task.client.username);
					
					SharedPreferences.Editor editor = task.client.prefs.edit();
					editor.putString("XMPP_USERNAME", task.client.username);
					editor.putString("XMPP_PASSWORD", task.client.password);
					// commit() writes the preferences synchronously, so they are saved before the
					// client is told the task finished.
					editor.commit();
					
					task.client.onTaskFinished();

				}
				// unknown error
				else {
					Log.e("test", "Unknown error while registering XMPP account! "
							+ iq.m().a());
					
					task.client.setUsername(task.client.username);
					task.client.setPassword(task.client.password);
					
					Log.i("test", "username=" + task.client.username);
					
					SharedPreferences.Editor editor = task.client.prefs.edit();
					editor.putString("XMPP_USERNAME", task.client.username);
					editor.putString("XMPP_PASSWORD", task.client.password);
					editor.commit();

					task.client.onTaskFinished();
				}
			} else if (iq.g() == b.b.a.b.e.c) {
				// Now we can login
				task.client.setUsername(task.client.username);
				task.client.setPassword(task.client.password);
				
				Log.i("test", "username=" + task.client.username);
				
				SharedPreferences.Editor editor = task.client.prefs.edit();
				editor.putString("XMPP_USERNAME", task.client.username);
				editor.putString("XMPP_PASSWORD", task.client.password);
				editor.commit();
				Log.i("test", "Account registered successfully");
				task.client.onTaskFinished();
			}
		}
	}

}
