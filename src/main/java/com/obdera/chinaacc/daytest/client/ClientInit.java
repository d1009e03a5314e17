/*
 * Reads apiKey, xmppHost and xmppPort from a raw properties resource and builds an XmppClient from
 * them. The client's start only queues connect, register and login work on the client's own
 * background thread, so init returns at once.
 */
package com.obdera.chinaacc.daytest.client;

import android.content.Context;
import android.util.Log;

import com.obdera.chinaacc.daytest.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 推送客户端入口
 */
public class ClientInit {

	/**
	 * 读取 res/raw/androidpn.properties（apiKey、xmppHost、xmppPort），在后台线程上连接、注册（一次）、登录
	 */
	public static void init(Context context) {
		Properties props = new Properties();
		try (InputStream in = context.getResources().openRawResource(R.raw.androidpn)) {
			props.load(in);
		} catch (IOException e) {
			Log.e("ClientInit", "androidpn.properties", e);
		}
		// If loading failed the Properties object is empty, so apiKey and xmppHost are null and
		// the port falls back to 5222. A port value that is not a number makes parseInt throw out
		// of init before any client starts.
		new XmppClient(context, props.getProperty("apiKey"), props.getProperty("xmppHost"),
				Integer.parseInt(props.getProperty("xmppPort", "5222"))).start();
	}

}
