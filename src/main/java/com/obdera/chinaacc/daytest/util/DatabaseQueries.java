/*
 * Static helpers that run SQL against a SQLiteDatabase the caller supplies and never opens or
 * closes. Readers use rawQuery with bound ? arguments, map cursor columns onto model setters by
 * position, and close the cursor. Two private helpers cover row-exists checks and single-value
 * reads. Writers use execSQL with bound values and check nothing, so the has... methods are how
 * callers avoid duplicate rows. Some readers return null when empty and others an empty list, so
 * each result needs its own check.
 */
package com.obdera.chinaacc.daytest.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.FiveValues;
import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.chinaacc.daytest.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库的读写（专业、课程、题目、选项、答题记录、积分、点评）
 */
public class DatabaseQueries {

	/**
	 * moveToFirst is true when the query returns at least one row. The cursor is closed before
	 * returning, so callers never hold it.
	 */
	private static boolean exists(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	/**
	 * Returns null both when there is no row and when the first column is SQL NULL, so callers
	 * cannot tell the two apart.
	 */
	private static String queryString(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	// ---------- 题目、选项 ----------

	public static boolean hasQuestion(SQLiteDatabase db, String day, String courseId) {
		return exists(db, "select _id from QUESTION where practiceDate=? and courseID=?", day, courseId);
	}

	/**
	 * Rows come back in _id order, which is insertion order. No match gives an empty list, not
	 * null.
	 */
	public static List getQuestionsByDay(SQLiteDatabase db, String day, String courseId) {
		List list = new ArrayList();
		Cursor c = db.rawQuery("select quesViewType,questionID,analysis,content,practiceID,rightAnswer from QUESTION"
				+ " where practiceDate=? and courseID=? order by _id", new String[] { day, courseId });
		while (c.moveToNext()) {
			ChapterDetail q = new ChapterDetail();
			q.setQuesViewType(c.getString(0));
			q.setQuestionId(c.getString(1));
			q.setAnalysis(c.getString(2));
			q.setContent(c.getString(3));
			q.setPracticeId(c.getString(4));
			q.setRightAnswer(c.getString(5));
			list.add(q);
		}
		c.close();
		return list;
	}

	/**
	 * Each call adds a row. Saving the same question twice for one day gives two rows, and
	 * getQuestionsByDay returns both.
	 */
	public static void saveQuestion(SQLiteDatabase db, ChapterDetail q, String date, String courseId) {
		db.execSQL("insert into QUESTION(questionID,practiceDate,courseID,quesViewType,analysis,content,practiceID,rightAnswer)"
				+ " values(?,?,?,?,?,?,?,?)", new Object[] { q.getQuestionId(), date, courseId, q.getQuesViewType(), q.getAnalysis(),
				q.getContent(), q.getPracticeId(), q.getRightAnswer() });
	}

	/**
	 * Record fields map title to quesOption, summary to quesValue, note to questionID and extra to
	 * sequence. saveOption reads them back with the same mapping, so the two must change together.
	 * sequence is an INTEGER column, so the order is numeric: 2 sorts before 10.
	 */
	public static ArrayList getOptionsByQuestion(SQLiteDatabase db, String questionId) {
		ArrayList list = new ArrayList();
		Cursor c = db.rawQuery("select quesOption,quesValue,questionID,sequence from QUESTION_OPTION where questionID=?"
				+ " order by sequence", new String[] { questionId });
		while (c.moveToNext()) {
			Record option = new Record();
			option.setTitle(c.getString(0));
			option.setSummary(c.getString(1));
			option.setNote(c.getString(2));
			option.setExtra(c.getString(3));
			list.add(option);
		}
		c.close();
		return list;
	}

	public static void saveOption(SQLiteDatabase db, Record option) {
		db.execSQL("insert into QUESTION_OPTION(questionID,quesOption,quesValue,sequence) values(?,?,?,?)",
				new Object[] { option.getNote(), option.getTitle(), option.getSummary(), option.getExtra() });
	}

	/**
	 * 已答过或选项已保存过
	 */
	public static boolean isAnswered(SQLiteDatabase db, String questionId) {
		// union all returns a row if either table has one, so an answer record alone, or saved
		// options alone, both count.
		return exists(db, "select _id from QUESTION_SCORE where questionID=?"
				+ " union all select _id from QUESTION_OPTION where questionID=?", questionId, questionId);
	}

	// ---------- 答题记录、积分 ----------

	/**
	 * 当天该题是否已答过（不论对错）
	 */
	public static boolean hasQuestionScore(SQLiteDatabase db, String questionId, String date) {
		return exists(db, "select _id from QUESTION_SCORE where questionID=? and practiceDate=?", questionId, date);
	}

	/**
	 * Values arrive as strings. SQLite's INTEGER affinity stores numeric text such as "0" as the
	 * integer 0, which the case expression in getQuestionScoresByTime relies on.
	 */
	public static void insertQuestionScore(SQLiteDatabase db, String date, String courseId, ChapterDetail q, String score,
			String synFlag, String resultFlag, String seconds, String userAnswer, String createTime) {
		db.execSQL("insert into QUESTION_SCORE(practiceDate,courseID,questionID,practiceID,score,synstatus,result,"
				+ "answerTime,userAnswer,createTime) values(?,?,?,?,?,?,?,?,?,?)", new Object[] { date, courseId,
				q.getQuestionId(), q.getPracticeId(), score, synFlag, resultFlag, seconds, userAnswer, createTime });
	}

	/**
	 * value1 得分，value2 结果（"0" 正确），value3 答题秒数，value4 我的答案，value5 答题时间；无记录时各值为null
	 */
	public static FiveValues getQuestionScore(SQLiteDatabase db, String questionId, String date) {
		// When a question has several rows for a day, the earliest by _id wins. With no row, a
		// FiveValues whose values were never set is returned.
		FiveValues record = new FiveValues();
		Cursor c = db.rawQuery("select score,result,answerTime,userAnswer,createTime from QUESTION_SCORE"
				+ " where questionID=? and practiceDate=? order by _id", new String[] { questionId, date });
		if (c.moveToFirst()) {
			record.setValue1(c.getString(0));
			record.setValue2(c.getString(1));
			record.setValue3(c.getString(2));
			record.setValue4(c.getString(3));
			record.setValue5(c.getString(4));
		}
		c.close();
		return record;
	}

	/**
	 * 某天某课程的答题记录，value2 为 "1" 表示答对；无记录时返回null
	 */
	public static List getQuestionScoresByTime(SQLiteDatabase db, String date, String courseId) {
		List list = new ArrayList();
		// The result is inverted: a stored result of 0 gives '1'. Any other value, including
		// non-numeric text that was stored as text, gives '0'.
		Cursor c = db.rawQuery("select questionID, case result when 0 then '1' else '0' end from QUESTION_SCORE"
				+ " where practiceDate=? and courseID=?", new String[] { date, courseId });
		while (c.moveToNext()) {
			FiveValues record = new FiveValues();
			record.setValue1(c.getString(0));
			record.setValue2(c.getString(1));
			list.add(record);
		}
		c.close();
		// Null rather than an empty list when nothing matches.
		return list.isEmpty() ? null : list;
	}

	public static boolean hasCourseScore(SQLiteDatabase db, String courseId) {
		return exists(db, "select _id from COURSE_SCORE where courseID=?", courseId);
	}

	/**
	 * This always inserts. Callers pair it with hasCourseScore and updateCourseScores to keep one
	 * row per course.
	 */
	public static void insertCourseScores(SQLiteDatabase db, String courseId, String scores) {
		db.execSQL("insert into COURSE_SCORE(courseID,scores) values(?,?)", new Object[] { courseId, scores });
	}

	/**
	 * With no existing row this changes nothing and raises no error.
	 */
	public static void updateCourseScores(SQLiteDatabase db, String courseId, String scores) {
		db.execSQL("update COURSE_SCORE set scores=? where courseID=?", new Object[] { scores, courseId });
	}

	/**
	 * 课程总积分，无记录时返回 ""
	 */
	public static String getCourseScores(SQLiteDatabase db, String courseId) {
		// A missing row and a NULL scores value both come back as the empty string.
		String scores = queryString(db, "select scores from COURSE_SCORE where courseID=?", courseId);
		return scores == null ? "" : scores;
	}

	// ---------- 专业、课程 ----------

	private static List queryMajors(SQLiteDatabase db, String where) {
		List list = new ArrayList();
		// where is concatenated into the SQL, so it must be a fixed fragment that starts with a
		// space. For example " where status=1" yields "...from MAJOR where status=1 order by _id".
		// GroupInfo gets id from _id, type from majorID and name from majorName.
		Cursor c = db.rawQuery("select _id,majorID,majorName from MAJOR" + where + " order by _id", null);
		while (c.moveToNext()) {
			GroupInfo major = new GroupInfo();
			major.setId(c.getString(0));
			major.setType(c.getString(1));
			major.setName(c.getString(2));
			list.add(major);
		}
		c.close();
		return list;
	}

	private static List queryCourses(SQLiteDatabase db, String majorId, String where) {
		List list = new ArrayList();
		// The fragment is appended after "majorID=?", so it must start with " and". LessonItem
		// gets code from courseID, title from courseName, subtitle from status, date from time,
		// and name from majorID.
		Cursor c = db.rawQuery("select courseID,courseName,status,time,majorID from COURSE where majorID=?" + where
				+ " order by _id", new String[] { majorId });
		while (c.moveToNext()) {
			LessonItem course = new LessonItem();
			course.setCode(c.getString(0));
			course.setTitle(c.getString(1));
			course.setSubtitle(c.getString(2));
			course.setDate(c.getString(3));
			course.setName(c.getString(4));
			list.add(course);
		}
		c.close();
		return list;
	}

	/**
	 * An empty list when the table has no rows.
	 */
	public static List getAllMajors(SQLiteDatabase db) {
		return queryMajors(db, "");
	}

	/**
	 * 已选为默认科目的专业，没有时返回null
	 */
	public static List getActiveMajors(SQLiteDatabase db) {
		// status=1 marks a selected major; updateMajorStatus sets it.
		List list = queryMajors(db, " where status=1");
		return list.isEmpty() ? null : list;
	}

	public static List getCoursesByMajor(SQLiteDatabase db, String majorId) {
		return queryCourses(db, majorId, "");
	}

	/**
	 * Same mapping as getCoursesByMajor, limited to courses whose status is 1.
	 */
	public static List getActiveCoursesByMajor(SQLiteDatabase db, String majorId) {
		return queryCourses(db, majorId, " and status=1");
	}

	/**
	 * Covers every major. No active course gives an empty list.
	 */
	public static ArrayList getActiveCourseIds(SQLiteDatabase db) {
		ArrayList list = new ArrayList();
		Cursor c = db.rawQuery("select courseID from COURSE where status=1 order by _id", null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	/**
	 * Passing 1 makes the course visible to the active-course queries; any other value hides it.
	 */
	public static void updateCourseStatus(SQLiteDatabase db, String courseId, int status) {
		db.execSQL("update COURSE set status=? where courseID=?", new Object[] { status, courseId });
	}

	/**
	 * Null for an unknown courseID.
	 */
	public static String getMajorIdByCourse(SQLiteDatabase db, String courseId) {
		return queryString(db, "select majorID from COURSE where courseID=?", courseId);
	}

	public static void updateMajorStatus(SQLiteDatabase db, String majorId, int status) {
		db.execSQL("update MAJOR set status=? where majorID=?", new Object[] { status, majorId });
	}

	/**
	 * code 为课程ID，date 为点评更新时间
	 */
	public static void updateCourseTime(SQLiteDatabase db, LessonItem course) {
		// Uses the same code and date fields that queryCourses fills, so a LessonItem read there
		// can be written back.
		db.execSQL("update COURSE set time=? where courseID=?", new Object[] { course.getDate(), course.getCode() });
	}

	// ---------- 专家点评 ----------

	/**
	 * 从第 start 条起取 (end - start) 条，最新的在前；没有时返回空列表
	 */
	public static List getCommentsPage(SQLiteDatabase db, String courseId, int start, int end) {
		List list = new ArrayList();
		// Example: start 10 and end 20 bind limit 10 offset 10, which gives the 11th to 20th
		// newest rows. When end equals start the limit is 0 and the list is empty. reviewID breaks
		// ties between equal startDates.
		Cursor c = db.rawQuery("select reviewID,title,startDate,endDate from REVIEW where courseID=?"
				+ " order by startDate desc, reviewID desc limit ? offset ?",
				new String[] { courseId, String.valueOf(end - start), String.valueOf(start) });
		while (c.moveToNext()) {
			FourValues review = new FourValues();
			review.setReviewId(c.getString(0));
			review.setTitle(c.getString(1));
			review.setStartDate(c.getString(2));
			review.setEndDate(c.getString(3));
			list.add(review);
		}
		c.close();
		return list;
	}

	public static boolean hasComment(SQLiteDatabase db, String reviewId) {
		return exists(db, "select _id from REVIEW where reviewID=?", reviewId);
	}

	/**
	 * content is left NULL here and filled later by saveCommentContent.
	 */
	public static void insertComment(SQLiteDatabase db, FourValues review, String courseId) {
		db.execSQL("insert into REVIEW(reviewID,title,startDate,endDate,courseID) values(?,?,?,?,?)", new Object[] {
				review.getReviewId(), review.getTitle(), review.getStartDate(), review.getEndDate(), courseId });
	}

	/**
	 * Updating an unknown reviewID changes no row.
	 */
	public static void saveCommentContent(SQLiteDatabase db, String reviewId, String content) {
		db.execSQL("update REVIEW set content=? where reviewID=?", new Object[] { content, reviewId });
	}

	/**
	 * 点评内容，未缓存时返回null
	 */
	public static String getCommentContent(SQLiteDatabase db, String reviewId) {
		// Also null for an unknown reviewID, because queryString cannot tell the cases apart.
		return queryString(db, "select content from REVIEW where reviewID=?", reviewId);
	}
}
