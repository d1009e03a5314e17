/*
 * AsyncTask that fetches the practice review list and reports it to the handler. Each object in
 * the reply's "result" array becomes a FourValues with review id, title, start date and end date,
 * in server order. The handler gets message 1 with the list, or 2 when there is no reply or
 * parsing throws.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeReviewListTask extends AsyncTask {

	/**
	 * Throws on any missing key instead of returning null; handleResult's catch turns that into
	 * message 2. An empty "result" array gives an empty list, which is still sent as message 1.
	 */
	public static List parseReviewList(String json) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		JSONArray itemArray = jsonObj.getJSONArray("result");
		int len = itemArray.length();
		List<FourValues> reviewlists = new ArrayList<FourValues>();
		for (int i = 0; i < len; i++) {
			FourValues vk = new FourValues();

			JSONObject item = itemArray.getJSONObject(i);
			vk.setReviewId(item.getString("reviewID"));
			vk.setTitle(item.getString("title"));
			vk.setStartDate(item.getString("startDate"));
			vk.setEndDate(item.getString("endDate"));
			reviewlists.add(vk);
		}
		return reviewlists;
	}

	private Handler handler;

	public PracticeReviewListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestReviewList((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected String requestReviewList(Map... params) {
		String reviewListutl = "http://member.chinaacc.com/qzapi/daytest/getPraticeReviewList.shtm";

		return HttpUtils.getString(reviewListutl, params[0]);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				// Parsing runs here in onPostExecute, on the UI thread, not in doInBackground.
				List reviewlistdata = parseReviewList(result);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = reviewlistdata;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
