/*
 * Uploads one crash record to the log endpoint with time, pkey, device ID and app key. When the
 * post fails, it appends the record to log.txt through saveLog so the next start can resend it.
 */
package com.obdera.analytics;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

class ReportUploadThread extends Thread{

	private final Context context;
	
	/**
	 * Package-visible so CrashHandler can save this record if the thread is still running when the
	 * process is about to be killed.
	 */
	final JSONObject report;
	
	
	ReportUploadThread(Context context, JSONObject report) {
		this.context = context;
		this.report = report;
	}



	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		String pTime = Utils.formatDate(new Date());
		params.put("time", pTime);
		params.put("pkey", Utils.md5(pTime+"YOUR_PKEY_SALT"));

		String deviceId = Utils.getImei(context);
		if(deviceId == null || deviceId.equals("")){
			deviceId = Utils.getAndroidId(context);
		}
		params.put("deviceid", deviceId);
		
		params.put("appkey", Utils.getAppKey(context));
		
		String content = AnalyticsReporter.buildLogs(context, report);;
		params.put("content", content);
		
		boolean result = Utils.postForm("https://manage.mobile.example/Analysis/LogServlet", params, "UTF-8");
		if(!result){
			AnalyticsReporter.saveLog(context, report);
		}
		
	}


	


}
