/*
 * AsyncTask that fetches questions for the given parameters and turns the JSON reply into two
 * parallel lists in one map. Each "questionList" entry is joined with its details in
 * "questionInfoMap", keyed by its questionID, to make a ChapterDetail. That entry's "optionList"
 * becomes a list of Record objects. Index i of "options" holds the options of question i in
 * "questions". The handler gets message 1 with the map, or -1 when the reply is missing, lacks
 * "questionList", fails to parse or holds no questions.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.Record;
import com.obdera.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeLoadTask extends AsyncTask {

	/**
	 * Any missing key or wrong type throws JSONException, and the method returns null rather than
	 * the questions parsed so far.
	 */
	private Map parseQuestions(String json) {
		Map data = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray questionlist = jsonObj.getJSONArray("questionList");
			List questions = new ArrayList();
			List relOptions = new ArrayList();
			for (int i = 0; i < questionlist.length(); i++) {
				JSONObject jsonquestion = (JSONObject) questionlist.get(i);
				// A list entry without a matching entry in questionInfoMap fails the whole parse.
				JSONObject infomap = jsonObj.getJSONObject("questionInfoMap")
						.getJSONObject(jsonquestion.getString("questionID"));
				ChapterDetail question = new ChapterDetail();
				question.setChildQuesIds(jsonquestion.getString("childQuesIDs"));
				question.setQuesNum(jsonquestion.getString("quesNum"));
				question.setQuestionId(jsonquestion.getString("questionID"));
				question.setSerialNum(jsonquestion.getString("serialNum"));
				question.setShowQuesNum(jsonquestion.getString("showQuesNum"));
				question.setShowSerialNum(jsonquestion.getString("showSerialNum"));
				question.setRelOrder(infomap.getString("relOrder"));
				question.setAnalysis(infomap.getString("analysis"));
				question.setContent(infomap.getString("content"));
				question.setParentId(infomap.getString("parentID"));
				question.setPracticeId(infomap.getString("practiceID"));
				question.setQuesType(infomap.getString("quesType"));
				question.setQuesViewType(infomap.getString("quesViewType"));
				question.setRightAnswer(infomap.getString("rightAnswer"));

				JSONArray joptions = infomap.getJSONArray("optionList");
				List options = new ArrayList();
				for (int j = 0; j < joptions.length(); j++) {
					JSONObject joption = (JSONObject) joptions.get(j);
					// Option fields go into Record's generic slots: quesOption as title, quesValue
					// as summary, questionID as note and sequence as extra.
					Record or = new Record();
					or.setTitle(joption.getString("quesOption"));
					or.setSummary(joption.getString("quesValue"));
					or.setNote(joption.getString("questionID"));
					or.setExtra(joption.getString("sequence"));
					options.add(or);
				}
				questions.add(question);
				// Added in the same iteration as its question, which keeps the two lists the same
				// length and aligned.
				relOptions.add(options);
			}
			data.put("questions", questions);
			data.put("options", relOptions);
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	private Handler handler;

	public PracticeLoadTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestQuestions((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected String requestQuestions(Map... params) {
		String questionsUrl = "http://member.chinaacc.com/qzapi/daytest/getQuesAndOptions.shtm";
		return HttpUtils.getString(questionsUrl, params[0]);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);

		if (result != null) {
			// This substring test only screens out replies that cannot hold the list; the full
			// parse below still decides.
			if (result.contains("questionList")) {
				Map data = parseQuestions(result);
				// E.g. {"questionList":[],"questionInfoMap":{}} parses to empty lists and is
				// reported as -1, the same as a failure.
				if (data == null || ((List) data.get("questions")).isEmpty()) {
					this.handler.sendEmptyMessage(-1);
				} else {
					Message msg = this.handler.obtainMessage(1, data);
					this.handler.sendMessage(msg);
				}
			} else {
				this.handler.sendEmptyMessage(-1);
			}
		} else {
			this.handler.sendEmptyMessage(-1);
		}
	}

}
