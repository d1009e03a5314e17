/*
 * AsyncTask that posts the given map to a login endpoint in doInBackground, then parses the XML
 * reply in onPostExecute on the UI thread. Tags code, ssouid and sid become ContentValues keys
 * code, uid and sid. A code of "0" stores the request's username plus uid and sid on the
 * application. In mode 0 the handler then gets message 0 with the values, or 7 when no stream came
 * back. Other modes send nothing.
 */
package com.obdera.chinaacc.daytest.net;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.obdera.chinaacc.daytest.main.ui.ModelApplication;
import com.obdera.util.HttpUtils;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LoginTask extends AsyncTask {

	/**
	 * Kept from the request so handleResponse can read "username" after the reply arrives.
	 */
	private Map params;

	private Handler handler;

	/**
	 * Only 0 makes handleResponse send messages; any other value only updates the application.
	 */
	private int mode;

	private ModelApplication app;

	public LoginTask(Handler handler, ModelApplication mapp, int mode) {
		this.handler = handler;
		this.app = mapp;
		this.mode = mode;
	}

	private ContentValues parseResponse(InputStream is) {
		XmlPullParser parser = Xml.newPullParser();
		// Created at START_DOCUMENT. If setInput throws first, null is returned and handleResponse
		// sends no message at all.
		ContentValues values = null;
		try {
			parser.setInput(is, "UTF-8");

			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT: {
					values = new ContentValues();
					break;
				}
				case XmlPullParser.END_TAG: {

					break;
				}
				case XmlPullParser.START_TAG: {
					// nextText reads through the tag's end, and a repeated tag overwrites the
					// earlier value. Unrecognised tags fall out of the switch with no effect.
					if (parser.getName().equalsIgnoreCase("code")) {
						values.put("code", parser.nextText());
						break;
					}
					if (parser.getName().equalsIgnoreCase("ssouid")) {
						values.put("uid", parser.nextText());
						break;
					}
					if (parser.getName().equalsIgnoreCase("sid")) {
						values.put("sid", parser.nextText());
						break;
					}
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((InputStream) result);
	}

	protected InputStream requestLogin(Map... params) {
		// execute must be given at least one map; only the first is used.
		this.params = params[0];
		InputStream is = HttpUtils.postStream(
				"https://portal.cdeledu.com/interface/login.php", params[0],
				"utf-8");
		// A cancelled task yields null here.
		if (isCancelled() || is == null) {
			return null;
		} else {
			return is;
		}
	}

	protected void handleResponse(InputStream is) {
		if (is != null) {
			ContentValues values = parseResponse(is);
			if (values != null) {
				// E.g. <code>0</code><ssouid>12</ssouid><sid>ab</sid> stores uid "12" and sid
				// "ab". Any other code leaves the application unchanged but still reaches the
				// handler in mode 0.
				if ("0".equals(values.get("code"))) {
					app
							.setUserName(((String) this.params
									.get("username")));
					app.setUserId((String) values.get("uid"));
					app.setSessionKey((String) values.get("sid"));
				}
				if (this.mode == 0) {
					Message msg = this.handler.obtainMessage(0, values);
					this.handler.sendMessage(msg);
				}
			}
		} else {
			if (this.mode == 0) {
				this.handler.sendEmptyMessage(7);
			}
		}
	}
}
