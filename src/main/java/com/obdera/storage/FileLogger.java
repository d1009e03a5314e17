/*
 * Appends one timestamped line per call to a log file on external storage. setLogFile must be
 * called first to choose the path. Any failure, including a missing path, falls back to logcat, so
 * writeLog never throws.
 */
package com.obdera.storage;

import android.os.Environment;
import android.util.Log;

import com.obdera.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * 日志写入 <sdcard>/logDir/appName.log，任何错误都不抛出
 */
public class FileLogger {

	private static File logFile;

	public static void setLogFile(String logDir, String appName) {
		logFile = new File(Environment.getExternalStorageDirectory(), logDir + File.separator + appName + ".log");
	}

	public static synchronized void writeLog(String msg) {
		try {
			logFile.getParentFile().mkdirs();
			// The file is opened in append mode and closed on every call, so no file handle is
			// held between writes.
			FileWriter writer = new FileWriter(logFile, true);
			writer.write(DateUtil.formatDate(new Date()) + " " + msg + "\n");
			writer.close();
		} catch (Exception e) {
			// The logcat fallback carries the message without the timestamp.
			Log.w("FileLogger", msg);
		}
	}
}
