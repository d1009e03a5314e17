/*
 * Turns incoming notification XML into NotificationIQ objects and turns those packets into system
 * notifications. parseIQ reads child elements up to the closing notification tag and keeps five
 * known ones. a drops packets meant for another apiKey or arriving while messages are switched
 * off, then builds an intent and posts a notification. The client field must be set before a runs;
 * XmppClient's constructor sets it.
 */
package com.obdera.chinaacc.daytest.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.config.SettingsStore;

import org.xmlpull.v1.XmlPullParser;

/**
 * 通知包的解析器（ConnectTask 注册），也是 XmppClient.getPacketListener() 返回的监听器：收到通知时弹出系统通知
 */
public class NotificationListener implements b.b.a.c.IQProvider, b.b.a.m {

	/**
	 * Owning client; a reads its apiKey and its application context from here.
	 */
	XmppClient client;

	@Override
	public b.b.a.b.d parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ iq = new NotificationIQ();
		// The loop ends only on the END_TAG named notification. Closing tags of child elements
		// fail the name test, so the loop keeps going past them.
		while (parser.next() != XmlPullParser.END_TAG || !"notification".equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				// nextText leaves the parser on the child's END_TAG, so the next next() moves on
				// to the following sibling. A child that has nested elements would make nextText
				// throw. Tags that are missing leave their field null.
				String text = parser.nextText();
				if ("id".equals(name)) {
					iq.id = text;
				} else if ("apiKey".equals(name)) {
					iq.apiKey = text;
				} else if ("title".equals(name)) {
					iq.title = text;
				} else if ("message".equals(name)) {
					iq.message = text;
				} else if ("uri".equals(name)) {
					iq.uri = text;
				}
			}
		}
		return iq;
	}

	@Override
	public void a(b.b.a.b.j packet) {
		// The cast assumes only NotificationIQ packets reach this method; any other packet type
		// throws ClassCastException.
		NotificationIQ iq = (NotificationIQ) packet;
		// 不是本应用的通知，或设置里关闭了消息
		if (!client.apiKey.equals(iq.apiKey) || !SettingsStore.getInstance().isMsgEnabled()) {
			return;
		}
		Context context = client.context;
		// 有uri打开uri，否则打开应用
		Intent intent = iq.uri != null && iq.uri.length() > 0 ? new Intent(Intent.ACTION_VIEW, Uri.parse(iq.uri))
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// context is the application context, which has no task of its own, so the activity must
		// start in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(iq.title).setContentTitle(iq.title).setContentText(iq.message).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id's hashCode is the notification id. A second packet with the same id, for example
		// "42" twice, replaces the first notification instead of adding a new one.
		manager.notify(iq.id.hashCode(), notification);
	}

}
