/*
 * Keeps one SQLiteDatabase shared across the whole app, stored in a static field. init must run
 * first to fix the file path on external storage. openDatabase reopens the database whenever it is
 * missing or closed. ensureDatabaseFile creates the file and its tables. closeDatabase closes the
 * database for every user. All three are synchronized on the class, so opening and closing cannot
 * interleave.
 */
package com.obdera.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * 应用数据库：<sdcard>/dbDir/dbName，全局共用一个连接
 */
public class DbFileManager {

	/**
	 * Every statement uses IF NOT EXISTS, so re-running the schema on an existing file is
	 * harmless. In MAJOR and COURSE, ON CONFLICT IGNORE on _id makes an insert that repeats an
	 * existing _id silently do nothing.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE IF NOT EXISTS MAJOR (_id INTEGER PRIMARY KEY ON CONFLICT IGNORE, majorID TEXT, majorName TEXT, status INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS COURSE (_id INTEGER PRIMARY KEY ON CONFLICT IGNORE, courseID TEXT, courseName TEXT, majorID TEXT, status INTEGER DEFAULT 0, time TEXT, key TEXT)",
			"CREATE TABLE IF NOT EXISTS QUESTION (_id INTEGER PRIMARY KEY, questionID TEXT, practiceDate TEXT, courseID TEXT, quesViewType TEXT, analysis TEXT, content TEXT, practiceID TEXT, rightAnswer TEXT)",
			"CREATE TABLE IF NOT EXISTS QUESTION_OPTION (_id INTEGER PRIMARY KEY, questionID TEXT, quesOption TEXT, quesValue TEXT, sequence INTEGER)",
			"CREATE TABLE IF NOT EXISTS QUESTION_SCORE (_id INTEGER PRIMARY KEY, questionID TEXT, practiceID TEXT, courseID TEXT, practiceDate TEXT, score INTEGER, result INTEGER, synstatus INTEGER, answerTime INTEGER, userAnswer TEXT, createTime TEXT)",
			"CREATE TABLE IF NOT EXISTS COURSE_SCORE (_id INTEGER PRIMARY KEY, courseID TEXT, scores INTEGER)",
			"CREATE TABLE IF NOT EXISTS REVIEW (_id INTEGER PRIMARY KEY, reviewID TEXT, courseID TEXT, title TEXT, startDate TEXT, endDate TEXT, content TEXT)" };

	private static File dbFile;
	private static SQLiteDatabase database;

	public static void init(Context context, String dbDir, String dbName, String logDir, String appName) {
		// Only the path is computed here; nothing is created until ensureDatabaseFile runs.
		dbFile = new File(Environment.getExternalStorageDirectory(), dbDir + File.separator + dbName);
	}

	/**
	 * 创建数据库文件及所有表
	 */
	public static synchronized boolean ensureDatabaseFile() {
		try {
			// An already open database is reused, and only the schema statements run again.
			if (database == null || !database.isOpen()) {
				// The result of mkdirs is not checked. If the directory is missing,
				// openOrCreateDatabase throws and the method returns false.
				dbFile.getParentFile().mkdirs();
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			}
			for (String sql : SCHEMA) {
				database.execSQL(sql);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null when the database could not be opened, for example before init or when storage
	 * is missing.
	 */
	public static synchronized SQLiteDatabase openDatabase() {
		if (database == null || !database.isOpen()) {
			ensureDatabaseFile();
		}
		return database;
	}

	public static synchronized void closeDatabase() {
		if (database != null) {
			database.close();
		}
		// Clearing the field makes the next openDatabase create a fresh connection.
		database = null;
	}
}
