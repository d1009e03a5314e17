/*
 * Background thread launched at startup. It first posts device and run info to the upload
 * endpoint. Then, while holding the AnalyticsReporter class lock, it posts the contents of log.txt
 * to the log endpoint and deletes the file only if the server reports success.
 */
package com.obdera.analytics;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

class LogUploadThread extends Thread{

	private final Context context;
	LogUploadThread(Context context) {
		this.context = context;
	}
	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		String pTime = Utils.formatDate(new Date());
		params.put("time", pTime);
		params.put("pkey", Utils.md5(pTime+"YOUR_PKEY_SALT"));
		params.put("appkey", Utils.getAppKey(context));
		
		String content = AnalyticsReporter.buildDeviceInfo(context);
		if(content != null && !content.equals("")){
			params.put("content", content);
			// The result of this post is ignored; the log upload goes ahead either way.
			Utils.postForm("https://manage.mobile.example/Analysis/UploadServlet", params, "UTF-8");
		}
		
		File file = new File(context.getFilesDir(),"log.txt");
		synchronized (AnalyticsReporter.class) { // 上传期间保存的日志不被删除
			if(file.exists()){
				String deviceId = Utils.getImei(context);
				if(deviceId == null || deviceId.equals("")){
					deviceId = Utils.getAndroidId(context);
				}
				// deviceid is added only for the log request; the map, with its time, pkey and
				// appkey, is reused from the first post.
				params.put("deviceid", deviceId);
				
				content = AnalyticsReporter.readLogFile(file);
				params.put("content", content);
				boolean result = Utils.postForm("https://manage.mobile.example/Analysis/LogServlet", params, "UTF-8");
				// A failed post leaves log.txt in place for the next start.
				if(result){
					file.delete();
				}
			}
		}

		
	}


}
