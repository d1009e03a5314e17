/*
 * AsyncTask that fetches score data and reports it under a message code chosen by the caller. The
 * JSON reply yields "userRank", a ScoreItem for the current user or null, and "ranks", one
 * ScoreItem per "scoreList" entry in server order. Message 3 means no reply, no "scoreList" text
 * or a parse error. Otherwise the message code is the constructor's what value.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.model.ScoreItem;
import com.obdera.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreLoadTask extends AsyncTask {

	private Handler handler;

	/**
	 * Message code used only for a successful parse; if a caller passes 3, success cannot be told
	 * apart from failure.
	 */
	private int what;

	public ScoreLoadTask(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	private Map parseScores(String json) {
		Map data = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(json);

			// Catches an empty-string userScore as raw text, which getJSONObject would reject; it
			// matches only this exact spacing.
			if (json.contains("userScore\":\"\"")) {
				data.put("userRank", null);
			} else {
				// A JSON null userScore also gives a null userRank. A missing userScore key makes
				// get throw, and the whole parse returns null.
				JSONObject jsonUser = jsonObj.get("userScore") == JSONObject.NULL ? null : jsonObj.getJSONObject("userScore");
				if (jsonUser != null) {
					// The constructor takes scoreNum, userName and score in that order; a scoreNum
					// or score that is not numeric throws.
					ScoreItem scoreItem = new ScoreItem(jsonUser
							.getInt("scoreNum"), jsonUser.getString("userName"),
							jsonUser.getInt("score"));
					data.put("userRank", scoreItem);
				} else {
					data.put("userRank", null);
				}
			}
			JSONArray jsonScores = jsonObj.getJSONArray("scoreList");
			int scoresCount = jsonScores.length();
			List ranks = new ArrayList();
			for (int i = 0; i < scoresCount; i++) {
				JSONObject jsonScore = (JSONObject) jsonScores.get(i);
				ScoreItem scoreItem = new ScoreItem(jsonScore
						.getInt("scoreNum"), jsonScore.getString("userName"),
						jsonScore.getInt("score"));

				ranks.add(scoreItem);
			}
			data.put("ranks", ranks);
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestScores((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected String requestScores(Map... params) {
		String qStatsUrl = "http://member.chinaacc.com/qzapi/daytest/getScore.shtm";
		return HttpUtils.getString(qStatsUrl, params[0]);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			if (result.contains("scoreList")) {
				Map data = parseScores(result);
				// E.g. {"userScore":null,"scoreList":[]} gives a null userRank and an empty ranks
				// list, which is sent with code what, not as a failure.
				if (data == null) {
					this.handler.sendEmptyMessage(3);
				} else {
					Message msg = this.handler.obtainMessage(this.what, data);
					this.handler.sendMessage(msg);
				}
			} else {
				this.handler.sendEmptyMessage(3);
			}
		} else {
			this.handler.sendEmptyMessage(3);
		}
	}

}
