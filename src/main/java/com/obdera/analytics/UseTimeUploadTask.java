/*
 * Fire-and-forget AsyncTask that posts the usage-time form map in the background. The Boolean
 * result reaches showResult, which does nothing, so failures are neither shown nor retried.
 */
package com.obdera.analytics;

import android.os.AsyncTask;

import java.util.HashMap;

public class UseTimeUploadTask  extends AsyncTask {

	protected Boolean sendRequest(HashMap<String,String>... params) {
		// Any exception, including a missing params[0], becomes false.
		Boolean rel = false;
		try {
			rel = Utils.postForm("https://manage.mobile.example/Analysis/UploadUseTimeServlet", params[0], "UTF-8");			
		} catch (Exception e) {
			rel = false;
		}
		return rel;
	}
	
	
	protected void showResult(Boolean rel) {
		
	}


	@Override
	protected Object doInBackground(Object... params) {
		
		// params is the HashMap array passed to execute; only its first element is sent.
		return sendRequest((HashMap<String, String>[])params);
	}


	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean)result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	

}
