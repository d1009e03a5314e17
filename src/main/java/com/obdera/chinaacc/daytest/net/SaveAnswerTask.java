/*
 * Posts the first parameter map with UTF-8 encoding to a fixed endpoint in the background, then
 * tells a Handler the outcome on the main thread.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.obdera.util.HttpUtils;

import java.util.Map;

public class SaveAnswerTask extends AsyncTask {

	private Handler handler;

	public SaveAnswerTask(Handler saveHandler) {
		this.handler = saveHandler;
	}

	protected String saveAnswers(Map... params) {
		String saveUrl = "http://member.school.example/qzapi/daytest/saveMultiAnswer.shtm";
		return HttpUtils.postString(saveUrl, params[0], "utf-8");
	}

	protected void handleSaveResult(String result) {
		super.onPostExecute(result);
		// Any reply containing "success" anywhere sends 4; a null reply, or one without that text,
		// sends 5.
		if (result != null && result.contains("success")) {
			handler.sendEmptyMessage(4);
		} else {
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveAnswers((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSaveResult((String) result);
	}
}
