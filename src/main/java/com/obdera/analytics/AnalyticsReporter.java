/*
 * Entry points for a small analytics client. start installs the crash handler and, when online,
 * launches a background upload of device info and any stored logs. uploadUseTime and sendFeedback
 * build signed form maps and hand them to AsyncTasks. sendReport wraps crash text in a JSON record
 * and either uploads it on its own thread or appends it to log.txt in the app's files directory.
 * That file holds one JSON array of report objects shared by saveLog, LogUploadThread and
 * ReportUploadThread; saveLog and the upload-and-delete step in LogUploadThread both lock on this
 * class so an append and a delete cannot interleave.
 */
package com.obdera.analytics;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
	
	
	/**
	 * 初始化
	 */
	public static void start(Context context) {		
		try {
			if(context != null){
				CrashHandler crashHandler = CrashHandler.getInstance();
				// The handler is installed whatever the connectivity; only the log upload below
				// depends on the network.
				crashHandler.init(context);
				
				// The log upload runs on its own thread, so start returns without waiting for its
				// two network posts.
				if(Utils.isNetworkAvailable(context)){
					Thread thread = new LogUploadThread(context);
					thread.start();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传使用时间
	 */
	public static void uploadUseTime(Context context,long useTime){
		try {
			// Zero or negative durations are dropped silently, as is everything when offline;
			// nothing is stored for a later retry.
			if(useTime > 0 && context != null && Utils.isNetworkAvailable(context)){
				HashMap<String, String> params = new HashMap<String, String>();
				String pTime = Utils.formatDate(new Date());
				params.put("time", pTime);
				// pkey is the MD5 hex of the same time string sent in the time field with a fixed
				// suffix appended, pairing the two values.
				params.put("pkey", Utils.md5(pTime+"YOUR_PKEY_SALT"));
				String deviceId = Utils.getImei(context);
				// Falls back to the Android ID when the telephony device ID is null or empty.
				if(deviceId == null || "".equals(deviceId)){
					deviceId = Utils.getAndroidId(context);
				}
				params.put("deviceid", deviceId);
				params.put("appkey", Utils.getAppKey(context));
				
				params.put("totaltime", String.valueOf(useTime));
				UseTimeUploadTask task = new UseTimeUploadTask();
				
				// The map is wrapped in an array because the task's sendRequest reads params[0].
				task.execute(new HashMap[]{params});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 上传报错日志，返回上传的线程（没有上传时为null）
	 */
	public static Thread sendReport(Context context, String content){
		// Only a null context or exactly empty content returns early; null content still goes on
		// to buildReport.
		if(context == null || "".equals(content)){
			return null;
		}
		
		// The record is built before the network check so the same object can be either uploaded
		// or saved.
		JSONObject report = buildReport(context, content);
		
		try {
			if(Utils.isNetworkAvailable(context)){
				Thread thread = new ReportUploadThread(context, report);
				thread.start();
				// The running thread is returned so CrashHandler can check whether it is still
				// alive and save its report before the process ends.
				return thread;
			}else{
				saveLog(context, report);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to start the upload falls back to storing the record locally.
			saveLog(context, report);	
			
		}
		return null;
	}
	
	public static void sendFeedback(Context context, String email, String content){
		try {
			if(!"".equals(content) && context != null){
				if(Utils.isNetworkAvailable(context)){
					// Passing true makes the task finish the Activity after a successful submit,
					// so context must be an Activity for that path.
					FeedbackTask task = new FeedbackTask(context,true);
					HashMap<String, String> params = new HashMap<String, String>();
					
					String pTime = Utils.formatDate(new Date());
					params.put("time", pTime);
					params.put("pkey", Utils.md5(pTime+"YOUR_PKEY_SALT"));
					String deviceId = Utils.getImei(context);
					if(deviceId == null || "".equals(deviceId)){
						deviceId = Utils.getAndroidId(context);
					}
					params.put("deviceid", deviceId);
					params.put("appkey", Utils.getAppKey(context));
					// Unlike the use-time request, feedback also sends the app version along with
					// the email and content.
					params.put("version", Utils.getAppVersion(context));
					
					params.put("email", email);
					params.put("content", content);
					
					task.execute(new HashMap[]{params});
					
				}else{
					Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	

	/**
	 * 构造错误报告
	 */
	private static JSONObject buildReport(Context context, String report) {
		
		String version = Utils.getAppVersion(context);
		String createTime = Utils.formatDate(new Date());
		
		// Each record carries version, createtime and report; a JSONException leaves a partly
		// filled object rather than null.
		JSONObject result = new JSONObject();
		try {
			result.put("version", version);
			result.put("createtime",createTime);
			result.put("report", report);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Builds the JSON sent by LogUploadThread: a phone object with device ID, platform "1", OS
	 * version, brand plus model and resolution, and an apprun object with network type, current
	 * time, carrier and app version. Returns null if building fails, which makes the caller skip
	 * that post.
	 */
	static String buildDeviceInfo(Context context){
		
		String deviceId = Utils.getImei(context);
		if(deviceId == null || deviceId.equals("")){
			deviceId = Utils.getAndroidId(context);
		}
		
		String platform = "1";
		String version = Utils.getOsVersion(context);
		String brand = Utils.getDeviceModel(context);
		String resolution = Utils.getResolution(context);
		String networkType = Utils.getNetworkType(context);
		String runtime = Utils.formatDate(new Date());
		String operatorer = Utils.getCarrierName(context);
		String appVersion = Utils.getAppVersion(context);
		
		JSONObject root = new JSONObject();
		try {
			JSONObject phone = new JSONObject();
			phone.put("deviceid", deviceId);
			phone.put("platform", platform);
			phone.put("version", version);
			phone.put("brand", brand);
			phone.put("resolution", resolution);
			
			root.put("phone", phone);
			
			JSONObject appRun = new JSONObject();
			appRun.put("network", networkType);
			appRun.put("runtime", runtime);
			appRun.put("operatorer", operatorer);
			appRun.put("appversion", appVersion);
			
			root.put("apprun", appRun);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		
		return root.toString();
	}
	
	/**
	 * Reads the whole file, parses it as a JSON array and wraps it as {"logs": [...]}. Returns an
	 * empty string on any read or parse failure, and the caller then posts that empty content.
	 */
	static String readLogFile(File file){

		JSONObject result = new JSONObject();
		
		try {
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos  = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while(true){
				int n = fis.read(buffer);
				// read returns -1 at end of stream; a zero count also ends the loop.
				if(n > 0){
					bos.write(buffer, 0, n);
				}else{
					break;
				}
			}
			fis.close();
			JSONArray logs = new JSONArray(new String(bos.toByteArray()));
			bos.close();
			result.put("logs", logs);
			
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
			
		return result.toString();
	}
	
	/**
	 * Wraps a single report in the same {"logs": [...]} shape that readLogFile produces, so the
	 * log endpoint receives one format from both paths.
	 */
	static String buildLogs(Context context, JSONObject report) {
		JSONObject result = new JSONObject();
		
		try {
			JSONArray logs = new JSONArray();
			logs.put(report);
			result.put("logs", logs);
			
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
			
		return result.toString();
	}
	
	
	/**
	 * Appends one report to the JSON array in log.txt by reading the whole file, adding the record
	 * and rewriting it. It is synchronized on the class, the same lock LogUploadThread holds while
	 * it uploads and deletes the file.
	 */
	static synchronized void saveLog(Context context, JSONObject report) {
		try {
			File file = new File(context.getFilesDir(), "log.txt");
			JSONArray logs;
			if(file.exists()){
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream bos  = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				while(true){
					int n = fis.read(buffer);
					if(n > 0){
						bos.write(buffer, 0, n);
					}else{
						break;
					}
				}
				fis.close();
				try {
					logs = new JSONArray(new String(bos.toByteArray()));
				} catch (JSONException e) {
					logs = new JSONArray(); // 日志文件已损坏，重新记录
				}
				bos.close();
			}else{
				file.createNewFile();
				logs =  new JSONArray();
			}
			
			logs.put(report);
			
			// Opening without append truncates the file, so the full array, old entries plus the
			// new one, replaces the previous content.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(logs.toString().getBytes());
			fos.close();
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	


}
