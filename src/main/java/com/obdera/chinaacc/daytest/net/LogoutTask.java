/*
 * AsyncTask that sends the request map to a logout endpoint and reads the "code" element from the
 * XML reply. The handler gets message 3 when the code is "0". It gets message 4 for any other
 * code, for a reply without a code element, for a parse error, or when no stream came back.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Xml;

import com.obdera.util.HttpUtils;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LogoutTask extends AsyncTask {

	private Handler handler;

	public LogoutTask(Handler handler) {
		this.handler = handler;
	}

	private String parseCode(InputStream is) {
		// If the reply has no code element or parsing throws first, this default is returned; it
		// is not "0", so the result is message 4.
		String code = "";
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");

			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT: {

					break;
				}
				case XmlPullParser.END_TAG: {

					break;
				}
				case XmlPullParser.START_TAG: {
					// If code appears more than once, the last value wins.
					if (parser.getName().equalsIgnoreCase("code")) {
						code = parser.nextText();
					}
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogout((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((InputStream) result);
	}

	/**
	 * Only params[0] is passed on, and a cancelled task yields null, which becomes message 4.
	 */
	protected InputStream requestLogout(Map... params) {
		InputStream is = HttpUtils.getStream(
				"http://portal.cdeledu.com/api/index.php", params[0]);
		if (isCancelled() || is == null) {
			return null;
		} else {
			return is;
		}
	}

	protected void handleResponse(InputStream is) {
		if (is != null) {
			String code = parseCode(is);
			if ("0".equals(code)) {
				this.handler.sendEmptyMessage(3);
			} else {
				this.handler.sendEmptyMessage(4);
			}
		} else {
			this.handler.sendEmptyMessage(4);
		}
	}

}
