/*
 * AsyncTask that posts a feedback form. onPreExecute shows an indeterminate progress dialog on the
 * UI thread, doInBackground posts the first parameter map to the feedback endpoint, and
 * onPostExecute dismisses the dialog and shows a success or failure toast. When finishOnSuccess is
 * set, a successful post also finishes the Activity held as context.
 */
package com.obdera.analytics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

public class FeedbackTask  extends AsyncTask{
	private Context context;
	private ProgressDialog progressDialog;
	private boolean finishOnSuccess;
	
	
	public FeedbackTask(Context context,boolean finishOnSuccess) {
		this.context = context;
		this.finishOnSuccess = finishOnSuccess;
	}

	
	protected Boolean sendRequest(HashMap<String,String>... params) {
		// Any exception, including a missing params[0], becomes false.
		Boolean rel = false;
		try {
			rel = Utils.postForm("https://manage.mobile.example/Analysis/FeedBackServlet", params[0], "UTF-8");
		} catch (Exception e) {
			rel = false;
		}
		return rel;
	}
	
	
	protected void showResult(Boolean rel) {
		// Checks both null and showing, since the dialog is never created for a null context and
		// the user may already have cancelled it.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.cancel();
			progressDialog = null;
		}
		
		if(rel){
			Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
			// Requires context to be an Activity; otherwise the cast throws on the UI thread.
			if(finishOnSuccess){
				((Activity)context).finish();
			}
		}else{
			Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The raw varargs array is cast to a map array, which works because sendFeedback passes a
		// HashMap[].
		return sendRequest((HashMap<String, String>[])params);
	}


	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean)result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if(context == null){
			return;
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交，请稍候...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		
	}
	

}
