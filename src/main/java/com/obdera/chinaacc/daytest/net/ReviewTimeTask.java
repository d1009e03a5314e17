/*
 * Fetches per-course review update times in the background and hands them to a Handler as a list.
 * The first parameter map goes to a fixed endpoint through HttpUtils.getString, and
 * parseReviewTimes turns the reply into LessonItem objects on the main thread.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewTimeTask extends AsyncTask {
	private Handler handler;

	public ReviewTimeTask(Handler reviewHandler) {
		this.handler = reviewHandler;
	}

	/**
	 * Maps each entry of the "result" array to a LessonItem, with courseID as code and updateTime
	 * as date, keeping array order. An empty array gives an empty list; one entry missing either
	 * key throws and discards the whole list.
	 */
	public static List parseReviewTimes(String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		JSONArray jsons = obj.getJSONArray("result");
		List	times	= new ArrayList();
		for (int i = 0; i < jsons.length(); i++) {
			LessonItem time = new LessonItem();
			JSONObject subObj = jsons.getJSONObject(i);
			time.setCode(subObj.getString("courseID"));
			time.setDate(subObj.getString("updateTime"));
			times.add(time);
		}
		return times;
	}

	protected String requestReviewTimes(Map... params) {
		String reviewTimeUrl = "http://member.school.example/qzapi/daytest/getPraticeReviewTime.shtm";
		
		return HttpUtils.getString(reviewTimeUrl,params[0]);
	}

	protected void handleReviewTimes(String result) {
		super.onPostExecute(result);
		// Success sends message 1 with the list, possibly empty, as obj; a null reply or a parse
		// failure sends 2.
		if (result!= null) {
			try {
				List times = parseReviewTimes(result);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = times;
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
		return requestReviewTimes((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleReviewTimes((String) result);
	}
}
