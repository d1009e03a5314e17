/*
 * Runs a sign check off the main thread and reports the outcome to a Handler. doInBackground sends
 * the first parameter map to a fixed endpoint with HttpUtils.getString, and onPostExecute parses
 * the JSON reply on the main thread.
 */
package com.obdera.chinaacc.daytest.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.obdera.util.HttpUtils;
import com.obdera.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

public class CheckSignTask extends AsyncTask {

	private Handler handler;

	public CheckSignTask(Handler checkSignHandler) {
		this.handler = checkSignHandler;
	}

	protected String postSignCheck(Map... params) {
		String signUrl = "http://manage.mobile.provider.example/analysisApi/checkSign.shtm";
		return HttpUtils.getString(signUrl, params[0]);
	}

	protected void handleSignResult(String result) {
		// Only a non-empty reply containing "code" is parsed. Code "0" sends message 222 carrying
		// the downloadpath string; any other code, a missing downloadpath, malformed JSON, or an
		// empty or null reply sends 221.
		if (StringUtil.isNotEmpty(result) && result.contains("code")) {
			try {
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");

				if ("0".equals(code)) { // 成功
					Message msg = new Message();
					msg.what = 222;
					msg.obj = json.getString("downloadpath");
					handler.sendMessage(msg);
				} else if ("1".equals(code)) { // 失败
					handler.sendEmptyMessage(221);
				} else { // 失败
					handler.sendEmptyMessage(221);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(221);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(221);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postSignCheck((Map[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSignResult((String) result);
	}
}
