/*
 * Shows one course's leaderboard, with week and month tabs, a card for the user's own rank, and an
 * upload path for locally saved scores. onCreate reads courseID and courseName from the Intent,
 * wires the views and loads the weekly ranking. ScoreLoadTask and SaveAnswerTask both report to
 * the same RankHandler, and refreshViews draws the list and rank card from answerList and
 * rankInfo. Scores waiting for upload are QUESTION_SCORE rows with synstatus=1. They can be sent
 * from the submit button, or automatically in onResume once the user is logged in.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.ScoreAdapter;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.model.Progress;
import com.obdera.chinaacc.daytest.model.ScoreItem;
import com.obdera.chinaacc.daytest.net.ScoreLoadTask;
import com.obdera.chinaacc.daytest.net.SaveAnswerTask;
import com.obdera.codec.Encryptor;
import com.obdera.storage.DbFileManager;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程排行榜
 */
public class RankActivity extends BaseActivity {

	private ModelApplication app;

	private String courseId, courseName;

	ListView listView;

	View rankCardView;

	/**
	 * Rows handed to ScoreAdapter; refreshViews builds an adapter only when this list is non-null
	 * and non-empty.
	 */
	List answerList;

	/**
	 * Current tab as the server's byWhen code: 0 for week, 1 for month. onResume reloads this tab.
	 */
	int selectedType = 0;

	/** 排行榜数据 */
	ScoreItem rankInfo;
	/** 表头 */
	private Button headerButton;

	private RadioGroup tabGroup;

	private TextView titleView;

	private Handler handler;

	RankActivity self;

	private ProgressDialog loadingDialog;

	private ScoreAdapter adapter;

	Button myScoreButton;

	Button submitButton;

	/**
	 * onResume uploads or reloads only while this is false.
	 */
	Boolean firstResume = true;
	SQLiteDatabase database;
	AlertDialog alertDialog;

	void loadRank(int byWhen) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, String> params = new HashMap<String, String>();
			DateUtil.formatDate(new Date());
			String key = "1" + "YOUR_PKEY_SALT";
			String pkey = Encryptor.encrypt(key);
			params.put("time", "1");
			params.put("pkey", pkey);
			// byWhen goes in as text, so tab 1 sends "1".
			params.put("byWhen", byWhen + "");
			params.put("courseID", courseId);
			params.put("userID", app.getLoginUserId());
			// ScoreLoadTask receives byWhen as well, so the result can be matched to the tab that asked
			// for it.
			new ScoreLoadTask(handler, byWhen).execute(new Map[] { params });
		} else {
			ToastUtil.showToast(this, "请连接网络");
			// Without a network the list stays as it is, and the button shows the course total
			// stored in COURSE_SCORE (0 if the course has no row).
			myScoreButton.setText("本科目我的积分：" + getCourseScore());
		}
	}

	/** 提示框的确定按钮 */
	private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			alertDialog.dismiss();
		}
	};

	void showAlert(String message) {
		// The dialog is built on the first call only, so later calls show the title and message
		// from that first call again.
		if (alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(courseName);
			// The message is parsed as HTML, so markup in it is rendered rather than shown as
			// text.
			builder.setMessage(Html.fromHtml(message));
			builder.setCancelable(false);
			builder.setPositiveButton("确定", positiveListener);
			alertDialog = builder.create();
		}
		alertDialog.show();
	}

	/** 把未提交的成绩转成json并上传 */
	private void uploadScores(List list) {
		// Each pending Progress becomes one JSON object at the same index. score and userID are
		// sent as strings.
		JSONArray array = new JSONArray();
		int length = list.size();
		for (int i = 0; i < length; i++) {
			JSONObject obj = new JSONObject();
			Progress progress = (Progress) list
					.get(i);
			// isRight 与答题结果相反：结果为0时上传1
			try {
				obj.put("score", progress.getScore() + "");
				obj.put("userID", app.getLoginUserId() + "");
				obj.put("userAnswer", progress.getUserAnswer());
				obj.put("questionID", progress.getQuestionId());
				obj.put("practiceID", progress.getPracticeId());
				obj.put("isRight", progress.getResult() == 0 ? 1
						: 0);
				array.put(i, obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The array is serialised before the network check, so when offline it is built and then
		// thrown away.
		String s = array.toString();
		if (NetworkUtils.isNetworkAvailable(this)) {
			Map<String, String> params = new HashMap<String, String>();
			String curTime = DateUtil.formatDate(new Date());
			String key = curTime + "YOUR_PKEY_SALT";
			String pkey = Encryptor.encrypt(key);
			params.put("time", curTime);
			params.put("pkey", pkey);
			params.put("quesInfo", s);
			// The upload's outcome is delivered to the shared RankHandler.
			new SaveAnswerTask(handler).execute(new Map[] { params });
		} else {
			ToastUtil.showToast(this, "请连接网络");
		}
	}

	/** 从数据库加载未提交的成绩，并上传 */
	private View.OnClickListener uploadClickListener = new RankRetryListener(this);

	/** 查看本科目的得分 */
	private View.OnClickListener scoreClickListener = new RankShareListener(this);

	/** 刷新view */
	final void refreshViews() {
		// A new adapter is built on every refresh. When the list is null or empty, whatever
		// adapter the ListView already has stays in place.
		if (answerList != null && answerList.size() > 0) {
			adapter = new ScoreAdapter(this, answerList, rankInfo);
			listView.setAdapter(adapter);
		}
		// The card needs a non-null rankInfo with rank at most 50. Rank 50 shows the card, while
		// rank 51 or a missing rankInfo hides it.
		if (rankInfo != null && rankInfo.getRank() <= 50) {// 在前50名显示排行
			rankCardView.setVisibility(View.VISIBLE);
			TextView rankLeft = (TextView) rankCardView
					.findViewById(R.id.rankLeftView);
			TextView rankAccount = (TextView) rankCardView
					.findViewById(R.id.rankAccountView);
			TextView rankScore = (TextView) rankCardView
					.findViewById(R.id.rankScoreView);

			rankLeft.setText(rankInfo.getRank() + "");
			rankAccount.setText(rankInfo.getName());
			rankScore.setText(rankInfo.getScore() + "分");
			Resources r = self.getResources();
			// Ranks 1 to 3 use the rank_num colour and the rank_number_bg background; rank 4 and
			// below use the account colour and the rank_number background.
			if (rankInfo.getRank() <= 3) {
				rankLeft.setTextColor(r.getColorStateList(R.color.rank_num));
				rankLeft.setBackgroundResource(R.drawable.rank_number_bg);
			} else {
				rankLeft.setTextColor(r
						.getColorStateList(R.color.rank_account_color));
				rankLeft.setBackgroundResource(R.drawable.rank_number);
			}
		} else {
			rankCardView.setVisibility(View.GONE);
		}
	}

	/** 切换排行周期并从服务器获取排名数据 */
	private RadioGroup.OnCheckedChangeListener checkedChangedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// selectedType is stored before loading, so a later onResume reloads the tab the user
			// picked.
			switch (checkedId) {
			case R.id.radioWeek:
				selectedType = 0;
				loadRank(selectedType);
				break;
			case R.id.radioMonth:
				selectedType = 1;
				loadRank(selectedType);
				break;
			default:
				break;
			}

		}
	};

	private void readIntent() {
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseID");
		courseName = intent.getStringExtra("courseName");
	}

	private void setListeners() {
		headerButton.setOnClickListener(rankClickListener);
		myScoreButton.setOnClickListener(scoreClickListener);
		submitButton.setOnClickListener(uploadClickListener);
	}

	private void initViews() {
		titleView = ((TextView) findViewById(R.id.courseNameView));
		rankCardView = findViewById(R.id.rankCardView);
		rankCardView.setVisibility(View.GONE);
		// courseName must already be set, which readIntent does before initViews runs.
		if (courseName.length() > 10) {
			titleView.setTextSize(16.0F);
		}
		titleView.setText(courseName);
		headerButton = ((Button) findViewById(R.id.leftButton));
		headerButton.setVisibility(Button.VISIBLE);
		// 本科目积分
		myScoreButton = ((Button) findViewById(R.id.myScoreButton));
		submitButton = ((Button) findViewById(R.id.leftButton1));
		// The submit button stays visible only while scores saved when logged out wait for upload.
		if (loadUnsubmittedScores() == null) {
			submitButton.setVisibility(View.GONE);
		}
		listView = ((ListView) findViewById(R.id.listView));
		listView.setClickable(false);
		tabGroup = ((RadioGroup) findViewById(R.id.tabGroup));
		tabGroup.setOnCheckedChangeListener(checkedChangedListener);
	}

	private void initFields() {
		self = this;
		app = (ModelApplication) getApplicationContext();
		database = DbFileManager.openDatabase();
	}

	/** 标题栏左侧按钮：返回 */
	private View.OnClickListener rankClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void showLoadingDialog() {
		this.loadingDialog = ProgressDialogUtil.createProgressDialog(this,
				"正在加载数据");
		this.loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		// readIntent and initFields come before initViews, which needs courseName and the
		// database. initHandler comes before loadRank, which passes handler to the task.
		readIntent();
		initFields();
		initHandler();
		initViews();
		setListeners();
		loadRank(0);
	}

	final void onUploadClick() {
		// A login id of "-1" means no user is logged in, and a pending score cannot be uploaded
		// without a user id.
		if (app.getLoginUserId().equals("-1")) {
			ToastUtil.showToast(self, "您还未登录，请登录！");
			startActivity(new Intent(RankActivity.this, LoginActivity.class));
		} else {
			List list = loadUnsubmittedScores();
			// loadUnsubmittedScores returns either null or a list with at least one item, so only
			// the null branch is reached when nothing is pending.
			if (list == null) {
				ToastUtil.showToast(self, "没有未提交的积分！");
			} else if (list.size() > 0) {
				uploadScores(list);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		List list = loadUnsubmittedScores();
		// Nothing happens on the first resume or while logged out. Otherwise the submit button is
		// hidden, and pending scores are uploaded if any exist; if not, the current tab is
		// reloaded.
		if (!firstResume && !app.getLoginUserId().equals("-1")) {
			submitButton.setVisibility(View.GONE);
			if (list != null && list.size() > 0) {
				uploadScores(list);
			} else {
				loadRank(selectedType);
			}
		}
	}

	/** 从数据库加载未提交的积分记录 */
	public List loadUnsubmittedScores() {
		Progress progress = null;
		List list = null;
		// synstatus=1 marks score rows that have not yet been sent to the server.
		String queryString = "select _id,questionID,practiceID,score,result,userAnswer from QUESTION_SCORE where synstatus=1";
		Cursor cursor = database.rawQuery(queryString, null);
		int length = cursor.getCount();
		// The list is created only after the first row is read, so callers get null, never an
		// empty list, when there are no rows.
		if (length > 0) {
			if (cursor.moveToNext()) {
				list = new ArrayList();
				do {
					progress = new Progress();
					progress.setQuestionId(cursor.getInt(cursor
							.getColumnIndex("questionID")));
					progress.setPracticeId(cursor.getInt(cursor
							.getColumnIndex("practiceID")));
					progress.setScore(cursor.getInt(cursor.getColumnIndex("score")));
					// The result column is copied into both intValue4 and result on the same
					// Progress.
					progress.setIntValue4(cursor.getInt(cursor.getColumnIndex("result")));
					progress.setUserAnswer(cursor.getString(cursor
							.getColumnIndex("userAnswer")));
					progress.setResult((cursor.getInt(cursor.getColumnIndex("result"))));
					list.add(progress);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return list;
	}

	/** 读取本科目答过的题目数量 */
	public int countAnswered() {
		// Only the row count is used: one row per answered question of this course.
		String queryString = "select _id,questionID from QUESTION_SCORE where courseID=?";
		Cursor cursor = database.rawQuery(queryString, new String[] { courseId });
		int result = cursor.getCount();
		cursor.close();

		return result;
	}

	/** 读取本科目的积分 */
	public int getCourseScore() {
		int result = 0;
		String queryString = "select scores from COURSE_SCORE where courseID=?";
		Cursor cursor = database.rawQuery(queryString, new String[] { courseId });
		// Only the first matching row is read; a course with no COURSE_SCORE row yields 0.
		if (cursor.moveToNext()) {
			result = cursor
					.getInt(cursor.getColumnIndex("scores"));
			cursor.close();
		} else {
			cursor.close();
		}

		return result;
	}

	protected void initHandler() {
		handler = new RankHandler(this);
	}
}
