/*
 * Plain holder for one push notification. NotificationListener.parseIQ fills the five
 * package-private fields, and getChildElementXML writes them back in the same element order,
 * inserted as is.
 */
package com.obdera.chinaacc.daytest.client;

/**
 * 推送通知包：&lt;notification xmlns="androidpn:iq:notification"&gt;
 */
public class NotificationIQ extends b.b.a.b.d {

	String id;
	String apiKey;
	String title;
	String message;
	String uri;

	@Override
	public String getChildElementXML() {
		return "<notification xmlns=\"androidpn:iq:notification\"><id>" + id + "</id><apiKey>" + apiKey
				+ "</apiKey><title>" + title + "</title><message>" + message + "</message><uri>" + uri
				+ "</uri></notification>";
	}

}
