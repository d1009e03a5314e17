/*
 * Fetches review detail text in the background and passes it to a Handler. The first parameter map
 * goes to a fixed endpoint through HttpUtils.getString, and the reply is parsed on the main
 * thread.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.util.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDetailTask extends AsyncTask {

	private Handler handler;

	public ReviewDetailTask(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Throws JSONException when the reply is not a JSON object or lacks a "content" key;
	 * handleReviewDetail turns that into message 2.
	 */
	public static String parseContent(String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		String content = obj.getString("content");
		return content;
	}

	protected String requestReviewDetail(Map... params) {
		String req = "http://member.school.example/qzapi/daytest/getPraticeReviewDetail.shtm";
		return HttpUtils.getString(req,params[0]);
	}

	protected void handleReviewDetail(String result) {
		super.onPostExecute(result);
		// Message 1 carries the content string. A null reply or any parse error sends 2, and so
		// does an empty reply, because it cannot be parsed.
		if (result != null) {
			try {
				String content = parseContent(result);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestReviewDetail((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleReviewDetail((String) result);
	}
}
