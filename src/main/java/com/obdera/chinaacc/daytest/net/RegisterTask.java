/*
 * AsyncTask that posts the given map to a registration endpoint and reports the XML reply to the
 * handler. Tags code, ssouid and sid are stored as ContentValues keys code, uid and sid. Message 1
 * carries them whatever the code is. Message 8 means no stream came back. Unlike LoginTask,
 * nothing is stored on the application.
 */
package com.obdera.chinaacc.daytest.net;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.obdera.util.HttpUtils;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RegisterTask extends AsyncTask {

	private Handler handler;

	public RegisterTask(Handler handler) {
		this.handler = handler;
	}

	private ContentValues parseResponse(InputStream is) {
		XmlPullParser parser = Xml.newPullParser();
		// Created only at START_DOCUMENT. If setInput throws first, null is returned and
		// handleResponse sends no message.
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
					if (parser.getName().equalsIgnoreCase("code")) {
						// nextText moves the parser to the tag's end, so the loop's next()
						// continues after it; a repeated tag overwrites the earlier value.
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
		return requestRegister((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((InputStream) result);
	}

	/**
	 * Only params[0] is posted; a cancelled task yields null, which becomes message 8.
	 */
	protected InputStream requestRegister(Map... params) {
		InputStream is = HttpUtils.postStream(
				"https://portal.cdeledu.com/interface/register.php", params[0],
				"utf-8");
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
				// Sent even when code is missing or not "0", so the handler must check values
				// itself.
				Message msg = this.handler.obtainMessage(1, values);
				this.handler.sendMessage(msg);
			}
		} else {
			this.handler.sendEmptyMessage(8);
		}
	}

}
